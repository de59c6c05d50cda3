package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.DetailConverter;
import app.model.Progress;
import app.db.session.DaoSession;
import app.config.model.AccountRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the novel favor records table.
*/
public class DBNovelFavorRecordDao extends AbstractDao<AccountRecord, Long> {

    public static final String TABLENAME = "com.roambox.bage.novel_favor_records";

    public DaoSession session;
    public final DetailConverter detailConverter = new DetailConverter();

    /**
     * Properties of entity AccountRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property FavorId = new Property(1, String.class, "name", false, "com.roambox.bage.favor_id");
        public final static Property NovelId = new Property(2, String.class, "label", false, "com.roambox.bage.novel_id");
        public final static Property ChaptersAmount = new Property(3, int.class, "priority", false, "com.roambox.bage.chapters_amount");
        public final static Property Title = new Property(4, String.class, "note", false, "com.roambox.bage.title");
        public final static Property Thumbnail = new Property(5, String.class, "state", false, "com.roambox.bage.thumb");
        public final static Property TotalBrowse = new Property(6, String.class, "tag", false, "com.roambox.bage.total_browse");
        public final static Property FavorTime = new Property(7, long.class, "size", false, "com.roambox.bage.favor_time");
    }

    public DBNovelFavorRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.novel_favor_records\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bage.favor_id\" TEXT UNIQUE ,")
                .append("\"com.roambox.bage.novel_id\" TEXT,")
                .append("\"com.roambox.bage.chapters_amount\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.title\" TEXT,")
                .append("\"com.roambox.bage.thumb\" TEXT,")
                .append("\"com.roambox.bage.total_browse\" TEXT,")
                .append("\"com.roambox.bage.favor_time\" INTEGER NOT NULL );");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.novel_favor_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, AccountRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
        stmt.bindLong(4, entity.getPriority());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
 
        Progress state = entity.getState();
        if (state != null) {
            stmt.bindString(6, detailConverter.convertToDatabaseValue(state));
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(7, tag);
        }
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, AccountRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(3, label);
        }
        stmt.bindLong(4, entity.getPriority());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
 
        Progress state = entity.getState();
        if (state != null) {
            stmt.bindString(6, detailConverter.convertToDatabaseValue(state));
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(7, tag);
        }
        stmt.bindLong(8, entity.getSize());
    }

    @Override
    public final void attachEntity(AccountRecord entity) {
        super.attachEntity(entity);
        entity.accept(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AccountRecord readEntity(Cursor cursor, int offset) {
        AccountRecord entity = new AccountRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // label
            cursor.getInt(offset + 3), // priority
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // note
            cursor.isNull(offset + 5) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tag
            cursor.getLong(offset + 7) // size
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AccountRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriority(cursor.getInt(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(AccountRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AccountRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountRecord entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
