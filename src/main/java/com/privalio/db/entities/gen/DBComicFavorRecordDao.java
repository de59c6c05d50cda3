/*
 * Maps TransferRecord objects to rows of one SQLite table through the greenDAO base class. The
 * static createTable and dropTable methods build the schema, the two bindValues methods write an
 * entity's fields into statement parameters 1 to 8, and the readEntity methods copy cursor columns
 * back into an entity. Properties ordinals, the column order in createTable, the bind indexes and
 * the cursor offsets must all stay in the same order, because each is matched by position. After
 * an insert, updateKeyAfterInsert stores the new row id on the entity. attachEntity gives the
 * entity the DAO's session.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model.Progress;
import app.config.model.TransferRecord;
import app.converter.DetailConverter;
import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the comic favor record table.
*/
public class DBComicFavorRecordDao extends AbstractDao<TransferRecord, Long> {

    /**
     * createTable and dropTable repeat this quoted name literally instead of using the constant,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "com.roambox.bage.comic_favor_record";

    /**
     * Kept so that attachEntity can pass the session to each entity it attaches.
     */
    public DaoSession session;
    /**
     * Turns the entity's Progress value into the text stored in the thumb column, and parses that
     * text back when a row is read.
     */
    public final DetailConverter helper = new DetailConverter();

    /**
     * Properties of entity TransferRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position: bindValues binds ordinal + 1 and readEntity
         * reads offset + ordinal. For example, Title at ordinal 4 is bound as parameter 5 and read
         * at offset + 4. The true flag marks Id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property FavorId = new Property(1, String.class, "favorId", false, "com.roambox.bagefavor_id");
        public final static Property ComicId = new Property(2, String.class, "comicId", false, "com.roambox.bage.comic_id");
        /**
         * Primitive int and long properties match NOT NULL columns, and bindValues always binds
         * them with no null check.
         */
        public final static Property EpisodesAmount = new Property(3, int.class, "episodesAmount", false, "com.roambox.bage.episodes_amount");
        public final static Property Title = new Property(4, String.class, "title", false, "com.roambox.bage.title");
        public final static Property Thumbnail = new Property(5, String.class, "thumbnail", false, "com.roambox.bage.thumb");
        public final static Property TotalBrowse = new Property(6, String.class, "totalBrowse", false, "com.roambox.bage.total_browse");
        public final static Property FavorTime = new Property(7, long.class, "favorTime", false, "com.roambox.bage.favor_time");
    }

    public DBComicFavorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The session is stored here as well as passed to super, so attachEntity has it to hand.
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left alone instead of the statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        // Because the favor id column is UNIQUE, inserting a second row with the same non-null
        // favor id fails with a constraint error. SQLite still allows several rows whose value
        // there is NULL.
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.comic_favor_record\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bagefavor_id\" TEXT UNIQUE ,")
                .append("\"com.roambox.bage.comic_id\" TEXT,")
                .append("\"com.roambox.bage.episodes_amount\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.title\" TEXT,")
                .append("\"com.roambox.bage.thumb\" TEXT,")
                .append("\"com.roambox.bage.total_browse\" TEXT,")
                .append("\"com.roambox.bage.favor_time\" INTEGER NOT NULL );");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.comic_favor_record\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, TransferRecord entity) {
        // Null fields are skipped rather than bound, so clearing first resets every parameter to
        // NULL. Without it, a reused statement would keep the previous entity's value in any
        // column this entity leaves null.
        stmt.clearBindings();
 
        // When the id is null, parameter 1 stays NULL, and the AUTOINCREMENT primary key then
        // makes SQLite assign a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Columns are filled by position, not by getter name: getName fills favor id, getLabel
        // comic id, getNote title and getTag total browse.
        String favorId = entity.getName();
        if (favorId != null) {
            stmt.bindString(2, favorId);
        }
 
        String comicId = entity.getLabel();
        if (comicId != null) {
            stmt.bindString(3, comicId);
        }
        // getPriority fills the episodes amount column.
        stmt.bindLong(4, entity.getPriority());
 
        String title = entity.getNote();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        // The Progress value goes through the converter, and the resulting text is bound to the
        // thumb column.
        Progress thumbnail = entity.getState();
        if (thumbnail != null) {
            stmt.bindString(6, helper.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getTag();
        if (totalBrowse != null) {
            stmt.bindString(7, totalBrowse);
        }
        // getSize fills the favor time column.
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, TransferRecord entity) {
        // Same mapping as the DatabaseStatement overload, but for a raw Android statement. Both
        // overloads must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String favorId = entity.getName();
        if (favorId != null) {
            stmt.bindString(2, favorId);
        }
 
        String comicId = entity.getLabel();
        if (comicId != null) {
            stmt.bindString(3, comicId);
        }
        stmt.bindLong(4, entity.getPriority());
 
        String title = entity.getNote();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Progress thumbnail = entity.getState();
        if (thumbnail != null) {
            stmt.bindString(6, helper.convertToDatabaseValue(thumbnail));
        }
 
        String totalBrowse = entity.getTag();
        if (totalBrowse != null) {
            stmt.bindString(7, totalBrowse);
        }
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    public final void attachEntity(TransferRecord entity) {
        // The base class registers the entity first, and then the entity receives the session.
        super.attachEntity(entity);
        entity.accept(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the id column is NULL, which is the same check readEntity uses.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TransferRecord readEntity(Cursor cursor, int offset) {
        // The arguments must follow the TransferRecord constructor's parameter order. Only
        // nullable columns are checked with isNull, and the thumb text is converted back into a
        // Progress.
        TransferRecord entity = new TransferRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // favorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comicId
            cursor.getInt(offset + 3), // episodesAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : helper.convertToEntityProperty(cursor.getString(offset + 5)), // thumbnail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // totalBrowse
            cursor.getLong(offset + 7) // favorTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TransferRecord entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, for example when reloading
        // an object that is already cached.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriority(cursor.getInt(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : helper.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(TransferRecord entity, long rowId) {
        // Writes the database row id into the entity so that later updates and deletes can find
        // the row. For example, the first insert into an empty table stores 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TransferRecord entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TransferRecord entity) {
        // True once the entity has an id, meaning it was inserted or loaded.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Tells the base class it may write values into entities of this type, such as the key
        // after an insert.
        return true;
    }

}
