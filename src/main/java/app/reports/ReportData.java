/*
 * Converts an Item to a flat report record and back, and compares records by value. fromDetail
 * reads fourteen Item fields into renamed fields here, and toDetail writes each one back to the
 * same Item property, so a round trip keeps those fourteen values. Neither conversion sets the id,
 * and equals and hashCode leave it out. Many names cross over, so a field name here rarely matches
 * the Item property it carries.
 */
package app.reports;

import app.db.session.DaoSession;
import app.model.Item;

import java.util.Map;
import java.util.Objects;

public class ReportData {
    
    public Long id;
    public String title;
    public String author;
    public String created;
    public String source;
    public int count;
    public double ratio;
    public String summary;
    /**
     * startTime and endTime are copied from the Item's created and updated times; nothing here
     * checks that endTime is not before startTime.
     */
    public long startTime;
    public long endTime;
    public int priority;
    public int level;
    /**
     * Set to -1 by the no-arg constructor. fromDetail replaces it with the Item's expire time, so
     * -1 remains only for a record filled by setters that never call setRevision.
     */
    public long revision = -1L;
    public String note;
    public Map<String, String> attributes;

    public ReportData() {
    }

    public ReportData(Long id, String title, String author, String created, String source, int count, double ratio, String summary, long startTime, long endTime, int priority, int level, long revision, String note, Map<String, String> attributes) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.created = created;
        this.source = source;
        this.count = count;
        this.ratio = ratio;
        this.summary = summary;
        this.startTime = startTime;
        this.endTime = endTime;
        this.priority = priority;
        this.level = level;
        this.revision = revision;
        this.note = note;
        this.attributes = attributes;
    }

    /**
     * Returns null for null input. The pairs are: name to author, subtitle to created, category to
     * source, url to summary, createdTime to startTime, updatedTime to endTime, stock to priority,
     * sort to level, expireTime to revision, code to title, and type to note. Count, attributes,
     * and rating to ratio keep their meaning.
     */
    public static ReportData fromDetail(Item item) {
        if (item == null) return null;
        ReportData data = new ReportData();
        data.setAuthor(item.getName());
        data.setCreated(item.getSubtitle());
        data.setSource(item.getCategory());
        data.setCount(item.getCount());
        data.setRatio(item.getRating());
        data.setSummary(item.getUrl());
        data.setStartTime(item.getCreatedTime());
        data.setEndTime(item.getUpdatedTime());
        data.setPriority(item.getStock());
        data.setLevel(item.getSort());
        data.setRevision(item.getExpireTime());
        data.setTitle(item.getCode());
        data.setNote(item.getType());
        // The attributes map reference is stored as the Item returns it; this code makes no copy.
        data.setAttributes(item.getAttributes());
        return data;

    }

    public void notifyListener(DaoSession session) {
        // Resolves this entity's DAO from the attached session.
        if (session != null) {
            session.getOrderInfoDao();
        }
        
    }

    public Long getId() {
        return id;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public double getRatio() {
        return ratio;
    }

    /**
     * Double.compare makes two NaN ratios equal and keeps 0.0 and -0.0 apart, matching how
     * hashCode boxes the ratio. attributes is compared through the map's own equals, so for
     * standard maps entry order does not matter.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportData that = (ReportData) o;
        return count == that.count &&
                Double.compare(that.ratio, ratio) == 0 &&
                startTime == that.startTime &&
                endTime == that.endTime &&
                priority == that.priority &&
                level == that.level &&
                revision == that.revision &&
                Objects.equals(title, that.title) &&
                Objects.equals(author, that.author) &&
                Objects.equals(created, that.created) &&
                Objects.equals(source, that.source) &&
                Objects.equals(summary, that.summary) &&
                Objects.equals(note, that.note) &&
                Objects.equals(attributes, that.attributes);
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSummary() {
        return summary;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Hashes the same fourteen fields that equals compares, so equal records give equal hashes.
     * Changing the attributes map after adding a record to a hash set changes this value.
     */
    @Override
    public int hashCode() {
        return Objects.hash(title, author, created, source, count, ratio, summary, startTime, endTime, priority, level, revision, note, attributes);
    }

    public String getSource() {
        return source;
    }

    public int getLevel() {
        return level;
    }

    public long getRevision() {
        return revision;
    }

    public int getCount() {
        return count;
    }

    public int getPriority() {
        return priority;
    }

    public String getNote() {
        return note;
    }

    public String getCreated() {
        return created;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAttributes(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Creates a new Item on each call and reverses fromDetail pair by pair; for example, author
     * goes back to name and revision to expireTime. attributes is passed on without a copy here.
     */
    public Item toDetail() {
        Item data = new Item();
        data.setName(getAuthor());
        data.setSubtitle(getCreated());
        data.setCategory(getSource());
        data.setCount(getCount());
        data.setRating(getRatio());
        data.setUrl(getSummary());
        data.setCreatedTime(getStartTime());
        data.setUpdatedTime(getEndTime());
        data.setStock(getPriority());
        data.setSort(getLevel());
        data.setExpireTime(getRevision());
        data.setCode(getTitle());
        data.setType(getNote());
        data.setAttributes(getAttributes());
        return data;

    }
}
