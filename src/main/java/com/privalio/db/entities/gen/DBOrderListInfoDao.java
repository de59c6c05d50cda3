/*
 * Maps MetricData objects to rows of one SQLite table through greenDAO's AbstractDao. Properties
 * fixes each column's ordinal and name, createTable and dropTable manage the schema, the two
 * bindValues overloads write an entity into a statement, and the two readEntity methods build or
 * refill an entity from a cursor row. All of them share one column order: ordinal n is schema
 * column n, cursor position offset+n and bind parameter n+1, so moving a column in one place alone
 * shifts every field. Object fields that are null are left unbound and come back as null. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.session.DaoSession;
import app.reports.MetricData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keys are Long row ids, and a null id means the entity has not been stored yet; hasKey and the
 * first bind parameter both depend on this.
 */
public class DBOrderListInfoDao extends AbstractDao<MetricData, java.lang.Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which repeat the literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "com.roambox.bage.order_list";

    /**
     * Properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 match the column order in createTable, the cursor offsets in readEntity
         * and, plus one, the parameter indexes in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MOrderId = new Property(1, String.class, "mOrderId", false, "com.roambox.bage.order_id");
        public final static Property MOrderPaymentPlatform = new Property(2, int.class, "mOrderPaymentPlatform", false, "com.roambox.bage.payment_platform");
        public final static Property MOrderAmount = new Property(3, double.class, "mOrderAmount", false, "com.roambox.bage.order_amount");
        public final static Property MOrderCurrency = new Property(4, String.class, "mOrderCurrency", false, "com.roambox.bage.currency");
        public final static Property MOrderCreateTime = new Property(5, long.class, "mOrderCreateTime", false, "com.roambox.bage.order_create_time");
        public final static Property MOrderState = new Property(6, int.class, "mOrderState", false, "com.roambox.bage.order_state");
        public final static Property MOrderPayState = new Property(7, int.class, "mOrderPayState", false, "com.roambox.bage.pay_state");
        public final static Property MOrderPayTime = new Property(8, long.class, "mOrderPayTime", false, "com.roambox.bage.pay_time");
        public final static Property MSKUId = new Property(9, String.class, "mSKUId", false, "com.roambox.bage.sku_id");
    }

    /**
     * Held so that attachEntity can pass the session to every entity it attaches.
     */
    public DaoSession session;

    public DBOrderListInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Identifiers are double-quoted because they contain dots, which SQL would otherwise read
        // as a schema.table separator. A NULL id lets AUTOINCREMENT assign the key. order_id is
        // UNIQUE, so a plain insert that repeats an existing non-null value fails with a
        // constraint error, while several NULLs are allowed.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.order_list\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.order_id\" TEXT UNIQUE ," + // 1: mOrderId
                "\"com.roambox.bage.payment_platform\" INTEGER NOT NULL ," + // 2: mOrderPaymentPlatform
                "\"com.roambox.bage.order_amount\" REAL NOT NULL ," + // 3: mOrderAmount
                "\"com.roambox.bage.currency\" TEXT," + // 4: mOrderCurrency
                "\"com.roambox.bage.order_create_time\" INTEGER NOT NULL ," + // 5: mOrderCreateTime
                "\"com.roambox.bage.order_state\" INTEGER NOT NULL ," + // 6: mOrderState
                "\"com.roambox.bage.pay_state\" INTEGER NOT NULL ," + // 7: mOrderPayState
                "\"com.roambox.bage.pay_time\" INTEGER NOT NULL ," + // 8: mOrderPayTime
                "\"com.roambox.bage.sku_id\" TEXT);"); // 9: mSKUId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS turns dropping an absent table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.order_list\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, MetricData entity) {
        // Clearing first makes every parameter skipped below bind as NULL; without it a reused
        // statement would keep the previous entity's value, for example an old order_id for an
        // entity whose name is null.
        stmt.clearBindings();
 
        java.lang.Long id = entity.getId();
        if (id != null) {
            // Left unbound when null so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        String mOrderId = entity.getName();
        if (mOrderId != null) {
            stmt.bindString(2, mOrderId);
        }
        // Parameter n holds property n-1: count goes to payment_platform (2), value to
        // order_amount (3), and so on up to label in sku_id (10).
        stmt.bindLong(3, entity.getCount());
        stmt.bindDouble(4, entity.getValue());
 
        String mOrderCurrency = entity.getUnit();
        if (mOrderCurrency != null) {
            stmt.bindString(5, mOrderCurrency);
        }
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getRank());
        stmt.bindLong(9, entity.getSequence());
 
        String mSKUId = entity.getLabel();
        if (mSKUId != null) {
            stmt.bindString(10, mSKUId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, MetricData entity) {
        // Same bindings as the DatabaseStatement overload, for the raw Android statement; the two
        // must change together or the two write paths will store different rows.
        stmt.clearBindings();
 
        java.lang.Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mOrderId = entity.getName();
        if (mOrderId != null) {
            stmt.bindString(2, mOrderId);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindDouble(4, entity.getValue());
 
        String mOrderCurrency = entity.getUnit();
        if (mOrderCurrency != null) {
            stmt.bindString(5, mOrderCurrency);
        }
        stmt.bindLong(6, entity.getTimestamp());
        stmt.bindLong(7, entity.getSize());
        stmt.bindLong(8, entity.getRank());
        stmt.bindLong(9, entity.getSequence());
 
        String mSKUId = entity.getLabel();
        if (mSKUId != null) {
            stmt.bindString(10, mSKUId);
        }
    }

    @Override
    public final void attachEntity(MetricData entity) {
        // The base class attaches the entity first, and the session is then handed to the entity
        // through notifyListener.
        super.attachEntity(entity);
        entity.notifyListener(session);
    }

    @Override
    public java.lang.Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query; a
        // NULL id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MetricData readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Only the id and text columns get a NULL check, because
        // the others are NOT NULL in the schema. With offset 0, cursor column 3 supplies the
        // double amount; if four columns of another table came first, offset 4 would read the
        // amount from column 7.
        MetricData entity = new MetricData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mOrderId
            cursor.getInt(offset + 2), // mOrderPaymentPlatform
            cursor.getDouble(offset + 3), // mOrderAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mOrderCurrency
            cursor.getLong(offset + 5), // mOrderCreateTime
            cursor.getInt(offset + 6), // mOrderState
            cursor.getInt(offset + 7), // mOrderPayState
            cursor.getLong(offset + 8), // mOrderPayTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // mSKUId
        );
        return entity;
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MetricData entity, int offset) {
        // Refills an existing instance with the reverse of the binding map, for example column 2
        // into setCount and column 5 into setTimestamp.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setValue(cursor.getDouble(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimestamp(cursor.getLong(offset + 5));
        entity.setSize(cursor.getInt(offset + 6));
        entity.setRank(cursor.getInt(offset + 7));
        entity.setSequence(cursor.getLong(offset + 8));
        entity.setLabel(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }
     
    /**
     * @inheritdoc
     */
    @Override
    public final java.lang.Long updateKeyAfterInsert(MetricData entity, long rowId) {
        // Copies the row id that SQLite assigned into the entity, so that later updates and hasKey
        // treat it as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * @inheritdoc
     */
    @Override
    public java.lang.Long getKey(MetricData entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MetricData entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh instances of this entity.
        return true;
    }
    
}
