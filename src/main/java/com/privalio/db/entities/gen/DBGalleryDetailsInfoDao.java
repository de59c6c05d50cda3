/*
 * Maps DetailRecord objects to and from one SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads write an entity's
 * fields into an insert or update statement by parameter position, and the readEntity overloads
 * build or refill an entity from a cursor row by column offset. Every access is positional, so the
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets must stay in step. Four converters turn structured fields into TEXT on write and
 * back on read, and the kept DaoSession is handed to entities in attachEntity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.Badge;
import app.model.Progress;
import app.converter.DetailConverter;
import app.converter.DetailListConverter;
import app.converter.ExtraInfoConverter;
import app.converter.StringListConverter;
import app.db.info.DetailRecord;
import app.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "com.roambox.bage.gallery_details".
*/
public class DBGalleryDetailsInfoDao extends AbstractDao<DetailRecord, Long> {

    /**
     * The name contains dots, so every SQL statement here wraps it in double quotes; unquoted,
     * SQLite would read the part before the first dot as a schema name.
     */
    public static final String TABLENAME = "com.roambox.bage.gallery_details";

    /**
     * Properties of entity DetailRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this as the primary key. Each ordinal equals the cursor offset
         * and is one less than the bind index. For example, MTitle has ordinal 2, is bound at
         * index 3 and is read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MGalleryId = new Property(1, String.class, "mGalleryId", false, "com.roambox.bage.gallery_id");
        public final static Property MTitle = new Property(2, String.class, "mTitle", false, "com.roambox.bage.title");
        public final static Property MRegion = new Property(3, int.class, "mRegion", false, "com.roambox.bage.region");
        public final static Property MDescription = new Property(4, String.class, "mDescription", false, "com.roambox.bage.desc");
        public final static Property MHost = new Property(5, String.class, "mHost", false, "com.roambox.bage.host");
        public final static Property MThumbnail = new Property(6, String.class, "mThumbnail", false, "com.roambox.bage.thumb");
        public final static Property MTagsList = new Property(7, String.class, "mTagsList", false, "com.roambox.bage.tags");
        public final static Property MTotalBrowse = new Property(8, String.class, "mTotalBrowse", false, "com.roambox.bage.browse");
        public final static Property MOrientation = new Property(9, int.class, "mOrientation", false, "com.roambox.bage.orientation");
        public final static Property MDisplayType = new Property(10, int.class, "mDisplayType", false, "com.roambox.bage.show_type");
        /**
         * Boolean properties are stored in INTEGER NOT NULL columns as 1 or 0.
         */
        public final static Property MShowMargin = new Property(11, boolean.class, "mShowMargin", false, "com.roambox.bage.show_margin");
        public final static Property MIsOnlyForVIP = new Property(12, boolean.class, "mIsOnlyForVIP", false, "com.roambox.bage.for_vip");
        public final static Property MPicsAmount = new Property(13, int.class, "mPicsAmount", false, "com.roambox.bage.pics_amount");
        public final static Property MPicsList = new Property(14, String.class, "mPicsList", false, "com.roambox.bage.pics_list");
        public final static Property MCollected = new Property(15, boolean.class, "mCollected", false, "com.roambox.bage.collected");
        public final static Property AuthorInfo = new Property(16, String.class, "authorInfo", false, "com.roambox.bage.author_info");
        /**
         * Last ordinal, 17, so a row spans offsets offset through offset + 17 and bind indexes 1
         * through 18.
         */
        public final static Property PublishTime = new Property(17, long.class, "publishTime", false, "com.roambox.bage.publish_time");
    }

    /**
     * Each converter serves both directions: convertToDatabaseValue in bindValues produces the
     * stored TEXT, and convertToEntityProperty in readEntity rebuilds the object. Whatever one
     * writes, the other must be able to read back.
     */
    public final DetailConverter singleValueConverter = new DetailConverter();
    public final StringListConverter stringListConverter = new StringListConverter();
    public final DetailListConverter picInfoListConverter = new DetailListConverter();
    public final ExtraInfoConverter dataMapConverter = new ExtraInfoConverter();

    /**
     * Kept so attachEntity can give it to every entity this DAO attaches.
     */
    public DaoSession session;

    public DBGalleryDetailsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the statement does nothing when the table is already there; without
        // it, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL columns are the ones filled from primitive getters, which bindValues always
        // binds. gallery_id is UNIQUE, so two rows cannot share a non-null value there, although
        // SQLite still allows several NULLs.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.gallery_details\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.gallery_id\" TEXT UNIQUE ," + // 1: mGalleryId
                "\"com.roambox.bage.title\" TEXT," + // 2: mTitle
                "\"com.roambox.bage.region\" INTEGER NOT NULL ," + // 3: mRegion
                "\"com.roambox.bage.desc\" TEXT," + // 4: mDescription
                "\"com.roambox.bage.host\" TEXT," + // 5: mHost
                "\"com.roambox.bage.thumb\" TEXT," + // 6: mThumbnail
                "\"com.roambox.bage.tags\" TEXT," + // 7: mTagsList
                "\"com.roambox.bage.browse\" TEXT," + // 8: mTotalBrowse
                "\"com.roambox.bage.orientation\" INTEGER NOT NULL ," + // 9: mOrientation
                "\"com.roambox.bage.show_type\" INTEGER NOT NULL ," + // 10: mDisplayType
                "\"com.roambox.bage.show_margin\" INTEGER NOT NULL ," + // 11: mShowMargin
                "\"com.roambox.bage.for_vip\" INTEGER NOT NULL ," + // 12: mIsOnlyForVIP
                "\"com.roambox.bage.pics_amount\" INTEGER NOT NULL ," + // 13: mPicsAmount
                "\"com.roambox.bage.pics_list\" TEXT," + // 14: mPicsList
                "\"com.roambox.bage.collected\" INTEGER NOT NULL ," + // 15: mCollected
                "\"com.roambox.bage.author_info\" TEXT," + // 16: authorInfo
                "\"com.roambox.bage.publish_time\" INTEGER NOT NULL );"); // 17: publishTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.gallery_details\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, DetailRecord entity) {
        // Statements are reused across entities, and a nullable value that is skipped below stays
        // unbound. Without this clear, the previous entity's value would remain in that slot
        // instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT primary key assigns a fresh id
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Column 2 (gallery_id) receives getTitle(). The local names follow the columns, not the
        // getters, and readEntity uses setTitle for the same offset.
        String mGalleryId = entity.getTitle();
        if (mGalleryId != null) {
            stmt.bindString(2, mGalleryId);
        }
 
        String mTitle = entity.getAuthor();
        if (mTitle != null) {
            stmt.bindString(3, mTitle);
        }
        // Primitive value, so it is bound unconditionally to satisfy the NOT NULL region column.
        stmt.bindLong(4, entity.getChapters());
 
        String mDescription = entity.getDescription();
        if (mDescription != null) {
            stmt.bindString(5, mDescription);
        }
 
        String mHost = entity.getCover();
        if (mHost != null) {
            stmt.bindString(6, mHost);
        }
 
        // The Progress object is stored in the thumb column as the TEXT produced by
        // singleValueConverter.
        Progress mThumbnail = entity.getCategory();
        if (mThumbnail != null) {
            stmt.bindString(7, singleValueConverter.convertToDatabaseValue(mThumbnail));
        }
 
        // The tag list becomes one TEXT value through stringListConverter. A null list leaves the
        // column NULL, which reads back as null, not as an empty list.
        List<String> mTagsList = entity.getTags();
        if (mTagsList != null) {
            stmt.bindString(8, stringListConverter.convertToDatabaseValue(mTagsList));
        }
 
        String mTotalBrowse = entity.getLastUpdated();
        if (mTotalBrowse != null) {
            stmt.bindString(9, mTotalBrowse);
        }
        stmt.bindLong(10, entity.getRating());
        stmt.bindLong(11, entity.getViewCount());
        // Booleans are written as 1L or 0L. On read, any non-zero value maps back to true.
        stmt.bindLong(12, entity.isLocked() ? 1L: 0L);
        stmt.bindLong(13, entity.isFavorite() ? 1L: 0L);
        stmt.bindLong(14, entity.getPriority());
 
        // The List<Progress> is serialised into pics_list by picInfoListConverter, the list
        // counterpart of singleValueConverter.
        List<Progress> mPicsList = entity.getCategories();
        if (mPicsList != null) {
            stmt.bindString(15, picInfoListConverter.convertToDatabaseValue(mPicsList));
        }
        stmt.bindLong(16, entity.isVisible() ? 1L: 0L);
 
        Badge authorInfo = entity.getExtra();
        if (authorInfo != null) {
            stmt.bindString(17, dataMapConverter.convertToDatabaseValue(authorInfo));
        }
        // getUpdateTime() fills publish_time, and readEntity restores it with setUpdateTime from
        // offset + 17.
        stmt.bindLong(18, entity.getUpdateTime());
    }

    /**
     * Same indexes, null checks and conversions as the DatabaseStatement overload. A change to one
     * must be made to the other, or the two statement paths write different rows.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, DetailRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mGalleryId = entity.getTitle();
        if (mGalleryId != null) {
            stmt.bindString(2, mGalleryId);
        }
 
        String mTitle = entity.getAuthor();
        if (mTitle != null) {
            stmt.bindString(3, mTitle);
        }
        stmt.bindLong(4, entity.getChapters());
 
        String mDescription = entity.getDescription();
        if (mDescription != null) {
            stmt.bindString(5, mDescription);
        }
 
        String mHost = entity.getCover();
        if (mHost != null) {
            stmt.bindString(6, mHost);
        }
 
        Progress mThumbnail = entity.getCategory();
        if (mThumbnail != null) {
            stmt.bindString(7, singleValueConverter.convertToDatabaseValue(mThumbnail));
        }
 
        List<String> mTagsList = entity.getTags();
        if (mTagsList != null) {
            stmt.bindString(8, stringListConverter.convertToDatabaseValue(mTagsList));
        }
 
        String mTotalBrowse = entity.getLastUpdated();
        if (mTotalBrowse != null) {
            stmt.bindString(9, mTotalBrowse);
        }
        stmt.bindLong(10, entity.getRating());
        stmt.bindLong(11, entity.getViewCount());
        stmt.bindLong(12, entity.isLocked() ? 1L: 0L);
        stmt.bindLong(13, entity.isFavorite() ? 1L: 0L);
        stmt.bindLong(14, entity.getPriority());
 
        List<Progress> mPicsList = entity.getCategories();
        if (mPicsList != null) {
            stmt.bindString(15, picInfoListConverter.convertToDatabaseValue(mPicsList));
        }
        stmt.bindLong(16, entity.isVisible() ? 1L: 0L);
 
        Badge authorInfo = entity.getExtra();
        if (authorInfo != null) {
            stmt.bindString(17, dataMapConverter.convertToDatabaseValue(authorInfo));
        }
        stmt.bindLong(18, entity.getUpdateTime());
    }

    @Override
    public final void attachEntity(DetailRecord entity) {
        // The base class registers the entity first, then the stored session is passed to the
        // entity's detach method.
        super.attachEntity(entity);
        entity.detach(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL id column rather than 0, which getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DetailRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Nullable columns are checked with isNull so they come
        // back as null instead of 0 or an empty value. Primitive columns are read directly, and a
        // stored 0 for mShowMargin becomes false.
        DetailRecord entity = new DetailRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mGalleryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mTitle
            cursor.getInt(offset + 3), // mRegion
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mDescription
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mHost
            cursor.isNull(offset + 6) ? null : singleValueConverter.convertToEntityProperty(cursor.getString(offset + 6)), // mThumbnail
            cursor.isNull(offset + 7) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // mTagsList
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mTotalBrowse
            cursor.getInt(offset + 9), // mOrientation
            cursor.getInt(offset + 10), // mDisplayType
            cursor.getShort(offset + 11) != 0, // mShowMargin
            cursor.getShort(offset + 12) != 0, // mIsOnlyForVIP
            cursor.getInt(offset + 13), // mPicsAmount
            cursor.isNull(offset + 14) ? null : picInfoListConverter.convertToEntityProperty(cursor.getString(offset + 14)), // mPicsList
            cursor.getShort(offset + 15) != 0, // mCollected
            cursor.isNull(offset + 16) ? null : dataMapConverter.convertToEntityProperty(cursor.getString(offset + 16)), // authorInfo
            cursor.getLong(offset + 17) // publishTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DetailRecord entity, int offset) {
        // Refills an existing object with the same offsets and conversions. Each setter pairs with
        // the getter bindValues used for that column, so getAuthor's value written at index 3
        // returns through setAuthor from offset + 2.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1)); // mGalleryId
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2)); // mTitle
        entity.setChapters(cursor.getInt(offset + 3)); // mRegion
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)); // mDescription
        entity.setCover(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)); // mHost
        entity.setCategory(cursor.isNull(offset + 6) ? null : singleValueConverter.convertToEntityProperty(cursor.getString(offset + 6))); // mThumbnail
        entity.setTags(cursor.isNull(offset + 7) ? null : stringListConverter.convertToEntityProperty(cursor.getString(offset + 7))); // mTagsList
        entity.setLastUpdated(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8)); // mTotalBrowse
        entity.setRating(cursor.getInt(offset + 9)); // mOrientation
        entity.setViewCount(cursor.getInt(offset + 10)); // mDisplayType
        entity.setLocked(cursor.getShort(offset + 11) != 0); // mShowMargin
        entity.setFavorite(cursor.getShort(offset + 12) != 0); // mIsOnlyForVIP
        entity.setPriority(cursor.getInt(offset + 13)); // mPicsAmount
        entity.setCategories(cursor.isNull(offset + 14) ? null : picInfoListConverter.convertToEntityProperty(cursor.getString(offset + 14))); // mPicsList
        entity.setVisible(cursor.getShort(offset + 15) != 0); // mCollected
        entity.setExtra(cursor.isNull(offset + 16) ? null : dataMapConverter.convertToEntityProperty(cursor.getString(offset + 16))); // authorInfo
        entity.setUpdateTime(cursor.getLong(offset + 17)); // publishTime
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(DetailRecord entity, long rowId) {
        // The id column is INTEGER PRIMARY KEY, so SQLite's row id of the new row is its id;
        // storing it lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DetailRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailRecord entity) {
        // Unlike getKey, this dereferences the entity directly, and it reports whether an id is
        // already set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // True lets greenDAO update and refresh rows of this table in place.
        return true;
    }
    
}
