package app.cache.tasks;

import android.content.Context;

import app.api.lists.ListResult;
import app.config.model.Playlist;
import app.config.model.VideoBrowseRecord;
import app.config4.ConfigStore;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.Event;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 챕터 목록 조회 캐시 작업을 실행하는 태스크
 */
public class ChapterSaveTask extends LoadTask<Request2, ListResult> {
    /**
     * 기본 생성자
     */
    public ChapterSaveTask() {
        // Opaque Messages key and id naming this task.
        super(Messages.lookup(109), Integer.toString(124), true);
    }

    /**
     * 로컬 DB에 저장된 목록을 로딩하여 챕터 응답 메시지를 구성
     * @param context 작업이 실행된 컨텍스트
     * @param request 챕터 목록 조회 요청 정보
     * @return 구성된 챕터 응답 메시지, 아니면 null
     */
    @Override
    public ListResult readLocal(Context context, Request2 request) {
        Playlist desc = DatabaseManager.getInstance().getBrowseInfoOfB(request.id);
        // 목록 정보를 로딩할 수 없거나 비어 있으면 중단
        if (desc == null || desc.getTracks() == null || desc.getTracks().isEmpty()) {
            return null;
        }
        // 저장된 기록을 로딩
        List<VideoBrowseRecord> novels = DatabaseManager.getInstance()
                .loadUserFavorites(request.id);
        if (novels == null || novels.isEmpty()) {
            return null;
        }
        // 앞서 로딩된 목록 정보를 반영한 응답 메시지를 새로 구성
        ListResult response = new ListResult();
        response.setTitle(desc.getDescription());
        // These fields are fixed for responses built from the local database; the event count is
        // written after filtering.
        response.setEnabled(false);
        response.setPage(1);
        List<Event> typed = new ArrayList<>();
        for (VideoBrowseRecord r : novels) {
            // 목록 정보에 포함되지 않은 기록은 건너뜀
            if (r == null || !desc.getTracks().contains(r.getRecordId())) {
                continue;
            }
            typed.add(r.toEvent());
        }
        response.setEvents(typed);
        // The count matches the filtered events, not all stored records.
        response.setPageSize(typed.size());
        response.setLoaded(true);
        return response;
    }

    /**
     * 기본 값 준비(메시지만 기록)
     * @param context 작업이 실행된 컨텍스트
     * @return 항상 null
     */
    @Override
    public ListResult loadDefault(Context context) {
        Messages.getLog().info(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    /**
     * 요청 정보로 챕터 응답 메시지를 불러오기
     * @param request 챕터 목록 조회 요청 정보
     * @return 불러온 챕터 응답 메시지, 오류 시 null
     */
    @Override
    public ListResult fetchRemote(Request2 request) {
        // Overwrites the caller's request type with 2 before loading, so the caller sees the
        // change too.
        request.type = 2;
        ListResult response = RecordLoaders.loadDARecord(request);
        // 응답 메시지가 오류를 표시하고 있으면 오류 정보를 보고
        if (!response.isSuccess()) {
            Messages.getLog().info(MessageFormat.format(Messages.lookup(95), getName()));
            int errCode = (response.getErrorCode() == 0)
                    ? response.getStatusCode()
                    : response.getErrorCode();
            reportError(2, errCode, "");
            response = null;
        }
        return response;
    }

    /**
     * 응답 메시지의 기록을 로컬 DB에 저장 후 목록 정보로 등록
     * @param context 작업이 실행된 컨텍스트
     * @param request 챕터 목록 조회 요청 정보
     * @param remote 챕터 응답 메시지
     */
    @Override
    public void saveLocal(Context context, Request2 request, ListResult remote) {
        // Empty responses save nothing, so an earlier cached playlist survives an empty fetch.
        if (remote == null || remote.getEvents() == null || remote.getEvents().isEmpty()) {
            return;
        }
        List<VideoBrowseRecord> novels = new ArrayList<>();
        for (Event e : remote.getEvents()) {
            VideoBrowseRecord r = VideoBrowseRecord.fromEvent(e);
            if (r != null) {
                novels.add(r);
            }
        }
        // Records are saved before the playlist that refers to them, so the track ids point at
        // rows already written.
        DatabaseManager.getInstance().saveUserFavorList(request.id, novels);
        // 저장한 기록의 ID 목록으로 목록 정보를 구성
        List<String> tracks = new ArrayList<>();
        for (VideoBrowseRecord r : novels) {
            tracks.add(r.getRecordId());
        }
        Playlist desc = new Playlist();
        desc.setDescription(remote.getLabel());
        // The playlist name comes from a configuration setting, not from the response.
        desc.setName(ConfigStore.getQuinarySetting());
        desc.setTracks(tracks);
        DatabaseManager.getInstance().saveBrowseInfo(request.id, desc);
    }
}
