/*
 * Maps a RemoteConfig to a flat record and back. fromDetail reads its fields into a new TaskData,
 * and toDetail writes them into a new RemoteConfig. Several pairs cross names: owner carries the
 * url, status the image url, and category the RemoteConfig's id. Neither conversion touches the
 * local id. No equals or hashCode is defined, so instances compare by identity.
 */
package app.model.notice;

import app.db.session.DaoSession;
import app.model.RemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class TaskData {
    
    public Long id;
    public String title;
    public String description;
    /**
     * A plain long copied straight from and to the RemoteConfig timestamp; it is zero when never
     * set.
     */
    public long timestamp;
    public boolean enabled;
    public String owner;
    public String status;
    public String category;
    public List<String> tags;

    public TaskData() {
    }

    public TaskData(Long id, String title, String description, long timestamp, boolean enabled, String owner, String status, String category, List<String> tags) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.owner = owner;
        this.status = status;
        this.category = category;
        this.tags = tags;
    }

    /**
     * Returns null for null input. The tags list reference is stored without a copy, unlike
     * toDetail, which copies it.
     */
    public static TaskData fromDetail(RemoteConfig detail) {
        if (detail == null) return null;
        TaskData data = new TaskData();
        data.setTitle(detail.getTitle());
        data.setDescription(detail.getDescription());
        data.setTimestamp(detail.getTimestamp());
        data.setEnabled(detail.isEnabled());
        data.setOwner(detail.getUrl());
        data.setStatus(detail.getImageUrl());
        // The RemoteConfig's id lands in category, not in id, which stays null until setId is
        // called.
        data.setCategory(detail.getId());
        data.setTags(detail.getTags());
        return data;

    }

    public void notifyListener(DaoSession session) {
        // Resolves this entity's DAO from the attached session.
        if (session != null) {
            session.getNoticeInfoEntityDao();
        }
        
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getOwner() {
        return owner;
    }

    public String getStatus() {
        return status;
    }

    public String getCategory() {
        return category;
    }

    public List<String> getTags() {
        return tags;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public RemoteConfig toDetail() {
        RemoteConfig info = new RemoteConfig();
        info.setTitle(getTitle());
        info.setDescription(getDescription());
        info.setTimestamp(getTimestamp());
        info.setEnabled(isEnabled());
        info.setUrl(getOwner());
        info.setImageUrl(getStatus());
        info.setId(getCategory());
        // Copies the tags into a new ArrayList, so the returned RemoteConfig does not share this
        // object's list. Tags must be non-null here, because the ArrayList copy constructor throws
        // NullPointerException on null.
        info.setTags(new ArrayList<>(getTags()));
        return info;

    }
}
