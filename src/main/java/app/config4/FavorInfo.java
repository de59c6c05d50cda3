package app.config4;

import app.db.session.DaoSession;

/**
 * Which content kinds a user has favourites of: one row of the favor table.
 */
public class FavorInfo {

    public Long id;
    public String userId;
    public boolean hasComic;
    public boolean hasVideo;
    public boolean hasNovel;
    public boolean hasGallery;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public FavorInfo() {
    }

    public FavorInfo(Long id, String userId, boolean hasComic, boolean hasVideo, boolean hasNovel, boolean hasGallery) {
        this.id = id;
        this.userId = userId;
        this.hasComic = hasComic;
        this.hasVideo = hasVideo;
        this.hasNovel = hasNovel;
        this.hasGallery = hasGallery;
    }

    public void accept(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean hasComic() {
        return hasComic;
    }

    public void setHasComic(boolean hasComic) {
        this.hasComic = hasComic;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasNovel() {
        return hasNovel;
    }

    public void setHasNovel(boolean hasNovel) {
        this.hasNovel = hasNovel;
    }

    public boolean hasGallery() {
        return hasGallery;
    }

    public void setHasGallery(boolean hasGallery) {
        this.hasGallery = hasGallery;
    }
}
