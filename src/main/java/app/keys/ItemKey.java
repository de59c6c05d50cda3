/*
 * Holds a name, code and label plus an optional id, exposed both as public fields and through
 * getters and setters. Equality and hashing use only the three strings.
 */
package app.keys;

import app.db.session.DaoSession;

import java.util.Objects;

public class ItemKey {
    
    public Long id;
    public String name;
    public String code;
    public String label;

    public ItemKey() {
    }

    public ItemKey(Long id, String name, String code, String label) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.label = label;
    }

    /**
     * A null session skips the lookup, and the method does nothing.
     */
    public void notifyListener(DaoSession session) {
        // Resolves this entity's DAO from the attached session.
        if (session != null) {
            session.getHostEntityDao();
        }
        
    }

    public String getCode() {
        return code;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Leaves out id, so a key that has an id assigned still equals one without an id if name, code
     * and label match. hashCode hashes the same three fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ItemKey item = (ItemKey) o;
        return Objects.equals(name, item.name) &&
                Objects.equals(code, item.code) &&
                Objects.equals(label, item.label);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, code, label);
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
