/*
 * Maps ComicDetails entities to and from one SQLite table for greenDAO. createTable and dropTable
 * manage the schema. The two bindValues methods write an entity's 22 fields into a statement, and
 * the two readEntity methods rebuild an entity from a cursor row. The column order in createTable,
 * the Property ordinals, the bind positions and the cursor offsets form one shared layout: the
 * column at ordinal n is bound at position n+1 and read from cursor index offset+n. Five converter
 * fields turn list and object fields into TEXT when writing and back into objects when reading,
 * and the stored session is handed to each entity the DAO attaches.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.Address;
import app.model.Badge;
import app.model.Progress;
import app.model.TokenRecord;
import app.converter.CountConverter;
import app.converter.DetailConverter;
import app.converter.ExtraInfoConverter;
import app.converter.StringListConverter;
import app.converter.VersionConverter;
import app.db.session.DaoSession;
import app.content.data.store.details.ComicDetails;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by a nullable Long id. A null id lets SQLite assign one on insert, and
 * updateKeyAfterInsert then copies that value back into the entity.
 */
public class DBComicDetailsInfoDao extends AbstractDao<ComicDetails, Long> {

    /**
     * The name contains dots, so it must be double-quoted in SQL, as createTable and dropTable do.
     * An unquoted dotted name would be parsed as a schema-qualified table.
     */
    public static final String TABLENAME = "com.roambox.bage.comics_details";

    /**
     * Properties of entity ComicDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal and must equal the column's position in
         * createTable. Only Id passes true as its fourth argument, marking it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MComicId = new Property(1, String.class, "mComicId", false, "com.roambox.bage.comic_id");
        public final static Property MTitle = new Property(2, String.class, "mTitle", false, "com.roambox.bage.title");
        /**
         * Properties typed int, long or boolean map to NOT NULL columns, and bindValues binds them
         * on every call. String and converted properties map to nullable TEXT columns.
         */
        public final static Property MRegion = new Property(3, int.class, "mRegion", false, "com.roambox.bage.region");
        public final static Property MOrientation = new Property(4, int.class, "mOrientation", false, "com.roambox.bage.orientation");
        public final static Property MDescription = new Property(5, String.class, "mDescription", false, "com.roambox.bage.description");
        public final static Property MTags = new Property(6, String.class, "mTags", false, "com.roambox.bage.tags");
        public final static Property MTotalEpisodes = new Property(7, int.class, "mTotalEpisodes", false, "com.roambox.bage.total_episodes");
        public final static Property MTotalBrowse = new Property(8, String.class, "mTotalBrowse", false, "com.roambox.bage.total_browse");
        public final static Property MComicState = new Property(9, int.class, "mComicState", false, "com.roambox.bage.comic_state");
        public final static Property MTranslationState = new Property(10, int.class, "mTranslationState", false, "com.roambox.bage.trans_state");
        public final static Property MTranslatedEpisodesAmount = new Property(11, int.class, "mTranslatedEpisodesAmount", false, "com.roambox.bage.trans_episodes");
        /**
         * Booleans are stored as INTEGER 1 for true and 0 for false.
         */
        public final static Property MShowMargin = new Property(12, boolean.class, "mShowMargin", false, "com.roambox.bage.show_margin");
        public final static Property MIsOnlyForVIP = new Property(13, boolean.class, "mIsOnlyForVIP", false, "com.roambox.bage.only_vip");
        public final static Property MShowType = new Property(14, int.class, "mShowType", false, "com.roambox.bage.show_type");
        public final static Property MHost = new Property(15, String.class, "mHost", false, "com.roambox.bage.host");
        public final static Property MThumbnail = new Property(16, String.class, "mThumbnail", false, "com.roambox.bage.thumb");
        public final static Property MSubtitle = new Property(17, String.class, "mSubtitle", false, "com.roambox.bage.subtitle");
        public final static Property MAlreadyCollected = new Property(18, boolean.class, "mAlreadyCollected", false, "com.roambox.bage.collected");
        public final static Property MHistoryInfo = new Property(19, String.class, "mHistoryInfo", false, "com.roambox.bage.hist_info");
        public final static Property AuthorInfo = new Property(20, String.class, "authorInfo", false, "com.roambox.bage.author_info");
        public final static Property PublishTime = new Property(21, long.class, "publishTime", false, "com.roambox.bage.publish_time");
    }

    /**
     * Each converter is one instance shared by both bindValues overloads and both readEntity
     * methods, so the text it writes must be readable back by its own convertToEntityProperty. The
     * pairings are: tags list at ordinal 6, Progress at 16, Address at 17, TokenRecord at 19 and
     * Badge at 20.
     */
    public final StringListConverter tagsConverter = new StringListConverter();
    public final DetailConverter historyConverter = new DetailConverter();
    public final VersionConverter picturesConverter = new VersionConverter();
    public final CountConverter authorConverter = new CountConverter();
    public final ExtraInfoConverter publishConverter = new ExtraInfoConverter();

    /**
     * Kept so that attachEntity can store this session on each entity passed through it.
     */
    public DaoSession session;

    public DBComicDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so calling this on a database that
        // already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row. Because comic_id is
        // UNIQUE, a second row with the same non-null comic id is rejected, while SQLite still
        // allows several rows whose comic id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.comics_details\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.comic_id\" TEXT UNIQUE ," + // 1: mComicId
                "\"com.roambox.bage.title\" TEXT," + // 2: mTitle
                "\"com.roambox.bage.region\" INTEGER NOT NULL ," + // 3: mRegion
                "\"com.roambox.bage.orientation\" INTEGER NOT NULL ," + // 4: mOrientation
                "\"com.roambox.bage.description\" TEXT," + // 5: mDescription
                "\"com.roambox.bage.tags\" TEXT," + // 6: mTags
                "\"com.roambox.bage.total_episodes\" INTEGER NOT NULL ," + // 7: mTotalEpisodes
                "\"com.roambox.bage.total_browse\" TEXT," + // 8: mTotalBrowse
                "\"com.roambox.bage.comic_state\" INTEGER NOT NULL ," + // 9: mComicState
                "\"com.roambox.bage.trans_state\" INTEGER NOT NULL ," + // 10: mTranslationState
                "\"com.roambox.bage.trans_episodes\" INTEGER NOT NULL ," + // 11: mTranslatedEpisodesAmount
                "\"com.roambox.bage.show_margin\" INTEGER NOT NULL ," + // 12: mShowMargin
                "\"com.roambox.bage.only_vip\" INTEGER NOT NULL ," + // 13: mIsOnlyForVIP
                "\"com.roambox.bage.show_type\" INTEGER NOT NULL ," + // 14: mShowType
                "\"com.roambox.bage.host\" TEXT," + // 15: mHost
                "\"com.roambox.bage.thumb\" TEXT," + // 16: mThumbnail
                "\"com.roambox.bage.subtitle\" TEXT," + // 17: mSubtitle
                "\"com.roambox.bage.collected\" INTEGER NOT NULL ," + // 18: mAlreadyCollected
                "\"com.roambox.bage.hist_info\" TEXT," + // 19: mHistoryInfo
                "\"com.roambox.bage.author_info\" TEXT," + // 20: authorInfo
                "\"com.roambox.bage.publish_time\" INTEGER NOT NULL );"); // 21: publishTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.comics_details\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions are 1-based, one above the Property ordinal. For example, tags has ordinal 6
     * and binds at position 7. Null object fields are skipped, so their slots stay unbound and are
     * written as NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ComicDetails entity) {
        // Needed because statements are reused. Without clearing, a field that is null for this
        // entity would keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite picks the next id when inserting.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mComicId = entity.getComicId();
        if (mComicId != null) {
            stmt.bindString(2, mComicId);
        }
 
        String mTitle = entity.getTitle();
        if (mTitle != null) {
            stmt.bindString(3, mTitle);
        }
        // Region and orientation are primitives bound unconditionally, which satisfies their NOT
        // NULL columns.
        stmt.bindLong(4, entity.getRegion());
        stmt.bindLong(5, entity.getOrientation());
 
        String mDescription = entity.getDescription();
        if (mDescription != null) {
            stmt.bindString(6, mDescription);
        }
 
        List<String> mTags = entity.getTags();
        if (mTags != null) {
            // The whole list becomes one TEXT value from tagsConverter, and readEntity reverses it
            // with the same instance. A null list leaves the column NULL.
            stmt.bindString(7, tagsConverter.convertToDatabaseValue(mTags));
        }
        stmt.bindLong(8, entity.getTotalEpisodes());
 
        String mTotalBrowse = entity.getTotalBrowse();
        if (mTotalBrowse != null) {
            stmt.bindString(9, mTotalBrowse);
        }
        stmt.bindLong(10, entity.getComicState());
        stmt.bindLong(11, entity.getTranslationState());
        stmt.bindLong(12, entity.getTranslatedEpisodesAmount());
        // Each boolean is mapped to 1L or 0L because the column is INTEGER.
        stmt.bindLong(13, entity.isShowMargin() ? 1L: 0L);
        stmt.bindLong(14, entity.isOnlyVip() ? 1L: 0L);
        stmt.bindLong(15, entity.getShowType());
 
        String mHost = entity.getHost();
        if (mHost != null) {
            stmt.bindString(16, mHost);
        }
 
        // The Progress goes to position 17, which is the column of ordinal 16 (MThumbnail), as
        // converter text.
        Progress progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(17, historyConverter.convertToDatabaseValue(progress));
        }
 
        // The Address text fills position 18, the column of ordinal 17 (MSubtitle).
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, picturesConverter.convertToDatabaseValue(address));
        }
        stmt.bindLong(19, entity.isAlreadyCollected() ? 1L: 0L);
 
        // The TokenRecord text fills position 20, the column of ordinal 19 (MHistoryInfo). The
        // Badge text below fills position 21, the column of ordinal 20 (authorInfo).
        TokenRecord tokenRecord = entity.getTokenRecord();
        if (tokenRecord != null) {
            stmt.bindString(20, authorConverter.convertToDatabaseValue(tokenRecord));
        }
 
        Badge badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(21, publishConverter.convertToDatabaseValue(badge));
        }
        // publishTime is a primitive long, so its NOT NULL column always gets a value. Position 22
        // is the last of the 22 columns.
        stmt.bindLong(22, entity.getPublishTime());
    }

    /**
     * Same layout as the DatabaseStatement overload, but it takes a framework SQLiteStatement. Any
     * change to one overload must be mirrored in the other, or the two write paths will store rows
     * differently.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ComicDetails entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mComicId = entity.getComicId();
        if (mComicId != null) {
            stmt.bindString(2, mComicId);
        }
 
        String mTitle = entity.getTitle();
        if (mTitle != null) {
            stmt.bindString(3, mTitle);
        }
        stmt.bindLong(4, entity.getRegion());
        stmt.bindLong(5, entity.getOrientation());
 
        String mDescription = entity.getDescription();
        if (mDescription != null) {
            stmt.bindString(6, mDescription);
        }
 
        List<String> mTags = entity.getTags();
        if (mTags != null) {
            stmt.bindString(7, tagsConverter.convertToDatabaseValue(mTags));
        }
        stmt.bindLong(8, entity.getTotalEpisodes());
 
        String mTotalBrowse = entity.getTotalBrowse();
        if (mTotalBrowse != null) {
            stmt.bindString(9, mTotalBrowse);
        }
        stmt.bindLong(10, entity.getComicState());
        stmt.bindLong(11, entity.getTranslationState());
        stmt.bindLong(12, entity.getTranslatedEpisodesAmount());
        stmt.bindLong(13, entity.isShowMargin() ? 1L: 0L);
        stmt.bindLong(14, entity.isOnlyVip() ? 1L: 0L);
        stmt.bindLong(15, entity.getShowType());
 
        String mHost = entity.getHost();
        if (mHost != null) {
            stmt.bindString(16, mHost);
        }
 
        Progress progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(17, historyConverter.convertToDatabaseValue(progress));
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(18, picturesConverter.convertToDatabaseValue(address));
        }
        stmt.bindLong(19, entity.isAlreadyCollected() ? 1L: 0L);
 
        TokenRecord tokenRecord = entity.getTokenRecord();
        if (tokenRecord != null) {
            stmt.bindString(20, authorConverter.convertToDatabaseValue(tokenRecord));
        }
 
        Badge badge = entity.getBadge();
        if (badge != null) {
            stmt.bindString(21, publishConverter.convertToDatabaseValue(badge));
        }
        stmt.bindLong(22, entity.getPublishTime());
    }

    /**
     * Runs the base attach step first, then stores this DAO's session on the entity.
     */
    @Override
    public final void attachEntity(ComicDetails entity) {
        super.attachEntity(entity);
        entity.setDaoSession(session);
    }

    /**
     * Reads the key from the first column of this entity's block at offset. isNull is checked
     * first because getLong alone cannot report a NULL column, so a NULL id comes back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row block starting at cursor column offset, passing the values
     * by position to the all-fields constructor, so the argument order must match both that
     * constructor and the column order. For example, with offset 5, publishTime is read from
     * cursor column 26. A NULL TEXT column becomes a null field without calling any converter.
     */
    @Override
    public ComicDetails readEntity(Cursor cursor, int offset) {
        ComicDetails entity = new ComicDetails(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mComicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mTitle
            cursor.getInt(offset + 3), // mRegion
            cursor.getInt(offset + 4), // mOrientation
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mDescription
            cursor.isNull(offset + 6) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // mTags
            cursor.getInt(offset + 7), // mTotalEpisodes
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mTotalBrowse
            cursor.getInt(offset + 9), // mComicState
            cursor.getInt(offset + 10), // mTranslationState
            cursor.getInt(offset + 11), // mTranslatedEpisodesAmount
            cursor.getShort(offset + 12) != 0, // mShowMargin
            cursor.getShort(offset + 13) != 0, // mIsOnlyForVIP
            cursor.getInt(offset + 14), // mShowType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // mHost
            cursor.isNull(offset + 16) ? null : historyConverter.convertToEntityProperty(cursor.getString(offset + 16)), // mThumbnail
            cursor.isNull(offset + 17) ? null : picturesConverter.convertToEntityProperty(cursor.getString(offset + 17)), // mSubtitle
            cursor.getShort(offset + 18) != 0, // mAlreadyCollected
            cursor.isNull(offset + 19) ? null : authorConverter.convertToEntityProperty(cursor.getString(offset + 19)), // mHistoryInfo
            cursor.isNull(offset + 20) ? null : publishConverter.convertToEntityProperty(cursor.getString(offset + 20)), // authorInfo
            cursor.getLong(offset + 21) // publishTime
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place, using the same column mapping as the constructor version.
     * Every field is set, so none of the entity's previous values survive.
     */
    @Override
    public void readEntity(Cursor cursor, ComicDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegion(cursor.getInt(offset + 3));
        entity.setOrientation(cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTags(cursor.isNull(offset + 6) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setTotalEpisodes(cursor.getInt(offset + 7));
        entity.setTotalBrowse(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setComicState(cursor.getInt(offset + 9));
        entity.setTranslationState(cursor.getInt(offset + 10));
        entity.setTranslatedEpisodesAmount(cursor.getInt(offset + 11));
        // Any nonzero stored value reads as true (for example, 2 gives true), and 0 reads as
        // false.
        entity.setShowMargin(cursor.getShort(offset + 12) != 0);
        entity.setOnlyVip(cursor.getShort(offset + 13) != 0);
        entity.setShowType(cursor.getInt(offset + 14));
        entity.setHost(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Uses the same converter-to-column pairing as bindValues: Progress from ordinal 16 and
        // Address from ordinal 17. Below, TokenRecord comes from ordinal 19 and Badge from ordinal
        // 20.
        entity.setProgress(cursor.isNull(offset + 16) ? null : historyConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setAddress(cursor.isNull(offset + 17) ? null : picturesConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setAlreadyCollected(cursor.getShort(offset + 18) != 0);
        entity.setTokenRecord(cursor.isNull(offset + 19) ? null : authorConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setBadge(cursor.isNull(offset + 20) ? null : publishConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setPublishTime(cursor.getLong(offset + 21));
     }
    
    /**
     * rowId is the row id SQLite returned for the insert. For an INTEGER PRIMARY KEY column it
     * equals the _id value, so after this call the entity's id matches its row.
     */
    @Override
    public final Long updateKeyAfterInsert(ComicDetails entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id is still null.
     */
    @Override
    public Long getKey(ComicDetails entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity directly, so the entity must be non-null.
     */
    @Override
    public boolean hasKey(ComicDetails entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO update rows of this entity in place.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
