/*
 * Maps VideoDetailsInfo objects to and from rows of one SQLite table for greenDAO. Scalar fields
 * go straight to columns. Lists and structured fields pass through one converter each and are
 * stored as TEXT, while booleans are stored as 1 or 0. The ordinals in Properties fix the column
 * order that createTable, both bindValues overloads and both readEntity methods share: ordinal n
 * is statement index n + 1 and cursor position offset + n. On insert, the base class binds through
 * bindValues and then passes the new row id to updateKeyAfterInsert. On load, rows come back
 * through readKey and readEntity and each entity receives the session in attachEntity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.DetailConverter;
import app.converter.EntityJsonConverter;
import app.converter.EventListConverter;
import app.converter.ExtraInfoConverter;
import app.converter.StringListConverter;
import app.converter.VersionConverter;
import app.db.session.DaoSession;
import app.model.Address;
import app.model.Badge;
import app.model.ConfigPayload;
import app.model.Progress;
import app.model.UsageRecord;
import app.video.VideoDetailsInfo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for the video details table.
*/
public class DBVideoDetailsInfoDao extends AbstractDao<VideoDetailsInfo, Long> {

    /**
     * The name contains dots, so the SQL below quotes it. Renaming the table also means editing
     * the literals in createTable and dropTable.
     */
    public static final String TABLENAME = "com.roambox.bage.video_details";

    /**
     * Properties of entity VideoDetailsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks ordinal 0 as the primary key. Every other ordinal must match its
         * position in createTable and its offsets in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MVideoId = new Property(1, String.class, "mVideoId", false, "com.roambox.bage.video_id");
        public final static Property MTitle = new Property(2, String.class, "mTitle", false, "com.roambox.bage.title");
        public final static Property MDescription = new Property(3, String.class, "mDescription", false, "com.roambox.bage.desc");
        /**
         * A primitive int, so its column is NOT NULL. It is bound with bindLong (widened) at index
         * 5 and read back with getInt at offset + 4.
         */
        public final static Property MEpisodesAmount = new Property(4, int.class, "mEpisodesAmount", false, "com.roambox.bage.episodes_count");
        public final static Property MTagsList = new Property(5, String.class, "mTagsList", false, "com.roambox.bage.tags");
        public final static Property MResolutionsList = new Property(6, String.class, "mResolutionsList", false, "com.roambox.bage.resolutions");
        public final static Property MDuration = new Property(7, long.class, "mDuration", false, "com.roambox.bage.duration");
        /**
         * Booleans are declared with boolean.class but stored as INTEGER 1 or 0. The same holds
         * for MHasCollected at ordinal 15.
         */
        public final static Property MIsOnlyForVIP = new Property(8, boolean.class, "mIsOnlyForVIP", false, "com.roambox.bage.for_vip");
        public final static Property MRegion = new Property(9, int.class, "mRegion", false, "com.roambox.bage.region");
        public final static Property MHost = new Property(10, String.class, "mHost", false, "com.roambox.bage.host");
        public final static Property MTotalBrowse = new Property(11, String.class, "mTotalBrowse", false, "com.roambox.bage.browse");
        /**
         * Declared as String because the column holds converter output, not the Progress object on
         * the entity. The same applies to MPreview, MEpisodesInfo, MHistoryInfo and AuthorInfo.
         */
        public final static Property MThumbnail = new Property(12, String.class, "mThumbnail", false, "com.roambox.bage.thumb");
        public final static Property MPreview = new Property(13, String.class, "mPreview", false, "com.roambox.bage.preview");
        public final static Property MEpisodesInfo = new Property(14, String.class, "mEpisodesInfo", false, "com.roambox.bage.episodes");
        public final static Property MHasCollected = new Property(15, boolean.class, "mHasCollected", false, "com.roambox.bage.collected");
        public final static Property MHistoryInfo = new Property(16, String.class, "mHistoryInfo", false, "com.roambox.bage.history");
        public final static Property AuthorInfo = new Property(17, String.class, "authorInfo", false, "com.roambox.bage.author_info");
        /**
         * A primitive long, so its column is NOT NULL and it is the last bound index, 19.
         */
        public final static Property PublishTime = new Property(18, long.class, "publishTime", false, "com.roambox.bage.publish_time");
    }

    /**
     * Turns the tag list into the single TEXT value of column 5 and back.
     */
    public final StringListConverter tagsConverter = new StringListConverter();
    /**
     * The same converter type as tagsConverter but a separate instance, used only for the
     * resolutions column at ordinal 6.
     */
    public final StringListConverter resolutionsConverter = new StringListConverter();
    /**
     * Converts the Progress returned by getThumbnail to and from column 12's text.
     */
    public final DetailConverter thumbnailConverter = new DetailConverter();
    /**
     * Converts the Address returned by getPreview to and from column 13's text.
     */
    public final VersionConverter previewConverter = new VersionConverter();
    /**
     * Converts the ConfigPayload list returned by getEpisodesInfo to and from column 14's text.
     */
    public final EventListConverter episodesConverter = new EventListConverter();
    /**
     * Converts the UsageRecord returned by getHistoryInfo to and from column 16's text.
     */
    public final EntityJsonConverter historyConverter = new EntityJsonConverter();
    /**
     * Converts the Badge returned by getAuthorInfo to and from column 17's text.
     */
    public final ExtraInfoConverter authorInfoConverter = new ExtraInfoConverter();
    /**
     * Kept so that attachEntity can give each loaded or stored entity this session.
     */
    public DaoSession daoSession;


    public DBVideoDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // video_id is UNIQUE, so a second row with the same videoId violates the constraint. Every
        // primitive field (count, duration, the two flags, region, publish time) is NOT NULL, and
        // the list and object fields are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.video_details\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.video_id\" TEXT UNIQUE ," + // 1: mVideoId
                "\"com.roambox.bage.title\" TEXT," + // 2: mTitle
                "\"com.roambox.bage.desc\" TEXT," + // 3: mDescription
                "\"com.roambox.bage.episodes_count\" INTEGER NOT NULL ," + // 4: mEpisodesAmount
                "\"com.roambox.bage.tags\" TEXT," + // 5: mTagsList
                "\"com.roambox.bage.resolutions\" TEXT," + // 6: mResolutionsList
                "\"com.roambox.bage.duration\" INTEGER NOT NULL ," + // 7: mDuration
                "\"com.roambox.bage.for_vip\" INTEGER NOT NULL ," + // 8: mIsOnlyForVIP
                "\"com.roambox.bage.region\" INTEGER NOT NULL ," + // 9: mRegion
                "\"com.roambox.bage.host\" TEXT," + // 10: mHost
                "\"com.roambox.bage.browse\" TEXT," + // 11: mTotalBrowse
                "\"com.roambox.bage.thumb\" TEXT," + // 12: mThumbnail
                "\"com.roambox.bage.preview\" TEXT," + // 13: mPreview
                "\"com.roambox.bage.episodes\" TEXT," + // 14: mEpisodesInfo
                "\"com.roambox.bage.collected\" INTEGER NOT NULL ," + // 15: mHasCollected
                "\"com.roambox.bage.history\" TEXT," + // 16: mHistoryInfo
                "\"com.roambox.bage.author_info\" TEXT," + // 17: authorInfo
                "\"com.roambox.bage.publish_time\" INTEGER NOT NULL );"); // 18: publishTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.video_details\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, VideoDetailsInfo entity) {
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
 
        String mVideoId = entity.getVideoId();
        if (mVideoId != null) {
            stmt.bindString(2, mVideoId);
        }
 
        String mTitle = entity.getTitle();
        if (mTitle != null) {
            stmt.bindString(3, mTitle);
        }
 
        String mDescription = entity.getDescription();
        if (mDescription != null) {
            stmt.bindString(4, mDescription);
        }
        // The int count is widened to long because the statement only binds longs for integers.
        stmt.bindLong(5, entity.getEpisodesAmount());
 
        List<String> mTagsList = entity.getTagsList();
        if (mTagsList != null) {
            // Only non-null lists are converted. A null list leaves index 6 NULL, and readEntity
            // turns NULL back into null without calling the converter.
            stmt.bindString(6, tagsConverter.convertToDatabaseValue(mTagsList));
        }
 
        List<String> mResolutionsList = entity.getResolutionsList();
        if (mResolutionsList != null) {
            stmt.bindString(7, resolutionsConverter.convertToDatabaseValue(mResolutionsList));
        }
        stmt.bindLong(8, entity.getDuration());
        // A boolean becomes 1 or 0. For example, a VIP-only video stores 1 at index 9, and
        // readEntity restores true because getShort gives 1, which is not 0.
        stmt.bindLong(9, entity.isOnlyForVIP() ? 1L: 0L);
        // Region is a primitive int, bound even when it is 0, which keeps the NOT NULL column
        // filled.
        stmt.bindLong(10, entity.getRegion());
 
        String mHost = entity.getHost();
        if (mHost != null) {
            stmt.bindString(11, mHost);
        }
 
        String mTotalBrowse = entity.getTotalBrowse();
        if (mTotalBrowse != null) {
            stmt.bindString(12, mTotalBrowse);
        }
 
        Progress mThumbnail = entity.getThumbnail();
        if (mThumbnail != null) {
            // The thumbnail column stores only the converter's string, never the Progress object
            // itself.
            stmt.bindString(13, thumbnailConverter.convertToDatabaseValue(mThumbnail));
        }
 
        Address mPreview = entity.getPreview();
        if (mPreview != null) {
            stmt.bindString(14, previewConverter.convertToDatabaseValue(mPreview));
        }
 
        List<ConfigPayload> mEpisodesInfo = entity.getEpisodesInfo();
        if (mEpisodesInfo != null) {
            stmt.bindString(15, episodesConverter.convertToDatabaseValue(mEpisodesInfo));
        }
        // Same 1 or 0 encoding as the VIP flag, here at index 16.
        stmt.bindLong(16, entity.hasCollected() ? 1L: 0L);
 
        UsageRecord mHistoryInfo = entity.getHistoryInfo();
        if (mHistoryInfo != null) {
            stmt.bindString(17, historyConverter.convertToDatabaseValue(mHistoryInfo));
        }
 
        Badge authorInfo = entity.getAuthorInfo();
        if (authorInfo != null) {
            stmt.bindString(18, authorInfoConverter.convertToDatabaseValue(authorInfo));
        }
        // publishTime is a primitive long, bound unconditionally to satisfy its NOT NULL column.
        stmt.bindLong(19, entity.getPublishTime());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, VideoDetailsInfo entity) {
        // Same binding as the DatabaseStatement overload, but for the Android statement type. Any
        // column change must be mirrored in both.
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
 
        String mDescription = entity.getDescription();
        if (mDescription != null) {
            stmt.bindString(4, mDescription);
        }
        stmt.bindLong(5, entity.getEpisodesAmount());
 
        List<String> mTagsList = entity.getTagsList();
        if (mTagsList != null) {
            stmt.bindString(6, tagsConverter.convertToDatabaseValue(mTagsList));
        }
 
        List<String> mResolutionsList = entity.getResolutionsList();
        if (mResolutionsList != null) {
            stmt.bindString(7, resolutionsConverter.convertToDatabaseValue(mResolutionsList));
        }
        stmt.bindLong(8, entity.getDuration());
        stmt.bindLong(9, entity.isOnlyForVIP() ? 1L: 0L);
        stmt.bindLong(10, entity.getRegion());
 
        String mHost = entity.getHost();
        if (mHost != null) {
            stmt.bindString(11, mHost);
        }
 
        String mTotalBrowse = entity.getTotalBrowse();
        if (mTotalBrowse != null) {
            stmt.bindString(12, mTotalBrowse);
        }
 
        Progress mThumbnail = entity.getThumbnail();
        if (mThumbnail != null) {
            stmt.bindString(13, thumbnailConverter.convertToDatabaseValue(mThumbnail));
        }
 
        Address mPreview = entity.getPreview();
        if (mPreview != null) {
            stmt.bindString(14, previewConverter.convertToDatabaseValue(mPreview));
        }
 
        List<ConfigPayload> mEpisodesInfo = entity.getEpisodesInfo();
        if (mEpisodesInfo != null) {
            stmt.bindString(15, episodesConverter.convertToDatabaseValue(mEpisodesInfo));
        }
        stmt.bindLong(16, entity.hasCollected() ? 1L: 0L);
 
        UsageRecord mHistoryInfo = entity.getHistoryInfo();
        if (mHistoryInfo != null) {
            stmt.bindString(17, historyConverter.convertToDatabaseValue(mHistoryInfo));
        }
 
        Badge authorInfo = entity.getAuthorInfo();
        if (authorInfo != null) {
            stmt.bindString(18, authorInfoConverter.convertToDatabaseValue(authorInfo));
        }
        stmt.bindLong(19, entity.getPublishTime());
    }

    @Override
    public final void attachEntity(VideoDetailsInfo entity) {
        super.attachEntity(entity);
        // The super call runs first, then the entity receives the session this DAO was built with.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, read as null when the row's id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VideoDetailsInfo readEntity(Cursor cursor, int offset) {
        // Each argument is read at offset plus the field's ordinal and passed in constructor
        // order. Nullable TEXT columns are checked with isNull before reading or converting, so
        // converters never receive a NULL column. Booleans come back as getShort != 0.
        VideoDetailsInfo entity = new VideoDetailsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mVideoId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mDescription
            cursor.getInt(offset + 4), // mEpisodesAmount
            cursor.isNull(offset + 5) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 5)), // mTagsList
            cursor.isNull(offset + 6) ? null : resolutionsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // mResolutionsList
            cursor.getLong(offset + 7), // mDuration
            cursor.getShort(offset + 8) != 0, // mIsOnlyForVIP
            cursor.getInt(offset + 9), // mRegion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mHost
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mTotalBrowse
            cursor.isNull(offset + 12) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 12)), // mThumbnail
            cursor.isNull(offset + 13) ? null : previewConverter.convertToEntityProperty(cursor.getString(offset + 13)), // mPreview
            cursor.isNull(offset + 14) ? null : episodesConverter.convertToEntityProperty(cursor.getString(offset + 14)), // mEpisodesInfo
            cursor.getShort(offset + 15) != 0, // mHasCollected
            cursor.isNull(offset + 16) ? null : historyConverter.convertToEntityProperty(cursor.getString(offset + 16)), // mHistoryInfo
            cursor.isNull(offset + 17) ? null : authorInfoConverter.convertToEntityProperty(cursor.getString(offset + 17)), // authorInfo
            cursor.getLong(offset + 18) // publishTime
        );
        // The new instance is not yet attached here; attaching and giving it the session happen
        // separately through attachEntity.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoDetailsInfo entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // path, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEpisodesAmount(cursor.getInt(offset + 4));
        entity.setTagsList(cursor.isNull(offset + 5) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setResolutionsList(cursor.isNull(offset + 6) ? null : resolutionsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setDuration(cursor.getLong(offset + 7));
        // Reverses the 1 or 0 encoding from bindValues. Any non-zero stored value reads as true.
        entity.setOnlyForVIP(cursor.getShort(offset + 8) != 0);
        entity.setRegion(cursor.getInt(offset + 9));
        entity.setHost(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTotalBrowse(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setThumbnail(cursor.isNull(offset + 12) ? null : thumbnailConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setPreview(cursor.isNull(offset + 13) ? null : previewConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setEpisodesInfo(cursor.isNull(offset + 14) ? null : episodesConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        // Same decoding as the VIP flag, at offset + 15.
        entity.setHasCollected(cursor.getShort(offset + 15) != 0);
        entity.setHistoryInfo(cursor.isNull(offset + 16) ? null : historyConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setAuthorInfo(cursor.isNull(offset + 17) ? null : authorInfoConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setPublishTime(cursor.getLong(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(VideoDetailsInfo entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the insert's rowId is the id. For example, inserting
        // with a null id that SQLite numbers 5 sets the entity's id to 5.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VideoDetailsInfo entity) {
        if(entity != null) {
            // A null entity yields null instead of throwing.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VideoDetailsInfo entity) {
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
