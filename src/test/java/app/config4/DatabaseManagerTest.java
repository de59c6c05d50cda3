package app.config4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.config.model.AccountRecord;
import app.config.model.ChannelRecord;
import app.config.model.LinkRecord;
import app.config.model.Playlist;
import app.config.model.PlaylistDraft;
import app.config.model.ProfileRecord;
import app.config.model.SessionRecord;
import app.config.model.TransferRecord;
import app.config.model.VideoFavorRecord;
import app.config4.user.FullUserInfo;
import app.content.data.store.details.ComicDetails;
import app.content.data.store.details.ComicEpisodeDetails;
import app.db.info.DetailRecord;
import app.db.info.SummaryRecord;
import app.db.model.ItemRecord;
import app.entity.ItemEntity;
import app.entity.ProfileEntity;
import app.entity.SessionEntity;
import app.entity.TagEntity;
import app.groups.GroupData;
import app.keys.ItemKey;
import app.model.AdvancedSettings;
import app.model.Badge;
import app.model.ConfigPayload;
import app.model.DetailPayload;
import app.model.Info;
import app.model.Message2;
import app.model.Progress;
import app.model.Receipt;
import app.model.TextAsset;
import app.model.TokenRecord;
import app.model.UsageRecord;
import app.model.VideoAsset;
import app.reports.MetricData;
import app.reports.ReportData;
import app.video.VideoDetailsInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Records saved through DatabaseManager, as the app calls it, on real SQLite files. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private static final String USER = "u1";
    private DatabaseManager db;

    @Before
    public void open() {
        DatabaseManager.instance = null;
        db = DatabaseManager.getInstance();
        db.setContext(RuntimeEnvironment.getApplication());
    }

    private static Progress pic(String path, int width) {
        Progress p = new Progress();
        p.setCountryCode(path);
        p.setLevel(width);
        p.setScore(width * 2);
        return p;
    }

    @Test
    public void detailsAreSavedAndReadBack() {
        DetailPayload payload = new DetailPayload();
        payload.setSummary("c7");
        payload.setSubtitle("title");
        payload.setOwner(pic("cover.jpg", 3));
        TokenRecord history = new TokenRecord();
        history.setToken("e2");
        history.setExpiry(1234L);
        payload.setToken(history);
        Badge author = new Badge();
        author.setCode("a1");
        payload.setGrade(author);
        db.saveComicDetails(USER, ComicDetails.fromPayload(payload));
        ComicDetails comic = db.getComicDetails(USER, "c7");
        assertEquals("title", comic.toPayload().getSubtitle());
        assertEquals(pic("cover.jpg", 3), comic.getProgress());
        assertEquals(1234L, comic.getTokenRecord().getExpiry());
        assertEquals("a1", comic.getBadge().getCode());

        ComicEpisodeDetails episode = new ComicEpisodeDetails(null, "c7", "e2", "ep", "h", null, 1,
                Arrays.asList(pic("2-b.jpg", 1), pic("1-a.jpg", 1)), null);
        db.saveEpisodeDetails(USER, episode);
        assertEquals(2, db.getEpisodeDetails(USER, "c7", "e2").getPicsList().size());

        ConfigPayload ep = new ConfigPayload();
        ep.name = "3";
        ep.detail = new Info();
        ep.detail.setCountryCode("v.mp4");
        UsageRecord watched = new UsageRecord();
        watched.key = "3";
        watched.end = 90L;
        VideoDetailsInfo video = new VideoDetailsInfo(null, "v1", "t", "d", 1, Collections.singletonList("tag"),
                null, 100L, true, 0, "h", "9", pic("v.jpg", 5), null, Collections.singletonList(ep), false,
                watched, null, 7L);
        db.saveVideoDetails(USER, video);
        VideoDetailsInfo read = db.getVideoDetails(USER, "v1");
        assertEquals("v.mp4", read.getEpisodesInfo().get(0).getDetail().getUsHost());
        assertEquals(90L, read.getHistoryInfo().getEnd());
        assertTrue(read.isOnlyForVIP());

        DetailRecord gallery = new DetailRecord(null, "g1", "author", 4, "d", "cover", pic("g.jpg", 2),
                Collections.singletonList("x"), "5", 1, 2, true, false, 3, Collections.singletonList(pic("p.jpg", 1)),
                true, null, 8L);
        db.saveGalleryDetails(USER, gallery);
        assertEquals("author", db.getGalleryDetails(USER, "g1").getAuthor());
    }

    @Test
    public void favouritesAreSavedReadAndDeleted() {
        VideoAsset asset = new VideoAsset();
        asset.setKey("f1");
        asset.setPath("c1");
        asset.setCaption("comic");
        asset.setMeta(pic("c.jpg", 1));
        db.saveComicFavorites(USER, Collections.singletonList(TransferRecord.fromRemote(asset)));
        assertEquals("comic", db.getComicFavorRecord(USER, "f1").toRemote().getCaption());
        assertTrue(db.deleteComicFavorById(USER, "c1"));
        assertNull(db.getComicFavorRecord(USER, "f1"));

        TextAsset novel = new TextAsset();
        novel.setKey("f2");
        novel.setPath("n1");
        db.saveAccountRecords(USER, Collections.singletonList(AccountRecord.fromRemote(novel)));
        assertEquals("n1", db.getNovelFavorRecord(USER, "f2").getLabel());
        assertTrue(db.deleteNovelFavorByNovelId(USER, "n1"));
        assertTrue(db.loadNovelFavors(USER).isEmpty());

        db.saveVideoFavorList(USER, Collections.singletonList(new VideoFavorRecord(null, "f3", "v1", "t", null, "1", 5L, 6L)));
        assertTrue(db.deleteVideoFavorByVideoId(USER, "v1"));
        assertTrue(db.loadVideoFavorRecords(USER).isEmpty());

        // The cache tasks save each kind's id list under a Messages text and read it back under
        // the ConfigStore content type; both are the same token.
        PlaylistDraft ids = new PlaylistDraft(null, "label", "41", new ArrayList<>(Arrays.asList("c1", "c2")));
        db.saveUserFavorInfo(USER, ids);
        assertEquals(Arrays.asList("c1", "c2"), db.getUserFavorInfoOfB(USER).getTracks());
        db.removeFavorContent(USER, 41, "c1");
        assertEquals(Collections.singletonList("c2"), db.getUserFavorInfoOfB(USER).getTracks());
    }

    @Test
    public void browseRecordsAreSavedAndReadBack() {
        Receipt receipt = new Receipt();
        receipt.setToken("c1");
        receipt.setSummary(pic("r.jpg", 1));
        db.saveChapterRecordList(USER, Collections.singletonList(SessionRecord.fromRemote(receipt)));
        assertEquals("c1", db.loadChapterRecords(USER).get(0).toRemote().getToken());

        Message2 message = new Message2();
        message.setIdentifier("n1");
        message.setCount(3);
        db.saveChapterRecords(USER, Collections.singletonList(ProfileRecord.fromRemote(message)));
        assertEquals(3, db.loadChapters(USER).get(0).toRemote().getCount());

        db.saveEpisodeList(USER, Collections.singletonList(new ChannelRecord(null, "g1", 2, "t", null, "1", 9L)));
        assertEquals("g1", db.loadDetailsList(USER).get(0).getName());

        // Gallery list items and feedback items each go through their own table.
        SummaryRecord galleryItem = new SummaryRecord();
        galleryItem.setTitle("g2");
        db.saveBrowseRecords(USER, Collections.singletonList(galleryItem));
        ItemRecord feedback = new ItemRecord();
        feedback.setTitle("fb1");
        db.saveGalleryFavors(USER, Collections.singletonList(feedback));
        assertEquals("g2", db.loadBrowseRecords(USER).get(0).getTitle());
        assertEquals("fb1", db.loadGalleryFavorites(USER).get(0).getTitle());

        // PageListSync stores the comic list under the secondary name and reads it with OfA.
        Playlist names = new Playlist(null, ConfigStore.getSecondarySetting(), "label", Collections.singletonList("c1"));
        db.saveBrowseInfo(USER, names);
        assertEquals("label", db.getBrowseInfoOfA(USER).getDescription());
    }

    @Test
    public void catalogsColumnsAndBannersAreSavedAndReadBack() {
        db.saveCatalogInfoDefault(USER, Arrays.asList(new ItemEntity(null, "c1", "a", "1", "r", pic("e.jpg", 1), 0),
                new ItemEntity(null, "c1", "a", "2", "r", null, 1)));
        db.saveCatalogInfoDefault(USER, Collections.singletonList(new ItemEntity(null, "c1", "b", "2", "r", null, 1)));
        List<ItemEntity> entries = db.loadItemEntities(USER, "c1");
        assertEquals(2, entries.size());
        assertEquals("b", entries.get(1).getAlias());

        db.saveCatalogEntries(USER, ConfigStore.getPrimarySetting(),
                Collections.singletonList(new SessionEntity(null, 1, 2, "b1", "s", pic("b.jpg", 1), "u", "l", null)));
        assertEquals("b1", db.loadCatalogEntriesOfA(USER).get(0).getTitle());

        db.saveColumns(USER, Arrays.asList(new ProfileEntity(null, 1, "col1", "o"), new ProfileEntity(null, 2, "", "o")));
        assertEquals(1, db.loadColumnsOfB(USER).size());

        db.saveColumnDetailsDefault(USER, "col1", new TagEntity(null, "col1", "d", Arrays.asList("c1", "c2")));
        assertEquals(Arrays.asList("c1", "c2"), db.getColumnDetailsB(USER, "col1").getTags());
    }

    @Test
    public void hostEntriesOrdersAndUserInfoAreSavedAndReadBack() {
        db.saveHostEntity(new ItemKey(null, "itf", ConfigStore.getPrimarySetting(), "http://127.0.0.1/"));
        db.saveHostEntity(new ItemKey(null, "itf", ConfigStore.getPrimarySetting(), "http://127.0.0.1:8080/"));
        assertEquals("http://127.0.0.1:8080/", db.getBrowseInfoOfD("itf").getLabel());

        db.mergeHostEntities(USER, Arrays.asList(new LinkRecord(null, 1, "c1", "h", "t", null, 1L),
                new LinkRecord(null, 2, "v1", "h", "t", null, 2L)));
        Long kept = db.loadHostEntities(USER).get(0).getId();
        db.mergeHostEntities(USER, Collections.singletonList(new LinkRecord(null, 1, "c1", "h", "t2", null, 3L)));
        List<LinkRecord> recent = db.loadHostEntities(USER);
        assertEquals(1, recent.size());
        assertEquals(kept, recent.get(0).getId());

        Map<String, String> attributes = new HashMap<>();
        attributes.put("k", "v");
        db.saveOrderInfo(USER, new ReportData(null, "o1", "a", "c", "s", 1, 0.5, "sum", 1L, 2L, 3, 4, 5L, "n", attributes));
        ReportData order = db.getOrderInfo(USER, "o1");
        assertEquals(attributes, order.getAttributes());
        assertEquals(0.5, order.getRatio(), 0);
        MetricData listed = new MetricData();
        listed.setName("o2");
        db.saveOrderList(USER, Collections.singletonList(listed));
        assertEquals("o2", db.loadOrders(USER).get(0).getName());
        GroupData purchase = new GroupData();
        purchase.setKind(1);
        purchase.setName("p1");
        db.saveMessages(USER, Collections.singletonList(purchase));
        assertEquals("p1", db.loadMessages(USER).get(0).getName());

        AdvancedSettings settings = new AdvancedSettings();
        settings.setToken(USER);
        settings.setDetail("auth");
        db.saveFullUserInfo(FullUserInfo.fromAdvancedSettings(settings));
        FullUserInfo user = db.getFullUserInfo(USER);
        assertEquals("auth", user.toAdvancedSettings().getDetail());

        db.saveUserInfo(USER, new FavorInfo(null, USER, true, false, true, false));
        assertNotNull(db.getSession(USER).getFavorInfoDao().queryBuilder().unique());
        assertFalse(db.getSession(USER).getFavorInfoDao().queryBuilder().unique().hasVideo());
    }
}
