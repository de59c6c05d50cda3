package gallery;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.evsatia.module_gallery.ui.GalleryFragment;
import gallery.adapter.ContentListAdapter;
import com.evsatia.module_gallery.ui.activities.GalleryPreviewActivity;
import com.evsatia.roambox.FromStart;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import stubs.server.StubServer;

/**
 * The gallery tab against the stand-in server, from the start: home's gallery tab lists the seeded galleries, its
 * banner and a tap open the preview, whose images are stepped through by thumbnail and by swipe and carry
 * no lock; the VIP-only gallery shows its first image only, locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"gallery.channel"})
public class GalleryChannelTest {

    @Test
    public void galleryTabOpensAPreviewSteppedByThumbnailAndSwipe() throws Exception {
        StubServer server = StubServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            FragmentActivity home = FromStart.home();
            idle(2);
            TabLayout tabs = home.findViewById(id(app, "app_activity_tab_layout_tab"));
            tabs.getTabAt(1).select();
            idle(2);
            GalleryFragment gallery = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof GalleryFragment) gallery = (GalleryFragment) f;
            }
            RecyclerView grid = null;
            for (int i = 0; i < 40 && (grid == null || grid.getAdapter() == null || grid.getAdapter().getItemCount() < 3); i++) {
                idleFor(500);
                grid = find(gallery.requireView(), RecyclerView.class, id(app, "recycler_view_content"));
            }
            idleFor(500);
            // The first tab lists the seeded galleries; the third is VIP-only and flagged.
            assertEquals(3, grid.getAdapter().getItemCount());
            assertEquals("Quiet Streets", item(grid, 0).getName().getText().toString());
            assertEquals(View.VISIBLE, item(grid, 2).getFlag().getVisibility());

            // the banner opens the gallery it names
            Fragment banner = gallery.getChildFragmentManager().getFragments().get(0);
            banner.getChildFragmentManager().getFragments().get(0).requireView()
                    .findViewById(id(app, "banner_item_image")).performClick();
            Intent fromBanner = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals(GalleryPreviewActivity.class.getName(), fromBanner.getComponent().getClassName());
            assertEquals("301", fromBanner.getStringExtra("30363"));
            shadowOf(app).clearNextStartedActivities();

            Activity preview = openPreview(app, grid, 0);
            RecyclerView thumbs = preview.findViewById(id(app, "gallery_rv_thumbnail"));
            ViewPager2 pager = preview.findViewById(id(app, "gallery_vp2_zoom_view"));
            assertEquals(4, thumbs.getAdapter().getItemCount());
            // a free gallery's thumbnails carry no lock
            assertEquals(View.GONE, lockMarks(thumbs, 3));
            // a thumbnail selects its image, then a swipe in the zoom pager goes on to the next
            thumbs.findViewHolderForAdapterPosition(2).itemView.performClick();
            idleFor(250);
            assertEquals(2, pager.getCurrentItem());
            preview.findViewById(id(app, "gallery_img_zoom")).performClick();
            idleFor(500);
            pager.beginFakeDrag();
            pager.fakeDragBy(-pager.getWidth());
            pager.endFakeDrag();
            idleFor(1000);
            assertEquals(3, pager.getCurrentItem());

            // The VIP-only gallery's preview gets only its first image from the server, locked.
            RecyclerView lockedThumbs = openPreview(app, grid, 2).findViewById(id(app, "gallery_rv_thumbnail"));
            assertEquals(1, lockedThumbs.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, lockMarks(lockedThumbs, 0));
        } finally {
            server.stop();
        }
    }

    private static ContentListAdapter.ContentViewHolder item(RecyclerView grid, int position) {
        return (ContentListAdapter.ContentViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    /** The visibility of a thumbnail's lock marks (the badge and the dark overlay, shown together). */
    private static int lockMarks(RecyclerView thumbs, int position) {
        View row = thumbs.findViewHolderForAdapterPosition(position).itemView;
        Application app = RuntimeEnvironment.getApplication();
        int badge = row.findViewById(id(app, "badge")).getVisibility();
        assertEquals(badge, row.findViewById(id(app, "overlay")).getVisibility());
        return badge;
    }

    /** Taps a gallery's cover and opens the preview it starts, once its thumbnails are listed. */
    private static Activity openPreview(Application app, RecyclerView grid, int position) throws InterruptedException {
        item(grid, position).getCover().performClick();
        Activity preview = Robolectric.buildActivity(GalleryPreviewActivity.class, nextScreen(app)).setup().get();
        RecyclerView thumbs = preview.findViewById(id(app, "gallery_rv_thumbnail"));
        for (int i = 0; i < 40 && thumbs.getAdapter().getItemCount() < 1; i++) {
            idleFor(500);
        }
        idleFor(500);
        return preview;
    }

    private static Intent nextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idleFor(250);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        throw new AssertionError("no screen opened");
    }

    private static int id(Application app, String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, int id) {
        View v = root.findViewById(id);
        return type.isInstance(v) ? (T) v : null;
    }

    private static void idleFor(long ms) throws InterruptedException {
        Thread.sleep(ms / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
