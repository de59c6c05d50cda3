/*
 * Keeps PlaylistDraft objects in a four-column SQLite table through greenDAO, flattening the
 * entity's track list to one text column with favorConverter. Every field is an object, so
 * bindValues binds each one only when it is non-null, and readEntity checks each column for NULL
 * before reading it. The column order fixed in Properties and createTable is shared by both
 * bindValues overloads and both readEntity methods: ordinal n is cursor offset+n and bind
 * parameter n+1. updateKeyAfterInsert stores the row id that SQLite assigns, and attachEntity
 * hands the session to the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.config.model.PlaylistDraft;
import app.converter.StringListConverter;
import app.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBUserFavorInfoDao extends AbstractDao<PlaylistDraft, java.lang.Long> {

    /**
     * Must equal the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "com.roambox.bage.user_favor_info";

    /**
     * Properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must match the schema order and the offsets used in readEntity and
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property Host = new Property(1, String.class, "host", false, "com.roambox.bage.host");
        public final static Property ContentType = new Property(2, String.class, "contentType", false, "com.roambox.bage.content_type");
        public final static Property ContentId = new Property(3, String.class, "contentId", false, "com.roambox.bage.content_id");
    }

    /**
     * One converter instance turns the track list to text and back for every call on this DAO.
     */
    public final StringListConverter favorConverter = new StringListConverter();
    public DaoSession session;

    public DBUserFavorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // content_type is the only UNIQUE column, so two rows with the same non-null description
        // collide on a plain insert, while NULL descriptions may repeat. Names are quoted because
        // they contain dots.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.user_favor_info\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.host\" TEXT," + // 1: host
                "\"com.roambox.bage.content_type\" TEXT UNIQUE ," + // 2: contentType
                "\"com.roambox.bage.content_id\" TEXT);"); // 3: contentId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.user_favor_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PlaylistDraft entity) {
        // Because every field may be skipped, clearing is what makes a skipped field bind as NULL
        // instead of a stale value.
        stmt.clearBindings();

        java.lang.Long _id = entity.getId();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        // name goes to host (2), description to content_type (3), and the tracks, as converted
        // text, to content_id (4).
        String mHost = entity.getName();
        if (mHost != null) {
            stmt.bindString(2, mHost);
        }

        String mContentType = entity.getDescription();
        if (mContentType != null) {
            stmt.bindString(3, mContentType);
        }

        List<String> mContentId = entity.getTracks();
        if (mContentId != null) {
            // A null list stays unbound and is stored as NULL.
            stmt.bindString(4, favorConverter.convertToDatabaseValue(mContentId));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PlaylistDraft entity) {
        // Same bindings as the DatabaseStatement overload for the raw Android statement; change
        // both together.
        stmt.clearBindings();

        java.lang.Long _id = entity.getId();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String mHost = entity.getName();
        if (mHost != null) {
            stmt.bindString(2, mHost);
        }

        String mContentType = entity.getDescription();
        if (mContentType != null) {
            stmt.bindString(3, mContentType);
        }

        List<String> mContentId = entity.getTracks();
        if (mContentId != null) {
            stmt.bindString(4, favorConverter.convertToDatabaseValue(mContentId));
        }
    }

    @Override
    public final void attachEntity(PlaylistDraft entity) {
        super.attachEntity(entity);
        // The entity receives the session only after the base class has attached it.
        entity.accept(session);
    }

    @Override
    public java.lang.Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public PlaylistDraft readEntity(Cursor cursor, int offset) {
        // With offset 0 and a row whose content_id is NULL, the entity gets a null track list and
        // the converter is not called; a non-null value is parsed by favorConverter.
        PlaylistDraft entity = new PlaylistDraft(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // host
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contentType
                cursor.isNull(offset + 3) ? null : favorConverter.convertToEntityProperty(cursor.getString(offset + 3)) // contentId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, PlaylistDraft entity, int offset) {
        // Refills an existing instance, column by column, in the same order as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTracks(cursor.isNull(offset + 3) ? null : favorConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final java.lang.Long updateKeyAfterInsert(PlaylistDraft entity, long rowId) {
        // Copies the assigned row id into the draft so that hasKey reports it as stored.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public java.lang.Long getKey(PlaylistDraft entity) {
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
    public boolean hasKey(PlaylistDraft entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh drafts in place.
        return true;
    }

}
