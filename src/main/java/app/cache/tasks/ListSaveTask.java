package app.cache.tasks;

import android.content.Context;

import app.api.lists.ListResponse;
import app.config.model.PlaylistDraft;
import app.config.model.VideoFavorRecord;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.model.AudioAsset;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 영상 즐겨찾기 목록 조회 캐시 작업을 실행하는 태스크
 */
public class ListSaveTask extends LoadTask<RequestWithFlag, ListResponse> {
    /**
     * 기본 생성자
     */
    public ListSaveTask() {
        // Opaque Messages key and id naming this task.
        super(Messages.lookup(114), Integer.toString(129), true);
    }

    /**
     * 로컬 DB에 저장된 영상 즐겨찾기 목록을 로딩하여 응답 메시지를 구성
     * @param context 작업이 실행된 컨텍스트
     * @param request 영상 즐겨찾기 목록 조회 요청 정보
     * @return 구성된 응답 메시지, 아니면 null
     */
    @Override
    public ListResponse readLocal(Context context, RequestWithFlag request) {
        // 영상 즐겨찾기 기록을 로딩
        List<VideoFavorRecord> records = DatabaseManager.getInstance()
                .loadVideoFavorRecords(request.token);
        // Records are checked before the playlist; either being empty gives null.
        if (records == null || records.isEmpty()) {
            return null;
        }
        PlaylistDraft desc = DatabaseManager.getInstance().getUserFavorInfoOfE(request.token);
        // 목록 정보를 로딩할 수 없거나 비어 있으면 중단
        if (desc == null || desc.getTracks() == null || desc.getTracks().isEmpty()) {
            return null;
        }
        // 앞서 로딩된 목록 정보를 반영한 응답 메시지를 새로 구성
        ListResponse response = new ListResponse();
        // The response label comes from the playlist name, the reverse of saveLocal, which stores
        // the label as the name.
        response.setLabel(desc.getName());
        response.setEnabled(false);
        response.setPage(1);
        List<AudioAsset> reres = new ArrayList<>();
        for (VideoFavorRecord r : records) {
            // 목록 정보에 포함되지 않은 기록은 건너뜀
            if (r == null || !desc.getTracks().contains(r.getRecordId())) {
                continue;
            }
            reres.add(r.toAsset());
        }
        response.setLines(reres);
        // The count reflects the filtered lines.
        response.setPageSize(reres.size());
        response.setLoaded(true);
        return response;
    }

    /**
     * 기본 값 준비(메시지만 기록)
     * @param context 작업이 실행된 컨텍스트
     * @return 항상 null
     */
    @Override
    public ListResponse loadDefault(Context context) {
        Messages.getLog().info(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    /**
     * 요청 정보로 영상 즐겨찾기 목록 응답 메시지를 불러오기
     * @param request 영상 즐겨찾기 목록 조회 요청 정보
     * @return 불러온 응답 메시지, 오류 시 null
     */
    @Override
    public ListResponse fetchRemote(RequestWithFlag request) {
        // Forces request type 2 on the shared request object.
        request.type = 2;
        ListResponse response = RecordLoaders.loadListResponse(request);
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
     * 응답 메시지의 영상 즐겨찾기 목록을 로컬 DB에 저장 후 목록 정보로 등록
     * @param context 작업이 실행된 컨텍스트
     * @param request 영상 즐겨찾기 목록 조회 요청 정보
     * @param remote 응답 메시지
     */
    @Override
    public void saveLocal(Context context, RequestWithFlag request, ListResponse remote) {
        if (remote == null || remote.getLines() == null || remote.getLines().isEmpty()) {
            return;
        }
        List<VideoFavorRecord> records = new ArrayList<>();
        for (AudioAsset a : remote.getLines()) {
            VideoFavorRecord r = VideoFavorRecord.fromAsset(a);
            if (r != null) {
                records.add(r);
            }
        }
        // Records are written first so the track ids saved next refer to them.
        DatabaseManager.getInstance().saveVideoFavorList(request.token, records);
        // 저장한 기록의 ID 목록으로 목록 정보를 구성
        List<String> tracks = new ArrayList<>();
        for (VideoFavorRecord r : records) {
            tracks.add(r.getRecordId());
        }
        PlaylistDraft desc = new PlaylistDraft();
        desc.setName(remote.getLabel());
        // The description is always the default text; only the name carries response data.
        desc.setDescription(Messages.getDefaultText());
        desc.setTracks(tracks);
        DatabaseManager.getInstance().saveUserFavorInfo(request.token, desc);
    }
}
