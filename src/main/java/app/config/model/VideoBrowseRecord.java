package app.config.model;

import app.db.session.DaoSession;
import app.model.Event;
import app.model.Progress;

/**
 * Video browse record: one row of the video browse records table.
 */
public class VideoBrowseRecord {

    public Long id;
    public String videoId;
    public String recentEpisodeId;
    public String title;
    public Progress thumbnail;
    public String totalBrowse;
    public long duration;
    public long watchedTime;
    public long lastBrowseTime;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public VideoBrowseRecord() {
    }

    public VideoBrowseRecord(Long id, String videoId, String recentEpisodeId, String title, Progress thumbnail, String totalBrowse, long duration, long watchedTime, long lastBrowseTime) {
        this.id = id;
        this.videoId = videoId;
        this.recentEpisodeId = recentEpisodeId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.totalBrowse = totalBrowse;
        this.duration = duration;
        this.watchedTime = watchedTime;
        this.lastBrowseTime = lastBrowseTime;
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

    public String getRecentEpisodeId() {
        return recentEpisodeId;
    }

    public void setRecentEpisodeId(String recentEpisodeId) {
        this.recentEpisodeId = recentEpisodeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Progress getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Progress thumbnail) {
        this.thumbnail = thumbnail;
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

    public long getWatchedTime() {
        return watchedTime;
    }

    public void setWatchedTime(long watchedTime) {
        this.watchedTime = watchedTime;
    }

    public long getLastBrowseTime() {
        return lastBrowseTime;
    }

    public void setLastBrowseTime(long lastBrowseTime) {
        this.lastBrowseTime = lastBrowseTime;
    }

    /** Returns null for null input. */
    public static VideoBrowseRecord fromEvent(Event item) {
        if (item == null) {
            return null;
        }
        return new VideoBrowseRecord(null, item.getUrl(), item.getKind(), item.getTitle(), item.getMeta(),
                item.getNote(), item.getEndTime(), item.getStartTime(), item.getDeadline());
    }

    public Event toEvent() {
        Event item = new Event();
        item.setUrl(videoId);
        item.setKind(recentEpisodeId);
        item.setTitle(title);
        item.setMeta(thumbnail);
        item.setNote(totalBrowse);
        item.setEndTime(duration);
        item.setStartTime(watchedTime);
        item.setDeadline(lastBrowseTime);
        return item;
    }

    /** The video id, which the browse id lists hold. */
    public String getRecordId() {
        return videoId;
    }
}
