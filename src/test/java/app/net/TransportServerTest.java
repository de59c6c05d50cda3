package app.net;

import static org.junit.Assert.*;

import android.app.Application;

import app.api.lists.DeleteRequest;
import app.api.lists.ListResponse;
import app.api.lists.SaveRequest;
import app.cache.records.RecordsLoader;
import app.cache.records.RecordsRequest;
import app.cache.tasks.DeleteSync;
import app.cache.tasks.CheckTask;
import app.cache.tasks.PageListLoader;
import app.cache.tasks.PageListSync;
import app.cache.tasks.Request2;
import app.config.ConfigPayload;
import app.sync2.FetchTask;
import app.task.check.ItemCheckTask;
import app.task.sync.LinkCheckTask;
import app.task.sync.LinkResponse;
import java.util.List;
import app.cache.tasks.ItemSaveTask;
import app.cache.tasks.RequestWithFlag;
import app.cache.tasks.VolumeListSync;
import app.config4.DatabaseManager;
import app.config5.ConfigLoader;
import app.config5.ConfigRequest;
import app.content.Messages;
import app.feed.item.ItemLoader;
import app.feed.item.ItemRequest;
import app.feed.sync.SyncLoader;
import app.feed.sync.SyncRequest;
import app.model.AdvancedSettings;
import app.model.Card;
import app.model.DetailPayload;
import app.api.accounts.Section;
import app.request2.FlagRequest;
import app.request2.ResolveTask;
import app.resource.KeyedResourceTask;
import app.resource.LoadableResource;
import app.resource.ResourceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

/**
 * The transport path as ApiRepository drives it (a job keyed by the loader's code handed to
 * ResourceManager, the loader registered as SdkInitializer does), answered by the stand-in server
 * at the settings' port.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportServerTest {

    private StubServer server;

    /** What reached the job: the delivered value, or the failure's stage and code. */
    static final class Outcome<R> {
        R data;
        int stage = -1;
        int code = -1;
    }

    @Before
    public void setUp() throws Exception {
        Properties wire = new Properties();
        wire.load(AppConfig.class.getResourceAsStream("protocol.properties"));
        server = StubServer.start(Integer.parseInt(wire.getProperty("port")));
        Application app = RuntimeEnvironment.getApplication();
        // Start-up: the text tables, the bus, then SdkInitializer.initialize's transport values.
        Messages.init(app, app.getPackageName(), app.getPackageName());
        DatabaseManager.getInstance().setContext(app);
        ResourceManager.getInstance().initialize(app);
        NetConfig.setDeviceToken("device-t");
        NetConfig.setDeviceId("device-t");
        NetConfig.setLanguage("en");
        NetConfig.setCountry("US");
        NetConfig.setRegion("US");
        NetConfig.setPackageLabel("roambox");
        // SdkInitializer.registerSdkModules: each loader once, before any job.
        if (!registered) {
            registered = true;
            for (LoadableResource<?, ?> loader : new LoadableResource<?, ?>[] {new ResolveTask(), new ConfigLoader(),
                    new SyncLoader(), new ItemLoader(), new DeleteSync(), new VolumeListSync(), new ItemSaveTask(), new LinkCheckTask(), new ItemCheckTask(),
                    new RecordsLoader(), new FetchTask(), new PageListSync(), new CheckTask(), new PageListLoader()}) {
                ResourceManager.getInstance().cancelLoad(loader);
            }
        }
    }

    private static boolean registered;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static <P, R> Outcome<R> run(String code, P param) throws Exception {
        Outcome<R> out = new Outcome<>();
        CountDownLatch done = new CountDownLatch(1);
        ResourceManager.getInstance().cancelTask(new KeyedResourceTask<P, R>("t" + System.nanoTime(), code, 3, param) {
            @Override
            public void onSuccess(R result) {
                if (done.getCount() == 0) return;
                out.data = result;
                done.countDown();
            }

            @Override
            public void updateProgress(int stage, int c, String message) {
                if (done.getCount() == 0) return;
                out.stage = stage;
                out.code = c;
                done.countDown();
            }
        }, true);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return out;
    }

    private static String signIn() throws Exception {
        FlagRequest login = new FlagRequest();
        login.enabled = true;
        Outcome<AdvancedSettings> user = run("100", login);
        assertNotNull(user.data.getToken());
        return user.data.getToken();
    }

    @Test
    public void signInConfigAndComicContentAreAnsweredByTheServer() throws Exception {
        signIn();
        ConfigRequest config = new ConfigRequest();
        config.loaded = true;
        Outcome<Card> card = run("105", config);
        assertNotNull(card.data);

        SyncRequest home = new SyncRequest();
        home.token = "u";
        home.active = true;
        Outcome<Section> section = run("108", home);
        assertNotNull(section.data);
        assertFalse(section.data.links.isEmpty());

        ItemRequest detail = new ItemRequest();
        detail.token = "u";
        detail.type = "101";
        detail.enabled = true;
        Outcome<DetailPayload> book = run("110", detail);
        assertNotNull(book.data);
    }

    @Test
    public void addingAFavouriteChangesTheListAndRemovingTakesItOut() throws Exception {
        String uid = signIn();
        DeleteRequest add = new DeleteRequest();
        add.id = uid;
        add.ref = "102";
        add.type = 0;
        assertEquals(Boolean.TRUE, run("132", add).data);

        RequestWithFlag list = new RequestWithFlag();
        list.token = uid;
        list.page = 1;
        list.pageSize = 12;
        list.active = true;
        Outcome<ListResponse> favourites = run("128", list);
        assertEquals(1, favourites.data.getItems().size());
        // The favourites page passes the entry's views (97) into a non-null String.
        assertEquals("980", favourites.data.getItems().get(0).getPath());

        SaveRequest remove = new SaveRequest();
        remove.id = uid;
        remove.ref = "102";
        remove.type = 0;
        assertEquals(Boolean.TRUE, run("139", remove).data);
    }

    @Test
    public void serverErrorAndNetworkDownReachTheJobAsFailures() throws Exception {
        ItemRequest missing = new ItemRequest();
        missing.token = "u";
        missing.type = "999";
        missing.enabled = true;
        Outcome<DetailPayload> notFound = run("110", missing);
        assertNull(notFound.data);
        assertEquals(2, notFound.stage);
        assertEquals(404, notFound.code);

        server.stop();
        server = null;
        ItemRequest down = new ItemRequest();
        down.token = "u";
        down.type = "103";
        down.enabled = true;
        Outcome<DetailPayload> offline = run("110", down);
        assertNull(offline.data);
        assertEquals(2, offline.stage);
    }

    @Test
    public void feedbackReportNoticesProductsAndHistoryAreAnswered() throws Exception {
        String uid = signIn();
        LinkResponse feedback = new LinkResponse();
        feedback.name = uid;
        feedback.type = 1;
        feedback.email = "dGV4dA==";
        feedback.flagged = true;
        assertEquals(Boolean.TRUE, run("119", feedback).data);

        ConfigPayload report = new ConfigPayload();
        report.to = uid;
        report.from = "101";
        report.message = "m";
        assertEquals(Boolean.TRUE, run("145", report).data);

        RecordsRequest notices = new RecordsRequest();
        notices.token = uid;
        notices.succeeded = true;
        assertFalse(((List<?>) run("106", notices).data).isEmpty());

        // SubscriptionCache indexes group 0 and queries Play for page 0's SKU ids.
        Outcome<List<app.model.Catalog>> products = run("121", new app.sync2.Outcome());
        List<app.model.Catalog> groups = products.data;
        assertEquals(0, groups.get(0).getPage());
        assertEquals(0, groups.get(0).getItems().get(0).getPageCount());
        assertEquals("vip_month", groups.get(0).getItems().get(0).getBlocks().get(0).getUrl());

        // Browse history: an empty page before any view.
        Request2 history = new Request2();
        history.id = uid;
        history.page = 1;
        history.pageSize = 12;
        history.active = true;
        Outcome<app.api.lists.ListResult> none = run("123", history);
        assertTrue(none.data.getItems().isEmpty());

        // A view of a comic chapter shows in the "me" tab's recent history (kind 0, content id).
        app.api.lists.CheckRequest view = new app.api.lists.CheckRequest();
        view.id = uid;
        view.ref = "102";
        view.episode = "1";
        view.type = 0;
        assertEquals(Boolean.TRUE, run("127", view).data);
        app.cache.tasks.FlaggedRequest recent = new app.cache.tasks.FlaggedRequest();
        recent.token = uid;
        recent.active = true;
        Outcome<List<app.model.Notice>> recentOut = run("122", recent);
        List<app.model.Notice> seen = recentOut.data;
        assertEquals(1, seen.size());
        assertEquals(0, seen.get(0).getCount());
        assertEquals("102", seen.get(0).getTitle());
    }
}
