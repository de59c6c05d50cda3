package app.content.fetch;

/**
 * 同步资源接口。
 */
public interface Syncable {

    /**
     * 是否优先从服务器获取资源，失败时再读取本地缓存。
     *
     * @return 返回是否优先从服务器获取。
     */
    boolean preferRemote();
}
