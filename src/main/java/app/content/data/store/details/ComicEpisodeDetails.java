package app.content.data.store.details;

import app.api.accounts.AccountInfoResponse;
import app.db.session.DaoSession;
import app.model.ListPayload;
import app.model.Progress;
import java.util.List;

/**
 * Comic episode details (page images and unlock info): one row of the episode details table.
 */
public class ComicEpisodeDetails {

    public Long id;
    public String comicId;
    public String episodeId;
    public String episodeTitle;
    public String host;
    public Progress thumbnail;
    public int unlockCondition;
    public List<Progress> picsList;
    public List<ListPayload> privacyInfoList;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public ComicEpisodeDetails() {
    }

    public ComicEpisodeDetails(Long id, String comicId, String episodeId, String episodeTitle, String host, Progress thumbnail, int unlockCondition, List<Progress> picsList, List<ListPayload> privacyInfoList) {
        this.id = id;
        this.comicId = comicId;
        this.episodeId = episodeId;
        this.episodeTitle = episodeTitle;
        this.host = host;
        this.thumbnail = thumbnail;
        this.unlockCondition = unlockCondition;
        this.picsList = picsList;
        this.privacyInfoList = privacyInfoList;
    }

    public void setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getComicId() {
        return comicId;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Progress getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Progress thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getUnlockCondition() {
        return unlockCondition;
    }

    public void setUnlockCondition(int unlockCondition) {
        this.unlockCondition = unlockCondition;
    }

    public List<Progress> getPicsList() {
        return picsList;
    }

    public void setPicsList(List<Progress> picsList) {
        this.picsList = picsList;
    }

    public List<ListPayload> getPrivacyInfoList() {
        return privacyInfoList;
    }

    public void setPrivacyInfoList(List<ListPayload> privacyInfoList) {
        this.privacyInfoList = privacyInfoList;
    }

    /** The row for an episode reply (request 112): its fields in the reply's order. */
    public static ComicEpisodeDetails fromResponse(AccountInfoResponse response) {
        return new ComicEpisodeDetails(null, response.getType(), response.getNickname(), response.getEmail(),
                response.getName(), response.getDetail(), response.getLevel(), response.getEntries(), response.getRecords());
    }

    /** The episode reply this row was made from. */
    public AccountInfoResponse toResponse() {
        AccountInfoResponse response = new AccountInfoResponse();
        response.setType(comicId);
        response.setNickname(episodeId);
        response.setEmail(episodeTitle);
        response.setName(host);
        response.setDetail(thumbnail);
        response.setLevel(unlockCondition);
        response.setEntries(picsList);
        response.setRecords(privacyInfoList);
        return response;
    }
}
