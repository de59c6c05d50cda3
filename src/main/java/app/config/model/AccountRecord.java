package app.config.model;

import app.db.session.DaoSession;
import app.model.Progress;
import app.model.TextAsset;

/**
 * Novel favourite record: one row of the novel favor records table.
 */
public class AccountRecord {

    public Long id;
    public String name;
    public String label;
    public int priority;
    public String note;
    public Progress state;
    public String tag;
    public long size;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public AccountRecord() {
    }

    public AccountRecord(Long id, String name, String label, int priority, String note, Progress state, String tag, long size) {
        this.id = id;
        this.name = name;
        this.label = label;
        this.priority = priority;
        this.note = note;
        this.state = state;
        this.tag = tag;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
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

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /** Returns null for null input; the favourite item's key, path, caption and cover fill the row. */
    public static AccountRecord fromRemote(TextAsset asset) {
        if (asset == null) {
            return null;
        }
        return new AccountRecord(null, asset.getKey(), asset.getPath(), asset.getLength(), asset.getCaption(),
                asset.getMeta(), asset.getScript(), asset.getSize());
    }

    public TextAsset toRemote() {
        TextAsset asset = new TextAsset();
        asset.setKey(name);
        asset.setPath(label);
        asset.setLength(priority);
        asset.setCaption(note);
        asset.setMeta(state);
        asset.setScript(tag);
        asset.setSize(size);
        return asset;
    }
}
