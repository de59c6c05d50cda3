/*
 * Maps SummaryRecord objects to rows of a quoted SQLite table and back, as a greenDAO AbstractDao
 * with a Long key. createTable and dropTable manage the schema. bindValues writes an entity's
 * fields into a statement by position, and the two readEntity methods rebuild the fields from a
 * cursor in the same column order, so the schema, the Properties ordinals, the bind positions and
 * the cursor offsets must stay aligned. The Progress category is stored as text in the thumb
 * column through a DetailConverter used in both directions, and after an insert
 * updateKeyAfterInsert copies the generated row id into the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.DetailConverter;
import app.db.info.SummaryRecord;
import app.db.session.DaoSession;
import app.model.Progress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBGallerySimpleInfoDao extends AbstractDao<SummaryRecord, Long> {

    /**
     * The name contains dots, so every SQL string below wraps it in double quotes; without them,
     * SQLite would read the part before a dot as a database name.
     */
    public static final String TABLENAME = "com.roambox.bage.gallery_simple_info";

    /**
     * Properties of entity DBGallerySimpleInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 give each column's position in the cursor read by readEntity and are one
         * less than its bind index in bindValues; only Id is flagged as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MGalleryId = new Property(1, String.class, "mGalleryId", false, "com.roambox.bage.gallery_id");
        public final static Property MTitle = new Property(2, String.class, "mTitle", false, "com.roambox.bage.title");
        public final static Property MThumbnail = new Property(3, String.class, "mThumbnail", false, "com.roambox.bage.thumb");
        public final static Property MTotalBrowse = new Property(4, String.class, "mTotalBrowse", false, "com.roambox.bage.browse");
        public final static Property MIsOnlyForVIP = new Property(5, boolean.class, "mIsOnlyForVIP", false, "com.roambox.bage.for_vip");
        public final static Property MPicsAmount = new Property(6, int.class, "mPicsAmount", false, "com.roambox.bage.pics_amount");
        public final static Property MRegion = new Property(7, int.class, "mRegion", false, "com.roambox.bage.region");
    }

    ;

    /**
     * One converter instance serves both bindValues and readEntity, turning a Progress into the
     * text of column 3 and back.
     */
    private final DetailConverter converter = new DetailConverter();

    private DaoSession daoSession;


    public DBGallerySimpleInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The id column is AUTOINCREMENT, so an insert with no bound id gets a new row id.
        // gallery_id is UNIQUE, so a second row with the same non-null value is rejected, while
        // NULLs may repeat. The three NOT NULL columns are filled from primitive getters, which
        // bindValues always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.gallery_simple_info\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.gallery_id\" TEXT UNIQUE ," + // 1: mGalleryId
                "\"com.roambox.bage.title\" TEXT," + // 2: mTitle
                "\"com.roambox.bage.thumb\" TEXT," + // 3: mThumbnail
                "\"com.roambox.bage.browse\" TEXT," + // 4: mTotalBrowse
                "\"com.roambox.bage.for_vip\" INTEGER NOT NULL ," + // 5: mIsOnlyForVIP
                "\"com.roambox.bage.pics_amount\" INTEGER NOT NULL ," + // 6: mPicsAmount
                "\"com.roambox.bage.region\" INTEGER NOT NULL );"); // 7: mRegion
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.gallery_simple_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SummaryRecord entity) {
        // Clearing first matters because a statement may be reused across entities: a null field
        // is simply not bound, so it must read as SQL NULL rather than as a value left from the
        // previous entity.
        stmt.clearBindings();

        // Bind positions here are 1-based, one above the Property ordinals. A null id stays
        // unbound, so the AUTOINCREMENT column assigns one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Fields come from differently named getters: title fills gallery_id, author fills title,
        // and so on down to priority in region. readEntity uses the matching setters in the same
        // order.
        String mGalleryId = entity.getTitle();
        if (mGalleryId != null) {
            stmt.bindString(2, mGalleryId);
        }

        String mTitle = entity.getAuthor();
        if (mTitle != null) {
            stmt.bindString(3, mTitle);
        }

        // A null category leaves the thumb column NULL without calling the converter; otherwise
        // the converted string is stored.
        Progress category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, converter.convertToDatabaseValue(category));
        }

        String mTotalBrowse = entity.getDescription();
        if (mTotalBrowse != null) {
            stmt.bindString(5, mTotalBrowse);
        }
        // The boolean is stored as 1 or 0 and the two ints are bound as longs; all three are
        // always bound because their columns are NOT NULL.
        stmt.bindLong(6, entity.isFavorite() ? 1L : 0L);
        stmt.bindLong(7, entity.getChapters());
        stmt.bindLong(8, entity.getPriority());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SummaryRecord entity) {
        // This overload makes the same bindings for the framework SQLite statement type, so a
        // change to either overload must be repeated in the other.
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

        Progress category = entity.getCategory();
        if (category != null) {
            stmt.bindString(4, converter.convertToDatabaseValue(category));
        }

        String mTotalBrowse = entity.getDescription();
        if (mTotalBrowse != null) {
            stmt.bindString(5, mTotalBrowse);
        }
        stmt.bindLong(6, entity.isFavorite() ? 1L : 0L);
        stmt.bindLong(7, entity.getChapters());
        stmt.bindLong(8, entity.getPriority());
    }

    @Override
    public final void attachEntity(SummaryRecord entity) {
        // The base attach runs first, and then the entity receives the session through its detach
        // method.
        super.attachEntity(entity);
        entity.detach(daoSession);
    }

    @Override
    public Long getKey(SummaryRecord entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SummaryRecord entity) {
        // Unlike getKey, this dereferences entity, so the argument must be non-null; a null id
        // gives false.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true declares that SummaryRecord instances can be changed in place, which
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }

    @Override
    public SummaryRecord readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so with offset 3 the id is
        // read from column 3 and region from column 10. Nullable columns become null through
        // isNull, for_vip is true for any nonzero value, and the NOT NULL ints are read directly.
        SummaryRecord entity = new SummaryRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mGalleryId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mTitle
                cursor.isNull(offset + 3) ? null : converter.convertToEntityProperty(cursor.getString(offset + 3)), // mThumbnail
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mTotalBrowse
                cursor.getShort(offset + 5) != 0, // mIsOnlyForVIP
                cursor.getInt(offset + 6), // mPicsAmount
                cursor.getInt(offset + 7) // mRegion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SummaryRecord entity, int offset) {
        // Overwrites every field of an existing instance from the same columns, with the same null
        // and boolean rules as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCategory(cursor.isNull(offset + 3) ? null : converter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFavorite(cursor.getShort(offset + 5) != 0);       // mIsOnlyForVIP
        entity.setChapters(cursor.getInt(offset + 6));       // mPicsAmount
        entity.setPriority(cursor.getInt(offset + 7));          // mRegion
    }

    @Override
    public final Long updateKeyAfterInsert(SummaryRecord entity, long rowId) {
        // rowId is the row id SQLite returned for the insert; it is stored in the entity and also
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and gives null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
