/*
 * Plain holder of a name, a description and a list of string tags with a database id. It has no
 * conversion or equality logic of its own, so equals is identity.
 */
package app.entity;

import java.util.List;

public class TagEntity {
    public Long id;
    /** 名称 */
    public String name;
    /**
     * Holds the caller's list by reference; neither setTags nor the constructor copies it.
     */
    public List<String> tags;
    /** 描述 */
    public String description;

    /**
     * Takes description before tags, unlike the field declaration order.
     */
    public TagEntity(Long id, String name, String description, List<String> tags) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.tags = tags;
    }

    public TagEntity() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getDescription() {
        return description;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
