package app.data.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.api.accounts.ItemsResponse;
import app.api.accounts.Section;
import app.api.lists.ListResponse;
import app.model.Article;
import app.model.Card;
import app.model.Catalog;
import app.model.DetailPayload;
import app.model.Notice;
import app.model.RemoteConfig;
import app.paging.AppSettings;
import app.paging.DetailResponse;
import app.response.ProfileParams;
import app.sync.model.CategoryList;
import app.sync.model.ItemDetail;
import app.user.session.UserManager;
import java.util.List;
import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.repo.result.RequestResponse;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

/** ApiRepository as the app calls it: a decoded reply per request family, and the failures its callers check. */
// A fresh sandbox (its own instrumentation set): the app and its task bus start here, as at launch.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.data"})
public class ApiRepositoryTest {

    /** Calls the repository as the app does and waits for the callback's value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Consumer<Function1> call) throws InterruptedException {
        AtomicReference<T> out = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        call.accept(r -> { out.set((T) r); done.countDown(); return Unit.INSTANCE; });
        assertTrue(done.await(30, TimeUnit.SECONDS));
        return out.get();
    }

    @Test
    public void eachRequestFamilyGetsTheServersDecodedReply() throws Exception {
        RuntimeEnvironment.getApplication();
        Thread.sleep(2000); // the init thread registers the loaders
        StubServer server = StubServer.start();
        ApiRepository api = ApiRepository.INSTANCE;
        try {
            // Sign-in (100): the user the server made is kept.
            assertTrue(ApiRepositoryTest.<RequestResponse<Boolean>>await(r -> api.autoLogin(r)).getSuccess());
            assertFalse(UserManager.getInstance().getUserUid().isEmpty());
            // Config (105) and notices (106).
            assertNotNull(ApiRepositoryTest.<RequestResponse<Card>>await(r -> api.fetchCouponList(r)).getData());
            List<RemoteConfig> notices = ApiRepositoryTest.<RequestResponse<List<RemoteConfig>>>await(r -> api.fetchItemList(r)).getData();
            assertEquals(2, notices.size());
            // Comics: columns (108), a book (110) and its chapters (111).
            assertFalse(ApiRepositoryTest.<RequestResponse<Section>>await(r -> api.fetchDefaultHistoryList(false, r)).getData().links.isEmpty());
            assertNotNull(ApiRepositoryTest.<RequestResponse<DetailPayload>>await(r -> api.fetchBookInfo("101", r)).getData());
            assertEquals(3, ApiRepositoryTest.<RequestResponse<ItemsResponse>>await(r -> api.fetchBookChapters("101", false, r)).getData().getItems().size());
            // Videos: columns (113) and a detail (115); galleries: columns (116) and one gallery (118).
            assertNotNull(ApiRepositoryTest.<RequestResponse<CategoryList>>await(r -> api.fetchDefaultRecommendList(false, r)).getData());
            assertEquals("Tide Tables", ApiRepositoryTest.<RequestResponse<ItemDetail>>await(r -> api.fetchVideoDetail("201", false, r)).getData().label);
            assertNotNull(ApiRepositoryTest.<RequestResponse<AppSettings>>await(r -> api.fetchDefaultNewestList(false, r)).getData());
            assertNotNull(ApiRepositoryTest.<RequestResponse<DetailResponse>>await(r -> api.followContent("301", r)).getData());
            // Favourites: add (132), list (128), remove (139); the list is then empty data, not a failure.
            assertTrue(ApiRepositoryTest.<Boolean>await(r -> api.likeContent("102", 0, r)));
            assertEquals(1, ApiRepositoryTest.<RequestResponse<ListResponse>>await(r -> api.fetchPurchasedList(1, r)).getData().getItems().size());
            assertTrue(ApiRepositoryTest.<Boolean>await(r -> api.collectContent("102", 0, r)));
            RequestResponse<ListResponse> none = await(r -> api.fetchPurchasedList(1, r));
            assertTrue(none.getSuccess());
            assertTrue(none.getData().getItems().isEmpty());
            // History: a chapter viewed (127, whose outcome the code ignores) shows in the recent list (122).
            api.unlockEpisode("102", "1", 0, 0, r -> Unit.INSTANCE);
            List<Notice> recent = null;
            for (int i = 0; i < 20 && (recent == null || recent.isEmpty()); i++, Thread.sleep(250)) {
                recent = ApiRepositoryTest.<RequestResponse<List<Notice>>>await(r -> api.fetchMessageList(r)).getData();
            }
            assertEquals("102", recent.get(0).getTitle());
            // Feedback (119) and its replies (120), a report (145), products (121).
            ProfileParams feedback = new ProfileParams();
            feedback.type = 1;
            feedback.email = "a@b.c";
            feedback.nickname = "text";
            assertTrue(ApiRepositoryTest.<RequestResponse<Boolean>>await(r -> api.submitFeedback(feedback, r)).getSuccess());
            assertNotNull(ApiRepositoryTest.<RequestResponse<List<Article>>>await(r -> api.fetchTaskList(r)).getData());
            assertTrue(ApiRepositoryTest.<RequestResponse<Boolean>>await(r -> api.reportContent("201", 2, 1, "m", r)).getSuccess());
            assertEquals(2, ApiRepositoryTest.<RequestResponse<List<Catalog>>>await(r -> api.fetchRecordList(false, r)).getData().get(0).getItems().get(0).getBlocks().size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void networkDownAndAServerErrorReachTheCallerAsFailures() throws Exception {
        RuntimeEnvironment.getApplication();
        Thread.sleep(2000); // the init thread registers the loaders

        AtomicReference<RequestResponse<?>> down = new AtomicReference<>();
        CountDownLatch signedIn = new CountDownLatch(1);
        ApiRepository.INSTANCE.autoLogin(r -> { down.set(r); signedIn.countDown(); return null; });
        signedIn.await(30, TimeUnit.SECONDS);
        assertNotNull(down.get());
        assertFalse(down.get().getSuccess());

        StubServer server = StubServer.start();
        try {
            // No one signed in with this server: it answers 401.
            AtomicReference<RequestResponse<?>> refused = new AtomicReference<>();
            CountDownLatch answered = new CountDownLatch(1);
            ApiRepository.INSTANCE.updateNotificationSettings(true, false, true, false, true,
                    r -> { refused.set(r); answered.countDown(); return null; });
            answered.await(30, TimeUnit.SECONDS);
            assertNotNull(refused.get());
            assertFalse(refused.get().getSuccess());
        } finally {
            server.stop();
        }
    }
}
