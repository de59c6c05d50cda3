package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.DetailConverter;
import app.model.Progress;
import app.db.session.DaoSession;
import app.entity.ItemEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the catalog info table: one row per episode entry of a content item.
*/
public class DBCatalogInfoDao extends AbstractDao<ItemEntity, Long> {

    public static final String TABLENAME = "com.roambox.bage.catalog_info";

    public DaoSession session;
    public final DetailConverter detailConverter = new DetailConverter();

    /**
     * Properties of entity ItemEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MContentId = new Property(1, String.class, "name", false, "com.roambox.bage.content_id");
        public final static Property MAlias = new Property(2, String.class, "alias", false, "com.roambox.bage.alias");
        public final static Property MEpisodeId = new Property(3, String.class, "code", false, "com.roambox.bage.episode_id");
        public final static Property MRegion = new Property(4, String.class, "region", false, "com.roambox.bage.region");
        public final static Property MExtra = new Property(5, String.class, "extra", false, "com.roambox.bage.thumb");
        public final static Property MRank = new Property(6, int.class, "rank", false, "com.roambox.bage.rank");
    }

    public DBCatalogInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"com.roambox.bage.catalog_info\" (")
                .append("\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ,")
                .append("\"com.roambox.bage.content_id\" TEXT,")
                .append("\"com.roambox.bage.alias\" TEXT,")
                .append("\"com.roambox.bage.episode_id\" TEXT,")
                .append("\"com.roambox.bage.region\" TEXT,")
                .append("\"com.roambox.bage.thumb\" TEXT,")
                .append("\"com.roambox.bage.rank\" INTEGER NOT NULL );");

        db.execSQL(builder.toString());
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.catalog_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ItemEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(5, region);
        }
 
        Progress extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, detailConverter.convertToDatabaseValue(extra));
        }
        stmt.bindLong(7, entity.getRank());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ItemEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
 
        String region = entity.getRegion();
        if (region != null) {
            stmt.bindString(5, region);
        }
 
        Progress extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(6, detailConverter.convertToDatabaseValue(extra));
        }
        stmt.bindLong(7, entity.getRank());
    }

    @Override
    public final void attachEntity(ItemEntity entity) {
        super.attachEntity(entity);
        entity.invokeListener(session);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ItemEntity readEntity(Cursor cursor, int offset) {
        ItemEntity entity = new ItemEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alias
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // region
            cursor.isNull(offset + 5) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 5)), // extra
            cursor.getInt(offset + 6) // rank
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ItemEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtra(cursor.isNull(offset + 5) ? null : detailConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setRank(cursor.getInt(offset + 6));
    }
     
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(ItemEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ItemEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
