/*
 * Stores FullUserInfo objects in one SQLite table through greenDAO's AbstractDao, which calls
 * these methods. createTable and dropTable manage the schema, the two bindValues overloads write
 * an entity into a prepared statement, and readKey and the two readEntity methods rebuild entities
 * from cursor rows. Fourteen columns run in one fixed order across Properties, the CREATE
 * statement, the 1-based bind indices and the cursor offsets, so a field at ordinal n is bound at
 * index n+1 and read at offset+n. No converters are involved: strings go to TEXT and the int and
 * long fields go to NOT NULL INTEGER columns. After loading, attachEntity gives each entity the
 * DAO session.
 */
package com.privalio.db.entities.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.session.DaoSession;
import app.config4.user.FullUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the full user info table.
*/
public class DBFullUserInfoDao extends AbstractDao<FullUserInfo, Long> {

    /**
     * Dotted name, so every statement below quotes it.
     */
    public static final String TABLENAME = "com.roambox.bage.full_user_info";

    /**
     * Properties of entity FullUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run from 0 to 13 and must stay in step with createTable, the bind indices
         * (ordinal + 1) and the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "com.roambox.bage._id");
        public final static Property MAuthToken = new Property(1, String.class, "mAuthToken", false, "com.roambox.bage.token");
        public final static Property MUserId = new Property(2, String.class, "mUserId", false, "com.roambox.bage.user_id");
        public final static Property MUserName = new Property(3, String.class, "mUserName", false, "com.roambox.bage.user_name");
        public final static Property MHostUrl = new Property(4, String.class, "mHostUrl", false, "com.roambox.bage.host");
        public final static Property MAvatarURL = new Property(5, String.class, "mAvatarURL", false, "com.roambox.bage.avatar");
        /**
         * The int and long properties (gender, risk, type, VIP expiry) are NOT NULL columns, so
         * they always hold a number and never read back as null.
         */
        public final static Property MGender = new Property(6, int.class, "mGender", false, "com.roambox.bage.gender");
        public final static Property MBirthday = new Property(7, String.class, "mBirthday", false, "com.roambox.bage.birthday");
        public final static Property MCountryCode = new Property(8, String.class, "mCountryCode", false, "com.roambox.bage.country");
        public final static Property MRiskCode = new Property(9, int.class, "mRiskCode", false, "com.roambox.bage.risk");
        public final static Property MUserType = new Property(10, int.class, "mUserType", false, "com.roambox.bage.type");
        /**
         * Kept as a plain long in an INTEGER column with no conversion, so whatever unit the
         * entity uses is stored unchanged.
         */
        public final static Property MVIPExpireTime = new Property(11, long.class, "mVIPExpireTime", false, "com.roambox.bage.vip_exp_time");
        public final static Property MGoogleId = new Property(12, String.class, "mGoogleId", false, "com.roambox.bage.google_id");
        public final static Property MFacebookId = new Property(13, String.class, "mFacebookId", false, "com.roambox.bage.facebook_id");
    }

    /**
     * Session passed to each entity through __setDaoSession when it is attached.
     */
    public DaoSession daoSession;


    public DBFullUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // user_id is UNIQUE, so two rows cannot share a non-null user id, though several rows with
        // a NULL user id can coexist; the AUTOINCREMENT key means ids from deleted rows are not
        // handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"com.roambox.bage.full_user_info\" (" + //
                "\"com.roambox.bage._id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"com.roambox.bage.token\" TEXT," + // 1: mAuthToken
                "\"com.roambox.bage.user_id\" TEXT UNIQUE ," + // 2: mUserId
                "\"com.roambox.bage.user_name\" TEXT," + // 3: mUserName
                "\"com.roambox.bage.host\" TEXT," + // 4: mHostUrl
                "\"com.roambox.bage.avatar\" TEXT," + // 5: mAvatarURL
                "\"com.roambox.bage.gender\" INTEGER NOT NULL ," + // 6: mGender
                "\"com.roambox.bage.birthday\" TEXT," + // 7: mBirthday
                "\"com.roambox.bage.country\" TEXT," + // 8: mCountryCode
                "\"com.roambox.bage.risk\" INTEGER NOT NULL ," + // 9: mRiskCode
                "\"com.roambox.bage.type\" INTEGER NOT NULL ," + // 10: mUserType
                "\"com.roambox.bage.vip_exp_time\" INTEGER NOT NULL ," + // 11: mVIPExpireTime
                "\"com.roambox.bage.google_id\" TEXT," + // 12: mGoogleId
                "\"com.roambox.bage.facebook_id\" TEXT);"); // 13: mFacebookId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists chooses between a silent no-op and a failure when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"com.roambox.bage.full_user_info\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, FullUserInfo entity) {
        // Clearing first means each nullable field skipped below ends up NULL rather than keeping
        // a value bound for an earlier entity on this reused statement.
        stmt.clearBindings();
 
        // Left unbound when null, so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Strings bind straight to TEXT; a null getter result leaves the column NULL.
        String mAuthToken = entity.getAuthToken();
        if (mAuthToken != null) {
            stmt.bindString(2, mAuthToken);
        }
 
        String mUserId = entity.getUserId();
        if (mUserId != null) {
            stmt.bindString(3, mUserId);
        }
 
        String mUserName = entity.getUserName();
        if (mUserName != null) {
            stmt.bindString(4, mUserName);
        }
 
        String mHostUrl = entity.getHostUrl();
        if (mHostUrl != null) {
            stmt.bindString(5, mHostUrl);
        }
 
        String mAvatarURL = entity.getAvatar();
        if (mAvatarURL != null) {
            stmt.bindString(6, mAvatarURL);
        }
        // Gender is bound unconditionally at index 7 (ordinal 6) because its column is NOT NULL.
        stmt.bindLong(7, entity.getGender());
 
        String mBirthday = entity.getBirthday();
        if (mBirthday != null) {
            stmt.bindString(8, mBirthday);
        }
 
        String mCountryCode = entity.getCountryCode();
        if (mCountryCode != null) {
            stmt.bindString(9, mCountryCode);
        }
        // Risk code, user type and VIP expiry fill indices 10 to 12 (ordinals 9 to 11) with no
        // null check, since their getters return primitives.
        stmt.bindLong(10, entity.getRiskCode());
        stmt.bindLong(11, entity.getUserType());
        stmt.bindLong(12, entity.getVipExpireTime());
 
        // The last two string columns, ordinals 12 and 13, bind at indices 13 and 14.
        String mGoogleId = entity.getGoogleId();
        if (mGoogleId != null) {
            stmt.bindString(13, mGoogleId);
        }
 
        String mFacebookId = entity.getFacebookId();
        if (mFacebookId != null) {
            stmt.bindString(14, mFacebookId);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, FullUserInfo entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; any column
        // change must be made in both, with the same indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mAuthToken = entity.getAuthToken();
        if (mAuthToken != null) {
            stmt.bindString(2, mAuthToken);
        }
 
        String mUserId = entity.getUserId();
        if (mUserId != null) {
            stmt.bindString(3, mUserId);
        }
 
        String mUserName = entity.getUserName();
        if (mUserName != null) {
            stmt.bindString(4, mUserName);
        }
 
        String mHostUrl = entity.getHostUrl();
        if (mHostUrl != null) {
            stmt.bindString(5, mHostUrl);
        }
 
        String mAvatarURL = entity.getAvatar();
        if (mAvatarURL != null) {
            stmt.bindString(6, mAvatarURL);
        }
        stmt.bindLong(7, entity.getGender());
 
        String mBirthday = entity.getBirthday();
        if (mBirthday != null) {
            stmt.bindString(8, mBirthday);
        }
 
        String mCountryCode = entity.getCountryCode();
        if (mCountryCode != null) {
            stmt.bindString(9, mCountryCode);
        }
        stmt.bindLong(10, entity.getRiskCode());
        stmt.bindLong(11, entity.getUserType());
        stmt.bindLong(12, entity.getVipExpireTime());
 
        String mGoogleId = entity.getGoogleId();
        if (mGoogleId != null) {
            stmt.bindString(13, mGoogleId);
        }
 
        String mFacebookId = entity.getFacebookId();
        if (mFacebookId != null) {
            stmt.bindString(14, mFacebookId);
        }
    }

    @Override
    public final void attachEntity(FullUserInfo entity) {
        // The base class registers the entity first, then the entity receives the session through
        // __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id at the start of this entity's columns; a NULL id gives null instead of
        // getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FullUserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fourteen consecutive columns starting at offset; for example,
        // with offset 3 the gender comes from column 9 and the VIP expiry from column 14. Nullable
        // text is tested with isNull, and the NOT NULL numbers are read directly.
        FullUserInfo entity = new FullUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mAuthToken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mUserId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mUserName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mHostUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mAvatarURL
            cursor.getInt(offset + 6), // mGender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mBirthday
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mCountryCode
            cursor.getInt(offset + 9), // mRiskCode
            cursor.getInt(offset + 10), // mUserType
            cursor.getLong(offset + 11), // mVIPExpireTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mGoogleId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // mFacebookId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FullUserInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor form, so no field keeps its earlier value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHostUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Gender, risk, type and VIP expiry are read with getInt or getLong and no null test,
        // matching their NOT NULL columns.
        entity.setGender(cursor.getInt(offset + 6));
        entity.setBirthday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCountryCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRiskCode(cursor.getInt(offset + 9));
        entity.setUserType(cursor.getInt(offset + 10));
        entity.setVipExpireTime(cursor.getLong(offset + 11));
        entity.setGoogleId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFacebookId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(FullUserInfo entity, long rowId) {
        // The rowid from the insert becomes the entity's id; with an INTEGER PRIMARY KEY column
        // the two are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FullUserInfo entity) {
        // Returns null for a null entity rather than failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(FullUserInfo entity) {
        // Expects a non-null entity; an entity whose id was never set or assigned reports false.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Lets greenDAO update existing rows of this table.
        return true;
    }
    
}
