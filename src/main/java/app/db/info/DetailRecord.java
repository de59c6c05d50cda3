/*
 * Holds a flat, persistable copy of a DetailResponse and converts between the two. fromDetail
 * copies each source value into a field, and toInfo writes the same fields back through the
 * matching setters. A record built by fromDetail and turned back with toInfo therefore carries the
 * same values, with loaded forced to true. The pairing follows the call pairs, not the names: for
 * example the source's getKind value lands in description and isHidden lands in favorite. equals
 * and hashCode compare the content fields but ignore id, extra and updateTime, so two rows with
 * different keys can be equal.
 */
package app.db.info;

import app.db.session.DaoSession;
import app.model.Badge;
import app.model.Progress;
import app.paging.DetailResponse;

import java.util.List;
import java.util.Objects;

public class DetailRecord {

    /**
     * Row key. fromDetail never sets it, so it stays null until assigned through setId or the full
     * constructor.
     */
    public Long id;
    public String title;
    public String author;
    public int chapters;
    public String description;
    public String cover;
    /**
     * Filled from the source's getCover value, while the cover string comes from getUrl.
     */
    public Progress category;
    public List<String> tags;
    public String lastUpdated;
    public int rating;
    public int viewCount;
    public boolean locked;
    public boolean favorite;
    public int priority;
    /**
     * List fields hold whatever reference they are given. fromDetail and the setters store the
     * list they receive as is.
     */
    public List<Progress> categories;
    public boolean visible;
    public Badge extra;
    public long updateTime;

    /**
     * Returns null for null input. Otherwise it builds a record with the default constructor and
     * copies each getter into its paired setter, for instance getMode into priority and
     * getPriority into viewCount, leaving id unset.
     */
    public static DetailRecord fromDetail(DetailResponse comicDetail) {
        if (comicDetail == null) {
            return null;
        }
        DetailRecord comicDetailsInfo = new DetailRecord();
        comicDetailsInfo.setTitle(comicDetail.getLabel());
        comicDetailsInfo.setAuthor(comicDetail.getSubtitle());
        comicDetailsInfo.setChapters(comicDetail.getCount());
        comicDetailsInfo.setDescription(comicDetail.getKind());
        comicDetailsInfo.setCover(comicDetail.getUrl());
        comicDetailsInfo.setCategory(comicDetail.getCover());
        comicDetailsInfo.setTags(comicDetail.getAliases());
        comicDetailsInfo.setLastUpdated(comicDetail.getCode());
        comicDetailsInfo.setRating(comicDetail.getLevel());
        comicDetailsInfo.setPriority(comicDetail.getMode());
        comicDetailsInfo.setFavorite(comicDetail.isHidden());
        comicDetailsInfo.setLocked(comicDetail.isFeatured());
        comicDetailsInfo.setViewCount(comicDetail.getPriority());
        comicDetailsInfo.setCategories(comicDetail.getEntries());
        comicDetailsInfo.setVisible(comicDetail.isActive());
        comicDetailsInfo.setExtra(comicDetail.getInfo());
        comicDetailsInfo.setUpdateTime(comicDetail.getExpiry());
        return comicDetailsInfo;
    }

    // Looks up this entity's DAO from the session; the result is not kept.
    public void detach(DaoSession session) {
        if (session != null) {
            session.getGalleryDetailsInfoDao();
        }
    }

    /**
     * Mirrors fromDetail setter for getter, so a round trip keeps each mapped value: a record with
     * favorite true yields hidden true again. The result is always marked loaded.
     */
    public DetailResponse toInfo() {
        DetailResponse detail = new DetailResponse();
        detail.setLabel(this.getTitle());
        detail.setSubtitle(this.getAuthor());
        detail.setCount(this.getChapters());
        detail.setKind(this.getDescription());
        detail.setUrl(this.getCover());
        detail.setCover(this.getCategory());
        detail.setAliases(this.getTags());
        detail.setCode(this.getLastUpdated());
        detail.setLevel(this.getRating());
        detail.setMode(this.getPriority());
        detail.setHidden(this.isFavorite());
        detail.setFeatured(this.isLocked());
        detail.setPriority(this.getViewCount());
        detail.setEntries(this.getCategories());
        detail.setActive(this.isVisible());
        detail.setInfo(this.getExtra());
        detail.setExpiry(this.getUpdateTime());
        detail.setLoaded(true);
        return detail;
    }

    public Badge getExtra() {
        return extra;
    }

    public void setExtra(Badge extra) {
        this.extra = extra;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Class equality uses getClass, so a subclass instance never equals a DetailRecord. Primitive
     * fields are compared first, then the reference fields through Objects.equals, which treats
     * two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || DetailRecord.class != o.getClass()) {
            return false;
        }
        DetailRecord other = (DetailRecord) o;
        return chapters == other.chapters &&
                viewCount == other.viewCount &&
                rating == other.rating &&
                locked == other.locked &&
                favorite == other.favorite &&
                priority == other.priority &&
                visible == other.visible &&
                Objects.equals(title, other.title) &&
                Objects.equals(author, other.author) &&
                Objects.equals(description, other.description) &&
                Objects.equals(cover, other.cover) &&
                Objects.equals(category, other.category) &&
                Objects.equals(tags, other.tags) &&
                Objects.equals(lastUpdated, other.lastUpdated) &&
                Objects.equals(categories, other.categories);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Hashes exactly the fields equals compares, so equal records get equal hashes. Changing one
     * of these fields after using the record as a hash set element or map key leaves it under the
     * old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                title, author, chapters, description, cover, category,
                tags, lastUpdated, rating, viewCount, locked,
                favorite, priority, categories, visible);
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Sets every field, including id and extra. The no-argument constructor below leaves all
     * fields at their defaults for fromDetail to fill.
     */
    public DetailRecord(Long id, String title, String author, int chapters,
            String description, String cover, Progress category, List<String> tags,
            String lastUpdated, int rating, int viewCount, boolean locked,
            boolean favorite, int priority, List<Progress> categories,
            boolean visible, Badge extra, long updateTime) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.chapters = chapters;
        this.description = description;
        this.cover = cover;
        this.category = category;
        this.tags = tags;
        this.lastUpdated = lastUpdated;
        this.rating = rating;
        this.viewCount = viewCount;
        this.locked = locked;
        this.favorite = favorite;
        this.priority = priority;
        this.categories = categories;
        this.visible = visible;
        this.extra = extra;
        this.updateTime = updateTime;
    }

    public DetailRecord() {
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List<Progress> getCategories() {
        return categories;
    }

    public void setCategories(List<Progress> categories) {
        this.categories = categories;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getChapters() {
        return chapters;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Progress getCategory() {
        return category;
    }

    public void setCategory(Progress category) {
        this.category = category;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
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

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * updateTime is taken from the source's getExpiry and written back through setExpiry.
     */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
