/*
 * Maps ItemKey objects to a four-column SQLite table, as a greenDAO AbstractDao with a Long key.
 * The table holds an auto-incremented id and three text columns filled from the entity's name,
 * code and label. bindValues writes these by position and readEntity reads them back in the same
 * column order, so the schema, the Properties ordinals, the bind indexes and the cursor offsets
 * must change together. After an insert, the generated row id is written back into the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.keys.ItemKey;
import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the host list table.
 */
public class DBHostEntityDao extends AbstractDao<ItemKey, Long> {

    /**
     * The name contains dots, which is why each SQL string wraps it in double quotes.
     */
    public static final String TABLENAME = "com.roambox.bage.host_list";

    /**
     * Properties of entity DBHostEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the cursor offset n in readEntity and the bind index n + 1 in bindValues;
         * only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property InterfaceName = new Property(1, String.class, "interfaceName", false, "com.roambox.bage.itf_name");
        public final static Property ContentType = new Property(2, String.class, "contentType", false, "com.roambox.bage.content_type");
        public final static Property MHost = new Property(3, String.class, "mHost", false, "com.roambox.bage.host");
    }

    private DaoSession daoSession;


    public DBHostEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // itf_name is UNIQUE, so inserting a second row with the same non-null name fails; all
        // three text columns allow NULL, and an unbound id gets a new AUTOINCREMENT value.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"com.roambox.bage.host_list\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.itf_name\" TEXT UNIQUE ," + // 1: interfaceName
                "\"com.roambox.bage.content_type\" TEXT," + // 2: contentType
                "\"com.roambox.bage.host\" TEXT);"); // 3: mHost
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.host_list\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ItemKey entity) {
        // A statement may be reused, so clearing first keeps a previous entity's values out of any
        // position left unbound here because a field is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // name fills itf_name, code fills content_type and label fills host; readEntity uses
        // setName, setCode and setLabel for the same columns.
        String interfaceName = entity.getName();
        if (interfaceName != null) {
            stmt.bindString(2, interfaceName);
        }

        String contentType = entity.getCode();
        if (contentType != null) {
            stmt.bindString(3, contentType);
        }

        String mHost = entity.getLabel();
        if (mHost != null) {
            stmt.bindString(4, mHost);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ItemKey entity) {
        // This mirrors the DatabaseStatement overload for the framework statement type, so both
        // overloads must be kept in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String interfaceName = entity.getName();
        if (interfaceName != null) {
            stmt.bindString(2, interfaceName);
        }

        String contentType = entity.getCode();
        if (contentType != null) {
            stmt.bindString(3, contentType);
        }

        String mHost = entity.getLabel();
        if (mHost != null) {
            stmt.bindString(4, mHost);
        }
    }

    @Override
    public final void attachEntity(ItemKey entity) {
        super.attachEntity(entity);
        // After the base attach, the session is passed to the entity's notifyListener.
        entity.notifyListener(daoSession);
    }

    @Override
    public Long getKey(ItemKey entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemKey entity) {
        // The argument must be non-null, since it is dereferenced; a null id returns false.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public ItemKey readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so a cursor that places these columns
        // from index 5 passes offset 5. NULL columns become null fields.
        ItemKey entity = new ItemKey( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // interfaceName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // mHost
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemKey entity, int offset) {
        // Overwrites all four fields of an existing instance, using the same columns and null
        // rules as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public final Long updateKeyAfterInsert(ItemKey entity, long rowId) {
        // Stores SQLite's new row id in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column and gives null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
