/*
 * Maps VideoFavorRecord objects to and from one SQLite table of eight columns for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The base DAO calls bindValues to write
 * an entity into a prepared statement, readKey and readEntity to rebuild one from a cursor row,
 * and updateKeyAfterInsert to copy back the new row id. All of these share one column order:
 * property ordinal n is statement index n+1 and cursor column offset+n. The entity's Progress is
 * kept as text in the thumb column by passing it through the shared converter.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.Progress;
import app.converter.DetailConverter;
import app.config.model.VideoFavorRecord;
import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the video favor records table.
*/
public class DBVideoFavorRecordDao extends AbstractDao<VideoFavorRecord, Long> {

    /**
     * The dots in this name would be read as a schema qualifier, so every SQL use wraps it in
     * double quotes; createTable and dropTable repeat the literal, so a rename must change all
     * three places.
     */
    public static final String TABLENAME = "com.roambox.bage.video_favor_records";

    /**
     * Properties of entity VideoFavorRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals fix each column's position, which bindValues and readEntity rely on; only
         * Id has the primary-key flag set to true.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property FavorId = new Property(1, String.class, "favorId", false, "com.roambox.bage.favor_id");
        public final static Property VideoId = new Property(2, String.class, "videoId", false, "com.roambox.bage.video_id");
        public final static Property Title = new Property(3, String.class, "title", false, "com.roambox.bage.title");
        /**
         * Declared as String, but the value written to and read from this column is the entity's
         * Progress, passed through converter.
         */
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "com.roambox.bage.thumb");
        public final static Property TotalBrowse = new Property(5, String.class, "totalBrowse", false, "com.roambox.bage.total_browse");
        public final static Property Duration = new Property(6, long.class, "duration", false, "com.roambox.bage.duration");
        public final static Property FavorTime = new Property(7, long.class, "favorTime", false, "com.roambox.bage.favor_time");
    } 

    /**
     * One converter instance serves both the write path in bindValues and the read path in
     * readEntity, so the thumb text is turned back into a Progress the same way it was produced.
     */
    public final DetailConverter converter = new DetailConverter();
    /**
     * Kept so that attachEntity can hand this session to each record.
     */
    public DaoSession daoSession;


    public DBVideoFavorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name when the strings
        // are joined.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // When the id is bound as NULL, AUTOINCREMENT lets SQLite pick it. favor_id is UNIQUE, so
        // a plain insert of a second row with the same non-null favorId fails, although SQLite
        // allows many NULLs. duration and favor_time are NOT NULL because they come from primitive
        // longs.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.video_favor_records\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.favor_id\" TEXT UNIQUE ," + // 1: favorId
                "\"com.roambox.bage.video_id\" TEXT," + // 2: videoId
                "\"com.roambox.bage.title\" TEXT," + // 3: title
                "\"com.roambox.bage.thumb\" TEXT," + // 4: thumbnail
                "\"com.roambox.bage.total_browse\" TEXT," + // 5: totalBrowse
                "\"com.roambox.bage.duration\" INTEGER NOT NULL ," + // 6: duration
                "\"com.roambox.bage.favor_time\" INTEGER NOT NULL );"); // 7: favorTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.video_favor_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoFavorRecord entity) {
        // Compiled statements keep their bindings between executions, so without clearing them a
        // null field here would reuse the previous entity's value instead of writing NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL, so SQLite assigns the next row id, which
        // updateKeyAfterInsert then stores on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String favorId = entity.getFavorId();
        if (favorId != null) {
            stmt.bindString(2, favorId);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Progress thumbnail = entity.getProgress();
        // When progress is null, the converter is skipped and column 5 stays NULL; readEntity
        // turns that NULL back into null without calling the converter.
        if (thumbnail != null) {
            stmt.bindString(5, converter.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(6, totalBrowse);
        }
        // Primitives are always bound, which matches the NOT NULL columns; duration goes to index
        // 7 and favorTime to 8, one above their ordinals 6 and 7.
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getFavorTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, VideoFavorRecord entity) {
        // Makes the same bindings as the DatabaseStatement overload, and the two must be kept
        // alike or rows written by the two paths would differ.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String favorId = entity.getFavorId();
        if (favorId != null) {
            stmt.bindString(2, favorId);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(3, videoId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Progress thumbnail = entity.getProgress();
        if (thumbnail != null) {
            stmt.bindString(5, converter.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(6, totalBrowse);
        }
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getFavorTime());
    }

    @Override
    public final void attachEntity(VideoFavorRecord entity) {
        super.attachEntity(entity);
        // After the base handling, the record receives this DAO's session.
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, at offset itself; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoFavorRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. With offset 0, for example, column 4's text goes
        // through converter to become the progress argument, and columns 6 and 7 are read without
        // a null check because they are NOT NULL.
        VideoFavorRecord entity = new VideoFavorRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // favorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : converter.convertToEntityProperty(cursor.getString(offset + 4)), // thumbnail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // totalBrowse
            cursor.getLong(offset + 6), // duration
            cursor.getLong(offset + 7) // favorTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoFavorRecord entity, int offset) {
        // Refills an existing instance in place using the same column-to-field mapping as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProgress(cursor.isNull(offset + 4) ? null : converter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTotalBrowse(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setFavorTime(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(VideoFavorRecord entity, long rowId) {
        // The row id from the insert, for example 42, becomes the entity's id, so later updates
        // and deletes reach that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoFavorRecord entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoFavorRecord entity) {
        // Unlike getKey, this needs a non-null entity; it returns false for a record with no id,
        // such as one built without it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that these records can be updated.
        return true;
    }
    
}
