/*
 * Maps ComicEpisodeDetails entities to and from a nine-column SQLite table for greenDAO, in the
 * same way as the comic details DAO. createTable and dropTable manage the schema, the bindValues
 * overloads write fields into a statement, and the readEntity methods rebuild entities from a
 * cursor row. Each column's Property ordinal n, bind position n+1 and cursor index offset+n must
 * stay aligned. Three converters serialize a single Progress, a list of Progress and a list of
 * ListPayload into TEXT, and the stored session is attached to each entity passed through
 * attachEntity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.Progress;
import app.model.ListPayload;
import app.converter.DetailConverter;
import app.converter.DetailListConverter;
import app.converter.ItemListConverter;
import app.db.session.DaoSession;
import app.content.data.store.details.ComicEpisodeDetails;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Rows are keyed by a nullable Long id. Here episode_id is the unique column, while comic_id has
 * no constraint, so several rows may share one comic id.
 */
public class DBComicEpisodeDetailsDao extends AbstractDao<ComicEpisodeDetails, Long> {

    /**
     * The dotted name has to be double-quoted in SQL, as createTable and dropTable do.
     */
    public static final String TABLENAME = "com.roambox.bage.episode_details";

    /**
     * Properties of entity ComicEpisodeDetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * MUnlockCondition is the only primitive property, and its column is the only one declared
         * NOT NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MComicId = new Property(1, String.class, "mComicId", false, "com.roambox.bage.comic_id");
        public final static Property MEpisodeId = new Property(2, String.class, "mEpisodeId", false, "com.roambox.bage.episode_id");
        public final static Property MEpisodeTitle = new Property(3, String.class, "mEpisodeTitle", false, "com.roambox.bage.title");
        public final static Property MHost = new Property(4, String.class, "mHost", false, "com.roambox.bage.host");
        public final static Property MThumbnail = new Property(5, String.class, "mThumbnail", false, "com.roambox.bage.thumb");
        public final static Property MUnlockCondition = new Property(6, int.class, "mUnlockCondition", false, "com.roambox.bage.unlock_condition");
        public final static Property MPicsList = new Property(7, String.class, "mPicsList", false, "com.roambox.bage.pics_list");
        public final static Property MPrivacyInfoList = new Property(8, String.class, "mPrivacyInfoList", false, "com.roambox.bage.priv_list");
    }

    /**
     * historyConverter handles one Progress (ordinal 5), historyListConverter a List<Progress>
     * (ordinal 7) and privilegeListConverter a List<ListPayload> (ordinal 8). Each instance is
     * used in both directions, so the text it writes must be what it reads back.
     */
    public final DetailConverter historyConverter = new DetailConverter();
    public final DetailListConverter historyListConverter = new DetailListConverter();
    public final ItemListConverter privilegeListConverter = new ItemListConverter();

    /**
     * Kept so that attachEntity can store this session on each entity passed through it.
     */
    public DaoSession session;

    public DBComicEpisodeDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing table is left untouched instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNIQUE rejects a second row with the same non-null episode id, and AUTOINCREMENT stops
        // ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.episode_details\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.comic_id\" TEXT," + // 1: mComicId
                "\"com.roambox.bage.episode_id\" TEXT UNIQUE ," + // 2: mEpisodeId
                "\"com.roambox.bage.title\" TEXT," + // 3: mEpisodeTitle
                "\"com.roambox.bage.host\" TEXT," + // 4: mHost
                "\"com.roambox.bage.thumb\" TEXT," + // 5: mThumbnail
                "\"com.roambox.bage.unlock_condition\" INTEGER NOT NULL ," + // 6: mUnlockCondition
                "\"com.roambox.bage.pics_list\" TEXT," + // 7: mPicsList
                "\"com.roambox.bage.priv_list\" TEXT);"); // 8: mPrivacyInfoList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.episode_details\"";
        db.execSQL(sql);
    }

    /**
     * Bind position is the ordinal plus one; for example, the unlock condition has ordinal 6 and
     * binds at 7. Clearing first means that any field skipped for being null is written as NULL,
     * not as the value bound for the previous entity.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ComicEpisodeDetails entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite assigns the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mComicId = entity.getComicId();
        if (mComicId != null) {
            stmt.bindString(2, mComicId);
        }
 
        String mEpisodeId = entity.getEpisodeId();
        if (mEpisodeId != null) {
            stmt.bindString(3, mEpisodeId);
        }
 
        String mEpisodeTitle = entity.getEpisodeTitle();
        if (mEpisodeTitle != null) {
            stmt.bindString(4, mEpisodeTitle);
        }
 
        String mHost = entity.getHost();
        if (mHost != null) {
            stmt.bindString(5, mHost);
        }
 
        // The thumbnail is a Progress object, stored at position 6 as historyConverter text.
        Progress thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, historyConverter.convertToDatabaseValue(thumbnail));
        }
        // Bound unconditionally because its column is NOT NULL.
        stmt.bindLong(7, entity.getUnlockCondition());
 
        // The whole list is serialized into one TEXT value, and a null list leaves the column
        // NULL. The privacy list below is handled the same way with its own converter.
        List<Progress> mPicsList = entity.getPicsList();
        if (mPicsList != null) {
            stmt.bindString(8, historyListConverter.convertToDatabaseValue(mPicsList));
        }
 
        List<ListPayload> mPrivacyInfoList = entity.getPrivacyInfoList();
        if (mPrivacyInfoList != null) {
            stmt.bindString(9, privilegeListConverter.convertToDatabaseValue(mPrivacyInfoList));
        }
    }

    /**
     * Same layout as the DatabaseStatement overload, but it takes a framework SQLiteStatement.
     * Both overloads must change together, or the two write paths will store rows differently.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ComicEpisodeDetails entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mComicId = entity.getComicId();
        if (mComicId != null) {
            stmt.bindString(2, mComicId);
        }
 
        String mEpisodeId = entity.getEpisodeId();
        if (mEpisodeId != null) {
            stmt.bindString(3, mEpisodeId);
        }
 
        String mEpisodeTitle = entity.getEpisodeTitle();
        if (mEpisodeTitle != null) {
            stmt.bindString(4, mEpisodeTitle);
        }
 
        String mHost = entity.getHost();
        if (mHost != null) {
            stmt.bindString(5, mHost);
        }
 
        Progress thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(6, historyConverter.convertToDatabaseValue(thumbnail));
        }
        stmt.bindLong(7, entity.getUnlockCondition());
 
        List<Progress> mPicsList = entity.getPicsList();
        if (mPicsList != null) {
            stmt.bindString(8, historyListConverter.convertToDatabaseValue(mPicsList));
        }
 
        List<ListPayload> mPrivacyInfoList = entity.getPrivacyInfoList();
        if (mPrivacyInfoList != null) {
            stmt.bindString(9, privilegeListConverter.convertToDatabaseValue(mPrivacyInfoList));
        }
    }

    /**
     * Runs the base attach step first, then stores this DAO's session on the entity.
     */
    @Override
    public final void attachEntity(ComicEpisodeDetails entity) {
        super.attachEntity(entity);
        entity.setDaoSession(session);
    }

    /**
     * isNull is checked first so that a NULL id comes back as null; getLong alone cannot report a
     * NULL column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Passes the columns by position to the all-fields constructor, whose parameter order must
     * match the column order. For example, with offset 3, the privacy list is read from cursor
     * column 11. NULL TEXT columns become null without calling a converter.
     */
    @Override
    public ComicEpisodeDetails readEntity(Cursor cursor, int offset) {
        ComicEpisodeDetails entity = new ComicEpisodeDetails(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mComicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mEpisodeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mEpisodeTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mHost
            cursor.isNull(offset + 5) ? null : historyConverter.convertToEntityProperty(cursor.getString(offset + 5)), // mThumbnail
            cursor.getInt(offset + 6), // mUnlockCondition
            cursor.isNull(offset + 7) ? null : historyListConverter.convertToEntityProperty(cursor.getString(offset + 7)), // mPicsList
            cursor.isNull(offset + 8) ? null : privilegeListConverter.convertToEntityProperty(cursor.getString(offset + 8)) // mPrivacyInfoList
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, using the same column mapping and converters
     * as the constructor version.
     */
    @Override
    public void readEntity(Cursor cursor, ComicEpisodeDetails entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEpisodeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEpisodeTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHost(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setThumbnail(cursor.isNull(offset + 5) ? null : historyConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setUnlockCondition(cursor.getInt(offset + 6));
        entity.setPicsList(cursor.isNull(offset + 7) ? null : historyListConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setPrivacyInfoList(cursor.isNull(offset + 8) ? null : privilegeListConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /**
     * rowId is the id SQLite assigned to the inserted row, which for an INTEGER PRIMARY KEY column
     * equals _id. Writing it back makes the entity's key match its row.
     */
    @Override
    public final Long updateKeyAfterInsert(ComicEpisodeDetails entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id is null.
     */
    @Override
    public Long getKey(ComicEpisodeDetails entity) {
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
    public boolean hasKey(ComicEpisodeDetails entity) {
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
