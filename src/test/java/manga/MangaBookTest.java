package manga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.reader.catalog.CatalogManager;
import app.reader.catalog.ColumnLoader;
import app.reader.menu.ComicPagerViewModel;
import app.reader.menu.MangaCatalogViewModel;
import app.roam.banner.state.RoamBannerItemState;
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
import app.data.api.ApiRepository;
import app.init.AppInitializer;
import app.ids.group2.ViewIds;
import app.net.AppConfig;
import app.net.NetConfig;
import app.resource.ResourceManager;
import app.sdk.SdkInitializer;
import app.user.session.UserManager;
import com.evsatia.module_manga.ui.activities.MangaBookActivity;
import com.evsatia.module_manga.ui.activities.MangaBookReadingActivity;
import java.time.Duration;
import java.util.Properties;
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
        Properties wire = new Properties();
        wire.load(AppConfig.class.getResourceAsStream("protocol.properties"));
        server = StubServer.start(Integer.parseInt(wire.getProperty("port")));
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
        CountDownLatch signedIn = new CountDownLatch(1);
        ApiRepository.INSTANCE.autoLogin(result -> {
            signedIn.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(signedIn.await(20, TimeUnit.SECONDS));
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
}
