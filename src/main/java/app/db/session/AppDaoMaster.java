/*
 * Sets up the greenDAO schema at version 1 over thirty entity tables. createAllTables and
 * dropAllTables run each DAO's static table statement. The constructor registers the same DAO
 * classes so their configs land in daoConfigMap, and newSession hands that map and the database to
 * a DaoSession. The nested helpers tie the schema into Android's open-and-upgrade cycle:
 * OpenHelper creates every table when the database file is first made, and DevOpenHelper answers
 * any version bump by dropping and recreating all tables, losing stored rows.
 */
package app.db.session;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.privalio.db.entities.gen.DBBannerInfoDao;
import com.privalio.db.entities.gen.DBBrowseInfoDao;
import com.privalio.db.entities.gen.DBCatalogInfoDao;
import com.privalio.db.entities.gen.DBColumnDetailsInfoDao;
import com.privalio.db.entities.gen.DBColumnInfoDao;
import com.privalio.db.entities.gen.DBComicBrowseRecordDao;
import com.privalio.db.entities.gen.DBComicDetailsInfoDao;
import com.privalio.db.entities.gen.DBComicEpisodeDetailsDao;
import com.privalio.db.entities.gen.DBComicFavorRecordDao;
import com.privalio.db.entities.gen.DBComicSimpleInfoDao;
import com.privalio.db.entities.gen.DBFavorInfoDao;
import com.privalio.db.entities.gen.DBFeedbackInfoDao;
import com.privalio.db.entities.gen.DBFullUserInfoDao;
import com.privalio.db.entities.gen.DBGalleryBrowseRecordDao;
import com.privalio.db.entities.gen.DBGalleryDetailsInfoDao;
import com.privalio.db.entities.gen.DBGalleryFavorRecordDao;
import com.privalio.db.entities.gen.DBGallerySimpleInfoDao;
import com.privalio.db.entities.gen.DBHostEntityDao;
import com.privalio.db.entities.gen.DBNoticeInfoEntityDao;
import com.privalio.db.entities.gen.DBNovelBrowseRecordDao;
import com.privalio.db.entities.gen.DBNovelFavorRecordDao;
import com.privalio.db.entities.gen.DBOrderInfoDao;
import com.privalio.db.entities.gen.DBOrderListInfoDao;
import com.privalio.db.entities.gen.DBPurchaseInfoDao;
import com.privalio.db.entities.gen.DBRecentBrowseInfoDao;
import com.privalio.db.entities.gen.DBUserFavorInfoDao;
import com.privalio.db.entities.gen.DBVideoBrowseRecordDao;
import com.privalio.db.entities.gen.DBVideoDetailsInfoDao;
import com.privalio.db.entities.gen.DBVideoFavorRecordDao;
import com.privalio.db.entities.gen.DBVideoSimpleInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to OpenHelper. Raising it makes an existing database at the
     * older version go through onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement gets IF NOT EXISTS, so tables already present are
        // left alone. With false, an existing table makes its statement throw and stops the
        // remaining creations.
        DBBrowseInfoDao.createTable(db, ifNotExists);
        DBComicBrowseRecordDao.createTable(db, ifNotExists);
        DBComicFavorRecordDao.createTable(db, ifNotExists);
        DBGalleryBrowseRecordDao.createTable(db, ifNotExists);
        DBGalleryFavorRecordDao.createTable(db, ifNotExists);
        DBNovelBrowseRecordDao.createTable(db, ifNotExists);
        DBNovelFavorRecordDao.createTable(db, ifNotExists);
        DBRecentBrowseInfoDao.createTable(db, ifNotExists);
        DBUserFavorInfoDao.createTable(db, ifNotExists);
        DBVideoBrowseRecordDao.createTable(db, ifNotExists);
        DBVideoFavorRecordDao.createTable(db, ifNotExists);
        DBComicDetailsInfoDao.createTable(db, ifNotExists);
        DBComicEpisodeDetailsDao.createTable(db, ifNotExists);
        DBComicSimpleInfoDao.createTable(db, ifNotExists);
        DBBannerInfoDao.createTable(db, ifNotExists);
        DBCatalogInfoDao.createTable(db, ifNotExists);
        DBColumnDetailsInfoDao.createTable(db, ifNotExists);
        DBColumnInfoDao.createTable(db, ifNotExists);
        DBFeedbackInfoDao.createTable(db, ifNotExists);
        DBGalleryDetailsInfoDao.createTable(db, ifNotExists);
        DBGallerySimpleInfoDao.createTable(db, ifNotExists);
        DBHostEntityDao.createTable(db, ifNotExists);
        DBNoticeInfoEntityDao.createTable(db, ifNotExists);
        DBOrderInfoDao.createTable(db, ifNotExists);
        DBOrderListInfoDao.createTable(db, ifNotExists);
        DBPurchaseInfoDao.createTable(db, ifNotExists);
        DBFavorInfoDao.createTable(db, ifNotExists);
        DBFullUserInfoDao.createTable(db, ifNotExists);
        DBVideoDetailsInfoDao.createTable(db, ifNotExists);
        DBVideoSimpleInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // ifExists true lets the drop skip missing tables. Any DAO dropped here but absent from
        // createAllTables would be left without a table after DevOpenHelper's upgrade.
        DBBrowseInfoDao.dropTable(db, ifExists);
        DBComicBrowseRecordDao.dropTable(db, ifExists);
        DBComicFavorRecordDao.dropTable(db, ifExists);
        DBGalleryBrowseRecordDao.dropTable(db, ifExists);
        DBGalleryFavorRecordDao.dropTable(db, ifExists);
        DBNovelBrowseRecordDao.dropTable(db, ifExists);
        DBNovelFavorRecordDao.dropTable(db, ifExists);
        DBRecentBrowseInfoDao.dropTable(db, ifExists);
        DBUserFavorInfoDao.dropTable(db, ifExists);
        DBVideoBrowseRecordDao.dropTable(db, ifExists);
        DBVideoFavorRecordDao.dropTable(db, ifExists);
        DBComicDetailsInfoDao.dropTable(db, ifExists);
        DBComicEpisodeDetailsDao.dropTable(db, ifExists);
        DBComicSimpleInfoDao.dropTable(db, ifExists);
        DBBannerInfoDao.dropTable(db, ifExists);
        DBCatalogInfoDao.dropTable(db, ifExists);
        DBColumnDetailsInfoDao.dropTable(db, ifExists);
        DBColumnInfoDao.dropTable(db, ifExists);
        DBFeedbackInfoDao.dropTable(db, ifExists);
        DBGalleryDetailsInfoDao.dropTable(db, ifExists);
        DBGallerySimpleInfoDao.dropTable(db, ifExists);
        DBHostEntityDao.dropTable(db, ifExists);
        DBNoticeInfoEntityDao.dropTable(db, ifExists);
        DBOrderInfoDao.dropTable(db, ifExists);
        DBOrderListInfoDao.dropTable(db, ifExists);
        DBPurchaseInfoDao.dropTable(db, ifExists);
        DBFavorInfoDao.dropTable(db, ifExists);
        DBFullUserInfoDao.dropTable(db, ifExists);
        DBVideoDetailsInfoDao.dropTable(db, ifExists);
        DBVideoSimpleInfoDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase so the rest of the class
     * works against the Database interface.
     */
    public AppDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registerDaoClass call builds a config for that DAO and stores it in daoConfigMap. A DAO
     * left out here has no config for newSession to pass on.
     */
    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBBrowseInfoDao.class);
        registerDaoClass(DBComicBrowseRecordDao.class);
        registerDaoClass(DBComicFavorRecordDao.class);
        registerDaoClass(DBGalleryBrowseRecordDao.class);
        registerDaoClass(DBGalleryFavorRecordDao.class);
        registerDaoClass(DBNovelBrowseRecordDao.class);
        registerDaoClass(DBNovelFavorRecordDao.class);
        registerDaoClass(DBRecentBrowseInfoDao.class);
        registerDaoClass(DBUserFavorInfoDao.class);
        registerDaoClass(DBVideoBrowseRecordDao.class);
        registerDaoClass(DBVideoFavorRecordDao.class);
        registerDaoClass(DBComicDetailsInfoDao.class);
        registerDaoClass(DBComicEpisodeDetailsDao.class);
        registerDaoClass(DBComicSimpleInfoDao.class);
        registerDaoClass(DBBannerInfoDao.class);
        registerDaoClass(DBCatalogInfoDao.class);
        registerDaoClass(DBColumnDetailsInfoDao.class);
        registerDaoClass(DBColumnInfoDao.class);
        registerDaoClass(DBFeedbackInfoDao.class);
        registerDaoClass(DBGalleryDetailsInfoDao.class);
        registerDaoClass(DBGallerySimpleInfoDao.class);
        registerDaoClass(DBHostEntityDao.class);
        registerDaoClass(DBNoticeInfoEntityDao.class);
        registerDaoClass(DBOrderInfoDao.class);
        registerDaoClass(DBOrderListInfoDao.class);
        registerDaoClass(DBPurchaseInfoDao.class);
        registerDaoClass(DBFavorInfoDao.class);
        registerDaoClass(DBFullUserInfoDao.class);
        registerDaoClass(DBVideoDetailsInfoDao.class);
        registerDaoClass(DBVideoSimpleInfoDao.class);
    }

    /**
     * Uses session identity scope, so within one session loading the same key again returns the
     * cached entity instance.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the scope, for example IdentityScopeType.None to get fresh objects on
     * every load. Both overloads share this master's database and config map.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Registers the schema version with the helper, which compares it with the version stored
         * in the database file to decide between onCreate and onUpgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs once when the database file is new. Passing false works because no tables exist
            // yet, and a leftover table would make creation fail instead of being silently kept.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Example: opening a version 1 file after SCHEMA_VERSION becomes 2 calls this with 1
            // and 2. It removes every listed table with its rows and then rebuilds them empty
            // through onCreate.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Recreation with ifNotExists false works here only because the drop above removed
            // every table first.
            onCreate(db);
        }
    }

}
