/*
 * Persists GroupData objects in a five-column SQLite table through greenDAO, storing the entity's
 * Page list as a single text column. Properties, createTable, the bindValues pair and the
 * readEntity pair share one column order: ordinal n is read at cursor offset+n and bound at
 * parameter n+1. Lists pass through the single paymentMethodConverter in both directions. A null
 * list becomes NULL, and NULL becomes a null list without calling the converter. Inserted entities
 * receive their row id through updateKeyAfterInsert.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.converter.ComponentListConverter;
import app.db.session.DaoSession;
import app.groups.GroupData;
import app.model.Page;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DBPurchaseInfoDao extends AbstractDao<GroupData, java.lang.Long> {

    public static final String TABLENAME = "com.roambox.bage.purchase_info";

    /**
     * Properties of the entity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must stay in step with createTable and with the bind and read methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MSubscriptionType = new Property(1, int.class, "mSubscriptionType", false, "com.roambox.bage.purchase_type");
        public final static Property MSubtitle = new Property(2, String.class, "mSubtitle", false, "com.roambox.bage.subtitle");
        public final static Property MHost = new Property(3, String.class, "mHost", false, "com.roambox.bage.host");
        public final static Property MPaymentMethodInfoList = new Property(4, String.class, "mPaymentMethodInfoList", false, "com.roambox.bage.payment_methods");
    }


    /**
     * One converter instance serves every read and write of the payment_methods column in this
     * DAO.
     */
    public final ComponentListConverter paymentMethodConverter = new ComponentListConverter();
    public DaoSession session;

    public DBPurchaseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // purchase_type is NOT NULL UNIQUE, so the table holds at most one row per kind value, and
        // a plain insert of a second row with the same kind fails. Names are quoted because they
        // contain dots.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.purchase_info\" (" +
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.purchase_type\" INTEGER NOT NULL UNIQUE ," + // 1: mSubscriptionType
                "\"com.roambox.bage.subtitle\" TEXT," + // 2: mSubtitle
                "\"com.roambox.bage.host\" TEXT," + // 3: mHost
                "\"com.roambox.bage.payment_methods\" TEXT);"); // 4: mPaymentMethodInfoList
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.purchase_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, GroupData entity) {
        // Clears values left from the previous use, so that skipped null fields bind as NULL.
        stmt.clearBindings();

        java.lang.Long _id = entity.getId();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        // kind is always bound, which matches the NOT NULL column; name goes to subtitle (3) and
        // description goes to host (4).
        stmt.bindLong(2, entity.getKind());

        String mSubtitle = entity.getName();
        if (mSubtitle != null) {
            stmt.bindString(3, mSubtitle);
        }

        String mHost = entity.getDescription();
        if (mHost != null) {
            stmt.bindString(4, mHost);
        }

        List<Page> mPaymentMethodInfoList = entity.getItems();
        if (mPaymentMethodInfoList != null) {
            // A null list stays unbound and is stored as NULL; any non-null list, even an empty
            // one, is turned into text by the converter.
            stmt.bindString(5, paymentMethodConverter.convertToDatabaseValue(mPaymentMethodInfoList));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, GroupData entity) {
        // Mirror of the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();

        java.lang.Long _id = entity.getId();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getKind());

        String mSubtitle = entity.getName();
        if (mSubtitle != null) {
            stmt.bindString(3, mSubtitle);
        }

        String mHost = entity.getDescription();
        if (mHost != null) {
            stmt.bindString(4, mHost);
        }

        List<Page> mPaymentMethodInfoList = entity.getItems();
        if (mPaymentMethodInfoList != null) {
            stmt.bindString(5, paymentMethodConverter.convertToDatabaseValue(mPaymentMethodInfoList));
        }
    }

    @Override
    public final void attachEntity(GroupData entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, and the entity is then given the session.
        entity.notifyListener(session);
    }

    @Override
    public java.lang.Long readKey(Cursor cursor, int offset) {
        // A NULL id at offset+0 reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public GroupData readEntity(Cursor cursor, int offset) {
        // Column 4 reaches convertToEntityProperty only when it is not NULL; otherwise the entity
        // gets a null list. Column 1 has no NULL check because the schema declares it NOT NULL.
        GroupData entity = new GroupData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // mSubscriptionType
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mSubtitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mHost
                cursor.isNull(offset + 4) ? null : paymentMethodConverter.convertToEntityProperty(cursor.getString(offset + 4)) // mPaymentMethodInfoList
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, GroupData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKind(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Same column-to-field map as the constructor form, applied to an existing instance.
        entity.setItems(cursor.isNull(offset + 4) ? null : paymentMethodConverter.convertToEntityProperty(cursor.getString(offset + 4)));
    }

    /**
     * @inheritdoc
     */
    @Override
    public final java.lang.Long updateKeyAfterInsert(GroupData entity, long rowId) {
        // Stores the SQLite-assigned row id so that the entity now counts as having a key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public java.lang.Long getKey(GroupData entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(GroupData entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh instances of this entity.
        return true;
    }

}
