package app.config.model;

import app.db.session.DaoSession;
import app.model.Progress;
import app.model.Receipt;

/**
 * Comic browse record: one row of the comic browse records table.
 */
public class SessionRecord {

    public Long id;
    public String name;
    public int amount;
    public long time;
    public String title;
    public Progress state;
    public String note;
    public String tag;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public SessionRecord() {
    }

    public SessionRecord(Long id, String name, int amount, long time, String title, Progress state, String note, String tag) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.time = time;
        this.title = title;
        this.state = state;
        this.note = note;
        this.tag = tag;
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

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /** Returns null for null input. */
    public static SessionRecord fromRemote(Receipt item) {
        if (item == null) {
            return null;
        }
        return new SessionRecord(null, item.getToken(), item.getAmount(), item.getCreatedAt(), item.getReference(),
                item.getSummary(), item.getNote(), item.getTag());
    }

    public Receipt toRemote() {
        Receipt item = new Receipt();
        item.setToken(name);
        item.setAmount(amount);
        item.setCreatedAt(time);
        item.setReference(title);
        item.setSummary(state);
        item.setNote(note);
        item.setTag(tag);
        return item;
    }
}
