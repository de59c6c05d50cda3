/*
 * Stores FavorInfo objects in a six-column SQLite table through the greenDAO base class: an id, a
 * unique user id and four boolean flags. The flags are written as the integer 1 or 0 and read back
 * as true when non-zero. createTable and dropTable manage the schema, bindValues fills parameters
 * 1 to 6, and readEntity reads columns at offset 0 to 5. Both use the ordinals in Properties, so
 * the three orderings must match. Inserts get their id through updateKeyAfterInsert, and attached
 * entities receive the DAO's session.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.session.DaoSession;
import app.config4.FavorInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the favor info table.
*/
public class DBFavorInfoDao extends AbstractDao<FavorInfo, Long> {

    /**
     * createTable and dropTable repeat this quoted name rather than referencing the constant.
     */
    public static final String TABLENAME = "com.roambox.bage.favor";

    /**
     * Handed to each entity in attachEntity.
     */
    public DaoSession session;

    /**
     * Properties of entity FavorInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal is the column position, bound as ordinal + 1 and read at offset + ordinal.
         * For example, HasNovel at ordinal 4 is parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "com.roambox.bage.user_id");
        /**
         * Boolean properties are backed by NOT NULL INTEGER columns.
         */
        public final static Property HasComic = new Property(2, boolean.class, "hasComic", false, "com.roambox.bage.has_comic");
        public final static Property HasVideo = new Property(3, boolean.class, "hasVideo", false, "com.roambox.bage.has_video");
        public final static Property HasNovel = new Property(4, boolean.class, "hasNovel", false, "com.roambox.bage.has_novel");
        public final static Property HasGallery = new Property(5, boolean.class, "hasGallery", false, "com.roambox.bage.has_gallery");
    }

    public DBFavorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table does not cause an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        // The user id column is UNIQUE, so a second row for the same non-null user id fails to
        // insert. Each table row therefore holds the flags for at most one user id.
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.favor\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bage.user_id\" TEXT UNIQUE ,")
                .append("\"com.roambox.bage.has_comic\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.has_video\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.has_novel\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.has_gallery\" INTEGER NOT NULL );");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.favor\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FavorInfo entity) {
        // The id and user id are skipped when null, so clearing resets them to NULL instead of
        // keeping the last entity's values.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a new AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Each flag is written as 1L or 0L and is always bound.
        stmt.bindLong(3, entity.hasComic() ? 1L: 0L);
        stmt.bindLong(4, entity.hasVideo() ? 1L: 0L);
        stmt.bindLong(5, entity.hasNovel() ? 1L: 0L);
        stmt.bindLong(6, entity.hasGallery() ? 1L: 0L);
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FavorInfo entity) {
        // Same mapping as the DatabaseStatement overload, for a raw Android statement. Both
        // overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.hasComic() ? 1L: 0L);
        stmt.bindLong(4, entity.hasVideo() ? 1L: 0L);
        stmt.bindLong(5, entity.hasNovel() ? 1L: 0L);
        stmt.bindLong(6, entity.hasGallery() ? 1L: 0L);
    }

    @Override
    public final void attachEntity(FavorInfo entity) {
        // The entity receives the session only after the base class has attached it.
        super.attachEntity(entity);
        entity.accept(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the id column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FavorInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the FavorInfo constructor order. Each flag column gives true for
        // any non-zero value.
        FavorInfo entity = new FavorInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getShort(offset + 2) != 0, // hasComic
            cursor.getShort(offset + 3) != 0, // hasVideo
            cursor.getShort(offset + 4) != 0, // hasNovel
            cursor.getShort(offset + 5) != 0 // hasGallery
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FavorInfo entity, int offset) {
        // Refreshes an existing object from the cursor using the same offsets as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHasComic(cursor.getShort(offset + 2) != 0);
        entity.setHasVideo(cursor.getShort(offset + 3) != 0);
        entity.setHasNovel(cursor.getShort(offset + 4) != 0);
        entity.setHasGallery(cursor.getShort(offset + 5) != 0);
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(FavorInfo entity, long rowId) {
        // Saves the assigned row id on the entity, so later updates and deletes can locate its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavorInfo entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavorInfo entity) {
        // True when the entity has an id, meaning it was inserted or loaded.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Allows the base class to write values such as the new key back into entities.
        return true;
    }

}
