package app.config.model;

import java.util.List;

/**
 * Browse id list of one content type. Same shape as the favourite id list, but stored in the
 * browse info table with the content type as its name (the description is the list label).
 */
public class Playlist extends PlaylistDraft {

    public Playlist() {
    }

    public Playlist(Long id, String name, String description, List<String> tracks) {
        super(id, name, description, tracks);
    }

    /** The content type this id list is stored under (one row per type). */
    @Override
    public String getContentType() {
        return name;
    }
}
