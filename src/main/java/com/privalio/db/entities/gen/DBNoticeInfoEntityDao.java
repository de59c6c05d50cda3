/*
 * Maps TaskData objects to a nine-column SQLite table, as a greenDAO AbstractDao keyed by a Long
 * row id. bindValues writes an entity's fields into a statement by position and readEntity
 * rebuilds them from a cursor in the same column order, so the schema, the Properties ordinals,
 * the bind indexes and the cursor offsets must stay aligned. The tags list is stored as a single
 * text column through a StringListConverter used in both directions. The timestamp and the enabled
 * flag are primitives in NOT NULL columns and are always written, while the other fields may be
 * NULL. After an insert, the generated row id is copied into the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.StringListConverter;
import app.model.notice.TaskData;
import app.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the notice list table.
 */
public class DBNoticeInfoEntityDao extends AbstractDao<TaskData, Long> {

    /**
     * The dotted name is double-quoted in each SQL string so SQLite takes it as one identifier.
     */
    public static final String TABLENAME = "com.roambox.bage.notice_list";

    /**
     * Properties of entity DBNoticeInfoEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the cursor offset n and the bind index n + 1; only MId is the primary key,
         * and it maps to the _id column.
         */
        public final static Property MId = new Property(0, Long.class, "mId", true, "com.roambox.bage._id");
        public final static Property MNoticeId = new Property(1, String.class, "mNoticeId", false, "com.roambox.bage.notice_id");
        public final static Property MNoticeTitle = new Property(2, String.class, "mNoticeTitle", false, "com.roambox.bage.title");
        public final static Property MPublishTime = new Property(3, long.class, "mPublishTime", false, "com.roambox.bage.publish_time");
        public final static Property MCanBeClosed = new Property(4, boolean.class, "mCanBeClosed", false, "com.roambox.bage.closable");
        public final static Property MContent = new Property(5, String.class, "mContent", false, "com.roambox.bage.content");
        public final static Property MContentLink = new Property(6, String.class, "mContentLink", false, "com.roambox.bage.content_link");
        public final static Property MHost = new Property(7, String.class, "mHost", false, "com.roambox.bage.host");
        public final static Property MImagePartialURLs = new Property(8, String.class, "mImagePartialURLs", false, "com.roambox.bage.image_urls");
    }

    /**
     * Shared by bindValues and readEntity to turn the tag list into the text of image_urls and
     * back.
     */
    private final StringListConverter converter = new StringListConverter();

    private DaoSession daoSession;


    public DBNoticeInfoEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // _id is AUTOINCREMENT, so inserts with no bound id get a new row id. notice_id is UNIQUE
        // and rejects a second row with the same non-null value. publish_time and closable are NOT
        // NULL, matching the primitives that are always bound for them.
        String sql = "CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"com.roambox.bage.notice_list\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: mId
                "\"com.roambox.bage.notice_id\" TEXT UNIQUE ," + // 1: mNoticeId
                "\"com.roambox.bage.title\" TEXT," + // 2: mNoticeTitle
                "\"com.roambox.bage.publish_time\" INTEGER NOT NULL ," + // 3: mPublishTime
                "\"com.roambox.bage.closable\" INTEGER NOT NULL ," + // 4: mCanBeClosed
                "\"com.roambox.bage.content\" TEXT," + // 5: mContent
                "\"com.roambox.bage.content_link\" TEXT," + // 6: mContentLink
                "\"com.roambox.bage.host\" TEXT," + // 7: mHost
                "\"com.roambox.bage.image_urls\" TEXT);"; // 8: mImagePartialURLs
        db.execSQL(sql);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.notice_list\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TaskData entity) {
        // Statements can be reused, and a null field is left unbound, so clearing makes that
        // position NULL instead of the previous entity's value.
        stmt.clearBindings();

        // A null id is left unbound so the AUTOINCREMENT column supplies one.
        Long mId = entity.getId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }

        // Getter names differ from column names: title fills notice_id, description fills title,
        // owner fills content, status fills content_link and category fills host. readEntity sets
        // them back through the matching setters.
        String mNoticeId = entity.getTitle();
        if (mNoticeId != null) {
            stmt.bindString(2, mNoticeId);
        }

        String mNoticeTitle = entity.getDescription();
        if (mNoticeTitle != null) {
            stmt.bindString(3, mNoticeTitle);
        }
        // These two values are bound unconditionally; enabled becomes 1 or 0.
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);

        String mContent = entity.getOwner();
        if (mContent != null) {
            stmt.bindString(6, mContent);
        }

        String mContentLink = entity.getStatus();
        if (mContentLink != null) {
            stmt.bindString(7, mContentLink);
        }

        String mHost = entity.getCategory();
        if (mHost != null) {
            stmt.bindString(8, mHost);
        }

        // A null list leaves image_urls NULL without calling the converter.
        List<String> mImagePartialURLs = entity.getTags();
        if (mImagePartialURLs != null) {
            stmt.bindString(9, converter.convertToDatabaseValue(mImagePartialURLs));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TaskData entity) {
        // This overload makes the same bindings for the framework SQLite statement type, so a
        // change to one overload must be copied to the other.
        stmt.clearBindings();

        Long mId = entity.getId();
        if (mId != null) {
            stmt.bindLong(1, mId);
        }

        String mNoticeId = entity.getTitle();
        if (mNoticeId != null) {
            stmt.bindString(2, mNoticeId);
        }

        String mNoticeTitle = entity.getDescription();
        if (mNoticeTitle != null) {
            stmt.bindString(3, mNoticeTitle);
        }
        stmt.bindLong(4, entity.getTimestamp());
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);

        String mContent = entity.getOwner();
        if (mContent != null) {
            stmt.bindString(6, mContent);
        }

        String mContentLink = entity.getStatus();
        if (mContentLink != null) {
            stmt.bindString(7, mContentLink);
        }

        String mHost = entity.getCategory();
        if (mHost != null) {
            stmt.bindString(8, mHost);
        }

        List<String> mImagePartialURLs = entity.getTags();
        if (mImagePartialURLs != null) {
            stmt.bindString(9, converter.convertToDatabaseValue(mImagePartialURLs));
        }
    }

    @Override
    public final void attachEntity(TaskData entity) {
        super.attachEntity(entity);
        // After the base attach, the session is handed to the entity's notifyListener.
        entity.notifyListener(daoSession);
    }

    @Override
    public Long getKey(TaskData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TaskData entity) {
        // The argument must be non-null, since it is dereferenced; a null id returns false.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true declares that TaskData instances can be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

    @Override
    public TaskData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 0 publish_time
        // is column 3 and image_urls is column 8. publish_time is read without a NULL check
        // because its column is NOT NULL, and closable is true for any nonzero value. A NULL
        // image_urls gives a null list instead of passing null to the converter.
        TaskData entity = new TaskData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mNoticeId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mNoticeTitle
                cursor.getLong(offset + 3), // mPublishTime
                cursor.getShort(offset + 4) != 0, // mCanBeClosed
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mContent
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mContentLink
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mHost
                cursor.isNull(offset + 8) ? null : converter.convertToEntityProperty(cursor.getString(offset + 8)) // mImagePartialURLs
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskData entity, int offset) {
        // Fills an existing instance from the same columns, with the same rules as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimestamp(cursor.getLong(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setOwner(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategory(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTags(cursor.isNull(offset + 8) ? null : converter.convertToEntityProperty(cursor.getString(offset + 8)));
    }

    @Override
    public final Long updateKeyAfterInsert(TaskData entity, long rowId) {
        // Writes SQLite's new row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column and gives null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
