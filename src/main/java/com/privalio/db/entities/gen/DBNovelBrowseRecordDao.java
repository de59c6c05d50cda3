package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.DetailConverter;
import app.model.Progress;
import app.db.session.DaoSession;
import app.config.model.ProfileRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the novel browse records table.
*/
public class DBNovelBrowseRecordDao extends AbstractDao<ProfileRecord, Long> {

    public static final String TABLENAME = "com.roambox.bage.novel_browse_records";

    public DaoSession session;
    public final DetailConverter detailConverter = new DetailConverter();

    /**
     * Properties of entity ProfileRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property NovelId = new Property(1, String.class, "name", false, "com.roambox.bage.novel_id");
        public final static Property ChaptersAmount = new Property(2, int.class, "count", false, "com.roambox.bage.chapters_amount");
        public final static Property Title = new Property(3, String.class, "title", false, "com.roambox.bage.title");
        public final static Property LastBrowseTime = new Property(4, long.class, "time", false, "com.roambox.bage.last_browse_time");
        public final static Property TotalBrowse = new Property(5, String.class, "note", false, "com.roambox.bage.total_browse");
        public final static Property Thumbnail = new Property(6, String.class, "state", false, "com.roambox.bage.thumb");
        public final static Property RecentChapterId = new Property(7, String.class, "code", false, "com.roambox.bage.recent_chapter_id");
    }

    public DBNovelBrowseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.novel_browse_records\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bage.novel_id\" TEXT UNIQUE ,")
                .append("\"com.roambox.bage.chapters_amount\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.title\" TEXT,")
                .append("\"com.roambox.bage.last_browse_time\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.total_browse\" TEXT,")
                .append("\"com.roambox.bage.thumb\" TEXT,")
                .append("\"com.roambox.bage.recent_chapter_id\" TEXT);");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.novel_browse_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ProfileRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCount());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getTime());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
 
        Progress state = entity.getState();
        if (state != null) {
            stmt.bindString(7, detailConverter.convertToDatabaseValue(state));
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(8, code);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ProfileRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCount());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getTime());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
 
        Progress state = entity.getState();
        if (state != null) {
            stmt.bindString(7, detailConverter.convertToDatabaseValue(state));
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(8, code);
        }
    }

    @Override
    public final void attachEntity(ProfileRecord entity) {
        super.attachEntity(entity);
        entity.accept(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProfileRecord readEntity(Cursor cursor, int offset) {
        ProfileRecord entity = new ProfileRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // count
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // note
            cursor.isNull(offset + 6) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 6)), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // code
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProfileRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ProfileRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProfileRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProfileRecord entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
