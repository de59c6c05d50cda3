package app.config.model;

import app.db.session.DaoSession;
import app.model.Message2;
import app.model.Progress;

/**
 * Novel browse record: one row of the novel browse records table.
 */
public class ProfileRecord {

    public Long id;
    public String name;
    public int count;
    public String title;
    public long time;
    public String note;
    public Progress state;
    public String code;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public ProfileRecord() {
    }

    public ProfileRecord(Long id, String name, int count, String title, long time, String note, Progress state, String code) {
        this.id = id;
        this.name = name;
        this.count = count;
        this.title = title;
        this.time = time;
        this.note = note;
        this.state = state;
        this.code = code;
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** Returns null for null input. */
    public static ProfileRecord fromRemote(Message2 item) {
        if (item == null) {
            return null;
        }
        return new ProfileRecord(null, item.getIdentifier(), item.getCount(), item.getLabel(), item.getExpiresAt(),
                item.getSource(), item.getOwner(), item.getCode());
    }

    public Message2 toRemote() {
        Message2 item = new Message2();
        item.setIdentifier(name);
        item.setCount(count);
        item.setLabel(title);
        item.setExpiresAt(time);
        item.setSource(note);
        item.setOwner(state);
        item.setCode(code);
        return item;
    }
}
