/*
 * Stores LinkRecord objects in a seven-column SQLite table through greenDAO, turning the entity's
 * Progress state into text with browseConverter. The schema, Properties, both bindValues overloads
 * and both readEntity methods use one fixed column order: ordinal n is read at cursor offset+n and
 * bound at parameter n+1. bindValues clears bindings and then leaves null object fields unbound,
 * so they are stored as NULL, and readEntity maps NULL back to null. The two primitive columns are
 * NOT NULL and are read without checks. After an insert, updateKeyAfterInsert writes the new row
 * id into the record, and attachEntity passes the session to it through accept.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.config.model.LinkRecord;
import app.converter.DetailConverter;
import app.db.session.DaoSession;
import app.model.Progress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBRecentBrowseInfoDao extends AbstractDao<LinkRecord, java.lang.Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "com.roambox.bage.recent_browse";

    /**
     * Properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 are the column positions shared by the schema, the cursor reads and,
         * plus one, the bind parameters.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MType = new Property(1, int.class, "mType", false, "com.roambox.bage.type");
        public final static Property MContentId = new Property(2, String.class, "mContentId", false, "com.roambox.bage.content_id");
        public final static Property MHost = new Property(3, String.class, "mHost", false, "com.roambox.bage.host");
        public final static Property MTitle = new Property(4, String.class, "mTitle", false, "com.roambox.bage.title");
        public final static Property MThumbnail = new Property(5, String.class, "mThumbnail", false, "com.roambox.bage.thumb");
        public final static Property MTime = new Property(6, long.class, "mTime", false, "com.roambox.bage.browse_time");
    }


    /**
     * One converter instance handles both directions of the thumb column for all calls on this
     * DAO.
     */
    public final DetailConverter browseConverter = new DetailConverter();
    public DaoSession session;

    public DBRecentBrowseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only type and browse_time are NOT NULL. No column other than the key is UNIQUE, so
        // identical records can be stored many times. Identifiers are quoted because they contain
        // dots.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.recent_browse\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.type\" INTEGER NOT NULL ," + // 1: mType
                "\"com.roambox.bage.content_id\" TEXT," + // 2: mContentId
                "\"com.roambox.bage.host\" TEXT," + // 3: mHost
                "\"com.roambox.bage.title\" TEXT," + // 4: mTitle
                "\"com.roambox.bage.thumb\" TEXT," + // 5: mThumbnail
                "\"com.roambox.bage.browse_time\" INTEGER NOT NULL );"); // 6: mTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.recent_browse\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LinkRecord entity) {
        // Without this, a reused statement would keep values from the last record in the positions
        // that are skipped below for null fields.
        stmt.clearBindings();

        java.lang.Long _id = entity.getId();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // Bind order: kind 2, url to content_id 3, title to host 4, note to title 5, state as
        // converted text to thumb 6, size to browse_time 7.
        stmt.bindLong(2, entity.getKind());

        String mContentId = entity.getUrl();
        if (mContentId != null) {
            stmt.bindString(3, mContentId);
        }

        String mHost = entity.getTitle();
        if (mHost != null) {
            stmt.bindString(4, mHost);
        }

        String mTitle = entity.getNote();
        if (mTitle != null) {
            stmt.bindString(5, mTitle);
        }

        Progress mThumbnail = entity.getState();
        if (mThumbnail != null) {
            // A null state is left unbound and stored as NULL; otherwise the converter's text is
            // stored.
            stmt.bindString(6, browseConverter.convertToDatabaseValue(mThumbnail));
        }
        // size is always bound, which the NOT NULL browse_time column requires.
        stmt.bindLong(7, entity.getSize());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LinkRecord entity) {
        // Same bindings as the DatabaseStatement overload for the raw Android statement; change
        // both together.
        stmt.clearBindings();

        java.lang.Long _id = entity.getId();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getKind());

        String mContentId = entity.getUrl();
        if (mContentId != null) {
            stmt.bindString(3, mContentId);
        }

        String mHost = entity.getTitle();
        if (mHost != null) {
            stmt.bindString(4, mHost);
        }

        String mTitle = entity.getNote();
        if (mTitle != null) {
            stmt.bindString(5, mTitle);
        }

        Progress mThumbnail = entity.getState();
        if (mThumbnail != null) {
            stmt.bindString(6, browseConverter.convertToDatabaseValue(mThumbnail));
        }
        stmt.bindLong(7, entity.getSize());
    }

    @Override
    public final void attachEntity(LinkRecord entity) {
        super.attachEntity(entity);
        // accept receives the session only after the base class has attached the entity.
        entity.accept(session);
    }

    @Override
    public java.lang.Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads as null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public LinkRecord readEntity(Cursor cursor, int offset) {
        // Column 5 goes through the converter only when it is not NULL. Column 6 is read as a long
        // with no NULL check, relying on the NOT NULL schema. With offset 0, browse_time at column
        // 6 becomes the size argument.
        LinkRecord entity = new LinkRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // mType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mContentId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mHost
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mTitle
                cursor.isNull(offset + 5) ? null : browseConverter.convertToEntityProperty(cursor.getString(offset + 5)), // mThumbnail
                cursor.getLong(offset + 6) // mTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LinkRecord entity, int offset) {
        // Refills an existing record with the same map, in the same column order, as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKind(cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : browseConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setSize(cursor.getLong(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final java.lang.Long updateKeyAfterInsert(LinkRecord entity, long rowId) {
        // Puts SQLite's assigned row id into the record so that later updates target that row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public java.lang.Long getKey(LinkRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(LinkRecord entity) {
        // Expects a non-null record, unlike getKey.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh records in place.
        return true;
    }

}
