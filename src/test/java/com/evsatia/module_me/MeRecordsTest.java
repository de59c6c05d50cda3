package com.evsatia.module_me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.data.api.GuestSession;
import app.resources.ViewIds;
import com.evsatia.module_me.ui.activity.FeedbackActivity;
import com.evsatia.module_me.ui.activity.ReplyShowActivity;
import com.evsatia.module_me.ui.activity.ThanksFeedbackActivity;
import com.evsatia.module_me.ui.reddot.TagTextView;
import com.evsatia.roambox.FromStart;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.evsatia.module_manga.ui.activities.MangaBookActivity;
import com.evsatia.module_me.ui.activity.BrowseRecordActivity;
import com.evsatia.module_me.ui.activity.FavorRecordActivity;
import com.evsatia.module_me.ui.fragment.BaseVp2Fragment;
import com.evsatia.module_me.ui.fragment.browse.ComicBrowseRecordFragment;
import com.evsatia.module_me.ui.fragment.browse.VideoBrowseRecordFragment;
import com.evsatia.module_me.ui.fragment.favor.ComicFavorFragment;
import com.evsatia.module_me.ui.fragment.favor.VideoFavorFragment;
import com.evsatia.module_video.ui.activities.VideoDetailActivity;
import java.io.File;
import java.util.Map;
import manga.navigation.MangaBookNavigator;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import stubs.server.StubServer;

/**
 * The "me" records pages against the stand-in server, signed in as the device's guest: feedback
 * with screenshots and its reply, read (from the start: splash, guest, me tab), browse history and
 * favourites.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.me.records"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeRecordsTest {

    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = StubServer.start();
        GuestSession.signIn();
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
        assertTrue(done.getAsBoolean());
    }

    /** A field of an object (the stand-in server's state), read by reflection. */
    private static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object serverStore(String name) {
        return field(field(server, "store"), name);
    }

    /** Picks one image the way the system chooser answers the picker's request. */
    private static void pickScreenshot(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(ViewIds.feedbackTvAddPicture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(instrumentedPackages = {"app.me.reply"}) // a sandbox of its own: the app starts once per sandbox
    public void feedbackWithTwoScreenshotsIsKeptAndItsOpenedReplyIsMarkedRead() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity home = FromStart.home();
        MeFlowTest.tapMeRow(home, 1);
        FeedbackActivity send = Robolectric.buildActivity(FeedbackActivity.class, FromStart.next(FeedbackActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText description = send.findViewById(ViewIds.feedbackEtDescription);
        description.setText("  ");
        assertFalse(send.findViewById(ViewIds.feedbackTvSubmit).isEnabled());

        pickScreenshot(send, "shot1.png");
        pickScreenshot(send, "shot2.png");
        send.findViewById(ViewIds.feedbackTvAppError).performClick();
        ((EditText) send.findViewById(ViewIds.feedbackEtEmail)).setText("guest@example.com");
        description.setText("pages load slowly");
        send.findViewById(ViewIds.feedbackTvSubmit).performClick();
        await(send::isFinishing);
        FromStart.next(ThanksFeedbackActivity.class);

        List<?> kept = (List<?>) serverStore("feedback");
        assertEquals(1, kept.size());
        assertEquals(2, ((com.google.gson.JsonArray) field(kept.get(0), "images")).size());

        // The replies tab lists it with an unread reply (a red dot); opening the reply marks it read.
        MeFlowTest.tapMeRow(home, 1);
        ActivityController<FeedbackActivity> repliesScreen =
                Robolectric.buildActivity(FeedbackActivity.class, FromStart.next(FeedbackActivity.class)).setup();
        FeedbackActivity replies = repliesScreen.get();
        ((TabLayout) replies.findViewById(R.id.me_activity_feedback_tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView[] list = new RecyclerView[1];
        BooleanSupplier laidOut = () -> {
            list[0] = replies.findViewById(R.id.me_fragment_reply_rv_list);
            if (list[0] == null || list[0].getAdapter() == null || list[0].getAdapter().getItemCount() != 1) return false;
            list[0].measure(0, 0);
            list[0].layout(0, 0, 1080, 1920);
            return list[0].getChildCount() == 1;
        };
        await(laidOut);
        assertEquals(".", ((TagTextView) list[0].getChildAt(0).findViewById(app.main.browse.ViewIds.CONTENT)).getTagText());
        assertEquals(View.VISIBLE, replies.findViewById(R.id.me_activity_feedback_red_dot).getVisibility());
        list[0].getChildAt(0).performClick();
        repliesScreen.pause().stop();
        ReplyShowActivity show = Robolectric.buildActivity(ReplyShowActivity.class, FromStart.next(ReplyShowActivity.class)).setup().get();
        assertEquals("pages load slowly",
                ((TextView) show.findViewById(R.id.me_activity_reply_tv_feedback)).getText().toString());
        assertTrue(((TextView) show.findViewById(R.id.me_activity_reply_tv_reply)).getText().toString().contains("#1"));
        await(() -> (Boolean) field(kept.get(0), "replyRead"));

        // Back on the list, it reloads without the dot.
        show.onBackPressed();
        repliesScreen.restart().resume();
        await(() -> laidOut.getAsBoolean() && ((TagTextView) list[0].getChildAt(0)
                .findViewById(app.main.browse.ViewIds.CONTENT)).getTagText().isEmpty());
        assertEquals(View.GONE, replies.findViewById(R.id.me_activity_feedback_red_dot).getVisibility());
    }

    /** The guest's records of one kind on the server (history or favourites). */
    private Map<?, ?> serverRecords(String name, int kind) {
        Object user = ((Map<?, ?>) serverStore("byUid")).values().iterator().next();
        Map<?, ?> m = (Map<?, ?>) ((Map<?, ?>) field(user, name)).get(kind);
        return m == null ? java.util.Collections.emptyMap() : m;
    }

    private static Activity openBook() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new MangaBookNavigator().openComicDetail(from, 0, "101");
        Activity book = Robolectric.buildActivity(MangaBookActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        await(() -> {
            RecyclerView chapters = book.findViewById(app.ids.group2.ViewIds.mangaBookCatalogList);
            return chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 3;
        });
        return book;
    }

    /** The rows a records page (of the given fragment class) shows once loaded. */
    private static int rows(FragmentActivity screen, Class<? extends BaseVp2Fragment> page, int count) throws Exception {
        BaseVp2Fragment[] found = new BaseVp2Fragment[1];
        await(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f)) {
                    found[0] = (BaseVp2Fragment) f;
                }
            }
            RecyclerView list = found[0] == null ? null : found[0].rvBase;
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        return found[0].rvBase.getAdapter().getItemCount();
    }

    @Test
    public void aReadBookAndAWatchedVideoAreInHistory() throws Exception {
        Activity book = openBook();
        book.findViewById(app.ids.group2.ViewIds.bizLayoutLayoutItem1).performClick();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoDetailActivity.Launcher.startDetail(from, "201");
        Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        await(() -> serverRecords("history", 0).containsKey("101") && serverRecords("history", 2).containsKey("201"));

        BrowseRecordActivity history = Robolectric.buildActivity(BrowseRecordActivity.class).setup().get();
        // a day header and the book
        assertEquals(2, rows(history, ComicBrowseRecordFragment.class, 2));
        ((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.me_activity_browse_tabLayout)).getTabAt(1).select();
        assertEquals(2, rows(history, VideoBrowseRecordFragment.class, 2));
    }

    @Test
    public void aFavouriteRemovedFromItsBookIsGoneAfterReopening() throws Exception {
        Activity book = openBook();
        book.findViewById(app.ids.group2.ViewIds.bizLayoutLayoutItem2).performClick();
        await(() -> serverRecords("favourites", 0).containsKey("101"));
        FavorRecordActivity favourites = Robolectric.buildActivity(FavorRecordActivity.class).setup().get();
        assertEquals(2, rows(favourites, ComicFavorFragment.class, 2));

        book.findViewById(app.ids.group2.ViewIds.bizLayoutLayoutItem2).performClick();
        await(() -> serverRecords("favourites", 0).isEmpty());
        FavorRecordActivity reopened = Robolectric.buildActivity(FavorRecordActivity.class).setup().get();
        assertEquals(0, rows(reopened, ComicFavorFragment.class, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void videosFavouredOnTwoEarlierDaysShowUnderTwoDayHeadersNewestFirst() throws Exception {
        // The server lists the newest favourite first: 202 three days ago, 201 five days ago.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        java.util.LinkedHashMap<String, Long> videos = new java.util.LinkedHashMap<>();
        videos.put("201", now - 5 * day);
        videos.put("202", now - 3 * day);
        Object user = ((Map<?, ?>) serverStore("byUid")).values().iterator().next();
        ((Map<Integer, Object>) field(user, "favourites")).put(2, videos);

        FavorRecordActivity favourites = Robolectric.buildActivity(FavorRecordActivity.class).setup().get();
        ((TabLayout) favourites.findViewById(R.id.me_activity_subscribe_tabLayout)).getTabAt(1).select();
        assertEquals(4, rows(favourites, VideoFavorFragment.class, 4));
        for (Fragment f : favourites.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFavorFragment) {
                androidx.paging.PagingDataAdapter<?, ?> list = (androidx.paging.PagingDataAdapter<?, ?>) ((VideoFavorFragment) f).rvBase.getAdapter();
                assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(now - 3 * day),
                        ((app.history.model.FavorRecordMergeData) list.peek(0)).getDate());
            }
        }
    }

    @Test
    public void videosWatchedOnTwoDaysShowUnderTwoDayHeaders() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoDetailActivity.Launcher.startDetail(from, "201");
        ActivityController<VideoDetailActivity> first = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // The screen is left once its episodes have loaded.
        await(() -> ((RecyclerView) first.get().findViewById(app.main.video.R.id.video_detail_episode_list)).getAdapter().getItemCount() > 0);
        first.pause().stop().destroy();
        await(() -> serverRecords("history", 2).containsKey("201"));
        VideoDetailActivity.Launcher.startDetail(from, "202");
        Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        await(() -> serverRecords("history", 2).containsKey("202"));
        // The visit to 201 was three days ago: the server keeps its own time of a visit (the app sends none).
        long then = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        Object visit = serverRecords("history", 2).get("201");
        Field time = visit.getClass().getDeclaredField("time");
        time.setAccessible(true);
        time.setLong(visit, then);

        BrowseRecordActivity history = Robolectric.buildActivity(BrowseRecordActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) history.findViewById(R.id.me_activity_browse_tabLayout)).getTabAt(1).select();
        // today's header (60027) and video 202, then the header of that day and video 201
        assertEquals(4, rows(history, VideoBrowseRecordFragment.class, 4));
        for (Fragment f : history.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoBrowseRecordFragment) {
                androidx.paging.PagingDataAdapter<?, ?> list = (androidx.paging.PagingDataAdapter<?, ?>) ((VideoBrowseRecordFragment) f).rvBase.getAdapter();
                assertEquals("60027", ((app.history.model.BrowseHistoryMergeData) list.peek(0)).getDate());
                assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(then),
                        ((app.history.model.BrowseHistoryMergeData) list.peek(2)).getDate());
            }
        }
    }
}
