package app.cache.read;

import app.api.accounts.SearchRequest;
import app.content.fetch.Syncable;

/**
 * 캐시 조회 요청 메시지
 */
public class CacheResult extends SearchRequest implements Syncable {
    /** 캐시 사용 여부 */
    public boolean fromCache;

    /**
     * 캐시 사용 여부를 반환
     */
    @Override
    public boolean preferRemote() {
        // True means the caller asked for a cache-backed read.
        return fromCache;
    }
}
