package video;

import static org.junit.Assert.*;

import androidx.paging.PagingSource;

import app.base.AppController;
import app.base.BaseApplication;
import app.config4.DatabaseManager;
import app.data.api.ApiRepository;
import app.content.Messages;
import app.media.viewmodel.VideoDetailViewModel;
import app.net.AppConfig;
import app.net.NetConfig;
import app.resource.ResourceManager;
import app.sdk.SdkInitializer;
import app.subtitle.SubtitleCache;
import app.user.session.UserManager;
import app.video.state.VideoContentRVItemState;
import app.video.state.VideoDetailEpisodeRVItemState;

import java.io.File;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import video.episode.ColumnListManager;
import video.episode.VideoDetailLoader;
import video.page.state.VideoPageState;
import video.page.state.datasource.ItemTapCallback;
import video.page.state.datasource.VideoBannerFragDataSource2;

/**
 * The video channel's jobs against the stand-in server: the tabs, the first tab's grid, the
 * detail of one video (which episode plays, from which file) and its subtitle download. The
 * application is the base one: the start-up's own work is left out, the guest signs in here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VideoChannelTest {

    private StubServer server;
    private static boolean registered;

    @Before
    public void setUp() throws Exception {
        Properties wire = new Properties();
        wire.load(AppConfig.class.getResourceAsStream("protocol.properties"));
        server = StubServer.start(Integer.parseInt(wire.getProperty("port")));
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.initPrefs();
        Messages.init(app, app.getPackageName(), app.getPackageName());
        DatabaseManager.getInstance().setContext(app);
        ResourceManager.getInstance().initialize(app);
        NetConfig.setDeviceToken("device-v");
        NetConfig.setDeviceId("device-v");
        NetConfig.setLanguage("en");
        NetConfig.setCountry("US");
        NetConfig.setRegion("US");
        NetConfig.setPackageLabel("roambox");
        if (!registered) {
            registered = true;
            SdkInitializer.INSTANCE.registerSdkModules();
        }
        UserManager.Companion.getInstance().init(app);
        AppController.Companion.getInstance().init(app);
        CountDownLatch signedIn = new CountDownLatch(1);
        ApiRepository.INSTANCE.autoLogin(result -> {
            signedIn.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(signedIn.await(20, TimeUnit.SECONDS));
        assertFalse(UserManager.Companion.getInstance().getUserUid().isEmpty());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static void loadDetail(String vid) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        new VideoDetailLoader().loadEpisodes(vid, result -> {
            ok.set(result);
            done.countDown();
            return Unit.INSTANCE;
        }, (index, episode) -> Unit.INSTANCE);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(ok.get());
    }

    @Test
    public void tabsAreTheFixedFirstTabThenTheColumnsByWeight() throws Exception {
        ColumnListManager columns = new ColumnListManager();
        CountDownLatch done = new CountDownLatch(1);
        columns.loadColumns(result -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("30419", columns.getItems().get(0).getTabId());
        assertEquals(0, columns.getItems().get(0).getTypeFragment());
        // seed columns: 21 "Series" (weight 1), 22 "Shorts" (weight 2)
        assertEquals("21", columns.getItems().get(1).getTabId());
        assertEquals("Shorts", columns.getItems().get(2).getTabTitle());
        assertEquals(1, columns.getItems().get(2).getTypeFragment());
        // two or more banners are stored padded for looping: last first, first last
        List<?> banners = VideoPageState.Companion.getInstance().getBanners();
        if (banners.size() > 1) {
            assertEquals(banners.get(1), banners.get(banners.size() - 1));
        }
    }

    @Test
    public void firstTabGridListsTheVideosWithTheirIdsAndTitles() throws Exception {
        VideoBannerFragDataSource2 source = new VideoBannerFragDataSource2(new ItemTapCallback() {
            @Override
            public void onItemTap(int index, VideoContentRVItemState item) {
            }

            @Override
            public void onLoadFinished(boolean initialized) {
            }
        });
        PagingSource.LoadResult<Integer, VideoContentRVItemState> result = BuildersKt.runBlocking(
                Dispatchers.getIO(),
                (scope, cont) -> source.load(new PagingSource.LoadParams.Refresh<>(null, 12, false), cont));
        assertTrue(result instanceof PagingSource.LoadResult.Page);
        List<VideoContentRVItemState> items = ((PagingSource.LoadResult.Page<Integer, VideoContentRVItemState>) result).getData();
        assertEquals("201", items.get(0).getContentId());
        assertEquals("Tide Tables", items.get(0).getName());
        assertTrue(items.get(0).getCoverHost().startsWith("http://127.0.0.1"));
    }

    @Test
    public void detailPlaysTheFirstEpisodeFromItsFreeQualityFile() throws Exception {
        VideoDetailViewModel vm = new VideoDetailViewModel();
        vm.setVideoId("201");
        loadDetail("201");
        assertEquals("Tide Tables", vm.getVideoInfo().getVideoTitle());
        assertEquals(2, vm.getEpisodes().size());
        assertEquals("1", vm.getSourceId());
        String url = vm.getEpisodeUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1") && url.endsWith("ep.wav"));
        assertTrue(vm.canPlay());
        assertTrue(vm.hasEpisodeId());
    }

    @Test
    public void theSecondEpisodeIsPaidSoNonVipUsersCannotPlayIt() throws Exception {
        VideoDetailViewModel vm = new VideoDetailViewModel();
        vm.setVideoId("201");
        loadDetail("201");
        VideoDetailEpisodeRVItemState second = vm.getEpisodes().get(1);
        VideoPageState.Companion.getInstance().setEpisodeData(second);
        assertTrue(vm.shouldShowPayDialog());
        assertFalse(vm.canPlay());
    }

    @Test
    public void subtitleIsDownloadedOnceAndKeptWhileItsMd5Matches() throws Exception {
        VideoDetailViewModel vm = new VideoDetailViewModel();
        vm.setVideoId("201");
        loadDetail("201");
        SubtitleCache.instance.init(RuntimeEnvironment.getApplication());
        assertTrue(vm.isCollected());
        CountDownLatch done = new CountDownLatch(1);
        AtomicBoolean ok = new AtomicBoolean();
        String url = vm.getVideoInfo().getHost() + VideoPageState.Companion.getInstance().getEpisodeData().getSubtitleUri();
        String md5 = VideoPageState.Companion.getInstance().getEpisodeData().getSubtitleMd5();
        SubtitleCache.instance.requestDownload("201", "1", url, md5, (result, a, b, c, d) -> {
            ok.set(result);
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(ok.get());
        assertFalse(vm.isCollected());
        assertTrue(new File(vm.getPlayRecord()).length() > 0);
        // a changed md5 on the server side means the cached file is stale
        assertNull(SubtitleCache.instance.getCachedPath("201", "1", "00"));
    }
}
