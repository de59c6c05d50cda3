package manga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.reader.catalog.CatalogManager;
import app.reader.catalog.ColumnLoader;
import app.reader.menu.ComicPagerViewModel;
import app.reader.menu.MangaCatalogViewModel;
import app.roam.banner.state.RoamBannerItemState;
import app.roam.banner.state.RoamBannerRecommendState;
import com.evsatia.bizlibrary.ui.RoamRvBotReadingView;
import com.evsatia.module_gallery.ui.activities.GalleryPreviewActivity;
import com.evsatia.module_video.ui.activities.VideoDetailActivity;
import com.evsatia.services_wallet.xlanding.ui.gvvc.activity.VipViewingCardActivity;
import com.evsatia.module_manga.ui.fragments.banner.MangaRecBanner3ItemFragment;
import com.evsatia.module_manga.ui.fragments.reading.ReadingPageFragment;
import com.evsatia.module_manga.ui.fragments.reading.ReadingStreamFragment;
import com.evsatia.services_login.ui.LoginActivity;
import java.util.function.BooleanSupplier;
import manga.book.state.MangaBookCatalogState;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.auth.session.SessionManager;
import app.base.AppController;
import app.base.BaseApplication;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.data.api.GuestSession;
import app.init.AppInitializer;
import app.ids.group2.ViewIds;
import app.net.NetConfig;
import app.resource.ResourceManager;
import app.sdk.SdkInitializer;
import app.user.session.UserManager;
import com.evsatia.module_manga.ui.activities.MangaBookActivity;
import com.evsatia.module_manga.ui.activities.MangaBookReadingActivity;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import manga.browse.MangaPageState;
import manga.episode.state.MangaEpisodeDetail;
import manga.navigation.MangaBookNavigator;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

/**
 * The manga book screen against the stand-in server: opened the way the browse navigator opens
 * it, it shows the book's title and its chapter list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, instrumentedPackages = {"manga"})
public class MangaBookTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.initPrefs();
        Messages.init(app, app.getPackageName(), app.getPackageName());
        DatabaseManager.getInstance().setContext(app);
        ResourceManager.getInstance().initialize(app);
        NetConfig.setDeviceToken("device-m");
        NetConfig.setDeviceId("device-m");
        NetConfig.setLanguage("en");
        NetConfig.setCountry("US");
        NetConfig.setRegion("US");
        NetConfig.setPackageLabel("roambox");
        SdkInitializer.INSTANCE.registerSdkModules();
        new AppInitializer().registerServices();       // the navigators the app start registers
        SessionManager.getInstance().setPrefs(app.getSessionPrefs());
        UserManager.Companion.getInstance().init(app);
        AppController.Companion.getInstance().init(app);
        GuestSession.signIn();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void bookScreenShowsTheTitleAndThreeChapters() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new MangaBookNavigator().openComicDetail(from, 0, "101");
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MangaBookActivity.class.getName(), intent.getComponent().getClassName());

        Activity book = Robolectric.buildActivity(MangaBookActivity.class, intent).setup().get();
        RecyclerView chapters = book.findViewById(ViewIds.mangaBookCatalogList);
        for (int i = 0; i < 80 && (chapters.getAdapter() == null || chapters.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertEquals("Harbor Lights", ((TextView) book.findViewById(ViewIds.tvMangaBookTitle)).getText().toString());
        assertNotNull(chapters.getAdapter());
        assertEquals(3, chapters.getAdapter().getItemCount());
    }

    @Test
    public void readerLoadsThePagesOfTheFirstChapter() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MangaBookReadingActivity.Companion.start(from, "101", "1", 0);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Robolectric.buildActivity(MangaBookReadingActivity.class, intent).setup();
        MangaEpisodeDetail detail = null;
        for (int i = 0; i < 80 && (detail = MangaPageState.getInstance().getEpisodeDetail()) == null; i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(detail);
        assertEquals("1", detail.getEpisodeId());
        assertFalse(detail.getMaskItems().isEmpty());
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Reloads book 101's detail (110) from the server into the shared page state. */
    private static void reloadDetail() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        new CatalogManager().loadCatalog("101", ok -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void tabHasTheColumnsAndItsBannerAndGridTapsOpenTheBook() throws Exception {
        ColumnLoader columns = new ColumnLoader();
        CountDownLatch done = new CountDownLatch(1);
        columns.loadColumns(ok -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals("Popular", columns.getColumns().get(1).getTabTitle());
        assertEquals("12", columns.getColumns().get(2).getTabId());
        // banners are framed for looping: index 1 is the first banner (book 101, action 0 = detail)
        RoamBannerItemState banner = MangaPageState.getInstance().getBanners().get(1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MangaRecBanner3ItemFragment item = new MangaRecBanner3ItemFragment();
        item.setData(1, banner);
        host.getSupportFragmentManager().beginTransaction().add(item, "b").commitNow();
        item.requireView().findViewById(com.evsatia.bizlibrary.R.id.banner_item_image).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(MangaBookActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("30389"));
        // a grid tap goes by route 30122, which the manifest gives to the book screen
        new ComicPagerViewModel().openContent(host, "102");
        Intent routed = shadowOf(host).getNextStartedActivity();
        assertEquals(MangaBookActivity.class.getName(),
                host.getPackageManager().resolveActivity(routed, 0).activityInfo.name);
        assertEquals("102", routed.getStringExtra("30389"));
    }

    @Test
    public void bookSortsFavouritesContinuesAndGatesTheLockedChapter() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MangaBookActivity.Companion.start(from, "101");
        Activity book = Robolectric.buildActivity(MangaBookActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView chapters = book.findViewById(ViewIds.mangaBookCatalogList);
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3);
        int order = MangaPageState.getInstance().getPageIndex();
        book.findViewById(ViewIds.tvMangaBookHeadSort).performClick();     // sort: the order flips
        assertEquals(1 - order, MangaPageState.getInstance().getPageIndex());

        book.findViewById(ViewIds.bizLayoutLayoutItem2).performClick();   // favourite
        book.findViewById(ViewIds.bizLayoutLayoutItem1).performClick();   // continue reading
        Intent reader = shadowOf(book).getNextStartedActivity();
        assertEquals(MangaBookReadingActivity.class.getName(), reader.getComponent().getClassName());

        MangaCatalogViewModel vm = new ViewModelProvider((FragmentActivity) book).get(MangaCatalogViewModel.class);
        for (MangaBookCatalogState c : vm.getItems()) {
            if (c.getEpisodeId().equals("3")) vm.onBookCatalogItemSelected(0, c);     // locked (paid)
        }
        book.findViewById(ViewIds.bizLayoutLayoutItem1).performClick();
        Intent gate = shadowOf(book).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), gate.getComponent().getClassName());

        waitFor(() -> {
            try {
                reloadDetail();
            } catch (Exception e) {
                return false;
            }
            return MangaPageState.getInstance().getPictureInfo().getHasFav();
        });
    }

    @Test
    public void readerShowsBothModesAndTurnsToTheNextChapter() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MangaBookReadingActivity.Companion.start(from, "101", "1", 1);
        MangaBookReadingActivity paged = Robolectric.buildActivity(MangaBookReadingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> paged.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReadingPageFragment));

        MangaBookReadingActivity.Companion.start(from, "101", "1", 0);
        MangaBookReadingActivity stream = Robolectric.buildActivity(MangaBookReadingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> stream.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReadingStreamFragment)
                && MangaPageState.getInstance().getEpisodeItems().size() == 3);
        stream.onContinueReading();                                        // load-more / menu "next"
        waitFor(() -> MangaPageState.getInstance().getEpisodeDetail() != null
                && "2".equals(MangaPageState.getInstance().getEpisodeDetail().getEpisodeId()));
        // the reading progress event reached the server: the book now resumes at chapter 2
        waitFor(() -> {
            try {
                reloadDetail();
            } catch (Exception e) {
                return false;
            }
            return "2".equals(MangaPageState.getInstance().getPictureInfo().getHistoryInfo().getChapterId());
        });
    }

    /** A banner built as ColumnLoader builds it, tapped in the manga tab's banner page. */
    private static Intent tapBanner(FragmentActivity host, int action, String link, String store, RoamBannerRecommendState target) {
        MangaRecBanner3ItemFragment item = new MangaRecBanner3ItemFragment();
        item.setData(1, new RoamBannerItemState("7", "", 1, "", action, new kotlin.Pair<>(120, 50), link, store, target));
        host.getSupportFragmentManager().beginTransaction().add(item, null).commitNow();
        item.requireView().findViewById(com.evsatia.bizlibrary.R.id.banner_item_image).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void bannerTapsOfEachOtherActionTypeOpenTheirScreen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(GalleryPreviewActivity.class.getName(),           // 0, kind 1: gallery detail
                tapBanner(host, 0, "", "", new RoamBannerRecommendState(1, "301")).getComponent().getClassName());
        assertEquals(VideoDetailActivity.class.getName(),              // 0, kind 2: video detail
                tapBanner(host, 0, "", "", new RoamBannerRecommendState(2, "201")).getComponent().getClassName());
        Intent browser = tapBanner(host, 1, "https://example.org/news", "", null);   // 1: browser link
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/news", browser.getDataString());
        assertEquals(VipViewingCardActivity.class.getName(),           // 2: VIP page
                tapBanner(host, 2, "", "", null).getComponent().getClassName());
        assertNull(tapBanner(host, 3, "", "", null));                   // 3: nothing
        // 4: store link; with a store app installed, its deep link (30180 + link) opens in it (30179)
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "30179";
        storeApp.activityInfo.name = "Store";
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("30180details?id=app.x")), storeApp);
        Intent store = tapBanner(host, 4, "", "details?id=app.x", null);
        assertEquals("30179", store.getPackage());
        assertEquals("30180details?id=app.x", store.getDataString());
    }

    private static void tapMenu(RoamRvBotReadingView reader, int position) {
        reader.openMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) reader.findViewById(app.lib.biz.Ids.menuBottom))
                .findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void readerMenuTogglesTheMosaicShowsTheCatalogAndTurnsToTheNextChapter() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MangaBookActivity.Companion.start(from, "101");
        Activity book = Robolectric.buildActivity(MangaBookActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView chapters = book.findViewById(ViewIds.mangaBookCatalogList);
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3);
        MangaBookReadingActivity.Companion.start(from, "101", "1", 0);
        MangaBookReadingActivity reader = Robolectric.buildActivity(MangaBookReadingActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        waitFor(() -> reader.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ReadingStreamFragment));
        assertEquals("1", MangaPageState.getInstance().getEpisodeDetail().getEpisodeId());
        RoamRvBotReadingView view = reader.findViewById(ViewIds.mangaReadingHost);
        boolean mosaic = MangaPageState.getInstance().getInitial();
        tapMenu(view, 2);                                                  // mosaic toggle
        assertEquals(!mosaic, MangaPageState.getInstance().getInitial());
        tapMenu(view, 0);                                                  // catalog
        assertTrue(view.isCatalogShown());
        tapMenu(view, 4);                                                  // next chapter
        waitFor(() -> "2".equals(MangaPageState.getInstance().getEpisodeDetail().getEpisodeId()));
    }
}
