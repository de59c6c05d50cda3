/*
 * Keeps a persistable copy of a Banner and converts it both ways. fromSummary and toSummary use
 * matching getter and setter pairs: header becomes title, footer becomes author, style becomes
 * category, slug becomes description, active becomes favorite, width becomes chapters and height
 * becomes priority, and back again. equals and hashCode use every field except id.
 */
package app.db.info;

import app.db.session.DaoSession;
import app.model.Banner;
import app.model.Progress;

import java.util.Objects;

public class SummaryRecord {

    /**
     * Row key. fromSummary leaves it null, and it is set only by setId or the full constructor.
     */
    public Long id;
    public String title;
    public String author;
    public Progress category;
    public String description;
    public boolean favorite;
    public int chapters;
    public int priority;

    /**
     * Returns null on null input. Example: a Banner with width 12 and height 3 gives chapters 12
     * and priority 3.
     */
    public static SummaryRecord fromSummary(Banner comicSimpleInfo) {
        if (comicSimpleInfo == null) {
            return null;
        }
        SummaryRecord summaryRecord = new SummaryRecord();
        summaryRecord.setTitle(comicSimpleInfo.getHeader());
        summaryRecord.setAuthor(comicSimpleInfo.getFooter());
        summaryRecord.setCategory(comicSimpleInfo.getStyle());
        summaryRecord.setDescription(comicSimpleInfo.getSlug());
        // getActive feeds the favorite flag, and the same value goes back through setActive in
        // toSummary.
        summaryRecord.setFavorite(comicSimpleInfo.getActive());
        summaryRecord.setChapters(comicSimpleInfo.getWidth());
        summaryRecord.setPriority(comicSimpleInfo.getHeight());
        return summaryRecord;
    }

    // Looks up this entity's DAO from the session; the result is not kept.
    public void detach(DaoSession session) {
        if (session != null) {
            session.getGallerySimpleInfoDao();
        }
    }

    /**
     * Builds a new Banner on each call. The id is not carried over.
     */
    public Banner toSummary() {
        Banner comicSimpleInfo = new Banner();
        comicSimpleInfo.setHeader(this.getTitle());
        comicSimpleInfo.setFooter(this.getAuthor());
        comicSimpleInfo.setStyle(this.getCategory());
        comicSimpleInfo.setSlug(this.getDescription());
        comicSimpleInfo.setActive(this.isFavorite());
        comicSimpleInfo.setWidth(this.getChapters());
        comicSimpleInfo.setHeight(this.getPriority());
        return comicSimpleInfo;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getChapters() {
        return chapters;
    }

    public int getPriority() {
        return priority;
    }

    public Progress getCategory() {
        return category;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setChapters(int chapters) {
        this.chapters = chapters;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setCategory(Progress category) {
        this.category = category;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The getClass comparison keeps subclass instances unequal, and Objects.equals treats two null
     * values as matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || SummaryRecord.class != o.getClass()) {
            return false;
        }
        SummaryRecord other = (SummaryRecord) o;
        return favorite == other.favorite &&
                chapters == other.chapters &&
                priority == other.priority &&
                Objects.equals(title, other.title) &&
                Objects.equals(author, other.author) &&
                Objects.equals(category, other.category) &&
                Objects.equals(description, other.description);
    }

    /**
     * Sets all eight fields, id included. The empty constructor below is the one fromSummary uses.
     */
    public SummaryRecord(Long id, String title, String author, Progress category,
            String description, boolean favorite, int chapters, int priority) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.category = category;
        this.description = description;
        this.favorite = favorite;
        this.chapters = chapters;
        this.priority = priority;
    }

    public SummaryRecord() {
    }

    /**
     * Hashes the same seven fields that equals compares, which keeps equal records at equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, author, category, description, favorite,
                chapters, priority);
    }
}
