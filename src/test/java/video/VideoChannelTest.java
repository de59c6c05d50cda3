package video;

import static org.junit.Assert.*;

import androidx.paging.PagingSource;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.auth.session.SessionManager;
import app.base.AppController;
import app.init.AppInitializer;
import app.base.BaseApplication;
import app.config4.DatabaseManager;
import app.data.api.GuestSession;
import app.content.Messages;
import app.media.viewmodel.VideoDetailViewModel;
import app.net.NetConfig;
import app.resource.ResourceManager;
import app.sdk.SdkInitializer;
import app.subtitle.SubtitleCache;
import app.user.session.UserManager;
import app.video.state.VideoContentRVItemState;
import app.video.state.VideoDetailEpisodeRVItemState;

import com.evsatia.module_video.pcywbutil.JZVideoStreamPlayer;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;
import com.evsatia.bizlibrary.ui.RoamCategoryView;
import com.evsatia.module_video.ui.VideoFragment;
import android.widget.PopupMenu;
import com.evsatia.module_me.ui.activity.ReportActivity;
import com.evsatia.module_video.ui.activities.VideoDetailActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import com.evsatia.module_video.ui.fragments.banner.VideoRecBannerItemFragment;
import app.roam.banner.state.RoamBannerItemState;
import com.evsatia.services_wallet.xlanding.ui.gvvc.activity.VipViewingCardActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.List;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;
import video.episode.ColumnListManager;
import video.episode.VideoDetailLoader;
import video.home.adapters.ContentListAdapter;
import video.home.adapters.PosterGridAdapter;
import video.nav.VideoNavigatorImpl;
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
        server = StubServer.start();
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
            new AppInitializer().registerServices();
        }
        UserManager.Companion.getInstance().init(app);
        SessionManager.Companion.getInstance().setPrefs(app.getSessionPrefs());
        // each test has its own files folder: the subtitle cache finds its folder again
        SubtitleCache.instance.cacheDir = null;
        SubtitleCache.instance.cancel("201", "1");
        AppController.Companion.getInstance().init(app);
        GuestSession.signIn();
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
        assertEquals(3, vm.getEpisodes().size());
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
    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The detail screen of video 201, opened the way the video navigator opens it, once its player has started. */
    private static VideoDetailActivity openDetail() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new VideoNavigatorImpl().startForResult(from, 0, "201");
        Intent intent = shadowOf(from).getNextStartedActivity();
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        await(() -> player(detail).jzDataSource != null);
        return detail;
    }

    private static String url(JZVideoStreamPlayer player) {
        return String.valueOf(player.jzDataSource.getCurrentUrl());
    }

    private static JZVideoStreamPlayer player(Activity detail) {
        return detail.findViewById(app.main.video.R.id.jzstd_video_stream_player);
    }

    /** Taps the row of the given episode in the detail screen's episode list. */
    private static void tapEpisode(Activity detail, String episodeId) {
        RecyclerView list = detail.findViewById(app.main.video.R.id.video_detail_episode_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        List<VideoDetailEpisodeRVItemState> rows = ((PosterGridAdapter) list.getAdapter()).getItems2();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getEpisodeId().equals(episodeId)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no episode " + episodeId);
    }

    /** What the stand-in server keeps for the signed-in user under one of its maps (kind 2 = video). */
    @SuppressWarnings("unchecked")
    private Map<String, ?> kept(String map) throws Exception {
        Object store = field(server, "store");
        Object user = ((Map<String, ?>) field(store, "byUid")).get(UserManager.Companion.getInstance().getUserUid());
        Map<String, ?> byKind = ((Map<Integer, Map<String, ?>>) field(user, map)).get(2);
        return byKind == null ? java.util.Collections.emptyMap() : byKind;
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void detailScreenPlaysTheServersFileAndShowsItsSubtitleCues() throws Exception {
        VideoDetailActivity detail = openDetail();
        JZVideoStreamPlayer player = player(detail);
        assertTrue(url(player), url(player).endsWith("/ep.wav"));
        await(() -> player.subtitleView.getVisibility() == View.VISIBLE);
        player.onProgress(60, 600, 1000);
        assertEquals("Tide tables, part one.", player.subtitleView.getText().toString());
    }

    @Test
    public void tappingAnotherEpisodePlaysItsFileAndTheServerKeepsTheProgress() throws Exception {
        VideoDetailActivity detail = openDetail();
        tapEpisode(detail, "3");
        assertTrue(url(player(detail)).endsWith("/ep3.wav"));
        await(() -> {
            try {
                Object visit = kept("history").get("201");
                return visit != null && "3".equals(field(visit, "episode"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void favouriteTapIsKeptByTheServer() throws Exception {
        VideoDetailActivity detail = openDetail();
        player(detail).favoriteButton.performClick();
        await(() -> {
            try {
                return kept("favourites").containsKey("201");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aPaidEpisodeShowsTheBuyOverlayWhoseButtonOpensTheVipPage() throws Exception {
        VideoDetailActivity detail = openDetail();
        tapEpisode(detail, "2");
        JZVideoStreamPlayer player = player(detail);
        assertEquals(View.VISIBLE, player.nextRepeatLayout.getVisibility());
        assertEquals(View.VISIBLE, player.buyCustom.getVisibility());
        assertTrue(url(player).endsWith("/ep.wav"));
        assertNotNull(shadowOf(detail).getNextStartedActivity());
        player.buyCustom.performClick();
        assertEquals(VipViewingCardActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEndOfAnEpisodeShowsTheOverlayInItsBuyMode() throws Exception {
        VideoDetailActivity detail = openDetail();
        JZVideoStreamPlayer player = player(detail);
        player.onStateAutoComplete();
        assertEquals(View.VISIBLE, player.nextRepeatLayout.getVisibility());
        assertEquals(View.VISIBLE, player.buyCustom.getVisibility());
        assertEquals(View.GONE, player.repeatCustom.getVisibility());
    }

    @Test
    public void theBasicQualityButtonPlaysTheFreeQualityFile() throws Exception {
        VideoDetailActivity detail = openDetail();
        JZVideoStreamPlayer player = player(detail);
        player.modeBasic.performClick();
        assertTrue(url(player), url(player).endsWith("/ep.wav"));
        assertTrue(player.modeBasic.isSelected());
    }
    @Test
    public void theVideoBannerOpensTheDetailOfItsVideo() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        new ColumnListManager().loadColumns(result -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        RoamBannerItemState banner = (RoamBannerItemState) VideoPageState.Companion.getInstance().getBanners().get(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.evsatia.roambox.R.style.AppTheme);
        VideoRecBannerItemFragment item = new VideoRecBannerItemFragment();
        item.setData(0, banner);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, item).commitNow();
        item.getImageView().performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("30409"));
    }
    @Test
    public void theCategoryOverlayOpensFromTheTabBarAndItsPickShowsThatColumn() throws Exception {
        VideoFragment tab = hostVideoTab();
        ViewPager2 pager = tab.requireView().findViewById(com.evsatia.roambox.R.id.view_pager_content);
        RoamCategoryView overlay = tab.requireView().findViewById(com.evsatia.roambox.R.id.layout_category_parent);
        tab.requireView().findViewById(com.evsatia.roambox.R.id.biz_common_img_gradient_v1_more).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        RecyclerView columns = overlay.getCategoryList();
        columns.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        columns.layout(0, 0, 1080, 1000);
        columns.findViewHolderForAdapterPosition(2).itemView.findViewById(com.evsatia.roambox.R.id.tvCategoryTitle).performClick();
        assertEquals(2, pager.getCurrentItem());
    }
    @Test
    public void thePlayersMoreMenuReportsTheVideo() throws Exception {
        VideoDetailActivity detail = openDetail();
        player(detail).findViewById(app.main.video.R.id.player_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        assertEquals(ReportActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
    /** The video tab's fragment in a host activity, once its columns are loaded. */
    private static VideoFragment hostVideoTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(com.evsatia.roambox.R.style.AppTheme);
        VideoFragment tab = new VideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        ViewPager2 pager = tab.requireView().findViewById(com.evsatia.roambox.R.id.view_pager_content);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 3);
        // the columns may come twice (cached, then from the server): each rebuilds the tab bar
        for (int i = 0; i < 8; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        return tab;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theVideoTabsGridOpensTheTappedVideo() throws Exception {
        VideoFragment tab = hostVideoTab();
        View root = tab.requireView();
        await(() -> {
            layOut(root);
            RecyclerView grid = root.findViewById(com.evsatia.roambox.R.id.recycler_view_content);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        RecyclerView grid = root.findViewById(com.evsatia.roambox.R.id.recycler_view_content);
        layOut(grid);
        ((ContentListAdapter.ContentViewHolder) grid.findViewHolderForAdapterPosition(0)).getCover().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(tab.requireActivity()).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("30409"));
    }
}
