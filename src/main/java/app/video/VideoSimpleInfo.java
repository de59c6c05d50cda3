package app.video;

import app.db.session.DaoSession;
import app.model.Address;
import app.model.MediaItem;
import app.model.Progress;

/**
 * Video list item: one row of the video simple info table.
 */
public class VideoSimpleInfo {

    public Long id;
    public String videoId;
    public String title;
    public Progress progress;
    public int episodeAmount;
    public long duration;
    public boolean onlyForVip;
    public String totalBrowse;
    public int region;
    public Address previewFile;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public VideoSimpleInfo() {
    }

    public VideoSimpleInfo(Long id, String videoId, String title, Progress progress, int episodeAmount, long duration, boolean onlyForVip, String totalBrowse, int region, Address previewFile) {
        this.id = id;
        this.videoId = videoId;
        this.title = title;
        this.progress = progress;
        this.episodeAmount = episodeAmount;
        this.duration = duration;
        this.onlyForVip = onlyForVip;
        this.totalBrowse = totalBrowse;
        this.region = region;
        this.previewFile = previewFile;
    }

    public void attachDaoSession(DaoSession daoSession) {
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

    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public int getEpisodeAmount() {
        return episodeAmount;
    }

    public void setEpisodeAmount(int episodeAmount) {
        this.episodeAmount = episodeAmount;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isOnlyForVip() {
        return onlyForVip;
    }

    public void setOnlyForVip(boolean onlyForVip) {
        this.onlyForVip = onlyForVip;
    }

    public String getTotalBrowse() {
        return totalBrowse;
    }

    public void setTotalBrowse(String totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public int getRegion() {
        return region;
    }

    public void setRegion(int region) {
        this.region = region;
    }

    public Address getPreviewFile() {
        return previewFile;
    }

    public void setPreviewFile(Address previewFile) {
        this.previewFile = previewFile;
    }

    /** Returns null for null input. */
    public static VideoSimpleInfo fromMediaItem(MediaItem item) {
        if (item == null) {
            return null;
        }
        return new VideoSimpleInfo(null, item.getUrl(), item.getLabel(), item.getContent(), item.getCount(),
                item.getDuration(), false, item.getType(), 0, item.getOptions());
    }

    public MediaItem toMediaItem() {
        MediaItem item = new MediaItem();
        item.setUrl(videoId);
        item.setLabel(title);
        item.setContent(progress);
        item.setCount(episodeAmount);
        item.setDuration(duration);
        item.setType(totalBrowse);
        item.setOptions(previewFile);
        return item;
    }
}
