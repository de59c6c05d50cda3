/*
 * Maps one kind of record, held in the app's ItemRecord objects, to a single SQLite table through
 * greenDAO's AbstractDao, which calls these methods. createTable and dropTable manage the schema.
 * The two bindValues overloads copy an entity into an insert or update statement, and readKey and
 * the two readEntity methods turn a cursor row back into an entity. Column order is shared by
 * Properties, the CREATE statement, the binding indices and the cursor offsets, so a column at
 * ordinal n is bound at index n+1 and read at offset+n. Two converters turn the list and
 * attachment fields into TEXT and back on every read and write path.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.model.ItemRecord;
import app.db.session.DaoSession;
import app.converter.StatusConverter;
import app.converter.StringListConverter;
import app.model.Article;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the feedback table.
*/
public class DBFeedbackInfoDao extends AbstractDao<ItemRecord, Long> {

    /**
     * Table name used in every SQL string below; it contains dots, which is why each statement
     * wraps it in double quotes.
     */
    public static final String TABLENAME = "com.roambox.bage.feedback";

    /**
     * Properties of entity ItemRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the 0-based ordinal, Java type, entity field name, primary-key flag
         * and column name; only Id is marked as the key, and the ordinals must match the column
         * order in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MFeedbackId = new Property(1, String.class, "mFeedbackId", false, "com.roambox.bage.feedback_id");
        public final static Property MUserId = new Property(2, String.class, "mUserId", false, "com.roambox.bage.user_id");
        public final static Property MContent = new Property(3, String.class, "mContent", false, "com.roambox.bage.content");
        public final static Property MHost = new Property(4, String.class, "mHost", false, "com.roambox.bage.host");
        /**
         * Declared as String because the entity's list is stored as the converter's text form, not
         * as a List.
         */
        public final static Property MImagesList = new Property(5, String.class, "mImagesList", false, "com.roambox.bageimages_list");
        /**
         * The long and boolean properties map to NOT NULL INTEGER columns; the boolean is stored
         * as 1 or 0.
         */
        public final static Property MFeedbackTime = new Property(6, long.class, "mFeedbackTime", false, "com.roambox.bage.feedback_time");
        public final static Property MIsReplied = new Property(7, boolean.class, "mIsReplied", false, "com.roambox.bage.replied");
        public final static Property MReplyInfo = new Property(8, String.class, "mReplyInfo", false, "com.roambox.bage.reply_info");
    }

    /**
     * Turns the entity's List<String> into the TEXT of ordinal 5 and back; one instance serves all
     * reads and writes of this DAO.
     */
    public final StringListConverter imagesConverter = new StringListConverter();
    /**
     * Turns the entity's Article.Attachment into the TEXT of the last column and back.
     */
    public final StatusConverter replyInfoConverter = new StatusConverter();
    /**
     * Session handed to each entity in attachEntity.
     */
    public DaoSession daoSession;


    public DBFeedbackInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted with a NULL id gets a
        // fresh rowid from SQLite that is not reused after deletes; feedback_id is UNIQUE, so a
        // second row with the same non-null value is rejected, while any number of NULLs are
        // allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.feedback\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.feedback_id\" TEXT UNIQUE ," + // 1: mFeedbackId
                "\"com.roambox.bage.user_id\" TEXT," + // 2: mUserId
                "\"com.roambox.bage.content\" TEXT," + // 3: mContent
                "\"com.roambox.bage.host\" TEXT," + // 4: mHost
                "\"com.roambox.bageimages_list\" TEXT," + // 5: mImagesList
                "\"com.roambox.bage.feedback_time\" INTEGER NOT NULL ," + // 6: mFeedbackTime
                "\"com.roambox.bage.replied\" INTEGER NOT NULL ," + // 7: mIsReplied
                "\"com.roambox.bage.reply_info\" TEXT);"); // 8: mReplyInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Quoted the same way as in createTable; with ifExists false, dropping a table that is not
        // there fails in execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.feedback\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ItemRecord entity) {
        // The statement is reused across entities, so clearing first makes every nullable field
        // skipped below NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert sends NULL and SQLite picks the key;
        // updateKeyAfterInsert then copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind indices are 1-based: the entity's title fills ordinal 1, bound at index 2.
        String mFeedbackId = entity.getTitle();
        if (mFeedbackId != null) {
            stmt.bindString(2, mFeedbackId);
        }
 
        String mUserId = entity.getAuthor();
        if (mUserId != null) {
            stmt.bindString(3, mUserId);
        }
 
        String mContent = entity.getCover();
        if (mContent != null) {
            stmt.bindString(4, mContent);
        }
 
        String mHost = entity.getDescription();
        if (mHost != null) {
            stmt.bindString(5, mHost);
        }
 
        // Only a non-null list reaches the converter; a null list leaves the column NULL.
        List<String> mImagesList = entity.getTags();
        if (mImagesList != null) {
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(mImagesList));
        }
        // Primitive fields have no null check and are always bound, matching the NOT NULL columns.
        stmt.bindLong(7, entity.getUpdateTime());
        // For example, a favorite entity writes 1, and readEntity turns that 1 back into true
        // through getShort(...) != 0.
        stmt.bindLong(8, entity.isFavorite() ? 1L: 0L);
 
        Article.Attachment mReplyInfo = entity.getStatus();
        if (mReplyInfo != null) {
            stmt.bindString(9, replyInfoConverter.convertToDatabaseValue(mReplyInfo));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ItemRecord entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement;
        // indices and converters in both must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mFeedbackId = entity.getTitle();
        if (mFeedbackId != null) {
            stmt.bindString(2, mFeedbackId);
        }
 
        String mUserId = entity.getAuthor();
        if (mUserId != null) {
            stmt.bindString(3, mUserId);
        }
 
        String mContent = entity.getCover();
        if (mContent != null) {
            stmt.bindString(4, mContent);
        }
 
        String mHost = entity.getDescription();
        if (mHost != null) {
            stmt.bindString(5, mHost);
        }
 
        List<String> mImagesList = entity.getTags();
        if (mImagesList != null) {
            stmt.bindString(6, imagesConverter.convertToDatabaseValue(mImagesList));
        }
        stmt.bindLong(7, entity.getUpdateTime());
        stmt.bindLong(8, entity.isFavorite() ? 1L: 0L);
 
        Article.Attachment mReplyInfo = entity.getStatus();
        if (mReplyInfo != null) {
            stmt.bindString(9, replyInfoConverter.convertToDatabaseValue(mReplyInfo));
        }
    }

    @Override
    public final void attachEntity(ItemRecord entity) {
        // The base class registers the entity first, then the session is passed to the entity's
        // detach method.
        super.attachEntity(entity);
        entity.detach(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so offset + 0 is the id; a NULL
        // id returns null rather than the 0 getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemRecord readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so a NULL id stays null instead of 0 and the
        // converters only see non-null text; the NOT NULL columns at offsets 6 and 7 are read
        // without a check.
        ItemRecord entity = new ItemRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mFeedbackId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mContent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mHost
            cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)), // mImagesList
            cursor.getLong(offset + 6), // mFeedbackTime
            cursor.getShort(offset + 7) != 0, // mIsReplied
            cursor.isNull(offset + 8) ? null : replyInfoConverter.convertToEntityProperty(cursor.getString(offset + 8)) // mReplyInfo
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemRecord entity, int offset) {
        // Refills an existing entity from the row, field by field, with the same offsets as the
        // constructor call above, so every field is replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTags(cursor.isNull(offset + 5) ? null : imagesConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setFavorite(cursor.getShort(offset + 7) != 0);
        entity.setStatus(cursor.isNull(offset + 8) ? null : replyInfoConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ItemRecord entity, long rowId) {
        // Called after an insert with the rowid SQLite assigned; with an INTEGER PRIMARY KEY
        // column the rowid is the id, so the entity now holds its real key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ItemRecord entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ItemRecord entity) {
        // Unlike getKey this dereferences the entity, so it must not be null; an entity with no id
        // yet reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update statements against this table.
        return true;
    }
    
}
