package manga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppController;
import app.base.BaseApplication;
import app.config4.DatabaseManager;
import app.content.Messages;
import app.data.api.ApiRepository;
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
}
