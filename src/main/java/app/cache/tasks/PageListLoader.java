package app.cache.tasks;

import android.content.Context;

import app.api.lists.ItemListResponse;
import app.config.model.LinkRecord;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.Notice;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 페이지 목록 로딩 캐시 작업을 실행하는 태스크
 */
public class PageListLoader extends LoadTask<FlaggedRequest, List<Notice>> {
    /**
     * 기본 생성자
     */
    public PageListLoader() {
        // The two lookup keys passed here are opaque indexes into Messages; they pick this task's
        // name and id, so changing them changes what shows in logs and error reports.
        super(Messages.lookup(107), Integer.toString(122), true);
    }

    /**
     * 로컬 DB에 저장된 페이지 목록을 조회
     * @param context 작업이 실행된 컨텍스트
     * @param request 페이지 목록 로딩 요청 정보
     * @return 로딩된 페이지 목록 데이터, 아니면 null
     */
    @Override
    public List<Notice> readLocal(Context context, FlaggedRequest request) {
        // A null or empty link list yields null rather than an empty list, so callers can tell
        // "nothing stored" apart from a stored but empty page list.
        List<LinkRecord> links = DatabaseManager.getInstance().loadHostEntities(request.getToken());
        if (links == null || links.isEmpty()) {
            return null;
        }
        List<Notice> result = new ArrayList<>();
        for (LinkRecord r : links) {
            if (r != null) {
                // Null rows from the database are dropped, so the result may be shorter than the
                // stored list.
                result.add(r.toRemote());
            }
        }
        return result;
    }

    /**
     * 기본 값 준비(메시지만 기록)
     * @param context 작업이 실행된 컨텍스트
     * @return 항상 null
     */
    @Override
    public List<Notice> loadDefault(Context context) {
        // Logs that no default exists and returns null, so a miss in both local and remote reads
        // leaves the caller with null.
        Messages.getLog().info(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    /**
     * 요청 정보로 페이지 목록 데이터 불러오기
     * @param request 페이지 목록 로딩 요청 정보
     * @return 불러온 페이지 목록 데이터, 오류 시 null
     */
    @Override
    public List<Notice> fetchRemote(FlaggedRequest request) {
        ItemListResponse response = RecordLoaders.loadItemListResponse(request);
        // 응답 메시지가 오류를 표시하고 있으면 오류 정보를 보고
        if (!response.isSuccess()) {
            Messages.getLog().info(MessageFormat.format(Messages.lookup(95), getName()));
            // The error code falls back to the status code when it is zero, so a report never
            // carries 0 while a status is available.
            int errCode = (response.getErrorCode() == 0)
                    ? response.getStatusCode()
                    : response.getErrorCode();
            reportError(2, errCode, "");
            return null;
        }
        // 정상 응답이면 목록을 반환(목록이 null이면 빈 목록)
        List<Notice> items = response.getItems();
        if (items == null) {
            // A successful response with no items becomes an empty list, keeping null reserved for
            // failures.
            return new ArrayList<>();
        }
        return items;
    }

    /**
     * 새로 조회된 페이지 목록 데이터를 로컬 DB에 저장
     * @param context 작업이 실행된 컨텍스트
     * @param request 페이지 목록 로딩 요청 정보
     * @param remote 신규로 로딩된 목록 데이터
     */
    @Override
    public void saveLocal(Context context, FlaggedRequest request, List<Notice> remote) {
        // An empty or null result returns before the merge, so existing rows for the host are left
        // untouched rather than replaced by nothing.
        if (remote == null || remote.isEmpty()) {
            return;
        }
        List<LinkRecord> links = new ArrayList<>();
        for (Notice n : remote) {
            LinkRecord l = LinkRecord.fromRemote(n);
            if (l != null) {
                links.add(l);
            }
        }
        DatabaseManager.getInstance().mergeHostEntities(request.getToken(), links);
    }
}
