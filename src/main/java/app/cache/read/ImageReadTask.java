package app.cache.read;

import android.content.Context;

import app.api.accounts.SettingsResponse;
import app.content.data.store.details.ComicSimpleInfo;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.content.fetch.LoadTask;
import app.entity.TagEntity;
import app.model.Placement;
import app.records.RecordLoaders;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 개별 항목 조회 캐시 작업을 실행하는 태스크
 */
public class ImageReadTask extends LoadTask<CacheResult, SettingsResponse> {
    /**
     * 기본 생성자
     */
    public ImageReadTask() {
        // Opaque Messages key and id naming this task.
        super(Messages.lookup(54), Integer.toString(109), true);
    }

    /**
     * 로컬 DB에 저장된 항목 정보와 상세 목록을 기반으로 응답 메시지 구성
     * @param context 작업이 실행된 컨텍스트
     * @param request 개별 항목 조회 요청 정보
     * @return 구성된 응답 메시지, 아니면 null
     */
    @Override
    public SettingsResponse readLocal(Context context, CacheResult request) {
        // A blank token cannot key the local tables, so the local path is skipped with a log
        // message.
        if (org.apache.commons.lang3.StringUtils.isEmpty(request.token)) {
            Messages.getLog().info(MessageFormat.format(Messages.lookup(85), getName()));
            return null;
        }
        SettingsResponse response = new SettingsResponse();
        // 요청 조건에 부합하는 항목 정보를 로컬 DB로부터 조회
        TagEntity com = DatabaseManager.getInstance().getColumnDetailsB(request.token, request.keyword);
        // An entry without tags counts as missing, since the tags are what select the details.
        if (com != null && com.getTags() != null && !com.getTags().isEmpty()) {
            response.setTitle(com.getDescription());
        } else {
            return null;
        }
        // 로컬 DB에 저장된 상세 정보를 읽어옴
        List<ComicSimpleInfo> files = DatabaseManager.getInstance().loadContentDetails(request.token);
        // A null detail list still returns a loaded response with a title and no options.
        if (files == null) {
            response.setLoaded(true);
            return response;
        }
        // 상세 정보 중 항목 정보의 태그 목록에 속하는 것으로 선택지 구성
        List<Placement> choices = new ArrayList<>();
        // The list is attached before it is filled; it is the same object, so later additions are
        // visible in the response.
        response.setOptions(choices);
        for (ComicSimpleInfo file : files)
        {
            // null이거나 태그 목록에 제목이 없으면 건너뜀
            if (file == null) {
                continue;
            }
            Placement placement = file.toPlacement();
            if (placement == null || !com.getTags().contains(placement.getTitle())) {
                continue;
            }
            choices.add(placement);
        }
        response.setEnabled(false);
        response.setPage(1);
        response.setPageSize(choices.size());
        response.setLoaded(true);
        return response;
    }

    /**
     * 기본 값 준비(메시지만 기록)
     * @param context 작업이 실행된 컨텍스트
     * @return 항상 null
     */
    @Override
    public SettingsResponse loadDefault(Context context) {
        Messages.getLog().info(MessageFormat.format(Messages.lookup(79), getName()));
        return null;
    }

    /**
     * 요청 정보로 응답 메시지를 불러오기
     * @param request 개별 항목 조회 요청 정보
     * @return 불러온 응답 메시지, 오류 시 null
     */
    @Override
    public SettingsResponse fetchRemote(CacheResult request) {
        SettingsResponse response = RecordLoaders.loadAccountSettings(request);
        // 응답 메시지가 오류를 표시하고 있으면 오류 정보를 보고
        if (!response.isSuccess()) {
            // Unlike the other tasks, this message is logged without the task name.
            Messages.getLog().info(Messages.lookup(56));
            int errCode = (response.getErrorCode() == 0)
                    ? response.getStatusCode()
                    : response.getErrorCode();
            reportError(2, errCode, "");
            response = null;
        }
        return response;
    }

    /**
     * 응답 메시지의 선택지로 항목 정보와 상세 목록을 로컬 DB에 저장
     * @param context 작업이 실행된 컨텍스트
     * @param request 개별 항목 조회 요청 정보
     * @param remote 응답 메시지
     */
    @Override
    public void saveLocal(Context context, CacheResult request, SettingsResponse remote) {
        if (remote == null || remote.getOptions() == null || remote.getOptions().isEmpty()) {
            return;
        }
        TagEntity com = new TagEntity();
        com.setDescription(remote.getTitle());
        List<String> files = new ArrayList<>();
        for (Placement f : remote.getOptions()) {
            // Tags are taken from option titles and blank titles are skipped, while every option
            // is still offered to the detail conversion below, so the two lists may differ in
            // length.
            if (f == null || org.apache.commons.lang3.StringUtils.isEmpty(f.getTitle())) {
                continue;
            }
            files.add(f.getTitle());
        }
        com.setTags(files);
        com.setName(request.keyword);
        // The entry is saved before the details; both are keyed by token, and the entry also by
        // keyword.
        DatabaseManager.getInstance().saveColumnDetailsDefault(request.token, request.keyword, com);
        List<ComicSimpleInfo> pics = new ArrayList<>();
        for (Placement f : remote.getOptions()) {
            ComicSimpleInfo p = ComicSimpleInfo.fromPlacement(f);
            if (p != null) {
                pics.add(p);
            }
        }
        DatabaseManager.getInstance().saveContentDetails(request.token, pics);
    }
}
