package app.config.model;

import app.db.session.DaoSession;
import java.util.List;

/**
 * Favourite id list of one content type: name is the host, description the content type, tracks the ids.
 */
public class PlaylistDraft {

    public Long id;
    public String name;
    public String description;
    public List<String> tracks;

    /** Set by the DAO when the entity is loaded or inserted. */
    public transient DaoSession daoSession;

    public PlaylistDraft() {
    }

    public PlaylistDraft(Long id, String name, String description, List<String> tracks) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.tracks = tracks;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<String> getTracks() {
        return tracks;
    }

    public void setTracks(List<String> tracks) {
        this.tracks = tracks;
    }

    /** The content type this id list is stored under (one row per type). */
    public String getContentType() {
        return description;
    }

    public List<String> getContentIds() {
        return tracks;
    }
}
