package video;

import static org.junit.Assert.*;

import androidx.paging.PagingSource;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import cn.jzvd.Jzvd;
import com.evsatia.roambox.FromStart;
import com.evsatia.roambox.MainActivity;
import com.evsatia.roambox.RoamApplication;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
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
 * application is the base one: the start-up's own work is left out, the guest signs in here;
 * the tests marked with the app's application take the user's path from the start instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VideoChannelTest {

    private StubServer server;
    private static boolean registered;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        if (RuntimeEnvironment.getApplication() instanceof RoamApplication) {
            return;                          // a test from the start: the app's own start does the rest
        }
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.initPrefs();
        Messages.init(app, app.getPackageName(), app.getPackageName());
        DatabaseManager.getInstance().setContext(app);
        ResourceManager.getInstance().initialize(app);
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

    /** The first video of the video tab's grid on home, tapped; its detail screen once its player has started. */
    private static ActivityController<VideoDetailActivity> openFromHome(MainActivity home) throws Exception {
        ((TabLayout) home.findViewById(com.evsatia.roambox.R.id.app_activity_tab_layout_tab)).getTabAt(2).select();
        RecyclerView[] grid = new RecyclerView[1];
        await(() -> {
            Fragment tab = home.getSupportFragmentManager().findFragmentByTag("f2");
            grid[0] = tab == null || tab.getView() == null ? null : tab.getView().findViewById(com.evsatia.roambox.R.id.recycler_view_content);
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > 0
                    && grid[0].findViewHolderForAdapterPosition(0) != null;
        });
        ((ContentListAdapter.ContentViewHolder) grid[0].findViewHolderForAdapterPosition(0)).getCover().performClick();
        ActivityController<VideoDetailActivity> detail =
                Robolectric.buildActivity(VideoDetailActivity.class, FromStart.nextScreen(20)).setup();
        await(() -> player(detail.get()).jzDataSource != null);
        return detail;
    }

    /**
     * The host's part of playing: the media player knows the file's length (the seed's), and the
     * display hands the player's view its surface once the screen has settled.
     */
    private static void hostPlays(JZVideoStreamPlayer player, int lengthMs) throws Exception {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url(player)), new ShadowMediaPlayer.MediaInfo(lengthMs, 0));
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(false), 1080, 608);
        await(() -> player.state == Jzvd.STATE_PLAYING);
    }

    @Test
    @Config(application = RoamApplication.class, instrumentedPackages = {"video.tags"})
    public void fromTheStartAVideoShowsItsTagsViewsAndEachEpisodesOwnSubtitles() throws Exception {
        VideoDetailActivity detail = openFromHome(FromStart.home()).get();
        View tag = ((ViewGroup) detail.findViewById(app.main.video.R.id.video_activity_lfl_video_tag)).getChildAt(0);
        assertEquals("documentary", ((TextView) tag.findViewById(app.main.video.R.id.tag_text)).getText().toString());
        assertEquals("3300", ((TextView) detail.findViewById(com.evsatia.roambox.R.id.biz_layout_tv_des_hot)).getText().toString());
        assertEquals("Blue Reel", ((TextView) detail.findViewById(com.evsatia.roambox.R.id.biz_tv_creator_info_name)).getText().toString());
        JZVideoStreamPlayer player = player(detail);
        assertTrue(url(player), url(player).endsWith("/ep.wav"));
        hostPlays(player, 1000);
        await(() -> "Tide Tables, episode 1.".contentEquals(player.subtitleView.getText()));
        tapEpisode(detail, "3");
        assertTrue(url(player), url(player).endsWith("/ep3.wav"));
        hostPlays(player, 8000);
        await(() -> "Tide Tables, episode 3.".contentEquals(player.subtitleView.getText()));
    }

    @Test
    @Config(application = RoamApplication.class, instrumentedPackages = {"video.resume"})
    public void fromTheStartAReopenedVideoResumesWhereItWasLeft() throws Exception {
        MainActivity home = FromStart.home();
        ActivityController<VideoDetailActivity> first = openFromHome(home);
        tapEpisode(first.get(), "3");
        hostPlays(player(first.get()), 8000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        first.get().onBackPressed();
        first.pause().stop().destroy();
        await(() -> position("201") == 5);

        JZVideoStreamPlayer player = player(openFromHome(home).get());
        assertTrue(url(player), url(player).endsWith("/ep3.wav"));
        hostPlays(player, 8000);
        await(() -> "00:05".contentEquals(player.currentTimeTextView.getText()));
        assertEquals(5, position("201"));
    }

    /** The position (s) the stand-in server keeps for the signed-in user's last visit of a video; -1 for none. */
    private long position(String video) {
        try {
            Object visit = kept("history").get(video);
            return visit == null ? -1 : (Long) field(visit, "position");
        } catch (Exception e) {
            return -1;
        }
    }

    @Test
    @Config(application = RoamApplication.class, instrumentedPackages = {"video.favourite"})
    public void fromTheStartAReopenedFavouriteShowsItsHeartOnAndOneTapRemovesIt() throws Exception {
        MainActivity home = FromStart.home();
        ActivityController<VideoDetailActivity> first = openFromHome(home);
        assertFalse(player(first.get()).favoriteButton.isSelected());
        player(first.get()).favoriteButton.performClick();
        await(() -> favourite("201"));
        first.get().onBackPressed();
        first.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));     // a second tap on the cover, not a double tap

        JZVideoStreamPlayer player = player(openFromHome(home).get());
        assertTrue(player.favoriteButton.isSelected());
        player.favoriteButton.performClick();
        await(() -> !favourite("201"));
    }

    /** Whether the stand-in server keeps the video among the signed-in user's favourites. */
    private boolean favourite(String video) {
        try {
            return kept("favourites").containsKey(video);
        } catch (Exception e) {
            return false;
        }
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

}
