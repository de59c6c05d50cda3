/*
 * Persists ChannelRecord objects in one SQLite table through greenDAO's AbstractDao, which calls
 * these methods to create or drop the table, bind an entity into an insert or update statement,
 * and rebuild entities from cursor rows. The seven columns follow one fixed order in Properties,
 * createTable, the bind indices (ordinal + 1) and the cursor offsets (offset + ordinal). The
 * entity's Progress value passes through detailConverter on its way into and out of its TEXT
 * column. attachEntity hands each entity the DAO session.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.config.model.ChannelRecord;
import app.converter.DetailConverter;
import app.db.session.DaoSession;
import app.model.Progress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the gallery browse records table.
*/
public class DBGalleryBrowseRecordDao extends AbstractDao<ChannelRecord, Long> {

    /**
     * Contains dots, so every statement quotes it.
     */
    public static final String TABLENAME = "com.roambox.bage.gallery_browse_records";

    /**
     * Properties of entity ChannelRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 must match createTable's column order, the bind indices and the
         * readEntity offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property GalleryId = new Property(1, String.class, "galleryId", false, "com.roambox.bage.gallery_id");
        public final static Property PicsAmount = new Property(2, int.class, "picsAmount", false, "com.roambox.bage.pics_amount");
        public final static Property Title = new Property(3, String.class, "title", false, "com.roambox.bage.title");
        /**
         * Declared as String because the entity's Progress value is stored as converter text.
         */
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "com.roambox.bage.thumb");
        public final static Property TotalBrowse = new Property(5, String.class, "totalBrowse", false, "com.roambox.bage.total_browse");
        public final static Property LastBrowseTime = new Property(6, long.class, "lastBrowseTime", false, "com.roambox.bage.last_browse_time");
    }

    /**
     * Turns the entity's Progress into the TEXT of ordinal 4 and back; one instance serves all
     * read and write paths of this DAO.
     */
    public final DetailConverter detailConverter = new DetailConverter();
    /**
     * Given to each entity through accept when it is attached.
     */
    public DaoSession daoSession;


    public DBGalleryBrowseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // gallery_id is UNIQUE, so a second row with the same non-null value is rejected;
        // pics_amount and last_browse_time are NOT NULL and are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.gallery_browse_records\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.gallery_id\" TEXT UNIQUE ," + // 1: galleryId
                "\"com.roambox.bage.pics_amount\" INTEGER NOT NULL ," + // 2: picsAmount
                "\"com.roambox.bage.title\" TEXT," + // 3: title
                "\"com.roambox.bage.thumb\" TEXT," + // 4: thumbnail
                "\"com.roambox.bage.total_browse\" TEXT," + // 5: totalBrowse
                "\"com.roambox.bage.last_browse_time\" INTEGER NOT NULL );"); // 6: lastBrowseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether a missing table is ignored or reported as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.gallery_browse_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChannelRecord entity) {
        // Clears earlier bindings so that nullable fields skipped below are NULL rather than stale
        // values on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The entity's name fills ordinal 1, at bind index 2.
        String galleryId = entity.getName();
        if (galleryId != null) {
            stmt.bindString(2, galleryId);
        }
        // Priority is a primitive bound unconditionally at index 3 (ordinal 2).
        stmt.bindLong(3, entity.getPriority());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        // Only a non-null Progress is passed to the converter; null leaves the column NULL.
        Progress thumbnail = entity.getState();
        if (thumbnail != null) {
            stmt.bindString(5, detailConverter.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getNote();
        if (totalBrowse != null) {
            stmt.bindString(6, totalBrowse);
        }
        // getSize fills the NOT NULL column at ordinal 6, index 7.
        stmt.bindLong(7, entity.getSize());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ChannelRecord entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep
        // both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String galleryId = entity.getName();
        if (galleryId != null) {
            stmt.bindString(2, galleryId);
        }
        stmt.bindLong(3, entity.getPriority());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Progress thumbnail = entity.getState();
        if (thumbnail != null) {
            stmt.bindString(5, detailConverter.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getNote();
        if (totalBrowse != null) {
            stmt.bindString(6, totalBrowse);
        }
        stmt.bindLong(7, entity.getSize());
    }

    @Override
    public final void attachEntity(ChannelRecord entity) {
        // Base registration happens first, then the entity receives the session through accept.
        super.attachEntity(entity);
        entity.accept(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id reads as null, not as getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChannelRecord readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 2 and 6 are read as int and long with no null check, and column 4
        // is decoded by the converter only when it is not NULL.
        ChannelRecord entity = new ChannelRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // galleryId
            cursor.getInt(offset + 2), // picsAmount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 4)), // thumbnail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // totalBrowse
            cursor.getLong(offset + 6) // lastBrowseTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChannelRecord entity, int offset) {
        // Overwrites an existing entity from the row using the same offsets, so each field is
        // replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPriority(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setState(cursor.isNull(offset + 4) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ChannelRecord entity, long rowId) {
        // Stores the rowid SQLite assigned on insert as the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChannelRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ChannelRecord entity) {
        // Needs a non-null entity; false means it has no id yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Allows update statements for this table.
        return true;
    }
    
}
