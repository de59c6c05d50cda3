/*
 * Database row mirroring a Tag: fromInfo copies weight into version, color into token and label
 * into owner, and toInfo maps them back the same way. equals and hashCode use version, token and
 * owner but not id, so content alone decides equality.
 */
package app.entity;

import app.db.session.DaoSession;
import app.model.Tag;

import java.util.Objects;

public class ProfileEntity {
    /**
     * Not set by fromInfo, not sent to the Tag by toInfo, and not compared in equals.
     */
    public Long id;
    public int version;
    public String token;
    public String owner;

    /**
     * A null Tag gives null; otherwise the returned entity's id stays null.
     */
    public static ProfileEntity fromInfo(Tag info) {
        if (info == null) {
            return null;
        } else {
            ProfileEntity result = new ProfileEntity();
            result.setVersion(info.getWeight());
            result.setToken(info.getColor());
            result.setOwner(info.getLabel());
            return result;
        }
    }

    // Only fetches this entity's DAO from the session; the result is not used.
    public void invokeListener(DaoSession session) {
        if (session != null) {
            session.getColumnInfoDao();
        }
    }

    /**
     * Parameters follow the field order: id, version, token, owner.
     */
    public ProfileEntity(Long id, int version, String token, String owner) {
        this.id = id;
        this.version = version;
        this.token = token;
        this.owner = owner;
    }

    public ProfileEntity() {
    }

    public String getToken() {
        return token;
    }

    public int getVersion() {
        return version;
    }

    public String getOwner() {
        return owner;
    }

    public Long getId() {
        return id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || ProfileEntity.class != object.getClass()) {
            return false;
        } else {
            ProfileEntity entity = (ProfileEntity) object;
            return version == entity.version && Objects.equals(this.token, entity.token) && Objects.equals(this.owner, entity.owner);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(version, token, owner);
    }

    /**
     * For any Tag t, toInfo on fromInfo(t) yields a Tag whose weight, color and label equal t's.
     * No other Tag field is carried.
     */
    public Tag toInfo() {
        Tag info = new Tag();
        info.setColor(getToken());
        info.setWeight(getVersion());
        info.setLabel(getOwner());
        return info;
    }
}
