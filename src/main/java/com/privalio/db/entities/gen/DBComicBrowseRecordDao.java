package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.DetailConverter;
import app.model.Progress;
import app.db.session.DaoSession;
import app.config.model.SessionRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the comic browse records table.
*/
public class DBComicBrowseRecordDao extends AbstractDao<SessionRecord, Long> {

    public static final String TABLENAME = "com.roambox.bage.comic_browse_records";

    public DaoSession session;
    public final DetailConverter detailConverter = new DetailConverter();

    /**
     * Properties of entity SessionRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property ComicId = new Property(1, String.class, "name", false, "com.roambox.bage.comic_id");
        public final static Property EpisodesAmount = new Property(2, int.class, "amount", false, "com.roambox.bage.episodes_amount");
        public final static Property LastBrowseTime = new Property(3, long.class, "time", false, "com.roambox.bage.last_browse_time");
        public final static Property Title = new Property(4, String.class, "title", false, "com.roambox.bage.title");
        public final static Property Thumbnail = new Property(5, String.class, "state", false, "com.roambox.bage.thumb");
        public final static Property TotalBrowse = new Property(6, String.class, "note", false, "com.roambox.bage.total_browse");
        public final static Property RecentEpisodeId = new Property(7, String.class, "tag", false, "com.roambox.bage.recent_episode_id");
    }

    public DBComicBrowseRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.comic_browse_records\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bage.comic_id\" TEXT UNIQUE ,")
                .append("\"com.roambox.bage.episodes_amount\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.last_browse_time\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.title\" TEXT,")
                .append("\"com.roambox.bage.thumb\" TEXT,")
                .append("\"com.roambox.bage.total_browse\" TEXT,")
                .append("\"com.roambox.bage.recent_episode_id\" TEXT);");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.comic_browse_records\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SessionRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAmount());
        stmt.bindLong(4, entity.getTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Progress state = entity.getState();
        if (state != null) {
            stmt.bindString(6, detailConverter.convertToDatabaseValue(state));
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(7, note);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SessionRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAmount());
        stmt.bindLong(4, entity.getTime());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        Progress state = entity.getState();
        if (state != null) {
            stmt.bindString(6, detailConverter.convertToDatabaseValue(state));
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(7, note);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(8, tag);
        }
    }

    @Override
    public final void attachEntity(SessionRecord entity) {
        super.attachEntity(entity);
        entity.accept(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SessionRecord readEntity(Cursor cursor, int offset) {
        SessionRecord entity = new SessionRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // amount
            cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // note
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // tag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SessionRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAmount(cursor.getInt(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setNote(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTag(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SessionRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SessionRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionRecord entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
