/*
 * Keeps one greenDAO session per SQLite database file and wraps the generated DAOs in save, load,
 * lookup and delete helpers. A database is named by one, two or three parts joined with dots plus
 * ".db"; getSession opens it through openDatabase on first use and caches the session in a map
 * guarded by a shared lock, so setContext must run before any database is first opened. Most
 * methods check arguments, log through ConfigStore and return null, false or nothing, then resolve
 * a session and make one DAO call. Many one-line methods fix a name part or content type to a
 * ConfigStore setting.
 */
package app.config4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.privalio.db.entities.gen.DBBrowseInfoDao;
import com.privalio.db.entities.gen.DBCatalogInfoDao;
import com.privalio.db.entities.gen.DBColumnDetailsInfoDao;
import com.privalio.db.entities.gen.DBComicDetailsInfoDao;
import com.privalio.db.entities.gen.DBComicEpisodeDetailsDao;
import com.privalio.db.entities.gen.DBComicFavorRecordDao;
import com.privalio.db.entities.gen.DBFullUserInfoDao;
import com.privalio.db.entities.gen.DBGalleryDetailsInfoDao;
import com.privalio.db.entities.gen.DBGalleryFavorRecordDao;
import com.privalio.db.entities.gen.DBHostEntityDao;
import com.privalio.db.entities.gen.DBNovelFavorRecordDao;
import com.privalio.db.entities.gen.DBOrderInfoDao;
import com.privalio.db.entities.gen.DBUserFavorInfoDao;
import com.privalio.db.entities.gen.DBVideoDetailsInfoDao;
import com.privalio.db.entities.gen.DBVideoFavorRecordDao;

import app.entity.ItemEntity;
import app.entity.ProfileEntity;
import app.entity.SessionEntity;
import app.entity.TagEntity;
import app.content.data.store.details.ComicDetails;
import app.content.data.store.details.ComicEpisodeDetails;
import app.content.data.store.details.ComicSimpleInfo;
import app.db.session.AppDaoMaster;
import app.db.session.DaoSession;
import app.db.info.DetailRecord;
import app.db.info.SummaryRecord;
import app.db.model.ItemRecord;
import app.keys.ItemKey;
import app.reports.MetricData;
import app.reports.ReportData;
import app.groups.GroupData;
import app.config.model.AccountRecord;
import app.config.model.ChannelRecord;
import app.config.model.DeviceRecord;
import app.config.model.LinkRecord;
import app.config.model.Playlist;
import app.config.model.PlaylistDraft;
import app.config.model.ProfileRecord;
import app.config.model.SessionRecord;
import app.config.model.TransferRecord;
import app.config.model.VideoBrowseRecord;
import app.config.model.VideoFavorRecord;
import app.config4.user.FullUserInfo;
import app.video.VideoDetailsInfo;
import app.video.VideoSimpleInfo;
import org.apache.commons.lang3.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Used as a process-wide singleton through getInstance; the constructor is the implicit one, so
 * nothing is opened until a session is first requested.
 */
public class DatabaseManager {

    /**
     * Keyed by the database file name (the key plus ".db"), so "u1" and "u1.db" callers never
     * collide in the map. Entries are added only in getSession and only for non-null sessions, and
     * nothing in this class removes them, so each database stays open once opened. getSession
     * reads and writes this map only while holding lock.
     */
    public final Map<String, DaoSession> sessions = new HashMap<>();
    /**
     * One monitor shared by singleton creation in getInstance and by the session map in
     * getSession, so creating the instance and opening a database never run at the same time.
     */
    public static final Object lock = new Object();
    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed object rather than a partly published reference.
     */
    public static volatile DatabaseManager instance;

    /**
     * Read only by openDatabase, which hands it to the open helper; it has to be assigned through
     * setContext before the first getSession call for a name that is not yet cached.
     */
    public Context context;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test under lock stops two threads that both saw null from each building their own
     * manager.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }

    /**
     * 保存漫画话数详情信息
     */
    public void saveEpisodeDetails(String key, ComicEpisodeDetails details) {
        // Null details return silently, while an empty comic id or episode id logs and returns.
        // The comic id also picks the database file, so each comic's episodes live in their own
        // file.
        if (details == null) {
            return;
        }
        if (StringUtils.isEmpty(details.getComicId())) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(28));
            return;
        }
        if (StringUtils.isEmpty(details.getEpisodeId())) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(29));
            return;
        }
        // The middle name part is the one getEpisodeDetails reads with, so both reach the same file.
        DaoSession session = getSessionByThreeNames(key, ConfigStore.getPrimarySetting(), details.getComicId());
        // Null here when key, the primary setting or the comic id is empty; the key itself is not
        // checked earlier, so getSessionByThreeNames logs first and this line logs a second
        // message. With key "u1" and comic "c9" the file is "u1.<primary setting>.c9.db".
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(27), key, ConfigStore.getPrimarySetting(), details.getComicId()));
            return;
        }
        // insertOrReplace overwrites any row with the same primary key, so saving the same episode
        // twice leaves one row when the entity carries its key.
        session.getComicEpisodeDetailsDao().insertOrReplace(details);
    }

    /**
     * 获取浏览信息
     */
    public Playlist getBrowseInfo(String key) {
        // Reads the browse row whose content type equals the tertiary setting; saveBrowseInfo
        // writes whichever content type the Playlist carries, so the two meet only when that type
        // matches.
        return getBrowseInfoByType(key, ConfigStore.getTertiarySetting());
    }

    /**
     * 保存漫画订阅列表
     */
    public void saveComicFavorites(String key, List<TransferRecord> comicFavorRecordList) {
        // Like every list saver here, a null or empty list returns before the key is checked, so
        // nothing is logged for it; rows are written in one transaction by insertOrReplaceInTx.
        if (comicFavorRecordList == null || comicFavorRecordList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(63));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getComicFavorRecordDao().insertOrReplaceInTx(comicFavorRecordList);
    }

    /**
     * Returns null for an empty key or a session that cannot be opened, otherwise all rows
     * (possibly an empty list); callers can tell failure from "no rows" only by null versus empty.
     * Pairs with saveEpisodeList, which writes the same DAO.
     */
    public List<ChannelRecord> loadDetailsList(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(59));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getGalleryBrowseRecordDao().loadAll();
    }

    public void saveContentDetails(String key, List<ComicSimpleInfo> comicInfoList) {
        // Pairs with loadContentDetails, which reads the same ComicSimpleInfo DAO; null and empty
        // lists are ignored silently.
        if (comicInfoList == null || comicInfoList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(48));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getComicSimpleInfoDao().insertOrReplaceInTx(comicInfoList);
    }

    public TagEntity getGalleryColumn(String key, String columnKey) {
        // Column details are kept in a two-part database whose second part is readSetting(41);
        // saveColumnDetails uses the same value, so the two reach the same file.
        return getColumnDetailsWithContent(key, ConfigStore.readSetting(41), columnKey);
    }

    public void saveCatalogsOfBrowse(String key, List<SessionEntity> itemEntityList) {
        // Writes catalog entries to the "<key>.<primary setting>" database; loadCatalogEntriesOfA
        // reads that same database.
        saveCatalogEntries(key, ConfigStore.getPrimarySetting(), itemEntityList);
    }

    public List<ProfileEntity> loadColumnsByType(String key) {
        // Reads the "<key>.<tertiary setting>" column database that saveColumnList writes.
        return loadColumnEntries(key, ConfigStore.getTertiarySetting());
    }

    public void saveColumns(String key, List<ProfileEntity> columnInfoList) {
        // Writes to the "<key>.<primary setting>" column database; loadColumnsOfB reads it back.
        saveColumnEntries(key, ConfigStore.getPrimarySetting(), columnInfoList);
    }

    /**
     * 获取画集详情信息
     */
    public DetailRecord getGalleryDetails(String key, String contentId) {
        // Lookup by gallery id through unique(), which yields null when no row matches and throws
        // a greenDAO DaoException if more than one row has that id.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(46));
            return null;
        }
        if (StringUtils.isEmpty(contentId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(47));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getGalleryDetailsInfoDao().queryBuilder().where(DBGalleryDetailsInfoDao.Properties.MGalleryId.eq(contentId)).unique();
    }

    public void saveGalleryFavor(String key, ItemRecord galleryFavorRecord) {
        // Null record is ignored silently; the record goes to the FeedbackInfo DAO, the same table
        // loadGalleryFavorites and saveGalleryFavors use.
        if (galleryFavorRecord == null) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(52));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getFeedbackInfoDao().insertOrReplace(galleryFavorRecord);
    }

    public PlaylistDraft getUserFavorInfo(String key) {
        // Fixes the content type to the tertiary setting; see getUserFavorByContent for how the
        // row is chosen.
        return getUserFavorByContent(key, ConfigStore.getTertiarySetting());
    }

    public void saveGalleryFavors(String key, List<ItemRecord> list) {
        // Batch form of saveGalleryFavor: same table, same key check, but all rows written in one
        // transaction.
        if (list == null || list.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(52));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getFeedbackInfoDao().insertOrReplaceInTx(list);
    }

    /**
     * 获取画集订阅消息
     */
    public DeviceRecord getGalleryFavorRecord(String key, String favorId) {
        // Unlike most lookups, the session is opened before favorId is checked, so an empty
        // favorId still causes the database file to be opened and cached.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(65));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        if (StringUtils.isEmpty(favorId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return null;
        }
        // A list rather than unique() is used, so several rows with the same favor id do not
        // throw; the first row in query order is returned and the rest ignored.
        List<DeviceRecord> galleryFavorRecordList = session.getGalleryFavorRecordDao().queryBuilder().where(DBGalleryFavorRecordDao.Properties.FavorId.eq(favorId)).list();
        if (galleryFavorRecordList != null && !galleryFavorRecordList.isEmpty()) {
            return galleryFavorRecordList.get(0);
        } else {
            // Not finding the id is logged as an error with the favor id filled into the
            // readSetting(72) pattern.
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(72), favorId));
            return null;
        }
    }

    /**
     * 保存本地用户信息
     */
    public void saveFullUserInfo(FullUserInfo userInfo) {
        // The record always goes to the default session from getCurrentSession, not to a database
        // named after the user; getFullUserInfo reads it back from the same place by user id.
        if (userInfo == null) {
            return;
        }
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        DaoSession session = databaseManager.getCurrentSession();
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(73));
            return;
        }
        // Overwrites a row with the same primary key, so repeated saves of one user update in
        // place when the entity carries its key.
        session.getFullUserInfoDao().insertOrReplace(userInfo);
    }

    /**
     * 获取画集订阅列表
     */
    public List<DeviceRecord> loadGalleryFavorList(String key) {
        // Reads every gallery favour row; null only for an empty key or a session that cannot be
        // opened.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(65));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getGalleryFavorRecordDao().loadAll();
    }

    public void saveBrowseEntries(String key, List<SessionEntity> itemEntityList) {
        // Writes catalog entries to the "<key>.<tertiary setting>" database, read back by
        // loadCatalogEntriesOfC.
        saveCatalogEntries(key, ConfigStore.getTertiarySetting(), itemEntityList);
    }

    public ItemKey getHostEntity(String key) {
        // Looks up the host entry whose content type equals the tertiary setting in the default
        // session; key is used as the interface name, not as a database name.
        return queryHostEntity(key, ConfigStore.getTertiarySetting());
    }

    public void saveEpisodeList(String key, List<ChannelRecord> catalogInfoList) {
        // Pairs with loadDetailsList on the GalleryBrowseRecord DAO; null or empty lists are
        // ignored silently.
        if (catalogInfoList == null || catalogInfoList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(59));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getGalleryBrowseRecordDao().insertOrReplaceInTx(catalogInfoList);
    }

    /**
     * Reads all GallerySimpleInfo rows, the table saveBrowseRecords writes.
     */
    public List<SummaryRecord> loadBrowseRecords(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(45));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getGallerySimpleInfoDao().loadAll();
    }

    public void saveColumnDetails(String key, String columnKey, TagEntity tagEntity) {
        // Uses the same readSetting(41) sub-key as getGalleryColumn, so a save here is what that
        // method reads.
        saveColumnDetailsWith(key, ConfigStore.readSetting(41), columnKey, tagEntity);
    }

    /**
     * Host entries always live in the default session, whatever group is passed. An empty key
     * matches on interface name alone; otherwise both interface name and content type must match
     * (greenDAO joins several where conditions with AND). unique() throws if more than one row
     * matches.
     */
    public ItemKey queryHostEntity(String group, String key) {
        if (StringUtils.isEmpty(group)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(15));
            return null;
        }
        DaoSession session = getCurrentSession();
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(16));
            return null;
        }
        QueryBuilder<ItemKey> itemLinkQueryBuilder = session.getHostEntityDao().queryBuilder();
        // With an empty key any content type qualifies, so the name-only query relies on
        // saveHostEntity keeping at most one row per interface name.
        if (StringUtils.isEmpty(key)) {
            return itemLinkQueryBuilder.where(DBHostEntityDao.Properties.InterfaceName.eq(group)).unique();
        } else {
            return itemLinkQueryBuilder.where(DBHostEntityDao.Properties.InterfaceName.eq(group), DBHostEntityDao.Properties.ContentType.eq(key)).unique();
        }
    }

    public void saveColumnList(String key, List<ProfileEntity> columnInfoList) {
        // Writes the "<key>.<tertiary setting>" column database, which loadColumnsByType reads.
        saveColumnEntries(key, ConfigStore.getTertiarySetting(), columnInfoList);
    }

    public Playlist getBrowseInfoByDefault(String key) {
        // Same lookup as getBrowseInfo but with the quaternary setting as content type.
        return getBrowseInfoByType(key, ConfigStore.getQuaternarySetting());
    }

    /**
     * 保存画集详情信息
     */
    public void saveGalleryDetails(String key, DetailRecord detailsInfo) {
        // Null details return silently; an empty key or empty title logs and returns before any
        // database is opened.
        if (detailsInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(46));
            return;
        }
        if (StringUtils.isEmpty(detailsInfo.getTitle())) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(47));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        // Replaces by primary key; getGalleryDetails later finds the row by its gallery id through
        // unique().
        session.getGalleryDetailsInfoDao().insertOrReplace(detailsInfo);
    }

    /**
     * Reads every NovelBrowseRecord row, the table saveChapterRecords writes.
     */
    public List<ProfileRecord> loadChapters(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(60));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getNovelBrowseRecordDao().loadAll();
    }

    /**
     * 保存画集订阅列表
     */
    public void saveGalleryFavorList(String key, List<DeviceRecord> galleryFavorRecordList) {
        // Null or empty lists are ignored before the key check; all rows go in one transaction.
        if (galleryFavorRecordList == null || galleryFavorRecordList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(65));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getGalleryFavorRecordDao().insertOrReplaceInTx(galleryFavorRecordList);
    }

    public PlaylistDraft getUserFavorByType(String key) {
        // Same lookup as getUserFavorInfo but with the quaternary setting as content type.
        return getUserFavorByContent(key, ConfigStore.getQuaternarySetting());
    }

    public void saveBrowseRecords(String key, List<SummaryRecord> novelBrowseRecordList) {
        // Writes the GallerySimpleInfo table read by loadBrowseRecords; all rows in one
        // transaction.
        if (novelBrowseRecordList == null || novelBrowseRecordList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(45));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getGallerySimpleInfoDao().insertOrReplaceInTx(novelBrowseRecordList);
    }

    /**
     * 获取小说订阅信息
     */
    public AccountRecord getNovelFavorRecord(String key, String favorId) {
        // Key and favorId are both checked before the session is opened, so an empty id never
        // opens a database here.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(66));
            return null;
        }
        if (StringUtils.isEmpty(favorId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        // The first row with this favor id is returned; extra rows with the same id are ignored
        // instead of raising an error.
        List<AccountRecord> novelFavorRecordList = session.getNovelFavorRecordDao().queryBuilder().where(DBNovelFavorRecordDao.Properties.FavorId.eq(favorId)).list();
        if (novelFavorRecordList == null || novelFavorRecordList.isEmpty()) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(72), favorId));
            return null;
        } else {
            return novelFavorRecordList.get(0);
        }
    }

    public void saveHostEntity(ItemKey hostEntity) {
        // Keeps one host row per interface name: a new name is inserted, an existing name has its
        // row id copied onto the incoming entity and is updated in place. The content type is not
        // part of the match, so saving the same name with another content type overwrites the
        // earlier row.
        if (hostEntity == null) {
            return;
        }
        DaoSession session = getCurrentSession();
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(16));
            return;
        }
        // The name check comes after the session is resolved, so an empty name still opens the
        // default database.
        if (StringUtils.isEmpty(hostEntity.getName())) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(15));
            return;
        }
        ItemKey itemLink = session.getHostEntityDao().queryBuilder().where(DBHostEntityDao.Properties.InterfaceName.eq(hostEntity.getName())).unique();
        if (itemLink == null) {
            session.getHostEntityDao().insertOrReplace(hostEntity);
        } else {
            // Copying the stored id is what lets update() find and overwrite the existing row
            // instead of failing to match any primary key.
            hostEntity.setId(itemLink.getId());
            session.getHostEntityDao().update(hostEntity);
        }
    }

    /**
     * 获取小说订阅列表
     */
    public List<AccountRecord> loadNovelFavors(String key) {
        // Reads every NovelFavorRecord row; saveAccountRecords writes the same table.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(66));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getNovelFavorRecordDao().loadAll();
    }

    /**
     * Writes the NovelBrowseRecord table read by loadChapters.
     */
    public void saveChapterRecords(String key, List<ProfileRecord> novelFavorRecordList) {
        if (novelFavorRecordList == null || novelFavorRecordList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(60));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getNovelBrowseRecordDao().insertOrReplaceInTx(novelFavorRecordList);
    }

    /**
     * Returns all OrderListInfo rows, the table saveOrderList writes.
     */
    public List<MetricData> loadOrders(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(70));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getOrderListInfoDao().loadAll();
    }

    /**
     * 保存小说订阅列表
     */
    public void saveAccountRecords(String key, List<AccountRecord> novelFavorRecordList) {
        // Null or empty lists are ignored; rows with existing primary keys are replaced in one
        // transaction.
        if (novelFavorRecordList == null || novelFavorRecordList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(66));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getNovelFavorRecordDao().insertOrReplaceInTx(novelFavorRecordList);
    }

    /**
     * Reads every PurchaseInfo row; saveMessages writes the same table.
     */
    public List<GroupData> loadMessages(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(53));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getPurchaseInfoDao().loadAll();
    }

    /**
     * Null or empty lists are ignored; rows are written to PurchaseInfo in one transaction.
     */
    public void saveMessages(String key, List<GroupData> recentBrowseInfoList) {
        if (recentBrowseInfoList == null || recentBrowseInfoList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(53));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getPurchaseInfoDao().insertOrReplaceInTx(recentBrowseInfoList);
    }

    /**
     * Reads the RecentBrowseInfo table that mergeHostEntities rewrites.
     */
    public List<LinkRecord> loadHostEntities(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(54));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getRecentBrowseInfoDao().loadAll();
    }

    /**
     * 已存在的记录沿用原ID，清空表后重新写入全部记录
     */
    public void mergeHostEntities(String key, List<LinkRecord> newHostEntities) {
        // A null or empty incoming list returns before anything is deleted, so it cannot be used
        // to clear the table.
        if (newHostEntities == null || newHostEntities.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(54));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        List<LinkRecord> needInsertList = new ArrayList<>();
        List<LinkRecord> needUpdateList = new ArrayList<>();
        // All stored rows are loaded once and each incoming record is compared with every stored
        // one, so the work grows as incoming times stored.
        List<LinkRecord> storeHostEntities = session.getRecentBrowseInfoDao().loadAll();
        if (storeHostEntities == null || storeHostEntities.isEmpty()) {
            // With nothing stored, every incoming record is new and goes to insertion as is.
            needInsertList = new ArrayList<>(newHostEntities);
        } else {
            // Example: stored rows {id 3, kind 1, url a} and {id 4, kind 2, url b}; incoming {kind
            // 1, url a} and {kind 3, url c}. The first takes id 3 and joins the update list, the
            // second joins the insert list; after the rewrite the table holds id 3 and one freshly
            // numbered row, and id 4 is gone.
            for (LinkRecord newHostEntity : newHostEntities) {
                if (newHostEntity == null) {
                    continue;
                }
                LinkRecord storeHostEntity = null;
                for (LinkRecord storeHost : storeHostEntities) {
                    if (storeHost == null) {
                        continue;
                    }
                    // Kind is compared with ==, so it must be a primitive or an
                    // identity-comparable value; url equality goes through StringUtils.equals.
                    if (newHostEntity.getKind() == storeHost.getKind() && StringUtils.equals(newHostEntity.getUrl(), storeHost.getUrl())) {
                        storeHostEntity = storeHost;
                        break;
                    }
                }
                if (storeHostEntity != null) {
                    // Carrying the stored id over keeps the row's identity across the
                    // delete-and-rewrite, so anything holding id 3 still finds it afterwards.
                    newHostEntity.setId(storeHostEntity.getId());
                    needUpdateList.add(newHostEntity);
                } else {
                    needInsertList.add(newHostEntity);
                }
            }
        }
        // Clearing the table drops every stored record without an incoming match; the table ends
        // up holding exactly the incoming non-null records.
        session.getRecentBrowseInfoDao().deleteAll();
        if (!needUpdateList.isEmpty()) {
            // insertOrReplace is used because these records already carry ids, and after deleteAll
            // a plain update would find no row to change.
            session.getRecentBrowseInfoDao().insertOrReplaceInTx(needUpdateList);
        }
        if (!needInsertList.isEmpty()) {
            // insertInTx lets the database assign fresh ids to records that matched nothing.
            session.getRecentBrowseInfoDao().insertInTx(needInsertList);
        }
    }

    /**
     * 获取订单信息
     */
    public ReportData getOrderInfo(String key, String id) {
        // Key and id are both checked before a session is opened.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(67));
            return null;
        }
        if (StringUtils.isEmpty(id)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(69));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        List<ReportData> list = session.getOrderInfoDao().queryBuilder().where(DBOrderInfoDao.Properties.MOrderId.eq(id)).list();
        // No match returns null without logging, unlike the favour lookups, which log when an id
        // is not found.
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * 保存订单信息
     */
    public void saveOrderInfo(String key, ReportData orderInfo) {
        // A null order is ignored silently; otherwise it replaces any row with the same primary
        // key.
        if (orderInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(67));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getOrderInfoDao().insertOrReplace(orderInfo);
    }

    /**
     * key names the database and key2 is the content type. The first matching row is returned, so
     * duplicate content types do not throw as unique() would; no match returns null without a log.
     */
    public PlaylistDraft getUserFavorByContent(String key, String key2) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(61));
            return null;
        }
        if (StringUtils.isEmpty(key2)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(62));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        List<PlaylistDraft> list = session.getUserFavorInfoDao().queryBuilder().where(DBUserFavorInfoDao.Properties.ContentType.eq(key2)).list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public void saveOrderList(String key, List<MetricData> orderListInfoList) {
        // Null or empty lists are ignored; rows go to OrderListInfo in one transaction.
        if (orderListInfoList == null || orderListInfoList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(70));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getOrderListInfoDao().insertOrReplaceInTx(orderListInfoList);
    }

    public List<SessionEntity> loadColumnsOfBrowse(String key) {
        // Reads the "<key>.<quinary setting>" catalog database that saveBrowseEntriesD writes.
        return loadCatalogEntries(key, ConfigStore.getQuinarySetting());
    }

    public void saveUserFavorInfo(String key, PlaylistDraft userFavorInfo) {
        // A favour entry with no content ids is not stored at all, so clearing an entry's last id
        // through this method leaves the old row unchanged.
        if (userFavorInfo == null || userFavorInfo.getContentIds() == null || userFavorInfo.getContentIds().isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(61));
            return;
        }
        if (StringUtils.isEmpty(userFavorInfo.getContentType())) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(62));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        // Saved by primary key only, with no lookup by content type as saveBrowseInfo does, so an
        // entity without an id is stored as a new row even when its content type already exists.
        session.getUserFavorInfoDao().insertOrReplace(userFavorInfo);
    }

    public Playlist getBrowseInfoOfB(String key) {
        return getBrowseInfoByType(key, ConfigStore.getQuinarySetting());
    }

    public void saveUserInfo(String key, FavorInfo userInfo) {
        // Here the key is checked before the null record, so a null record with an empty key still
        // logs; the other savers skip null data first.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(75));
            return;
        }
        if (userInfo == null) {
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getFavorInfoDao().insertOrReplace(userInfo);
    }

    /**
     * Reads every VideoBrowseRecord row, the table saveUserFavorList writes.
     */
    public List<VideoBrowseRecord> loadUserFavorites(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(58));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getVideoBrowseRecordDao().loadAll();
    }

    public void saveBrowseEntriesD(String key, List<SessionEntity> itemEntityList) {
        // Writes the "<key>.<quinary setting>" catalog database, read back by loadColumnsOfBrowse.
        saveCatalogEntries(key, ConfigStore.getQuinarySetting(), itemEntityList);
    }

    public TagEntity getCatalogColumn(String key, String columnKey) {
        // Column details under the readSetting(39) sub-key; saveColumnOfDefault writes to the same
        // database.
        return getColumnDetailsWithContent(key, ConfigStore.readSetting(39), columnKey);
    }

    public void saveUserFavorList(String key, List<VideoBrowseRecord> favorites) {
        // Null or empty lists are ignored; rows are written to VideoBrowseRecord in one
        // transaction.
        if (favorites == null || favorites.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(58));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getVideoBrowseRecordDao().insertOrReplaceInTx(favorites);
    }

    public List<ProfileEntity> loadDefaultColumns(String key) {
        // Reads the "<key>.<quinary setting>" column database that saveColumnsD writes.
        return loadColumnEntries(key, ConfigStore.getQuinarySetting());
    }

    /**
     * 依据漫画ID删除漫画订阅
     */
    public boolean deleteComicFavorById(String key, String comicId) {
        // Arguments are checked before the session is opened; false means no row was deleted,
        // whether because of bad input, no session or no match.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(63));
            return false;
        }
        if (StringUtils.isEmpty(comicId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return false;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return false;
        }
        // Only the first row with this comic id is deleted; if several share it, the rest remain
        // and a second call deletes the next.
        List<TransferRecord> comicFavorRecordList = session.getComicFavorRecordDao().queryBuilder().where(DBComicFavorRecordDao.Properties.ComicId.eq(comicId)).list();
        if (comicFavorRecordList != null && !comicFavorRecordList.isEmpty()) {
            TransferRecord comicFavorRecord = comicFavorRecordList.get(0);
            session.getComicFavorRecordDao().delete(comicFavorRecord);
            return true;
        } else {
            // A miss is logged at debug level here, while the gallery, novel and video deletions
            // log a miss as an error.
            ConfigStore.getDefaultConfig().logDebug(MessageFormat.format(ConfigStore.readSetting(76), comicId));
            return false;
        }
    }

    public void saveColumnOfDefault(String key, String columnKey, TagEntity tagEntity) {
        // Uses the same readSetting(39) sub-key as getCatalogColumn.
        saveColumnDetailsWith(key, ConfigStore.readSetting(39), columnKey, tagEntity);
    }

    /**
     * 获取视频详情信息
     */
    public VideoDetailsInfo getVideoDetails(String key, String contentId) {
        // Both arguments are checked before the session is opened.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(43));
            return null;
        }
        if (StringUtils.isEmpty(contentId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(44));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        // unique() returns null for no match and throws if more than one row carries the video id.
        return session.getVideoDetailsInfoDao().queryBuilder().where(DBVideoDetailsInfoDao.Properties.MVideoId.eq(contentId)).unique();
    }

    /**
     * 依据收藏ID删除漫画订阅
     */
    public boolean deleteComicFavorByFavorId(String key, String favorId) {
        // Same flow as deleteComicFavorById but matched on the favour id rather than the comic id.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(63));
            return false;
        }
        if (StringUtils.isEmpty(favorId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return false;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return false;
        }
        // Only the first matching row is removed; true is returned once one row is gone.
        List<TransferRecord> comicFavorRecordList = session.getComicFavorRecordDao().queryBuilder().where(DBComicFavorRecordDao.Properties.FavorId.eq(favorId)).list();
        if (comicFavorRecordList != null && !comicFavorRecordList.isEmpty()) {
            TransferRecord comicFavorRecord = comicFavorRecordList.get(0);
            session.getComicFavorRecordDao().delete(comicFavorRecord);
            return true;
        } else {
            ConfigStore.getDefaultConfig().logDebug(MessageFormat.format(ConfigStore.readSetting(72), favorId));
            return false;
        }
    }

    public void saveColumnsD(String key, List<ProfileEntity> columnInfoList) {
        // Writes the "<key>.<quinary setting>" column database, read by loadDefaultColumns.
        saveColumnEntries(key, ConfigStore.getQuinarySetting(), columnInfoList);
    }

    public PlaylistDraft getUserFavorInfoOfE(String key) {
        // Same lookup as getUserFavorInfo but with the quinary setting as content type.
        return getUserFavorByContent(key, ConfigStore.getQuinarySetting());
    }

    /**
     * 从订阅列表删除内容
     */
    public void removeFavorContent(String key, int typeValue, String contentId) {
        // typeValue is not checked; only the key and content id guard the call.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(61));
            return;
        }
        if (StringUtils.isEmpty(contentId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(77));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        // Every favour row of that content type is loaded, not only the first one that
        // getUserFavorByContent returns.
        List<PlaylistDraft> userFavorInfoList = session.getUserFavorInfoDao().queryBuilder().where(DBUserFavorInfoDao.Properties.ContentType.eq(typeValue)).list();
        if (userFavorInfoList != null && !userFavorInfoList.isEmpty()) {
            for (PlaylistDraft userFavorInfo : userFavorInfoList) {
                if (userFavorInfo.getContentIds() != null) {
                    // contentId is a String, so List.remove(Object) is chosen rather than
                    // remove(int), and only the first equal id in each list is dropped.
                    userFavorInfo.getContentIds().remove(contentId);
                }
            }
            // All matched rows are written back in one transaction, including rows whose lists did
            // not contain the id; when nothing matched, nothing is written.
            session.getUserFavorInfoDao().insertOrReplaceInTx(userFavorInfoList);
        }
    }

    /**
     * 保存视频详情信息
     */
    public void saveVideoDetails(String key, VideoDetailsInfo detailsInfo) {
        // A null record returns silently; the video id inside it is not checked, unlike the comic
        // detail saver.
        if (detailsInfo == null) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(43));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getVideoDetailsInfoDao().insertOrReplace(detailsInfo);
    }

    /**
     * 获取视频收藏列表
     */
    public List<VideoFavorRecord> loadVideoFavorRecords(String key) {
        // Reads every VideoFavorRecord row; saveVideoFavorList writes the same table.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(64));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getVideoFavorRecordDao().loadAll();
    }

    /**
     * 依据订阅ID删除画集订阅信息
     */
    public boolean deleteGalleryFavorById(String key, String favorId) {
        // As in getGalleryFavorRecord, the session is opened before favorId is checked.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(65));
            return false;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return false;
        }
        if (StringUtils.isEmpty(favorId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return false;
        }
        // Only the first row with this favour id is deleted and true returned; extra rows with the
        // same id remain.
        List<DeviceRecord> galleryFavorRecordList = session.getGalleryFavorRecordDao().queryBuilder().where(DBGalleryFavorRecordDao.Properties.FavorId.eq(favorId)).list();
        if (galleryFavorRecordList == null || galleryFavorRecordList.isEmpty()) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(72), favorId));
            return false;
        } else {
            session.getGalleryFavorRecordDao().delete(galleryFavorRecordList.get(0));
            return true;
        }
    }

    /**
     * 保存视频订阅列表
     */
    public void saveVideoFavorList(String key, List<VideoFavorRecord> favorites) {
        // Null or empty lists are ignored; rows are written to VideoFavorRecord in one
        // transaction.
        if (favorites == null || favorites.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(64));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getVideoFavorRecordDao().insertOrReplaceInTx(favorites);
    }

    public ItemKey getHostEntityOfE(String key) {
        // Host-entry lookup in the default session with the quinary setting as content type; key
        // is the interface name.
        return queryHostEntity(key, ConfigStore.getQuinarySetting());
    }

    /**
     * 依据画集ID删除画集订阅信息
     */
    public boolean deleteGalleryFavorByGalleryId(String key, String galleryId) {
        // Same flow as deleteGalleryFavorById but matched on the gallery id, and both arguments
        // are checked before any session is opened.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(65));
            return false;
        }
        if (StringUtils.isEmpty(galleryId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(77));
            return false;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return false;
        }
        // Deletes only the first matching row; a miss logs the gallery id with the readSetting(76)
        // pattern and returns false.
        List<DeviceRecord> galleryFavorRecordList = session.getGalleryFavorRecordDao().queryBuilder().where(DBGalleryFavorRecordDao.Properties.GalleryId.eq(galleryId)).list();
        if (galleryFavorRecordList != null && !galleryFavorRecordList.isEmpty()) {
            session.getGalleryFavorRecordDao().delete(galleryFavorRecordList.get(0));
            return true;
        } else {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(76), galleryId));
            return false;
        }
    }

    public void saveVideoEpisodes(String key, List<VideoSimpleInfo> episodeList) {
        // Null or empty lists are ignored; rows go to VideoSimpleInfo in one transaction.
        if (episodeList == null || episodeList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(30));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getVideoSimpleInfoDao().insertOrReplaceInTx(episodeList);
    }

    /**
     * Returns every stored episode, or null on an empty key or missing session;
     * filterVideoEpisodes builds on this.
     */
    public List<VideoSimpleInfo> loadVideoEpisodes(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(30));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getVideoSimpleInfoDao().loadAll();
    }

    /**
     * 依据订阅ID删除小说订阅
     */
    public boolean deleteNovelFavorById(String key, String favorId) {
        // Both arguments are checked before any session is opened; false covers bad input, no
        // session and no match alike.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(66));
            return false;
        }
        if (StringUtils.isEmpty(favorId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return false;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return false;
        }
        // Only the first row with this favour id is removed.
        List<AccountRecord> novelFavorRecordList = session.getNovelFavorRecordDao().queryBuilder().where(DBNovelFavorRecordDao.Properties.FavorId.eq(favorId)).list();
        if (novelFavorRecordList != null && !novelFavorRecordList.isEmpty()) {
            session.getNovelFavorRecordDao().delete(novelFavorRecordList.get(0));
            return true;
        } else {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(72), favorId));
            return false;
        }
    }

    /**
     * The catalog database is "<typeKey>.<subtypeKey>.db"; the same pair must be used by
     * saveCatalogEntries for the rows to be visible here. All rows come back, or null on bad keys
     * or no session.
     */
    public List<SessionEntity> loadCatalogEntries(String typeKey, String subtypeKey) {
        if (StringUtils.isEmpty(typeKey)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(34));
            return null;
        }
        if (StringUtils.isEmpty(subtypeKey)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(35));
            return null;
        }
        DaoSession session = getSessionByPair(typeKey, subtypeKey);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(36), typeKey, subtypeKey));
            return null;
        }
        return session.getBannerInfoDao().loadAll();
    }

    /**
     * 按给定ID筛选列表；ID列表为null时返回全部
     */
    public List<VideoSimpleInfo> filterVideoEpisodes(String key, List<String> episode) {
        // Null from the loader (empty key or no session) is passed straight through, so callers
        // get null rather than an empty list in that case.
        List<VideoSimpleInfo> videoEpisodeList = loadVideoEpisodes(key);
        // A null id list means "no filter" and returns everything, while an empty id list returns
        // an empty result.
        if (episode == null || videoEpisodeList == null) {
            return videoEpisodeList;
        }
        List<VideoSimpleInfo> resultList = new ArrayList<>();
        // Output keeps the stored order, not the order of the requested ids: stored v1, v2, v3
        // with request [v3, v1] gives [v1, v3]. Ids that are not stored are ignored, and each
        // contains call scans the whole request list.
        for (VideoSimpleInfo videoEpisode : videoEpisodeList) {
            if (videoEpisode == null || !episode.contains(videoEpisode.getVideoId())) {
                continue;
            }
            resultList.add(videoEpisode);
        }
        return resultList;
    }

    /**
     * 删除小说订阅 依据小说ID
     */
    public boolean deleteNovelFavorByNovelId(String key, String alias) {
        // alias is matched against the novel id column; both arguments are checked before any
        // session is opened.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(66));
            return false;
        }
        if (StringUtils.isEmpty(alias)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(77));
            return false;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return false;
        }
        // Only the first row with this novel id is deleted; a miss logs the id with the
        // readSetting(76) pattern.
        List<AccountRecord> novelFavorRecordList = session.getNovelFavorRecordDao().queryBuilder().where(DBNovelFavorRecordDao.Properties.NovelId.eq(alias)).list();
        if (novelFavorRecordList != null && !novelFavorRecordList.isEmpty()) {
            session.getNovelFavorRecordDao().delete(novelFavorRecordList.get(0));
            return true;
        } else {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(76), alias));
            return false;
        }
    }

    /**
     * 依据内容类型获取浏览信息
     */
    public Playlist getBrowseInfoByType(String key, String value) {
        // value is the content type; both arguments are checked before the session is opened.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(55));
            return null;
        }
        if (StringUtils.isEmpty(value)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(56));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        // unique() returns null for no match and throws if two browse rows share a content type;
        // saveBrowseInfo reuses the existing id so that repeated saves keep one row per type.
        return session.getBrowseInfoDao().queryBuilder().where(DBBrowseInfoDao.Properties.ContentType.eq(value)).unique();
    }

    /**
     * 依据收藏ID删除视频订阅
     */
    public boolean deleteVideoFavorById(String key, String movieId) {
        // movieId is matched against the favour id column, not the video id;
        // deleteVideoFavorByVideoId handles the video id.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(64));
            return false;
        }
        if (StringUtils.isEmpty(movieId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return false;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return false;
        }
        // Only the first matching favour is deleted and true returned.
        List<VideoFavorRecord> videoFavorRecordList = session.getVideoFavorRecordDao().queryBuilder().where(DBVideoFavorRecordDao.Properties.FavorId.eq(movieId)).list();
        if (videoFavorRecordList != null && !videoFavorRecordList.isEmpty()) {
            session.getVideoFavorRecordDao().delete(videoFavorRecordList.get(0));
            return true;
        } else {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(72), movieId));
            return false;
        }
    }

    /**
     * 依据内容ID获取目录信息列表
     */
    public List<ItemEntity> getCatalogEntries(String typeKey, String subtypeKey, String categoryId) {
        // All three arguments must be non-empty; the pair selects the "<typeKey>.<subtypeKey>.db"
        // database and categoryId filters on the content id column.
        if (StringUtils.isEmpty(typeKey)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(17));
            return null;
        }
        if (StringUtils.isEmpty(subtypeKey)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(18));
            return null;
        }
        if (StringUtils.isEmpty(categoryId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(19));
            return null;
        }
        // Goes through getInstance rather than this; the instance is the same object whenever the
        // manager was obtained from getInstance.
        DatabaseManager manager = getInstance();
        DaoSession session = manager.getSessionByPair(typeKey, subtypeKey);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(51), typeKey, subtypeKey));
            return null;
        }
        List<ItemEntity> itemLinkList = session.getCatalogInfoDao().queryBuilder().where(DBCatalogInfoDao.Properties.MContentId.eq(categoryId)).list();
        // An empty result is logged and turned into null, so callers see null both for bad input
        // and for a category with no rows.
        if (itemLinkList == null || itemLinkList.isEmpty()) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(21), typeKey, subtypeKey, categoryId));
            return null;
        } else {
            return itemLinkList;
        }
    }

    /**
     * 依据视频ID删除视频订阅
     */
    public boolean deleteVideoFavorByVideoId(String key, String contentId) {
        // Content id is checked before the session is opened; the video-id match is the
        // counterpart of deleteVideoFavorById's favour-id match.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(64));
            return false;
        }
        if (StringUtils.isEmpty(contentId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(77));
            return false;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return false;
        }
        // Only the first row for this video id is deleted; true means exactly one row was removed.
        List<VideoFavorRecord> videoFavorRecordList = session.getVideoFavorRecordDao().queryBuilder().where(DBVideoFavorRecordDao.Properties.VideoId.eq(contentId)).list();
        if (videoFavorRecordList != null && !videoFavorRecordList.isEmpty()) {
            session.getVideoFavorRecordDao().delete(videoFavorRecordList.get(0));
            return true;
        } else {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(76), contentId));
            return false;
        }
    }

    /**
     * 获取专栏详细信息
     */
    public TagEntity getColumnDetailsWithContent(String typeKey, String subtypeKey, String columnId) {
        // Checks run in the order type key, column id, sub-key, so a call with both the column id
        // and the sub-key empty logs only the column-id message.
        if (StringUtils.isEmpty(typeKey)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(37));
            return null;
        }
        if (StringUtils.isEmpty(columnId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(38));
            return null;
        }
        if (StringUtils.isEmpty(subtypeKey)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(40));
            return null;
        }
        DaoSession session = getSessionByPair(typeKey, subtypeKey);
        if (session == null) {
            // The failure message is formatted with typeKey alone, even though the file name also
            // includes subtypeKey.
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), typeKey));
            return null;
        }
        // unique() returns null for no match and throws if two rows share a column id;
        // saveColumnDetailsWith reuses ids to keep one row per column.
        return session.getColumnDetailsInfoDao().queryBuilder().where(DBColumnDetailsInfoDao.Properties.MColumnId.eq(columnId)).unique();
    }

    /**
     * 打开数据库
     */
    public final DaoSession openDatabase(String dbName) {
        // getSession always passes a non-empty name, so this check matters only for direct
        // callers.
        if (StringUtils.isEmpty(dbName)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(4));
            return null;
        }
        // getWritableDatabase creates the file if it does not exist yet. A new helper is built on
        // every call, so calling this directly rather than through getSession opens another
        // connection each time.
        SQLiteDatabase database = new AppDaoMaster.DevOpenHelper(context, dbName).getWritableDatabase();
        // A new session is created per opened database; getSession caches it so that later calls
        // share the same session and its identity scope.
        return new AppDaoMaster(database).newSession();
    }

    public List<ProfileEntity> loadColumnEntries(String typeKey, String subtypeKey) {
        // No argument checks of its own: empty keys are reported by getSessionByPair, and this
        // method then logs a second message with readSetting(33).
        DaoSession session = getSessionByPair(typeKey, subtypeKey);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(33), typeKey, subtypeKey));
            return null;
        }
        return session.getColumnInfoDao().loadAll();
    }

    /**
     * 获取数据库会话 依据三个key
     */
    public DaoSession getSessionByThreeNames(String key1, String key2, String key3) {
        // All three parts must be non-empty; each empty part logs its own message and returns null
        // before any database is touched.
        if (StringUtils.isEmpty(key1)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(22));
            return null;
        }
        if (StringUtils.isEmpty(key2)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(23));
            return null;
        }
        if (StringUtils.isEmpty(key3)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(24));
            return null;
        }
        // "u1", "p" and "c9" become "u1.p.c9", and getSession adds ".db" to make "u1.p.c9.db".
        return getSession(key1 + "." + key2 + "." + key3);
    }

    public Playlist getBrowseInfoOfA(String key) {
        // Browse lookup with the primary setting as content type.
        return getBrowseInfoByType(key, ConfigStore.getPrimarySetting());
    }

    public List<SessionRecord> loadChapterRecords(String key) {
        // Reads every ComicBrowseRecord row, the table saveChapterRecordList writes.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(57));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getComicBrowseRecordDao().loadAll();
    }

    /**
     * 获取默认数据库会话对象
     */
    public DaoSession getCurrentSession() {
        // The default database is named by getSecondarySetting; if that setting is empty,
        // getSession logs and this returns null, which the user-info and host-entry methods report
        // as failure.
        return getSession(ConfigStore.getSecondarySetting());
    }

    public List<ItemEntity> loadItemEntities(String key1, String key2) {
        // key1 is the database's first name part and key2 is the category id; the middle part is
        // fixed to the primary setting, matching saveCatalogInfoDefault.
        return getCatalogEntries(key1, ConfigStore.getPrimarySetting(), key2);
    }

    /**
     * 获取或打开以key命名的数据库会话，打开后的会话会被缓存
     */
    public DaoSession getSession(String key) {
        // An empty key is rejected before the lock is taken.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(2));
            return null;
        }
        // The ".db" suffix is part of both the map key and the file name, so two different keys
        // never share a session.
        String dbName = key + ".db";
        // Lookup, open and insert happen under one lock, so two threads asking for a new name
        // cannot both open the file; the cost is that a slow open blocks every other getSession
        // call and getInstance creation.
        synchronized (lock) {
            DaoSession session = sessions.get(dbName);
            if (session == null) {
                session = openDatabase(dbName);
                // A failed open is not cached, so the next call for the same name tries again.
                if (session != null) {
                    sessions.put(dbName, session);
                }
            }
            return session;
        }
    }

    public TagEntity getColumnDetailsB(String key, String columnKey) {
        // Column details under the readSetting(25) sub-key; saveColumnDetailsDefault writes to the
        // same database.
        return getColumnDetailsWithContent(key, ConfigStore.readSetting(25), columnKey);
    }

    /**
     * 获取数据库会话 依据两个key
     */
    public DaoSession getSessionByPair(String key1, String key2) {
        // Both parts must be non-empty; "u1" and "p" give the map key and file "u1.p.db".
        if (StringUtils.isEmpty(key1)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(31));
            return null;
        }
        if (StringUtils.isEmpty(key2)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(32));
            return null;
        }
        return getSession(key1 + "." + key2);
    }

    /**
     * 获取漫画详情信息
     */
    public ComicDetails getComicDetails(String key, String comicId) {
        // Both arguments are checked before any session is opened.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(49));
            return null;
        }
        if (StringUtils.isEmpty(comicId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(50));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        // unique() returns null for no match and throws if several rows share the comic id;
        // saveComicDetails reuses ids to keep one row per comic.
        return session.getComicDetailsInfoDao().queryBuilder().where(DBComicDetailsInfoDao.Properties.MComicId.eq(comicId)).unique();
    }

    /**
     * 获取视频订阅信息
     */
    public VideoFavorRecord getVideoFavorRecord(String key, String favorId) {
        // Both arguments are checked before the session is opened, unlike the gallery favour
        // lookup.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(64));
            return null;
        }
        if (StringUtils.isEmpty(favorId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        // The first row with this favour id is returned; a miss logs the id as an error.
        List<VideoFavorRecord> videoFavorRecordList = session.getVideoFavorRecordDao().queryBuilder().where(DBVideoFavorRecordDao.Properties.FavorId.eq(favorId)).list();
        if (videoFavorRecordList != null && !videoFavorRecordList.isEmpty()) {
            return videoFavorRecordList.get(0);
        } else {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(72), favorId));
            return null;
        }
    }

    /**
     * 获取漫画话数详情信息
     */
    public ComicEpisodeDetails getEpisodeDetails(String key, String comicKey, String episodeId) {
        // Only episodeId is checked here; key and comicKey are validated by
        // getSessionByThreeNames, which picks the per-comic database that saveEpisodeDetails wrote
        // to.
        if (StringUtils.isEmpty(episodeId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(26));
            return null;
        }
        DaoSession session = getSessionByThreeNames(key, ConfigStore.getPrimarySetting(), comicKey);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(27), key, ConfigStore.getPrimarySetting(), comicKey));
            return null;
        }
        // unique() returns null when the episode is not stored and throws if two rows share the
        // episode id.
        return session.getComicEpisodeDetailsDao().queryBuilder().where(DBComicEpisodeDetailsDao.Properties.MEpisodeId.eq(episodeId)).unique();
    }

    public void setContext(Context context) {
        // Must be called before the first database is opened, since openDatabase passes this
        // context to the open helper; it only affects databases opened afterwards.
        this.context = context;
    }

    public PlaylistDraft getUserFavorInfoOfB(String key) {
        // User-favour lookup with the primary setting as content type.
        return getUserFavorByContent(key, ConfigStore.getPrimarySetting());
    }

    public void saveCatalogEntries(String key1, String key2, List<SessionEntity> list) {
        // Only a null list returns early; an empty list still opens the database and runs an empty
        // transaction. Keys are checked here and again inside getSessionByPair.
        if (list == null) {
            return;
        }
        if (StringUtils.isEmpty(key1)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(34));
            return;
        }
        if (StringUtils.isEmpty(key2)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(35));
            return;
        }
        DaoSession session = getSessionByPair(key1, key2);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(36), key1, key2));
            return;
        }
        // All entries are written in one transaction, replacing rows with matching primary keys.
        session.getBannerInfoDao().insertOrReplaceInTx(list);
    }

    /**
     * 依据收藏ID获取漫画订阅信息
     */
    public TransferRecord getComicFavorRecord(String key, String favorId) {
        // Both arguments are checked before the session is opened.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(63));
            return null;
        }
        if (StringUtils.isEmpty(favorId)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(71));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        // The first row with this favour id is returned; a miss is logged at debug level, as in
        // deleteComicFavorById.
        List<TransferRecord> comicFavorRecordList = session.getComicFavorRecordDao().queryBuilder().where(DBComicFavorRecordDao.Properties.FavorId.eq(favorId)).list();
        if (comicFavorRecordList != null && !comicFavorRecordList.isEmpty()) {
            return comicFavorRecordList.get(0);
        } else {
            ConfigStore.getDefaultConfig().logDebug(MessageFormat.format(ConfigStore.readSetting(72), favorId));
            return null;
        }
    }

    /**
     * 保存浏览信息
     */
    public void saveBrowseInfo(String key, Playlist browseInfo) {
        // A Playlist with no content ids is never stored, so an existing row for that content type
        // keeps its old ids.
        if (browseInfo == null || browseInfo.getContentIds() == null || browseInfo.getContentIds().isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(55));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        // Rows are matched by content type to keep one row per type: when one exists its id is
        // copied onto the incoming entity so that insertOrReplace overwrites it; otherwise a plain
        // insert adds a new row.
        List<Playlist> browseList = session.getBrowseInfoDao().queryBuilder().where(DBBrowseInfoDao.Properties.ContentType.eq(browseInfo.getContentType())).list();
        if (browseList != null && !browseList.isEmpty()) {
            browseInfo.setId(browseList.get(0).getId());
            session.getBrowseInfoDao().insertOrReplace(browseInfo);
        } else {
            session.getBrowseInfoDao().insert(browseInfo);
        }
    }

    /**
     * 获取漫画订阅列表
     */
    public List<TransferRecord> loadComicFavorites(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(63));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getComicFavorRecordDao().loadAll();
    }

    /**
     * 保存目录信息
     */
    public void saveCatalogInfo(String key1, String key2, List<ItemEntity> list) {
        // The key is checked before the list, so an empty key logs even when the list is empty;
        // key2 is checked only inside getSessionByPair.
        if (StringUtils.isEmpty(key1)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(17));
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        DatabaseManager manager = getInstance();
        DaoSession session = manager.getSessionByPair(key1, key2);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(51), key1, key2));
            return;
        }
        // Each entry is looked up and written on its own, outside a single transaction, so a
        // failure partway leaves the earlier entries saved.
        for (ItemEntity itemLink : list) {
            if (itemLink == null) {
                continue;
            }
            // Stored rows are matched on content id equal to the entity's name and episode id
            // equal to its code; with name "c9" and code "e2" an existing ("c9", "e2") row gets
            // its id reused and is updated, otherwise the entity is inserted.
            ItemEntity dbItemEntity = session.getCatalogInfoDao().queryBuilder().where(
                    DBCatalogInfoDao.Properties.MContentId.eq(itemLink.getName()),
                    DBCatalogInfoDao.Properties.MEpisodeId.eq(itemLink.getCode())
            ).unique();
            if (dbItemEntity == null) {
                session.getCatalogInfoDao().insert(itemLink);
            } else {
                itemLink.setId(dbItemEntity.getId());
                session.getCatalogInfoDao().update(itemLink);
            }
        }
    }

    public ItemKey getBrowseInfoOfD(String key) {
        // Despite the browse wording, this queries the host-entry table in the default session
        // with the primary setting as content type.
        return queryHostEntity(key, ConfigStore.getPrimarySetting());
    }

    /**
     * 保存专栏详细信息
     */
    public void saveColumnDetailsWith(String key1, String key2, String key3, TagEntity entity) {
        // A null entity returns silently before any key is checked.
        if (entity == null) {
            return;
        }
        if (StringUtils.isEmpty(key1)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(37));
            return;
        }
        if (StringUtils.isEmpty(key3)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(38));
            return;
        }
        if (StringUtils.isEmpty(key2)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(40));
            return;
        }
        DaoSession session = getSessionByPair(key1, key2);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key1));
            return;
        }
        // The existing row is found by key3, not by a field of entity, so callers must pass the
        // entity's own column id for the id reuse to hit the row that getColumnDetailsWithContent
        // later returns.
        TagEntity column = session.getColumnDetailsInfoDao().queryBuilder().where(DBColumnDetailsInfoDao.Properties.MColumnId.eq(key3)).unique();
        if (column == null) {
            session.getColumnDetailsInfoDao().insertOrReplace(entity);
        } else {
            // Taking over the stored id makes update() overwrite that row, keeping one row per
            // column id.
            entity.setId(column.getId());
            session.getColumnDetailsInfoDao().update(entity);
        }
    }

    /**
     * Reads every ComicSimpleInfo row, the table saveContentDetails writes.
     */
    public List<ComicSimpleInfo> loadContentDetails(String key) {
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(48));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getComicSimpleInfoDao().loadAll();
    }

    public void saveColumnEntries(String typeKey, String subtypeKey, List<ProfileEntity> columnInfoList) {
        if (columnInfoList == null || columnInfoList.isEmpty()) {
            return;
        }
        // Entries that are null or have an empty token are dropped: from [A, null, B with empty
        // token] only A is written. If nothing survives, no database is opened.
        List<ProfileEntity> validList = new ArrayList<>();
        for (ProfileEntity columnInfo : columnInfoList) {
            if (columnInfo == null || StringUtils.isEmpty(columnInfo.getToken())) {
                continue;
            }
            validList.add(columnInfo);
        }
        if (validList.isEmpty()) {
            return;
        }
        DaoSession session = getSessionByPair(typeKey, subtypeKey);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(33), typeKey, subtypeKey));
            return;
        }
        // Surviving entries are written in one transaction, replacing rows with matching primary
        // keys; empty keys are reported by getSessionByPair and then by the readSetting(33)
        // message.
        session.getColumnInfoDao().insertOrReplaceInTx(validList);
    }

    public List<SessionEntity> loadCatalogEntriesOfA(String key) {
        // Reads the "<key>.<primary setting>" catalog database that saveCatalogsOfBrowse writes.
        return loadCatalogEntries(key, ConfigStore.getPrimarySetting());
    }

    public void saveChapterRecordList(String key, List<SessionRecord> novelRecordList) {
        // Null or empty lists are ignored; rows go to ComicBrowseRecord in one transaction.
        if (novelRecordList == null || novelRecordList.isEmpty()) {
            return;
        }
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(57));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        session.getComicBrowseRecordDao().insertOrReplaceInTx(novelRecordList);
    }

    public List<ProfileEntity> loadColumnsOfB(String key) {
        // Reads the "<key>.<primary setting>" column database that saveColumns writes.
        return loadColumnEntries(key, ConfigStore.getPrimarySetting());
    }

    public void saveCatalogInfoDefault(String key, List<ItemEntity> list) {
        // Fixes the second name part to the primary setting, matching what loadItemEntities reads.
        saveCatalogInfo(key, ConfigStore.getPrimarySetting(), list);
    }

    public List<ItemRecord> loadGalleryFavorites(String key) {
        // Reads every row that saveGalleryFavor and saveGalleryFavors write.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(52));
            return null;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return null;
        }
        return session.getFeedbackInfoDao().loadAll();
    }

    public void saveColumnDetailsDefault(String key, String columnKey, TagEntity entity) {
        // Uses the readSetting(25) sub-key, the same database getColumnDetailsB reads.
        saveColumnDetailsWith(key, ConfigStore.readSetting(25), columnKey, entity);
    }

    /**
     * 获取本地用户信息
     */
    public FullUserInfo getFullUserInfo(String key) {
        // key is a user id, not a database name: the row is looked up in the default session where
        // saveFullUserInfo wrote it.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(74));
            return null;
        }
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        DaoSession session = databaseManager.getCurrentSession();
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(73));
            return null;
        }
        // A list is used, so several rows for one user id return the first instead of throwing; no
        // match returns null without a log.
        List<FullUserInfo> list = session.getFullUserInfoDao().queryBuilder().where(DBFullUserInfoDao.Properties.MUserId.eq(key)).list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * 保存漫画详情信息
     */
    public void saveComicDetails(String key, ComicDetails details) {
        // The key is checked before the null details, so a null record with an empty key still
        // logs.
        if (StringUtils.isEmpty(key)) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(49));
            return;
        }
        if (details == null) {
            return;
        }
        if (StringUtils.isEmpty(details.getComicId())) {
            ConfigStore.getDefaultConfig().logError(ConfigStore.readSetting(50));
            return;
        }
        DaoSession session = getSession(key);
        if (session == null) {
            ConfigStore.getDefaultConfig().logError(MessageFormat.format(ConfigStore.readSetting(20), key));
            return;
        }
        // Looks up by comic id to keep one row per comic: a match has its id copied onto the
        // incoming details and is updated, otherwise the details are inserted.
        ComicDetails dbComicDetails = session.getComicDetailsInfoDao().queryBuilder().where(DBComicDetailsInfoDao.Properties.MComicId.eq(details.getComicId())).unique();
        if (dbComicDetails == null) {
            session.getComicDetailsInfoDao().insertOrReplace(details);
        } else {
            details.setId(dbComicDetails.getId());
            session.getComicDetailsInfoDao().update(details);
        }
    }

    public List<SessionEntity> loadCatalogEntriesOfC(String key) {
        // Reads the "<key>.<tertiary setting>" catalog database that saveBrowseEntries writes.
        return loadCatalogEntries(key, ConfigStore.getTertiarySetting());
    }
}
