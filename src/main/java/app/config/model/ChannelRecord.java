package app.config.model;

import app.db.session.DaoSession;
import app.model.Progress;
import app.model.Subscription;

/**
 * Gallery browse record: one row of the gallery browse records table.
 */
public class ChannelRecord {

    public Long id;
    public String name;
    public int priority;
    public String title;
    public Progress state;
    public String note;
    public long size;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public ChannelRecord() {
    }

    public ChannelRecord(Long id, String name, int priority, String title, Progress state, String note, long size) {
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.title = title;
        this.state = state;
        this.note = note;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Progress getState() {
        return state;
    }

    public void setState(Progress state) {
        this.state = state;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Returns null for null input. */
    public static ChannelRecord fromRemote(Subscription item) {
        if (item == null) {
            return null;
        }
        return new ChannelRecord(null, item.getOwner(), item.getCount(), item.getCode(), item.getDetail(),
                item.getStatus(), item.getUpdatedAt());
    }

    public Subscription toRemote() {
        Subscription item = new Subscription();
        item.setOwner(name);
        item.setCount(priority);
        item.setCode(title);
        item.setDetail(state);
        item.setStatus(note);
        item.setUpdatedAt(size);
        return item;
    }
}
