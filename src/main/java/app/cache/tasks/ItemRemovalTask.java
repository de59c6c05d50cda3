package app.cache.tasks;

import android.content.Context;

import app.api.lists.RemovalResponse;
import app.api.lists.RemoveRequest;
import app.config.model.AccountRecord;
import app.config.model.DeviceRecord;
import app.config.model.PlaylistDraft;
import app.config.model.TransferRecord;
import app.config.model.VideoFavorRecord;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.records.RecordLoaders;
import app.resource.LoadableResourceBase;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 항목 삭제를 요청하고 로컬 DB의 기록을 정리하는 태스크
 */
public class ItemRemovalTask extends LoadableResourceBase<RemoveRequest, Boolean> {
    /**
     * 기본 생성자
     */
    public ItemRemovalTask() {
        // Opaque Messages key and id for this task's name in logs and reports.
        super(Messages.lookup(118), Integer.toString(133), true);
    }

    /**
     * 항목 삭제를 요청하고, 삭제되었으면 로컬 DB에서 해당 항목들을 제거
     * @param params 작업이 실행된 컨텍스트
     * @param request 항목 삭제 요청 정보
     * @return 삭제 성공 여부, 오류 시 null
     */
    @Override
    public Boolean fetch(Context params, RemoveRequest request) {
        // 유효성 검사
        if (!request.isValid()) {
            // Invalid requests are reported with category 1 and never reach the remote call.
            reportError(1, 4, "");
            return null;
        }
        // 삭제 요청 호출
        RemovalResponse response = RecordLoaders.loadDGRecord(request);
        // 응답 메시지가 오류를 표시하고 있으면 오류 정보를 보고
        if (!response.isSuccess()) {
            Messages.getLog().info(MessageFormat.format(Messages.lookup(95), getName()));
            int errCode = (response.getErrorCode() == 0)
                    ? response.getStatusCode()
                    : response.getErrorCode();
            reportError(2, errCode, "");
            return null;
        }
        // 삭제되지 않았으면 false 반환
        if (!response.isRemoved()) {
            // A successful response that did not remove anything returns false and leaves the
            // local caches as they were.
            return false;
        }
        // Local records are cleared only after the remote side confirms removal.
        removeFromCaches(request.id, request.items);
        return true;
    }

    /**
     * 삭제 대상 항목 목록을 순회하면서 로컬 DB의 즐겨찾기 기록을 제거하고 관련 목록 정보를 갱신
     * @param id 계정 ID
     * @param items 삭제 대상 항목 목록
     */
    public final void removeFromCaches(String id, List<String> items) {
        // 삭제 대상 목록이 null이면 중단
        if (items == null) {
            // A null list does nothing; an empty list runs through and saves nothing because every
            // collection stays empty.
            return;
        }
        // 종류별로 삭제된 항목을 모을 목록 초기화
        List<String> novelForRemoval = new ArrayList<>();
        List<String> videoForRemoval = new ArrayList<>();
        List<String> galleryForRemoval = new ArrayList<>();
        List<String> comicForRemoval = new ArrayList<>();
        for (String item : items) {
            // 빈 항목은 건너뜀
            if (org.apache.commons.lang3.StringUtils.isEmpty(item)) {
                continue;
            }
            // 만화 즐겨찾기 기록에 있으면 레이블을 모으고 기록 삭제
            TransferRecord n = DatabaseManager.getInstance().getComicFavorRecord(id, item);
            // Each item is matched against the four favourite tables in a fixed order and only the
            // first match is deleted, because each branch continues to the next item; an id stored
            // in two tables loses only its first hit.
            if (n != null) {
                // The collection names do not follow the table names: comic labels go into
                // novelForRemoval, novel labels into comicForRemoval. Each collection is paired
                // below with a specific favour-info getter, so renaming or swapping them changes
                // which playlist is pruned.
                novelForRemoval.add(n.getLabel());
                DatabaseManager.getInstance().deleteComicFavorByFavorId(id, item);
                continue;
            }
            // 영상 즐겨찾기 기록에 있으면 ID를 모으고 기록 삭제
            VideoFavorRecord i = DatabaseManager.getInstance().getVideoFavorRecord(id, item);
            if (i != null) {
                // Videos contribute record ids, not labels, since the matching track list holds
                // record ids.
                videoForRemoval.add(i.getRecordId());
                DatabaseManager.getInstance().deleteVideoFavorById(id, item);
                continue;
            }
            // 갤러리 즐겨찾기 기록에 있으면 레이블을 모으고 기록 삭제
            DeviceRecord v = DatabaseManager.getInstance().getGalleryFavorRecord(id, item);
            if (v != null) {
                galleryForRemoval.add(v.getLabel());
                DatabaseManager.getInstance().deleteGalleryFavorById(id, item);
                continue;
            }
            // 소설 즐겨찾기 기록에 있으면 레이블을 모으고 기록 삭제
            AccountRecord a = DatabaseManager.getInstance().getNovelFavorRecord(id, item);
            if (a != null) {
                comicForRemoval.add(a.getLabel());
                DatabaseManager.getInstance().deleteNovelFavorById(id, item);
            }
        }
        // 삭제된 항목을 종류별 목록 정보에서 제외하고 저장
        if (!novelForRemoval.isEmpty()) {
            PlaylistDraft desc = DatabaseManager.getInstance().getUserFavorInfoOfB(id);
            if (desc != null) {
                List<String> comicForKeep = desc.getTracks();
                if (comicForKeep != null && !comicForKeep.isEmpty()) {
                    List<String> comicForAppend = new ArrayList<>();
                    for (String u : comicForKeep) {
                        // contains on an ArrayList makes this filter removals times tracks; for 3
                        // removals and 100 tracks that is up to 300 comparisons.
                        if (!novelForRemoval.contains(u)) {
                            comicForAppend.add(u);
                        }
                    }
                    desc.setTracks(comicForAppend);
                    DatabaseManager.getInstance().saveUserFavorInfo(id, desc);
                }
            }
        }
        if (!videoForRemoval.isEmpty()) {
            PlaylistDraft desc = DatabaseManager.getInstance().getUserFavorInfoOfE(id);
            if (desc != null) {
                List<String> novelForKeep = desc.getTracks();
                if (novelForKeep != null && !novelForKeep.isEmpty()) {
                    List<String> novelForAppend = new ArrayList<>();
                    for (String u : novelForKeep) {
                        if (!videoForRemoval.contains(u)) {
                            novelForAppend.add(u);
                        }
                    }
                    desc.setTracks(novelForAppend);
                    DatabaseManager.getInstance().saveUserFavorInfo(id, desc);
                }
            }
        }
        if (!galleryForRemoval.isEmpty()) {
            PlaylistDraft desc = DatabaseManager.getInstance().getUserFavorInfo(id);
            if (desc != null) {
                List<String> videoForKeep = desc.getTracks();
                if (videoForKeep != null && !videoForKeep.isEmpty()) {
                    List<String> videoForAppend = new ArrayList<>();
                    for (String u : videoForKeep) {
                        if (!galleryForRemoval.contains(u)) {
                            videoForAppend.add(u);
                        }
                    }
                    desc.setTracks(videoForAppend);
                    DatabaseManager.getInstance().saveUserFavorInfo(id, desc);
                }
            }
        }
        if (!comicForRemoval.isEmpty()) {
            PlaylistDraft desc = DatabaseManager.getInstance().getUserFavorByType(id);
            if (desc != null) {
                List<String> galleryForKeep = desc.getTracks();
                if (galleryForKeep != null && !galleryForKeep.isEmpty()) {
                    List<String> galleryForAppend = new ArrayList<>();
                    for (String u : galleryForKeep) {
                        if (!comicForRemoval.contains(u)) {
                            galleryForAppend.add(u);
                        }
                    }
                    desc.setTracks(galleryForAppend);
                    DatabaseManager.getInstance().saveUserFavorInfo(id, desc);
                }
            }
        }
    }
}
