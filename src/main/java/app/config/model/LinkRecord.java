package app.config.model;

import app.db.session.DaoSession;
import app.model.Notice;
import app.model.Progress;

/**
 * Recent browse entry: one row of the recent browse table.
 */
public class LinkRecord {

    public Long id;
    public int kind;
    public String url;
    public String title;
    public String note;
    public Progress state;
    public long size;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public LinkRecord() {
    }

    public LinkRecord(Long id, int kind, String url, String title, String note, Progress state, long size) {
        this.id = id;
        this.kind = kind;
        this.url = url;
        this.title = title;
        this.note = note;
        this.state = state;
        this.size = size;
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

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Progress getState() {
        return state;
    }

    public void setState(Progress state) {
        this.state = state;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Returns null for null input. */
    public static LinkRecord fromRemote(Notice item) {
        if (item == null) {
            return null;
        }
        return new LinkRecord(null, item.getCount(), item.getSubtitle(), item.getDescription(), item.getTitle(),
                item.getDetail(), item.getTimestamp());
    }

    public Notice toRemote() {
        Notice item = new Notice();
        item.setCount(kind);
        item.setSubtitle(url);
        item.setDescription(title);
        item.setTitle(note);
        item.setDetail(state);
        item.setTimestamp(size);
        return item;
    }
}
