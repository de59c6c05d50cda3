/*
 * Stores a persistable copy of an Article and converts it back. fromInfo and toInfo pair getters
 * and setters by call, not by name. description goes to author, link to cover, imageUrl to
 * description and isPinned to favorite, and the Article.Attachment from getAuthor goes to status.
 * Title, tags and timestamp keep matching names. equals and hashCode leave out only id, so
 * updateTime and status count toward equality.
 */
package app.db.model;

import app.db.session.DaoSession;
import app.model.Article;

import java.util.List;
import java.util.Objects;

public class ItemRecord {

    /**
     * Row key. fromInfo leaves it null.
     */
    public Long id;
    public String title;
    public String author;
    public String cover;
    public String description;
    public List<String> tags;
    public long updateTime;
    public boolean favorite;
    public Article.Attachment status;

    /**
     * Returns null on null input. Otherwise it fills a new record through the setters: for
     * example, a pinned Article with timestamp 1000 gives favorite true and updateTime 1000.
     */
    public static ItemRecord fromInfo(Article gallerySimpleInfo) {
        if (gallerySimpleInfo == null) {
            return null;
        }
        ItemRecord data = new ItemRecord();
        data.setTitle(gallerySimpleInfo.getTitle());
        data.setAuthor(gallerySimpleInfo.getDescription());
        data.setCover(gallerySimpleInfo.getLink());
        data.setDescription(gallerySimpleInfo.getImageUrl());
        data.setTags(gallerySimpleInfo.getTags());
        data.setUpdateTime(gallerySimpleInfo.getTimestamp());
        data.setFavorite(gallerySimpleInfo.isPinned());
        data.setStatus(gallerySimpleInfo.getAuthor());
        return data;
    }

    // Looks up this entity's DAO from the session; the result is not kept.
    public void detach(DaoSession session) {
        if (session != null) {
            session.getComicDetailsInfoDao();
        }
    }

    /**
     * Reverses fromInfo pair for pair, so status returns through setAuthor and updateTime through
     * setTimestamp. id has no Article counterpart and is dropped.
     */
    public Article toInfo() {
        Article info = new Article();
        info.setTitle(this.getTitle());
        info.setDescription(this.getAuthor());
        info.setLink(this.getCover());
        info.setImageUrl(this.getDescription());
        info.setTags(this.getTags());
        info.setTimestamp(this.getUpdateTime());
        info.setPinned(this.isFavorite());
        info.setAuthor(this.getStatus());
        return info;
    }

    public ItemRecord() {
    }

    /**
     * Full constructor that sets every field, including id. The no-argument one is what fromInfo
     * uses.
     */
    public ItemRecord(Long id, String title, String author, String cover, String description,
            List<String> tags, long updateTime, boolean favorite, Article.Attachment status) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.cover = cover;
        this.description = description;
        this.tags = tags;
        this.updateTime = updateTime;
        this.favorite = favorite;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getClass check keeps subclasses unequal. updateTime and favorite are compared as
     * primitives and the rest through Objects.equals, so nulls in the same field match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ItemRecord.class != o.getClass()) {
            return false;
        }
        ItemRecord other = (ItemRecord) o;
        return updateTime == other.updateTime &&
                favorite == other.favorite &&
                Objects.equals(title, other.title) &&
                Objects.equals(author, other.author) &&
                Objects.equals(cover, other.cover) &&
                Objects.equals(description, other.description) &&
                Objects.equals(tags, other.tags) &&
                Objects.equals(status, other.status);
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Hashes the eight fields that equals compares, so two records differing only by id share a
     * hash and compare equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                title, author, cover, description, tags,
                updateTime, favorite, status
        );
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    /**
     * Holds the Article.Attachment taken from the source's getAuthor.
     */
    public Article.Attachment getStatus() {
        return status;
    }

    public void setStatus(Article.Attachment status) {
        this.status = status;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
