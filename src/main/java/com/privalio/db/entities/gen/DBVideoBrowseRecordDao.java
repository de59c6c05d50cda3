/*
 * Maps VideoBrowseRecord objects to and from rows of one SQLite table for greenDAO. The ordinals
 * in Properties fix the column order that createTable, both bindValues overloads and both
 * readEntity methods share: ordinal n is statement index n + 1 and cursor position offset + n. On
 * insert, the base class fills a statement through bindValues and then passes the new row id to
 * updateKeyAfterInsert. On load, it reads rows through readKey and readEntity and hands each
 * entity the session in attachEntity. The thumbnail travels through converter in both directions
 * and is stored as text.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.config.model.VideoBrowseRecord;
import app.converter.DetailConverter;
import app.db.session.DaoSession;
import app.model.Progress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for the video browse records table.
*/
public class DBVideoBrowseRecordDao extends AbstractDao<VideoBrowseRecord, Long> {

    /**
     * The table name contains dots, so every SQL string here wraps it in double quotes. Renaming
     * the table also means editing the literals in createTable and dropTable.
     */
    public static final String TABLENAME = "com.roambox.bage.video_browse_records";

    /**
     * Properties of entity VideoBrowseRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key. Column names contain dots too and are
         * quoted in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "com.roambox.bage.video_id");
        public final static Property RecentEpisodeId = new Property(2, String.class, "recentEpisodeId", false, "com.roambox.bage.recent_episode_id");
        public final static Property Title = new Property(3, String.class, "title", false, "com.roambox.bage.title");
        /**
         * Declared as String because the column holds the converter's text, not the Progress
         * object the entity returns.
         */
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "com.roambox.bage.thumb");
        public final static Property TotalBrowse = new Property(5, String.class, "totalBrowse", false, "com.roambox.bage.total_browse");
        /**
         * These last three are primitive longs, so their columns are NOT NULL and they are bound
         * and read without null checks. For example, Duration has ordinal 6, is bound at index 7
         * and is read at offset + 6.
         */
        public final static Property Duration = new Property(6, long.class, "duration", false, "com.roambox.bage.duration");
        public final static Property WatchedTime = new Property(7, long.class, "watchedTime", false, "com.roambox.bage.watched_time");
        public final static Property LastBrowseTime = new Property(8, long.class, "lastBrowseTime", false, "com.roambox.bage.last_browse_time");
    }

    /**
     * One converter shared by bindValues and readEntity to turn the thumbnail into its TEXT value
     * and back.
     */
    public final DetailConverter converter = new DetailConverter();
    /**
     * Kept so that attachEntity can pass the session to every entity this DAO loads or stores.
     */
    public DaoSession daoSession;


    public DBVideoBrowseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // video_id is UNIQUE, so storing a second record with an existing videoId violates the
        // constraint instead of adding a row. AUTOINCREMENT on _id lets SQLite pick ids when none
        // is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.video_browse_records\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.video_id\" TEXT UNIQUE ," + // 1: videoId
                "\"com.roambox.bage.recent_episode_id\" TEXT," + // 2: recentEpisodeId
                "\"com.roambox.bage.title\" TEXT," + // 3: title
                "\"com.roambox.bage.thumb\" TEXT," + // 4: thumbnail
                "\"com.roambox.bage.total_browse\" TEXT," + // 5: totalBrowse
                "\"com.roambox.bage.duration\" INTEGER NOT NULL ," + // 6: duration
                "\"com.roambox.bage.watched_time\" INTEGER NOT NULL ," + // 7: watchedTime
                "\"com.roambox.bage.last_browse_time\" INTEGER NOT NULL );"); // 8: lastBrowseTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.video_browse_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoBrowseRecord entity) {
        // Statements are reused, so the bindings must be cleared first. A null field below binds
        // nothing, and without this step it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL, and SQLite then assigns the next AUTOINCREMENT id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String recentEpisodeId = entity.getRecentEpisodeId();
        if (recentEpisodeId != null) {
            stmt.bindString(3, recentEpisodeId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Progress thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            // Only the converted string is stored. A null thumbnail leaves index 5 NULL.
            stmt.bindString(5, converter.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(6, totalBrowse);
        }
        // Primitive values are bound unconditionally, matching the NOT NULL columns.
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getWatchedTime());
        stmt.bindLong(9, entity.getLastBrowseTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, VideoBrowseRecord entity) {
        // Same binding as the DatabaseStatement overload, but for the Android statement type. Any
        // column change has to be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
 
        String recentEpisodeId = entity.getRecentEpisodeId();
        if (recentEpisodeId != null) {
            stmt.bindString(3, recentEpisodeId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        Progress thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, converter.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getTotalBrowse();
        if (totalBrowse != null) {
            stmt.bindString(6, totalBrowse);
        }
        stmt.bindLong(7, entity.getDuration());
        stmt.bindLong(8, entity.getWatchedTime());
        stmt.bindLong(9, entity.getLastBrowseTime());
    }

    @Override
    public final void attachEntity(VideoBrowseRecord entity) {
        super.attachEntity(entity);
        // The super call runs first, then the entity receives the session this DAO was built with.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the cursor column at offset + 0, read as null when the row's id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoBrowseRecord readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. Nullable columns are checked with isNull
        // first, so NULL becomes null instead of a getString or getLong result. The three NOT NULL
        // longs are read directly.
        VideoBrowseRecord entity = new VideoBrowseRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // videoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // recentEpisodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : converter.convertToEntityProperty(cursor.getString(offset + 4)), // thumbnail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // totalBrowse
            cursor.getLong(offset + 6), // duration
            cursor.getLong(offset + 7), // watchedTime
            cursor.getLong(offset + 8) // lastBrowseTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoBrowseRecord entity, int offset) {
        // Refreshes an existing instance in place using the same mapping as the constructor path,
        // so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecentEpisodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : converter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setTotalBrowse(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.getLong(offset + 6));
        entity.setWatchedTime(cursor.getLong(offset + 7));
        entity.setLastBrowseTime(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(VideoBrowseRecord entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the insert's rowId is the id. For example, inserting
        // with a null id that SQLite numbers 12 sets the entity's id to 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoBrowseRecord entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VideoBrowseRecord entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert did.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True because the entity has setters, which the in-place readEntity and
        // updateKeyAfterInsert rely on.
        return true;
    }
    
}
