package app.video;

import app.db.session.DaoSession;
import app.model.Address;
import app.model.Badge;
import app.model.ConfigPayload;
import app.model.Progress;
import app.model.UsageRecord;
import app.sync.model.ItemDetail;
import java.util.List;

/**
 * Video details: one row of the video details table.
 */
public class VideoDetailsInfo {

    public Long id;
    public String videoId;
    public String title;
    public String description;
    public int episodesAmount;
    public List<String> tagsList;
    public List<String> resolutionsList;
    public long duration;
    public boolean onlyForVIP;
    public int region;
    public String host;
    public String totalBrowse;
    public Progress thumbnail;
    public Address preview;
    public List<ConfigPayload> episodesInfo;
    public boolean hasCollected;
    public UsageRecord historyInfo;
    public Badge authorInfo;
    public long publishTime;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public VideoDetailsInfo() {
    }

    public VideoDetailsInfo(Long id, String videoId, String title, String description, int episodesAmount, List<String> tagsList, List<String> resolutionsList, long duration, boolean onlyForVIP, int region, String host, String totalBrowse, Progress thumbnail, Address preview, List<ConfigPayload> episodesInfo, boolean hasCollected, UsageRecord historyInfo, Badge authorInfo, long publishTime) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.description = description;
        this.episodesAmount = episodesAmount;
        this.tagsList = tagsList;
        this.resolutionsList = resolutionsList;
        this.duration = duration;
        this.onlyForVIP = onlyForVIP;
        this.region = region;
        this.host = host;
        this.totalBrowse = totalBrowse;
        this.thumbnail = thumbnail;
        this.preview = preview;
        this.episodesInfo = episodesInfo;
        this.hasCollected = hasCollected;
        this.historyInfo = historyInfo;
        this.authorInfo = authorInfo;
        this.publishTime = publishTime;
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

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getEpisodesAmount() {
        return episodesAmount;
    }

    public void setEpisodesAmount(int episodesAmount) {
        this.episodesAmount = episodesAmount;
    }

    public List<String> getTagsList() {
        return tagsList;
    }

    public void setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
    }

    public List<String> getResolutionsList() {
        return resolutionsList;
    }

    public void setResolutionsList(List<String> resolutionsList) {
        this.resolutionsList = resolutionsList;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isOnlyForVIP() {
        return onlyForVIP;
    }

    public void setOnlyForVIP(boolean onlyForVIP) {
        this.onlyForVIP = onlyForVIP;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getTotalBrowse() {
        return totalBrowse;
    }

    public void setTotalBrowse(String totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public Progress getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Progress thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Address getPreview() {
        return preview;
    }

    public void setPreview(Address preview) {
        this.preview = preview;
    }

    public List<ConfigPayload> getEpisodesInfo() {
        return episodesInfo;
    }

    public void setEpisodesInfo(List<ConfigPayload> episodesInfo) {
        this.episodesInfo = episodesInfo;
    }

    public boolean hasCollected() {
        return hasCollected;
    }

    public void setHasCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public UsageRecord getHistoryInfo() {
        return historyInfo;
    }

    public void setHistoryInfo(UsageRecord historyInfo) {
        this.historyInfo = historyInfo;
    }

    public Badge getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(Badge authorInfo) {
        this.authorInfo = authorInfo;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    /** The row for a video detail reply (request 115): its fields in the reply's order. */
    public static VideoDetailsInfo fromItemDetail(ItemDetail d) {
        return new VideoDetailsInfo(null, d.code, d.label, d.description, d.count, d.tags, d.categories, d.timestamp,
                d.active, d.priority, d.title, d.ownerName, d.settings, d.stats, d.items, d.enabled, d.info, d.meta, d.updatedAt);
    }

    /** The video detail reply this row was made from. */
    public ItemDetail toItemDetail() {
        ItemDetail d = new ItemDetail();
        d.code = videoId;
        d.label = title;
        d.description = description;
        d.count = episodesAmount;
        d.tags = tagsList;
        d.categories = resolutionsList;
        d.timestamp = duration;
        d.active = onlyForVIP;
        d.priority = region;
        d.title = host;
        d.ownerName = totalBrowse;
        d.settings = thumbnail;
        d.stats = preview;
        d.items = episodesInfo;
        d.enabled = hasCollected;
        d.info = historyInfo;
        d.meta = authorInfo;
        d.updatedAt = publishTime;
        return d;
    }
}
