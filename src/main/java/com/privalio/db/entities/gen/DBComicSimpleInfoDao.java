/*
 * Maps ComicSimpleInfo objects to and from a nine-column SQLite table through the greenDAO base
 * class. createTable and dropTable manage the schema, bindValues writes entity fields to
 * parameters 1 to 9, and readEntity rebuilds or refreshes entities from cursor columns at offset 0
 * to 8. The thumbnail is held as a Progress object and stored as text through DetailConverter. The
 * VIP flag is stored as the integer 1 or 0. Properties ordinals, createTable column order, bind
 * indexes and cursor offsets must line up exactly. New row ids are written back by
 * updateKeyAfterInsert, and attachEntity hands the session to the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.Progress;
import app.content.data.store.details.ComicSimpleInfo;
import app.converter.DetailConverter;
import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the comic simple info table.
*/
public class DBComicSimpleInfoDao extends AbstractDao<ComicSimpleInfo, Long> {

    /**
     * The same quoted name is repeated literally in createTable and dropTable.
     */
    public static final String TABLENAME = "com.roambox.bage.comic_simple_info";

    /**
     * Passed to each entity in attachEntity.
     */
    public DaoSession session;
    /**
     * Converts between the entity's Progress thumbnail and the text stored in the thumbnail
     * column.
     */
    public final DetailConverter helper = new DetailConverter();

    /**
     * Properties of entity ComicSimpleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is a column position, bound as ordinal + 1 and read at offset + ordinal.
         * For example, MRegion at ordinal 5 is parameter 6 and is read at offset + 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MComicId = new Property(1, String.class, "mComicId", false, "com.roambox.bage.comic_id");
        public final static Property MTitle = new Property(2, String.class, "mTitle", false, "com.roambox.bage.title");
        public final static Property MThumbnail = new Property(3, String.class, "mThumbnail", false, "com.roambox.bage.thumbnail");
        public final static Property MEpisodes = new Property(4, int.class, "mEpisodes", false, "com.roambox.bage.episodes");
        public final static Property MRegion = new Property(5, int.class, "mRegion", false, "com.roambox.bage.region");
        /**
         * This boolean property is backed by an INTEGER column holding 1 or 0.
         */
        public final static Property MOnlyForVIP = new Property(6, boolean.class, "mOnlyForVIP", false, "com.roambox.bage.for_vip");
        public final static Property MComicState = new Property(7, int.class, "mComicState", false, "com.roambox.bage.state");
        public final static Property MTotalBrowseAmount = new Property(8, String.class, "mTotalBrowseAmount", false, "com.roambox.bage.browse_amount");
    }

    public DBComicSimpleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does not
        // fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        // The comic id column is UNIQUE, so two rows cannot share a non-null comic id. Episodes,
        // region, VIP flag and state are NOT NULL, which matches their primitive types.
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.comic_simple_info\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bage.comic_id\" TEXT UNIQUE ,")
                .append("\"com.roambox.bage.title\" TEXT,")
                .append("\"com.roambox.bage.thumbnail\" TEXT,")
                .append("\"com.roambox.bage.episodes\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.region\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.for_vip\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.state\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.browse_amount\" TEXT);");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.comic_simple_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ComicSimpleInfo entity) {
        // Null fields are not bound, so clearing resets every parameter to NULL. Without it, a
        // reused statement would carry the previous entity's values into this entity's null
        // columns.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a fresh AUTOINCREMENT row id.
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
 
        // The Progress value is converted to text, and only a non-null value is bound.
        Progress mThumbnail = entity.getThumbnail();
        if (mThumbnail != null) {
            stmt.bindString(4, helper.convertToDatabaseValue(mThumbnail));
        }
        // These four primitives are always bound, and getState fills the state column.
        stmt.bindLong(5, entity.getEpisodes());
        stmt.bindLong(6, entity.getRegion());
        // The VIP flag is encoded as 1L for true and 0L for false.
        stmt.bindLong(7, entity.isOnlyForVip() ? 1L: 0L);
        stmt.bindLong(8, entity.getState());
 
        // The browse amount column is the only nullable column bound after the primitives.
        String mTotalBrowseAmount = entity.getBrowseAmount();
        if (mTotalBrowseAmount != null) {
            stmt.bindString(9, mTotalBrowseAmount);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ComicSimpleInfo entity) {
        // Same mapping as the DatabaseStatement overload, for a raw Android statement. The two
        // overloads must be kept identical.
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
 
        Progress mThumbnail = entity.getThumbnail();
        if (mThumbnail != null) {
            stmt.bindString(4, helper.convertToDatabaseValue(mThumbnail));
        }
        stmt.bindLong(5, entity.getEpisodes());
        stmt.bindLong(6, entity.getRegion());
        stmt.bindLong(7, entity.isOnlyForVip() ? 1L: 0L);
        stmt.bindLong(8, entity.getState());
 
        String mTotalBrowseAmount = entity.getBrowseAmount();
        if (mTotalBrowseAmount != null) {
            stmt.bindString(9, mTotalBrowseAmount);
        }
    }

    @Override
    public final void attachEntity(ComicSimpleInfo entity) {
        // The entity is registered by the base class before it receives the session.
        super.attachEntity(entity);
        entity.accept(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL id column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ComicSimpleInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the ComicSimpleInfo constructor order. Column 3's text is turned
        // back into a Progress, and column 6 is read as true for any non-zero value, so a stored 1
        // gives true and 0 gives false.
        ComicSimpleInfo entity = new ComicSimpleInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mComicId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mTitle
            cursor.isNull(offset + 3) ? null : helper.convertToEntityProperty(cursor.getString(offset + 3)), // mThumbnail
            cursor.getInt(offset + 4), // mEpisodes
            cursor.getInt(offset + 5), // mRegion
            cursor.getShort(offset + 6) != 0, // mOnlyForVIP
            cursor.getInt(offset + 7), // mComicState
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // mTotalBrowseAmount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ComicSimpleInfo entity, int offset) {
        // Refreshes an existing object field by field, using the same offsets and conversions as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComicId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : helper.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setEpisodes(cursor.getInt(offset + 4));
        entity.setRegion(cursor.getInt(offset + 5));
        entity.setOnlyForVip(cursor.getShort(offset + 6) != 0);
        entity.setState(cursor.getInt(offset + 7));
        entity.setBrowseAmount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ComicSimpleInfo entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity now has a key for later updates or
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ComicSimpleInfo entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ComicSimpleInfo entity) {
        // True only after the entity has an id, from an insert or a load.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets the base class write values such as the new key back into entities.
        return true;
    }

}
