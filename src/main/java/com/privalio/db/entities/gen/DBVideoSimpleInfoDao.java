/*
 * Maps VideoSimpleInfo objects to and from one SQLite table of ten columns for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema; bindValues writes an entity into a
 * prepared statement, readEntity rebuilds one from a cursor row, and updateKeyAfterInsert stores
 * the new row id. Property ordinal n always pairs with statement index n+1 and cursor column
 * offset+n. Two converters turn objects into column text: a Progress is stored in thumb and an
 * Address in preview. The VIP flag is stored as the integer 1 or 0.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.Address;
import app.model.Progress;
import app.converter.DetailConverter;
import app.converter.VersionConverter;
import app.video.VideoSimpleInfo;
import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the video simple info table.
*/
public class DBVideoSimpleInfoDao extends AbstractDao<VideoSimpleInfo, Long> {

    /**
     * Because of the dots, the name must stay inside double quotes in SQL; createTable and
     * dropTable repeat the literal, so a rename must change all three places.
     */
    public static final String TABLENAME = "com.roambox.bage.video_simple_info";

    /**
     * Properties of entity VideoSimpleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals set the column positions that bindValues and readEntity rely on; only Id is
         * marked as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MVideoId = new Property(1, String.class, "mVideoId", false, "com.roambox.bage.video_id");
        public final static Property MTitle = new Property(2, String.class, "mTitle", false, "com.roambox.bage.title");
        /**
         * Declared as String, but the value stored in the thumb column is the entity's Progress
         * after it passes through converter.
         */
        public final static Property MThumbnail = new Property(3, String.class, "mThumbnail", false, "com.roambox.bage.thumb");
        public final static Property MEpisodeAmount = new Property(4, int.class, "mEpisodeAmount", false, "com.roambox.bage.episodes_amount");
        public final static Property MDuration = new Property(5, long.class, "mDuration", false, "com.roambox.bage.duration");
        /**
         * Declared as boolean, but stored in an INTEGER column as 1 or 0.
         */
        public final static Property MIsOnlyForVIP = new Property(6, boolean.class, "mIsOnlyForVIP", false, "com.roambox.bage.for_vip");
        public final static Property MTotalBrowse = new Property(7, String.class, "mTotalBrowse", false, "com.roambox.bage.total_browse");
        public final static Property MRegion = new Property(8, int.class, "mRegion", false, "com.roambox.bage.region");
        /**
         * Declared as String, but the value stored is the entity's Address after it passes through
         * previewFileConverter.
         */
        public final static Property MPreviewFile = new Property(9, String.class, "mPreviewFile", false, "com.roambox.bage.preview");
    } 

    /**
     * Used for the thumb column on both the bind and read paths, so its text round-trips to a
     * Progress.
     */
    public final DetailConverter converter = new DetailConverter();
    /**
     * Used only for the preview column, turning an Address into text and back.
     */
    public final VersionConverter previewFileConverter = new VersionConverter();

    /**
     * Kept for attachEntity, which passes it to each loaded or inserted record.
     */
    public DaoSession daoSession;


    public DBVideoSimpleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the keyword apart from the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NULL id lets AUTOINCREMENT choose the row id. video_id is UNIQUE, so a plain insert of
        // a duplicate non-null video id fails. Every primitive field maps to a NOT NULL integer
        // column, including for_vip.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.video_simple_info\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.video_id\" TEXT UNIQUE ," + // 1: mVideoId
                "\"com.roambox.bage.title\" TEXT," + // 2: mTitle
                "\"com.roambox.bage.thumb\" TEXT," + // 3: mThumbnail
                "\"com.roambox.bage.episodes_amount\" INTEGER NOT NULL ," + // 4: mEpisodeAmount
                "\"com.roambox.bage.duration\" INTEGER NOT NULL ," + // 5: mDuration
                "\"com.roambox.bage.for_vip\" INTEGER NOT NULL ," + // 6: mIsOnlyForVIP
                "\"com.roambox.bage.total_browse\" TEXT," + // 7: mTotalBrowse
                "\"com.roambox.bage.region\" INTEGER NOT NULL ," + // 8: mRegion
                "\"com.roambox.bage.preview\" TEXT);"); // 9: mPreviewFile
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.video_simple_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoSimpleInfo entity) {
        // Bindings stay on a reused statement, so clearing them first makes sure a null field is
        // written as NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL so that SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mVideoId = entity.getVideoId();
        if (mVideoId != null) {
            stmt.bindString(2, mVideoId);
        }
 
        String mTitle = entity.getTitle();
        if (mTitle != null) {
            stmt.bindString(3, mTitle);
        }
 
        Progress mThumbnail = entity.getProgress();
        // A null progress skips the converter and leaves index 4 NULL.
        if (mThumbnail != null) {
            stmt.bindString(4, converter.convertToDatabaseValue(mThumbnail));
        }
        stmt.bindLong(5, entity.getEpisodeAmount());
        stmt.bindLong(6, entity.getDuration());
        // The boolean becomes 1 or 0, for example true is stored as 1, because the column is
        // INTEGER; readEntity reverses this with a non-zero test.
        stmt.bindLong(7, entity.isOnlyForVip() ? 1L: 0L);
 
        String mTotalBrowse = entity.getTotalBrowse();
        if (mTotalBrowse != null) {
            stmt.bindString(8, mTotalBrowse);
        }
        // Region and episode amount are ints but are bound as longs, and getInt reads them back;
        // the duration goes to index 6 even though its ordinal is 5.
        stmt.bindLong(9, entity.getRegion());
 
        Address mPreviewFile = entity.getPreviewFile();
        // A null preview file skips previewFileConverter and leaves index 10, the last column,
        // NULL.
        if (mPreviewFile != null) {
            stmt.bindString(10, previewFileConverter.convertToDatabaseValue(mPreviewFile));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, VideoSimpleInfo entity) {
        // Makes the same bindings as the DatabaseStatement overload, and the two must change
        // together so that both statement kinds write identical rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mVideoId = entity.getVideoId();
        if (mVideoId != null) {
            stmt.bindString(2, mVideoId);
        }
 
        String mTitle = entity.getTitle();
        if (mTitle != null) {
            stmt.bindString(3, mTitle);
        }
 
        Progress mThumbnail = entity.getProgress();
        if (mThumbnail != null) {
            stmt.bindString(4, converter.convertToDatabaseValue(mThumbnail));
        }
        stmt.bindLong(5, entity.getEpisodeAmount());
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.isOnlyForVip() ? 1L: 0L);
 
        String mTotalBrowse = entity.getTotalBrowse();
        if (mTotalBrowse != null) {
            stmt.bindString(8, mTotalBrowse);
        }
        stmt.bindLong(9, entity.getRegion());
 
        Address mPreviewFile = entity.getPreviewFile();
        if (mPreviewFile != null) {
            stmt.bindString(10, previewFileConverter.convertToDatabaseValue(mPreviewFile));
        }
    }

    @Override
    public final void attachEntity(VideoSimpleInfo entity) {
        super.attachEntity(entity);
        // After the base handling, the record receives this DAO's session.
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, at offset itself; if it is NULL, null is returned.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoSimpleInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments must stay in column order. At offset 0, column 6 holding 1 gives
        // getShort 1, and 1 != 0 makes the VIP flag true, while 0 makes it false; columns 3 and 9
        // go through their converters only when they are non-NULL.
        VideoSimpleInfo entity = new VideoSimpleInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mVideoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mTitle
            cursor.isNull(offset + 3) ? null : converter.convertToEntityProperty(cursor.getString(offset + 3)), // mThumbnail
            cursor.getInt(offset + 4), // mEpisodeAmount
            cursor.getLong(offset + 5), // mDuration
            cursor.getShort(offset + 6) != 0, // mIsOnlyForVIP
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mTotalBrowse
            cursor.getInt(offset + 8), // mRegion
            cursor.isNull(offset + 9) ? null : previewFileConverter.convertToEntityProperty(cursor.getString(offset + 9)) // mPreviewFile
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoSimpleInfo entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor path, so the two
        // readEntity methods must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgress(cursor.isNull(offset + 3) ? null : converter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setEpisodeAmount(cursor.getInt(offset + 4));
        entity.setDuration(cursor.getLong(offset + 5));
        // Any non-zero stored value reads as true, not only 1.
        entity.setOnlyForVip(cursor.getShort(offset + 6) != 0);
        entity.setTotalBrowse(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRegion(cursor.getInt(offset + 8));
        entity.setPreviewFile(cursor.isNull(offset + 9) ? null : previewFileConverter.convertToEntityProperty(cursor.getString(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(VideoSimpleInfo entity, long rowId) {
        // The insert's row id becomes the entity id, so an entity inserted with a null id ends up
        // with, for example, 7 after being given row 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoSimpleInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoSimpleInfo entity) {
        // The entity must not be null here; a record whose id is null counts as having no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that these records can be updated.
        return true;
    }
    
}
