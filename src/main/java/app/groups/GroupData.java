/*
 * Converts between a Catalog and a flat, mutable record that holds a kind, a name, a description
 * and a Page list, in both directions. fromDetail copies fields out of a Catalog, and toDetail
 * builds a new Catalog from them. The field names cross over: kind pairs with page, name with
 * title, and description with the Catalog's name. Neither conversion sets the id, and equality
 * ignores it.
 */
package app.groups;

import app.db.session.DaoSession;
import app.model.Catalog;
import app.model.Page;

import java.util.List;
import java.util.Objects;

public class GroupData {

    public Long id;
    public int kind;
    public String name;
    public String description;
    public List<Page> items;

    public GroupData() {
    }

    public GroupData(Long id, int kind, String name, String description, List<Page> items) {
        this.id = id;
        this.kind = kind;
        this.name = name;
        this.description = description;
        this.items = items;
    }

    /**
     * Returns null for a null catalog. Otherwise id stays null, because nothing here assigns it.
     */
    public static GroupData fromDetail(Catalog catalog) {
        if (catalog == null) return null;
        GroupData data = new GroupData();
        data.setKind(catalog.getPage());
        data.setName(catalog.getTitle());
        data.setDescription(catalog.getName());
        // The Catalog's list reference is stored as returned; this code makes no copy of it.
        data.setItems(catalog.getItems());
        return data;

    }

    public void notifyListener(DaoSession session) {
        // Resolves this entity's DAO from the attached session.
        if (session != null) {
            session.getPurchaseInfoDao();
        }
        
    }

    public Long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<Page> getItems() {
        return items;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares kind, name, description and items but not id, so two records holding the same data
     * are equal even with different ids. hashCode uses the same four fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroupData group = (GroupData) o;
        return kind == group.kind &&
                Objects.equals(name, group.name) &&
                Objects.equals(description, group.description) &&
                Objects.equals(items, group.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, name, description, items);
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(List<Page> items) {
        this.items = items;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Catalog toDetail() {
        Catalog group = new Catalog();
        group.setPage(getKind());
        group.setTitle(getName());
        group.setName(getDescription());
        group.setItems(getItems());
        return group;

    }

}
