/*
 * Opens one greenDAO session over a shared Database, with one DAO for each of thirty tables. The
 * constructor runs three phases in a fixed order. First it copies each generated DaoConfig from
 * the supplied map and gives the copy this session's identity scope. Then it builds every DAO from
 * its copy. Last, it registers each DAO under an entity class so the base session's generic
 * operations can find it. The getters only hand back those final instances.
 */
package app.db.session;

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
import app.entity.ItemEntity;
import app.entity.ProfileEntity;
import app.entity.SessionEntity;
import app.entity.TagEntity;
import app.db.model.ItemRecord;
import app.db.info.DetailRecord;
import app.db.info.SummaryRecord;
import app.keys.ItemKey;
import app.model.notice.TaskData;
import app.reports.MetricData;
import app.reports.ReportData;
import app.groups.GroupData;
import app.content.data.store.details.ComicDetails;
import app.content.data.store.details.ComicEpisodeDetails;
import app.content.data.store.details.ComicSimpleInfo;
import app.config4.FavorInfo;
import app.config4.user.FullUserInfo;
import app.video.VideoDetailsInfo;
import app.video.VideoSimpleInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is this session's own copy of a table's generated metadata, with this session's
     * identity scope attached. The copies are assigned once in the constructor, so a DAO and its
     * config stay paired for the life of the session.
     */
    public final DaoConfig browseInfoConfig;
    public final DaoConfig comicBrowseRecordConfig;
    public final DaoConfig comicFavorRecordConfig;
    public final DaoConfig galleryBrowseRecordConfig;
    public final DaoConfig galleryFavorRecordConfig;
    public final DaoConfig novelBrowseRecordConfig;
    public final DaoConfig novelFavorRecordConfig;
    public final DaoConfig recentBrowseInfoConfig;
    public final DaoConfig userFavorInfoConfig;
    public final DaoConfig videoBrowseRecordConfig;
    public final DaoConfig videoFavorRecordConfig;
    public final DaoConfig comicDetailsInfoConfig;
    public final DaoConfig comicEpisodeDetailsConfig;
    public final DaoConfig comicSimpleInfoConfig;
    public final DaoConfig bannerInfoConfig;
    public final DaoConfig catalogInfoConfig;
    public final DaoConfig columnDetailsInfoConfig;
    public final DaoConfig columnInfoConfig;
    public final DaoConfig feedbackInfoConfig;
    public final DaoConfig galleryDetailsInfoConfig;
    public final DaoConfig gallerySimpleInfoConfig;
    public final DaoConfig hostEntityConfig;
    public final DaoConfig noticeInfoEntityConfig;
    public final DaoConfig orderInfoConfig;
    public final DaoConfig orderListInfoConfig;
    public final DaoConfig purchaseInfoConfig;
    public final DaoConfig favorInfoConfig;
    public final DaoConfig fullUserInfoConfig;
    public final DaoConfig videoDetailsInfoConfig;
    public final DaoConfig videoSimpleInfoConfig;

    /**
     * There is one DAO per table, each built from the config with the matching name and owned by
     * this session. The name of a DAO does not tell you which entity class it serves; the
     * registerDao calls in the constructor are what decide that.
     */
    public final DBBrowseInfoDao browseInfoDao;
    public final DBComicBrowseRecordDao comicBrowseRecordDao;
    public final DBComicFavorRecordDao comicFavorRecordDao;
    public final DBGalleryBrowseRecordDao galleryBrowseRecordDao;
    public final DBGalleryFavorRecordDao galleryFavorRecordDao;
    public final DBNovelBrowseRecordDao novelBrowseRecordDao;
    public final DBNovelFavorRecordDao novelFavorRecordDao;
    public final DBRecentBrowseInfoDao recentBrowseInfoDao;
    public final DBUserFavorInfoDao userFavorInfoDao;
    public final DBVideoBrowseRecordDao videoBrowseRecordDao;
    public final DBVideoFavorRecordDao videoFavorRecordDao;
    public final DBComicDetailsInfoDao comicDetailsInfoDao;
    public final DBComicEpisodeDetailsDao comicEpisodeDetailsDao;
    public final DBComicSimpleInfoDao comicSimpleInfoDao;
    public final DBBannerInfoDao bannerInfoDao;
    public final DBCatalogInfoDao catalogInfoDao;
    public final DBColumnDetailsInfoDao columnDetailsInfoDao;
    public final DBColumnInfoDao columnInfoDao;
    public final DBFeedbackInfoDao feedbackInfoDao;
    public final DBGalleryDetailsInfoDao galleryDetailsInfoDao;
    public final DBGallerySimpleInfoDao gallerySimpleInfoDao;
    public final DBHostEntityDao hostEntityDao;
    public final DBNoticeInfoEntityDao noticeInfoEntityDao;
    public final DBOrderInfoDao orderInfoDao;
    public final DBOrderListInfoDao orderListInfoDao;
    public final DBPurchaseInfoDao purchaseInfoDao;
    public final DBFavorInfoDao favorInfoDao;
    public final DBFullUserInfoDao fullUserInfoDao;
    public final DBVideoDetailsInfoDao videoDetailsInfoDao;
    public final DBVideoSimpleInfoDao videoSimpleInfoDao;

    /**
     * The db argument is the connection that every DAO and the base session share. The type
     * argument picks the caching for all tables at once: with IdentityScopeType.Session, each DAO
     * caches loaded entities by primary key, so loading the same row twice returns the same
     * object; with None, nothing is cached. The daoConfigMap must hold an entry for each of the
     * thirty DAO classes used below. If one is missing, get returns null and the clone call throws
     * a NullPointerException, and no session is built.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Java requires the super call to come first; the base session keeps db for its generic
        // operations and transactions.
        super(db);

        // The map's configs are shared by every session made from the same map, so each config is
        // cloned before it gets a scope. Without the clone, a second session would replace the
        // first session's cache, and entities cached by one session would show up in, or be
        // cleared by, another.
        browseInfoConfig = daoConfigMap.get(DBBrowseInfoDao.class).clone();
        // The scope must be set before the matching DAO is constructed, because a greenDAO DAO
        // reads the identity scope from its config when it is created. A scope set afterwards
        // would not reach the DAO.
        browseInfoConfig.initIdentityScope(type);

        comicBrowseRecordConfig = daoConfigMap.get(DBComicBrowseRecordDao.class).clone();
        comicBrowseRecordConfig.initIdentityScope(type);

        comicFavorRecordConfig = daoConfigMap.get(DBComicFavorRecordDao.class).clone();
        comicFavorRecordConfig.initIdentityScope(type);

        galleryBrowseRecordConfig = daoConfigMap.get(DBGalleryBrowseRecordDao.class).clone();
        galleryBrowseRecordConfig.initIdentityScope(type);

        galleryFavorRecordConfig = daoConfigMap.get(DBGalleryFavorRecordDao.class).clone();
        galleryFavorRecordConfig.initIdentityScope(type);

        novelBrowseRecordConfig = daoConfigMap.get(DBNovelBrowseRecordDao.class).clone();
        novelBrowseRecordConfig.initIdentityScope(type);

        novelFavorRecordConfig = daoConfigMap.get(DBNovelFavorRecordDao.class).clone();
        novelFavorRecordConfig.initIdentityScope(type);

        recentBrowseInfoConfig = daoConfigMap.get(DBRecentBrowseInfoDao.class).clone();
        recentBrowseInfoConfig.initIdentityScope(type);

        userFavorInfoConfig = daoConfigMap.get(DBUserFavorInfoDao.class).clone();
        userFavorInfoConfig.initIdentityScope(type);

        videoBrowseRecordConfig = daoConfigMap.get(DBVideoBrowseRecordDao.class).clone();
        videoBrowseRecordConfig.initIdentityScope(type);

        videoFavorRecordConfig = daoConfigMap.get(DBVideoFavorRecordDao.class).clone();
        videoFavorRecordConfig.initIdentityScope(type);

        // The same clone-then-scope pair repeats for every table. The order among these blocks
        // does not matter; what matters is that all of them finish before the DAOs below are
        // created.
        comicDetailsInfoConfig = daoConfigMap.get(DBComicDetailsInfoDao.class).clone();
        comicDetailsInfoConfig.initIdentityScope(type);

        comicEpisodeDetailsConfig = daoConfigMap.get(DBComicEpisodeDetailsDao.class).clone();
        comicEpisodeDetailsConfig.initIdentityScope(type);

        comicSimpleInfoConfig = daoConfigMap.get(DBComicSimpleInfoDao.class).clone();
        comicSimpleInfoConfig.initIdentityScope(type);

        bannerInfoConfig = daoConfigMap.get(DBBannerInfoDao.class).clone();
        bannerInfoConfig.initIdentityScope(type);

        catalogInfoConfig = daoConfigMap.get(DBCatalogInfoDao.class).clone();
        catalogInfoConfig.initIdentityScope(type);

        columnDetailsInfoConfig = daoConfigMap.get(DBColumnDetailsInfoDao.class).clone();
        columnDetailsInfoConfig.initIdentityScope(type);

        columnInfoConfig = daoConfigMap.get(DBColumnInfoDao.class).clone();
        columnInfoConfig.initIdentityScope(type);

        feedbackInfoConfig = daoConfigMap.get(DBFeedbackInfoDao.class).clone();
        feedbackInfoConfig.initIdentityScope(type);

        galleryDetailsInfoConfig = daoConfigMap.get(DBGalleryDetailsInfoDao.class).clone();
        galleryDetailsInfoConfig.initIdentityScope(type);

        gallerySimpleInfoConfig = daoConfigMap.get(DBGallerySimpleInfoDao.class).clone();
        gallerySimpleInfoConfig.initIdentityScope(type);

        hostEntityConfig = daoConfigMap.get(DBHostEntityDao.class).clone();
        hostEntityConfig.initIdentityScope(type);

        noticeInfoEntityConfig = daoConfigMap.get(DBNoticeInfoEntityDao.class).clone();
        noticeInfoEntityConfig.initIdentityScope(type);

        orderInfoConfig = daoConfigMap.get(DBOrderInfoDao.class).clone();
        orderInfoConfig.initIdentityScope(type);

        orderListInfoConfig = daoConfigMap.get(DBOrderListInfoDao.class).clone();
        orderListInfoConfig.initIdentityScope(type);

        purchaseInfoConfig = daoConfigMap.get(DBPurchaseInfoDao.class).clone();
        purchaseInfoConfig.initIdentityScope(type);

        favorInfoConfig = daoConfigMap.get(DBFavorInfoDao.class).clone();
        favorInfoConfig.initIdentityScope(type);

        fullUserInfoConfig = daoConfigMap.get(DBFullUserInfoDao.class).clone();
        fullUserInfoConfig.initIdentityScope(type);

        videoDetailsInfoConfig = daoConfigMap.get(DBVideoDetailsInfoDao.class).clone();
        videoDetailsInfoConfig.initIdentityScope(type);

        videoSimpleInfoConfig = daoConfigMap.get(DBVideoSimpleInfoDao.class).clone();
        videoSimpleInfoConfig.initIdentityScope(type);

        // DAOs are created only after all configs are ready. Each DAO is given this session so it
        // can reach the session that owns it.
        browseInfoDao = new DBBrowseInfoDao(browseInfoConfig, this);
        comicBrowseRecordDao = new DBComicBrowseRecordDao(comicBrowseRecordConfig, this);
        comicFavorRecordDao = new DBComicFavorRecordDao(comicFavorRecordConfig, this);
        galleryBrowseRecordDao = new DBGalleryBrowseRecordDao(galleryBrowseRecordConfig, this);
        galleryFavorRecordDao = new DBGalleryFavorRecordDao(galleryFavorRecordConfig, this);
        novelBrowseRecordDao = new DBNovelBrowseRecordDao(novelBrowseRecordConfig, this);
        novelFavorRecordDao = new DBNovelFavorRecordDao(novelFavorRecordConfig, this);
        recentBrowseInfoDao = new DBRecentBrowseInfoDao(recentBrowseInfoConfig, this);
        userFavorInfoDao = new DBUserFavorInfoDao(userFavorInfoConfig, this);
        videoBrowseRecordDao = new DBVideoBrowseRecordDao(videoBrowseRecordConfig, this);
        videoFavorRecordDao = new DBVideoFavorRecordDao(videoFavorRecordConfig, this);
        comicDetailsInfoDao = new DBComicDetailsInfoDao(comicDetailsInfoConfig, this);
        comicEpisodeDetailsDao = new DBComicEpisodeDetailsDao(comicEpisodeDetailsConfig, this);
        comicSimpleInfoDao = new DBComicSimpleInfoDao(comicSimpleInfoConfig, this);
        bannerInfoDao = new DBBannerInfoDao(bannerInfoConfig, this);
        catalogInfoDao = new DBCatalogInfoDao(catalogInfoConfig, this);
        columnDetailsInfoDao = new DBColumnDetailsInfoDao(columnDetailsInfoConfig, this);
        columnInfoDao = new DBColumnInfoDao(columnInfoConfig, this);
        feedbackInfoDao = new DBFeedbackInfoDao(feedbackInfoConfig, this);
        galleryDetailsInfoDao = new DBGalleryDetailsInfoDao(galleryDetailsInfoConfig, this);
        gallerySimpleInfoDao = new DBGallerySimpleInfoDao(gallerySimpleInfoConfig, this);
        hostEntityDao = new DBHostEntityDao(hostEntityConfig, this);
        noticeInfoEntityDao = new DBNoticeInfoEntityDao(noticeInfoEntityConfig, this);
        orderInfoDao = new DBOrderInfoDao(orderInfoConfig, this);
        orderListInfoDao = new DBOrderListInfoDao(orderListInfoConfig, this);
        purchaseInfoDao = new DBPurchaseInfoDao(purchaseInfoConfig, this);
        favorInfoDao = new DBFavorInfoDao(favorInfoConfig, this);
        fullUserInfoDao = new DBFullUserInfoDao(fullUserInfoConfig, this);
        videoDetailsInfoDao = new DBVideoDetailsInfoDao(videoDetailsInfoConfig, this);
        videoSimpleInfoDao = new DBVideoSimpleInfoDao(videoSimpleInfoConfig, this);

        // registerDao puts an entity-class-to-DAO pair into the base session's lookup map. Generic
        // calls such as insert(entity) or loadAll(Class) find their DAO through that map; for
        // example, insert on a Playlist goes to browseInfoDao. A class that is never registered
        // has no entry, so those generic calls cannot find a DAO for it. The compiler checks that
        // each DAO's entity type matches the class it is registered under.
        registerDao(Playlist.class, browseInfoDao);
        registerDao(SessionRecord.class, comicBrowseRecordDao);
        registerDao(TransferRecord.class, comicFavorRecordDao);
        registerDao(ChannelRecord.class, galleryBrowseRecordDao);
        registerDao(DeviceRecord.class, galleryFavorRecordDao);
        registerDao(ProfileRecord.class, novelBrowseRecordDao);
        registerDao(AccountRecord.class, novelFavorRecordDao);
        registerDao(LinkRecord.class, recentBrowseInfoDao);
        registerDao(PlaylistDraft.class, userFavorInfoDao);
        registerDao(VideoBrowseRecord.class, videoBrowseRecordDao);
        registerDao(VideoFavorRecord.class, videoFavorRecordDao);
        registerDao(ComicDetails.class, comicDetailsInfoDao);
        registerDao(ComicEpisodeDetails.class, comicEpisodeDetailsDao);
        registerDao(ComicSimpleInfo.class, comicSimpleInfoDao);
        // The entities from here on come from packages whose names differ from the DAO names, such
        // as SessionEntity going to bannerInfoDao. Treat this pairing as the one to rely on when
        // you need to know which table stores a given class.
        registerDao(SessionEntity.class, bannerInfoDao);
        registerDao(ItemEntity.class, catalogInfoDao);
        registerDao(TagEntity.class, columnDetailsInfoDao);
        registerDao(ProfileEntity.class, columnInfoDao);
        registerDao(ItemRecord.class, feedbackInfoDao);
        registerDao(DetailRecord.class, galleryDetailsInfoDao);
        registerDao(SummaryRecord.class, gallerySimpleInfoDao);
        registerDao(ItemKey.class, hostEntityDao);
        registerDao(TaskData.class, noticeInfoEntityDao);
        registerDao(ReportData.class, orderInfoDao);
        registerDao(MetricData.class, orderListInfoDao);
        registerDao(GroupData.class, purchaseInfoDao);
        registerDao(FavorInfo.class, favorInfoDao);
        registerDao(FullUserInfo.class, fullUserInfoDao);
        registerDao(VideoDetailsInfo.class, videoDetailsInfoDao);
        registerDao(VideoSimpleInfo.class, videoSimpleInfoDao);
    }

    /**
     * Every getter returns a final field that the constructor has already filled. None of them
     * create anything lazily or return null after construction, and repeated calls return the same
     * instance.
     */
    public DBVideoBrowseRecordDao getVideoBrowseRecordDao() {
        return videoBrowseRecordDao;
    }

    /**
     * This DAO is registered for VideoDetailsInfo.
     */
    public DBVideoDetailsInfoDao getVideoDetailsInfoDao() {
        return videoDetailsInfoDao;
    }

    public DBVideoFavorRecordDao getVideoFavorRecordDao() {
        return videoFavorRecordDao;
    }

    public DBVideoSimpleInfoDao getVideoSimpleInfoDao() {
        return videoSimpleInfoDao;
    }

    /**
     * This DAO is registered for SessionEntity, not for a banner type.
     */
    public DBBannerInfoDao getBannerInfoDao() {
        return bannerInfoDao;
    }

    /**
     * This DAO is registered for Playlist.
     */
    public DBBrowseInfoDao getBrowseInfoDao() {
        return browseInfoDao;
    }

    /**
     * This DAO is registered for ItemEntity.
     */
    public DBCatalogInfoDao getCatalogInfoDao() {
        return catalogInfoDao;
    }

    /**
     * This DAO is registered for TagEntity.
     */
    public DBColumnDetailsInfoDao getColumnDetailsInfoDao() {
        return columnDetailsInfoDao;
    }

    /**
     * This DAO is registered for ProfileEntity.
     */
    public DBColumnInfoDao getColumnInfoDao() {
        return columnInfoDao;
    }

    /**
     * This DAO is registered for SessionRecord.
     */
    public DBComicBrowseRecordDao getComicBrowseRecordDao() {
        return comicBrowseRecordDao;
    }

    /**
     * This DAO is registered for ComicDetails.
     */
    public DBComicDetailsInfoDao getComicDetailsInfoDao() {
        return comicDetailsInfoDao;
    }

    /**
     * This DAO is registered for ComicEpisodeDetails.
     */
    public DBComicEpisodeDetailsDao getComicEpisodeDetailsDao() {
        return comicEpisodeDetailsDao;
    }

    /**
     * This DAO is registered for TransferRecord.
     */
    public DBComicFavorRecordDao getComicFavorRecordDao() {
        return comicFavorRecordDao;
    }

    public DBComicSimpleInfoDao getComicSimpleInfoDao() {
        return comicSimpleInfoDao;
    }

    /**
     * This DAO is registered for FavorInfo; it is separate from userFavorInfoDao, which serves
     * PlaylistDraft.
     */
    public DBFavorInfoDao getFavorInfoDao() {
        return favorInfoDao;
    }

    /**
     * This DAO is registered for ItemRecord.
     */
    public DBFeedbackInfoDao getFeedbackInfoDao() {
        return feedbackInfoDao;
    }

    /**
     * This DAO is registered for FullUserInfo.
     */
    public DBFullUserInfoDao getFullUserInfoDao() {
        return fullUserInfoDao;
    }

    /**
     * This DAO is registered for ChannelRecord.
     */
    public DBGalleryBrowseRecordDao getGalleryBrowseRecordDao() {
        return galleryBrowseRecordDao;
    }

    /**
     * This DAO is registered for DetailRecord.
     */
    public DBGalleryDetailsInfoDao getGalleryDetailsInfoDao() {
        return galleryDetailsInfoDao;
    }

    /**
     * This DAO is registered for DeviceRecord.
     */
    public DBGalleryFavorRecordDao getGalleryFavorRecordDao() {
        return galleryFavorRecordDao;
    }

    /**
     * This DAO is registered for SummaryRecord.
     */
    public DBGallerySimpleInfoDao getGallerySimpleInfoDao() {
        return gallerySimpleInfoDao;
    }

    /**
     * This DAO is registered for ItemKey, so generic session calls on an ItemKey go to this table.
     */
    public DBHostEntityDao getHostEntityDao() {
        return hostEntityDao;
    }

    /**
     * This DAO is registered for TaskData.
     */
    public DBNoticeInfoEntityDao getNoticeInfoEntityDao() {
        return noticeInfoEntityDao;
    }

    /**
     * This DAO is registered for ProfileRecord.
     */
    public DBNovelBrowseRecordDao getNovelBrowseRecordDao() {
        return novelBrowseRecordDao;
    }

    /**
     * This DAO is registered for AccountRecord.
     */
    public DBNovelFavorRecordDao getNovelFavorRecordDao() {
        return novelFavorRecordDao;
    }

    /**
     * This DAO is registered for ReportData; orderListInfoDao below serves MetricData.
     */
    public DBOrderInfoDao getOrderInfoDao() {
        return orderInfoDao;
    }

    /**
     * This DAO is registered for MetricData.
     */
    public DBOrderListInfoDao getOrderListInfoDao() {
        return orderListInfoDao;
    }

    /**
     * This DAO is registered for GroupData.
     */
    public DBPurchaseInfoDao getPurchaseInfoDao() {
        return purchaseInfoDao;
    }

    /**
     * This DAO is registered for LinkRecord.
     */
    public DBRecentBrowseInfoDao getRecentBrowseInfoDao() {
        return recentBrowseInfoDao;
    }

    /**
     * This DAO is registered for PlaylistDraft. Its cache and config belong to this session alone,
     * so entities loaded through another session's userFavorInfoDao are separate objects.
     */
    public DBUserFavorInfoDao getUserFavorInfoDao() {
        return userFavorInfoDao;
    }
}
