package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.MapConverter;
import app.db.session.DaoSession;
import app.reports.ReportData;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the order info table.
*/
public class DBOrderInfoDao extends AbstractDao<ReportData, Long> {

    public static final String TABLENAME = "com.roambox.bage.order_info";

    public DaoSession session;
    public final MapConverter attributesConverter = new MapConverter();

    /**
     * Properties of entity ReportData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MOrderId = new Property(1, String.class, "title", false, "com.roambox.bage.order_id");
        public final static Property MAuthor = new Property(2, String.class, "author", false, "com.roambox.bage.author");
        public final static Property MCreated = new Property(3, String.class, "created", false, "com.roambox.bage.created");
        public final static Property MSource = new Property(4, String.class, "source", false, "com.roambox.bage.source");
        public final static Property MCount = new Property(5, int.class, "count", false, "com.roambox.bage.count");
        public final static Property MRatio = new Property(6, double.class, "ratio", false, "com.roambox.bage.ratio");
        public final static Property MSummary = new Property(7, String.class, "summary", false, "com.roambox.bage.summary");
        public final static Property MStartTime = new Property(8, long.class, "startTime", false, "com.roambox.bage.start_time");
        public final static Property MEndTime = new Property(9, long.class, "endTime", false, "com.roambox.bage.end_time");
        public final static Property MPriority = new Property(10, int.class, "priority", false, "com.roambox.bage.priority");
        public final static Property MLevel = new Property(11, int.class, "level", false, "com.roambox.bage.level");
        public final static Property MRevision = new Property(12, long.class, "revision", false, "com.roambox.bage.revision");
        public final static Property MNote = new Property(13, String.class, "note", false, "com.roambox.bage.note");
        public final static Property MAttributes = new Property(14, String.class, "attributes", false, "com.roambox.bage.attributes");
    }

    public DBOrderInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.order_info\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bage.order_id\" TEXT UNIQUE ,")
                .append("\"com.roambox.bage.author\" TEXT,")
                .append("\"com.roambox.bage.created\" TEXT,")
                .append("\"com.roambox.bage.source\" TEXT,")
                .append("\"com.roambox.bage.count\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.ratio\" REAL NOT NULL ,")
                .append("\"com.roambox.bage.summary\" TEXT,")
                .append("\"com.roambox.bage.start_time\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.end_time\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.priority\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.level\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.revision\" INTEGER NOT NULL ,")
                .append("\"com.roambox.bage.note\" TEXT,")
                .append("\"com.roambox.bage.attributes\" TEXT);");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.order_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReportData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(4, created);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
        stmt.bindLong(6, entity.getCount());
        stmt.bindDouble(7, entity.getRatio());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getEndTime());
        stmt.bindLong(11, entity.getPriority());
        stmt.bindLong(12, entity.getLevel());
        stmt.bindLong(13, entity.getRevision());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(14, note);
        }
 
        Map<String, String> attributes = entity.getAttributes();
        if (attributes != null) {
            stmt.bindString(15, attributesConverter.convertToDatabaseValue(attributes));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ReportData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String created = entity.getCreated();
        if (created != null) {
            stmt.bindString(4, created);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
        stmt.bindLong(6, entity.getCount());
        stmt.bindDouble(7, entity.getRatio());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(8, summary);
        }
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getEndTime());
        stmt.bindLong(11, entity.getPriority());
        stmt.bindLong(12, entity.getLevel());
        stmt.bindLong(13, entity.getRevision());
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(14, note);
        }
 
        Map<String, String> attributes = entity.getAttributes();
        if (attributes != null) {
            stmt.bindString(15, attributesConverter.convertToDatabaseValue(attributes));
        }
    }

    @Override
    public final void attachEntity(ReportData entity) {
        super.attachEntity(entity);
        entity.notifyListener(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReportData readEntity(Cursor cursor, int offset) {
        ReportData entity = new ReportData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // created
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // source
            cursor.getInt(offset + 5), // count
            cursor.getDouble(offset + 6), // ratio
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // summary
            cursor.getLong(offset + 8), // startTime
            cursor.getLong(offset + 9), // endTime
            cursor.getInt(offset + 10), // priority
            cursor.getInt(offset + 11), // level
            cursor.getLong(offset + 12), // revision
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // note
            cursor.isNull(offset + 14) ? null : attributesConverter.convertToEntityProperty(cursor.getString(offset + 14)) // attributes
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReportData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCount(cursor.getInt(offset + 5));
        entity.setRatio(cursor.getDouble(offset + 6));
        entity.setSummary(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartTime(cursor.getLong(offset + 8));
        entity.setEndTime(cursor.getLong(offset + 9));
        entity.setPriority(cursor.getInt(offset + 10));
        entity.setLevel(cursor.getInt(offset + 11));
        entity.setRevision(cursor.getLong(offset + 12));
        entity.setNote(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setAttributes(cursor.isNull(offset + 14) ? null : attributesConverter.convertToEntityProperty(cursor.getString(offset + 14)));
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ReportData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReportData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReportData entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
