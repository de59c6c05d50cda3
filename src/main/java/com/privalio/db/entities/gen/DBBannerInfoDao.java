package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.AttachmentConverter;
import app.converter.DetailConverter;
import app.model.Progress;
import app.model.Purchase2;
import app.db.session.DaoSession;
import app.entity.SessionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the banner info table.
*/
public class DBBannerInfoDao extends AbstractDao<SessionEntity, Long> {

    public static final String TABLENAME = "com.roambox.bage.banner_info";

    public DaoSession session;
    public final DetailConverter detailConverter = new DetailConverter();
    public final AttachmentConverter stateConverter = new AttachmentConverter();

    /**
     * Properties of entity SessionEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property Level = new Property(1, int.class, "level", false, "com.roambox.bage.level");
        public final static Property Count = new Property(2, int.class, "count", false, "com.roambox.bage.count");
        public final static Property Title = new Property(3, String.class, "title", false, "com.roambox.bage.title");
        public final static Property Subtitle = new Property(4, String.class, "subtitle", false, "com.roambox.bage.subtitle");
        public final static Property Detail = new Property(5, String.class, "detail", false, "com.roambox.bage.thumb");
        public final static Property Url = new Property(6, String.class, "url", false, "com.roambox.bage.url");
        public final static Property Label = new Property(7, String.class, "label", false, "com.roambox.bage.image_url");
        public final static Property State = new Property(8, String.class, "state", false, "com.roambox.bage.state");
    }

    public DBBannerInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.banner_info\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bage.level\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.count\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.title\" TEXT,")
                .append("\"com.roambox.bage.subtitle\" TEXT,")
                .append("\"com.roambox.bage.thumb\" TEXT,")
                .append("\"com.roambox.bage.url\" TEXT,")
                .append("\"com.roambox.bage.image_url\" TEXT,")
                .append("\"com.roambox.bage.state\" TEXT);");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.banner_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SessionEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getCount());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }
 
        Progress detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detailConverter.convertToDatabaseValue(detail));
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }
 
        Purchase2.Discount state = entity.getState();
        if (state != null) {
            stmt.bindString(9, stateConverter.convertToDatabaseValue(state));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SessionEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLevel());
        stmt.bindLong(3, entity.getCount());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subtitle = entity.getSubtitle();
        if (subtitle != null) {
            stmt.bindString(5, subtitle);
        }
 
        Progress detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(6, detailConverter.convertToDatabaseValue(detail));
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }
 
        Purchase2.Discount state = entity.getState();
        if (state != null) {
            stmt.bindString(9, stateConverter.convertToDatabaseValue(state));
        }
    }

    @Override
    public final void attachEntity(SessionEntity entity) {
        super.attachEntity(entity);
        entity.invokeListener(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SessionEntity readEntity(Cursor cursor, int offset) {
        SessionEntity entity = new SessionEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // level
            cursor.getInt(offset + 2), // count
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // subtitle
            cursor.isNull(offset + 5) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // detail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // label
            cursor.isNull(offset + 8) ? null : stateConverter.convertToEntityProperty(cursor.getString(offset + 8)) // state
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SessionEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevel(cursor.getInt(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubtitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDetail(cursor.isNull(offset + 5) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLabel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : stateConverter.convertToEntityProperty(cursor.getString(offset + 8)));
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SessionEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SessionEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SessionEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
