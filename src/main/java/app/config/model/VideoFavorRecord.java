package app.config.model;

import app.db.session.DaoSession;
import app.model.AudioAsset;
import app.model.Progress;

/**
 * Video favourite record: one row of the video favor records table.
 */
public class VideoFavorRecord {

    public Long id;
    public String favorId;
    public String videoId;
    public String title;
    public Progress progress;
    public String totalBrowse;
    public long duration;
    public long favorTime;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public VideoFavorRecord() {
    }

    public VideoFavorRecord(Long id, String favorId, String videoId, String title, Progress progress, String totalBrowse, long duration, long favorTime) {
        this.id = id;
        this.favorId = favorId;
        this.videoId = videoId;
        this.title = title;
        this.progress = progress;
        this.totalBrowse = totalBrowse;
        this.duration = duration;
        this.favorTime = favorTime;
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

    public String getFavorId() {
        return favorId;
    }

    public void setFavorId(String favorId) {
        this.favorId = favorId;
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

    public String getTotalBrowse() {
        return totalBrowse;
    }

    public void setTotalBrowse(String totalBrowse) {
        this.totalBrowse = totalBrowse;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getFavorTime() {
        return favorTime;
    }

    public void setFavorTime(long favorTime) {
        this.favorTime = favorTime;
    }

    /** Returns null for null input; the favourite item's key, path, caption and cover fill the row. */
    public static VideoFavorRecord fromAsset(AudioAsset asset) {
        if (asset == null) {
            return null;
        }
        return new VideoFavorRecord(null, asset.getKey(), asset.getPath(), asset.getCaption(), asset.getMeta(),
                asset.getText(), asset.getOffset(), asset.getSize());
    }

    public AudioAsset toAsset() {
        AudioAsset asset = new AudioAsset();
        asset.setKey(favorId);
        asset.setPath(videoId);
        asset.setCaption(title);
        asset.setMeta(progress);
        asset.setText(totalBrowse);
        asset.setOffset(duration);
        asset.setSize(favorTime);
        return asset;
    }

    /** The video id, which the favourite id lists hold. */
    public String getRecordId() {
        return videoId;
    }
}
