/*
 * Flat record that mirrors a Link as a database row, plus a name and alias that fromInfo takes as
 * separate arguments and toInfo does not pass back. fromInfo copies a Link in and toInfo copies it
 * back out. equals and hashCode compare every field except id, so two rows with different ids but
 * the same content count as equal.
 */
package app.entity;

import app.db.session.DaoSession;
import app.model.Link;
import app.model.Progress;

import java.util.Objects;

public class ItemEntity {
    /**
     * Not set by fromInfo, not carried to the Link by toInfo, and not part of equals or hashCode.
     */
    public Long id;
    /** 名称 */
    public String name;
    /** 别名 */
    public String alias;
    /** 编码 */
    public String code;
    /** 区域 */
    public String region;
    /** 额外信息 */
    public Progress extra;
    /** 排序 */
    public int rank;

    /**
     * Link label becomes code, key becomes region, owner becomes extra, and rank stays rank. Name
     * and alias come from the arguments; note the alias-first parameter order. A null Link gives
     * null rather than an empty entity, and the result's id stays null.
     */
    public static ItemEntity fromInfo(String alias, String name, Link info) {
        if (info == null) {
            return null;
        } else {
            ItemEntity result = new ItemEntity();
            result.setName(name);
            result.setAlias(alias);
            result.setCode(info.getLabel());
            result.setRegion(info.getKey());
            result.setExtra(info.getOwner());
            result.setRank(info.getRank());
            return result;
        }
    }

    // Only fetches this entity's DAO from the session; the result is not used.
    public void invokeListener(DaoSession session) {
        if (session != null) {
            session.getCatalogInfoDao();
        }
    }

    /**
     * Parameter order id, name, alias, code, region, extra, rank matches the field order. The
     * extra argument is stored by reference.
     */
    public ItemEntity(Long id, String name, String alias, String code, String region,
                      Progress extra, int rank) {
        this.id = id;
        this.name = name;
        this.alias = alias;
        this.code = code;
        this.region = region;
        this.extra = extra;
        this.rank = rank;
    }

    public ItemEntity() {
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public String getCode() {
        return code;
    }

    public Progress getExtra() {
        return extra;
    }

    public String getRegion() {
        return region;
    }

    public int getRank() {
        return rank;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExtra(Progress extra) {
        this.extra = extra;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || ItemEntity.class != object.getClass()) {
            return false;
        } else {
            ItemEntity entity = (ItemEntity) object;
            // id is left out, so equality is by content alone. This agrees with hashCode, which
            // hashes the same six fields.
            return rank == entity.rank && Objects.equals(this.name, entity.name) && Objects.equals(this.alias, entity.alias) && Objects.equals(this.code, entity.code) && Objects.equals(this.region, entity.region) && Objects.equals(this.extra, entity.extra);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, alias, code, region, extra, rank);
    }

    /**
     * Reverse of fromInfo, without name, alias or id. So fromInfo(a, n, e.toInfo()) equals e only
     * when a and n match e's alias and name.
     */
    public Link toInfo() {
        Link info = new Link();
        info.setLabel(getCode());
        info.setKey(getRegion());
        info.setOwner(getExtra());
        info.setRank(getRank());
        return info;
    }
}
