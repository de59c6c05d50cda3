/*
 * Database row mirroring a Purchase2, with fields renamed on the way: code is stored as title,
 * quantity as level, name as subtitle, rank as count, info as detail, discount as state and
 * imageUrl as label, while url keeps its name. fromConfig and toConfig apply this mapping in
 * opposite directions. equals and hashCode compare seven of the fields, leaving out id and label.
 */
package app.entity;

import app.db.session.DaoSession;
import app.model.Progress;
import app.model.Purchase2;

import java.util.Objects;

public class SessionEntity {
    public Long id;
    public int count;
    public String title;
    public int level;
    public String url;
    /**
     * AttachmentConverter converts this Purchase2.Discount type to and from JSON text.
     */
    public Purchase2.Discount state;
    public String subtitle;
    public String label;
    /**
     * DetailConverter converts this Progress type to and from JSON text.
     */
    public Progress detail;

    /**
     * A null Purchase2 gives null; otherwise the result's id stays null.
     */
    public static SessionEntity fromConfig(Purchase2 info) {
        if (info == null) {
            return null;
        } else {
            SessionEntity result = new SessionEntity();
            result.setTitle(info.getCode());
            result.setLevel(info.getQuantity());
            result.setSubtitle(info.getName());
            result.setCount(info.getRank());
            result.setDetail(info.getInfo());
            result.setUrl(info.getUrl());
            result.setState(info.getDiscount());
            result.setLabel(info.getImageUrl());
            return result;
        }
    }

    // Only fetches this entity's DAO from the session; the result is not used.
    public void invokeListener(DaoSession session) {
        if (session != null) {
            session.getBannerInfoDao();
        }
    }

    /**
     * Parameter order differs from field order: level comes before count, and label before state.
     * Positional calls must follow this list, not the field declarations.
     */
    public SessionEntity(Long id, int level, int count, String title, String subtitle,
            Progress detail, String url, String label, Purchase2.Discount state) {
        this.id = id;
        this.count = count;
        this.title = title;
        this.level = level;
        this.url = url;
        this.state = state;
        this.subtitle = subtitle;
        this.label = label;
        this.detail = detail;
    }

    public SessionEntity() {
    }

    public Long getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }

    public Purchase2.Discount getState() {
        return state;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLabel() {
        return label;
    }

    public Progress getDetail() {
        return detail;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setState(Purchase2.Discount state) {
        this.state = state;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setDetail(Progress detail) {
        this.detail = detail;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || SessionEntity.class != object.getClass()) {
            return false;
        } else {
            SessionEntity entity = (SessionEntity) object;
            // label and id are not compared, so two rows differing only in label (the image URL)
            // are equal. hashCode hashes the same seven fields, keeping the two consistent.
            return level == entity.level && count == entity.count && Objects.equals(this.title, entity.title) && Objects.equals(this.subtitle, entity.subtitle) && Objects.equals(this.detail, entity.detail) && Objects.equals(this.url, entity.url) && Objects.equals(this.state, entity.state);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(level, count, title, subtitle, detail, url, state);
    }

    /**
     * Inverse of fromConfig over the eight mapped fields; id is not carried.
     */
    public Purchase2 toConfig() {
        Purchase2 info = new Purchase2();
        info.setCode(getTitle());
        info.setQuantity(getLevel());
        info.setName(getSubtitle());
        info.setRank(getCount());
        info.setInfo(getDetail());
        info.setUrl(getUrl());
        info.setDiscount(getState());
        info.setImageUrl(getLabel());
        return info;
    }
}
