/*
 * Persists DeviceRecord objects in a favourites table through greenDAO's AbstractDao, using a
 * positional scheme: Properties ordinal n is table column n, bind index n + 1 and cursor offset +
 * n. The schema methods create or drop the table, bindValues writes an entity into a statement,
 * and readEntity builds or refills an entity from a row. The key methods tie the entity's id to
 * the autoincrement column. One converter stores the Progress thumbnail as TEXT and restores it on
 * read, and the kept DaoSession is handed to each attached entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.Progress;
import app.converter.DetailConverter;
import app.config.model.DeviceRecord;
import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.roambox.bage.gallery_favor_records".
*/
public class DBGalleryFavorRecordDao extends AbstractDao<DeviceRecord, Long> {

    /**
     * Contains dots, so all SQL here puts it in double quotes to keep it one table name.
     */
    public static final String TABLENAME = "com.roambox.bage.gallery_favor_records";

    /**
     * Properties of entity DeviceRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column-name strings in these Property entries must match createTable exactly, since
         * queries built from Properties use them as written.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property FavorId = new Property(1, String.class, "favorId", false, "com.roambox.bagefavor_id");
        public final static Property GalleryId = new Property(2, String.class, "galleryId", false, "com.roambox.bagegallery_id");
        public final static Property PicsAmount = new Property(3, int.class, "picsAmount", false, "com.roambox.bage.pics_amount");
        public final static Property Title = new Property(4, String.class, "title", false, "com.roambox.bage.title");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "com.roambox.bage.thumb");
        public final static Property TotalBrowse = new Property(6, String.class, "totalBrowse", false, "com.roambox.bage.total_browse");
        /**
         * Ordinal 7 is the last, so a row spans offsets offset through offset + 7 and bind indexes
         * 1 through 8.
         */
        public final static Property FavorTime = new Property(7, long.class, "favorTime", false, "com.roambox.bage.favor_time");
    }

    /**
     * Used in both directions for the thumbnail: to TEXT in bindValues, back to Progress in
     * readEntity.
     */
    public final DetailConverter singleValueConverter = new DetailConverter();

    /**
     * Stored for attachEntity.
     */
    public DaoSession session;

    public DBGalleryFavorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeated call a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // favor_id is UNIQUE, so a second row with the same non-null favorId is rejected by the
        // constraint. picsAmount and favorTime are NOT NULL because they come from primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.gallery_favor_records\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bagefavor_id\" TEXT UNIQUE ," + // 1: favorId
                "\"com.roambox.bagegallery_id\" TEXT," + // 2: galleryId
                "\"com.roambox.bage.pics_amount\" INTEGER NOT NULL ," + // 3: picsAmount
                "\"com.roambox.bage.title\" TEXT," + // 4: title
                "\"com.roambox.bage.thumb\" TEXT," + // 5: thumbnail
                "\"com.roambox.bage.total_browse\" TEXT," + // 6: totalBrowse
                "\"com.roambox.bage.favor_time\" INTEGER NOT NULL );"); // 7: favorTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.gallery_favor_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DeviceRecord entity) {
        // Clears values left from the previous entity on a reused statement, so skipped nullable
        // fields bind as NULL.
        stmt.clearBindings();
 
        // Leaving the id unbound lets AUTOINCREMENT choose it on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String favorId = entity.getFavorId();
        if (favorId != null) {
            stmt.bindString(2, favorId);
        }
 
        String galleryId = entity.getGalleryId();
        if (galleryId != null) {
            stmt.bindString(3, galleryId);
        }
        // Always bound, since an int cannot be null and the column is NOT NULL.
        stmt.bindLong(4, entity.getPicsAmount());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        // The thumbnail is a Progress object, not a String, and is stored as converter-produced
        // TEXT.
        Progress thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, singleValueConverter.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(7, totalBrowse);
        }
        // The favour time is bound as a long at the last index, 8.
        stmt.bindLong(8, entity.getFavorTime());
    }

    /**
     * Mirrors the DatabaseStatement overload index for index, and both must change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DeviceRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String favorId = entity.getFavorId();
        if (favorId != null) {
            stmt.bindString(2, favorId);
        }
 
        String galleryId = entity.getGalleryId();
        if (galleryId != null) {
            stmt.bindString(3, galleryId);
        }
        stmt.bindLong(4, entity.getPicsAmount());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Progress thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, singleValueConverter.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(7, totalBrowse);
        }
        stmt.bindLong(8, entity.getFavorTime());
    }

    @Override
    public final void attachEntity(DeviceRecord entity) {
        super.attachEntity(entity);
        // After base registration, the entity receives the session this DAO was built with.
        entity.setDaoSession(session);
    }

    @Override
    public DeviceRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. Nullable columns are checked with isNull so
        // they read back as null, while picsAmount and favorTime are read directly as primitives.
        DeviceRecord entity = new DeviceRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // favorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // galleryId
            cursor.getInt(offset + 3), // picsAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : singleValueConverter.convertToEntityProperty(cursor.getString(offset + 5)), // thumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // totalBrowse
            cursor.getLong(offset + 7) // favorTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceRecord entity, int offset) {
        // In-place variant with the same offsets. It overwrites every field of the given entity
        // from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setFavorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // favorId
        entity.setGalleryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // galleryId
        entity.setPicsAmount(cursor.getInt(offset + 3)); // picsAmount
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // title
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : singleValueConverter.convertToEntityProperty(cursor.getString(offset + 5))); // thumbnail
        entity.setTotalBrowse(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)); // totalBrowse
        entity.setFavorTime(cursor.getLong(offset + 7)); // favorTime
     }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the id column is NULL, instead of the 0 getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final Long updateKeyAfterInsert(DeviceRecord entity, long rowId) {
        // With an INTEGER PRIMARY KEY id, the new row id is the primary key, so it becomes the
        // entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceRecord entity) {
        // Reports whether an id is already set, by reading the entity's id directly.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Allows greenDAO to update and refresh existing rows of this table.
        return true;
    }

}
