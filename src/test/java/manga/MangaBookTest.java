package manga;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.ids.group2.ViewIds;
import app.lib.biz.Ids;
import app.ids.group2.ReaderConstants;
import com.evsatia.bizlibrary.ui.RoamRvBotReadingView;
import com.evsatia.module_gallery.ui.activities.GalleryPreviewActivity;
import com.evsatia.module_manga.pcywbutil.ui.MosaicView;
import com.evsatia.module_manga.pcywbutil.ui.TextCoverLayout;
import com.evsatia.module_manga.ui.activities.MangaBookActivity;
import com.evsatia.module_manga.ui.activities.MangaBookReadingActivity;
import com.evsatia.module_manga.ui.fragments.MangaBanner3Fragment;
import com.evsatia.module_manga.ui.fragments.reading.ReadingPageFragment;
import com.evsatia.module_manga.ui.fragments.reading.ReadingStreamFragment;
import com.evsatia.module_video.ui.activities.VideoDetailActivity;
import com.evsatia.roambox.FromStart;
import com.evsatia.roambox.R;
import com.evsatia.services_wallet.xlanding.ui.gvvc.activity.VipViewingCardActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import manga.adapter.MangaPageAdapter;
import manga.browse.MangaPageState;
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
 * The manga channel from the app's start (splash -> login -> guest -> interests -> home) against the
 * stand-in server: the tab's banners act as the server names them and a grid tap opens one book
 * screen; the book shows its chapters and creator, sorts, keeps a favourite and sends the guest's
 * locked chapter to the VIP page; the reader lays the chapter's text cover and masks from the server
 * over its pages, its menu toggles them, shows the catalog and turns to the next chapter, which the
 * book then resumes at; a landscape book reads in page mode. Each test's own instrumentation set
 * gives it a fresh sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class MangaBookTest {

    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    @Config(instrumentedPackages = {"manga.tab"})   // a sandbox of its own: the app starts once per sandbox
    public void bannersActAsTheServerSaysAndAGridTapOpensOneBook() throws Exception {
        MangaBanner3Fragment tab = mangaTab(FromStart.home());
        // A store app is installed: the store banner's deep link opens in it (30179, 30180 + link).
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "30179";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("30180details?id=app.x")), store);
        // The seed's banners in order (the pager frames them with a copy at each end).
        String[] opens = {MangaBookActivity.class.getName(), MangaBookActivity.class.getName(),
                GalleryPreviewActivity.class.getName(), VideoDetailActivity.class.getName(),
                "https://example.org/news", VipViewingCardActivity.class.getName(), null, "30180details?id=app.x"};
        ViewPager2 pager = tab.requireView().findViewById(R.id.view_pager_label_banner);
        assertEquals(opens.length + 2, pager.getAdapter().getItemCount());
        for (int i = 0; i < opens.length; i++) {
            pager.setCurrentItem(i + 1, false);
            idle(100);
            tab.getChildFragmentManager().findFragmentByTag("f" + (i + 1)).requireView()
                    .findViewById(R.id.banner_item_image).performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(opens[i], opened == null ? null
                    : opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getDataString());
        }

        // A grid tap opens exactly one book screen, for the tapped book.
        RecyclerView grid = tab.requireView().findViewById(R.id.recycler_view_content);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.contentCover).performClick();
        idle(500);
        Intent book = shadowOf(app).getNextStartedActivity();
        assertEquals(MangaBookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("102", book.getStringExtra("30389"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    @Config(instrumentedPackages = {"manga.book"})
    public void bookAndReaderShowTheServersChaptersTextCoverAndMasks() throws Exception {
        FragmentActivity home = FromStart.home();
        RecyclerView grid = mangaTab(home).requireView().findViewById(R.id.recycler_view_content);
        Activity book = openBook(grid, 0);
        RecyclerView chapters = book.findViewById(ViewIds.mangaBookCatalogList);
        assertEquals("Harbor Lights", text(book, ViewIds.tvMangaBookTitle));
        assertEquals("K. Arden", text(book, R.id.biz_tv_creator_info_name));
        assertEquals("3", ((TextView) row(chapters, 2).findViewById(ViewIds.catalogChapterIndex)).getText().toString());
        book.findViewById(ViewIds.tvMangaBookHeadSort).performClick();          // sort: the order flips
        idle(250);
        assertEquals("1", ((TextView) row(chapters, 2).findViewById(ViewIds.catalogChapterIndex)).getText().toString());
        book.findViewById(ViewIds.bizLayoutLayoutItem2).performClick();         // favourite

        // Continue reading: chapter 1 in stream mode, its first page under the server's text cover and mask.
        book.findViewById(ViewIds.bizLayoutLayoutItem1).performClick();
        Intent start = nextScreen(5);
        assertEquals(MangaBookReadingActivity.class.getName(), start.getComponent().getClassName());
        MangaBookReadingActivity reader = Robolectric.buildActivity(MangaBookReadingActivity.class, start).setup().get();
        waitFor(() -> fragment(reader, ReadingStreamFragment.class) != null && page(reader) != null
                && page(reader).getCoverLayout().getChildCount() > 0);
        MangaPageAdapter.TextCoverHolder first = page(reader);
        assertEquals("Chapter 1, page 1", ((TextView) first.getCoverLayout().getChildAt(0)).getText().toString());
        MosaicView mask = first.getMosaicView();
        assertEquals(View.VISIBLE, mask.getVisibility());
        assertEquals(1, mask.mosaicItems.size());
        assertEquals(54, mask.mosaicItems.get(0).getRight());
        idle(250);
        assertMaskOverPage(mask, first.getImageView(), new android.graphics.Rect((int) (6 / mask.scale),
                (int) (30 / mask.scale), (int) (54 / mask.scale), (int) (60 / mask.scale)), 6, 30, 54, 60);

        // The menu: the mosaic toggle takes the cover off, the catalog shows, "next" opens chapter 2.
        RoamRvBotReadingView view = reader.findViewById(ViewIds.mangaReadingHost);
        tapMenu(view, 2);
        waitFor(() -> page(reader) != null && page(reader).getCoverLayout().getVisibility() == View.GONE);
        tapMenu(view, 0);
        assertTrue(view.isCatalogShown());
        view.findViewById(Ids.catalogTitle).performClick(); // a tap on its title leaves it shown
        assertTrue(view.isCatalogShown());
        tapMenu(view, 4);
        waitFor(() -> "2".equals(MangaPageState.getInstance().getEpisodeDetail().getEpisodeId()));

        // The server keeps the favourite and the progress: the book opened again shows both.
        Activity again = openBook(grid, 0);
        assertEquals(ReaderConstants.activeStatus, shadowOf(((ImageView) again.findViewById(ViewIds.imgFav))
                .getDrawable()).getCreatedFromResId());
        assertEquals("60128 2", text(again, ViewIds.tvContinue));
        // the guest's locked chapter 3 leads to the VIP page
        row(again.findViewById(ViewIds.mangaBookCatalogList), 2).performClick();
        assertEquals(VipViewingCardActivity.class.getName(), nextScreen(5).getComponent().getClassName());

        // A landscape book reads in page mode.
        Activity landscape = openBook(grid, 1);
        landscape.findViewById(ViewIds.bizLayoutLayoutItem1).performClick();
        MangaBookReadingActivity paged = Robolectric.buildActivity(MangaBookReadingActivity.class, nextScreen(5)).setup().get();
        waitFor(() -> fragment(paged, ReadingPageFragment.class) != null && framePage(paged) != null
                && framePage(paged).getMosaicView().getVisibility() == View.VISIBLE);
        idle(250);
        MangaPageAdapter.FrameCoverHolder landscapePage = framePage(paged);
        assertMaskOverPage(landscapePage.getMosaicView(), landscapePage.getImageView(),
                landscapePage.getMosaicView().mosaicRects.get(0), 10, 20, 50, 40);
    }

    /**
     * The mask view lies exactly over the page image (which the adapter sizes), and the box it
     * draws is the seed's box (in the 60 px wide page's pixels) in the image's scale.
     */
    private static void assertMaskOverPage(View mask, View image, android.graphics.Rect drawn, int... box) {
        assertTrue(image.getHeight() > 0);
        assertEquals(image.getLeft() + "," + image.getTop() + "," + image.getWidth() + "x" + image.getHeight(),
                mask.getLeft() + "," + mask.getTop() + "," + mask.getWidth() + "x" + mask.getHeight());
        float k = image.getWidth() / 60f;
        int[] got = {drawn.left, drawn.top, drawn.right, drawn.bottom};
        for (int i = 0; i < 4; i++) {
            assertEquals(box[i] * k, got[i], 2);
        }
    }

    /** The page-mode reader's first page. */
    private static MangaPageAdapter.FrameCoverHolder framePage(MangaBookReadingActivity reader) {
        ViewPager2 pager = reader.findViewById(R.id.manga_fragment_vp2_reading_page);
        return pager == null ? null
                : (MangaPageAdapter.FrameCoverHolder) ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0);
    }

    /** Home's manga tab (the first), once its grid lists the server's books. */
    private MangaBanner3Fragment mangaTab(FragmentActivity home) throws Exception {
        waitFor(() -> {
            MangaBanner3Fragment tab = fragment(home, MangaBanner3Fragment.class);
            RecyclerView grid = tab == null || tab.getView() == null ? null : tab.requireView().findViewById(R.id.recycler_view_content);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3
                    && grid.findViewHolderForAdapterPosition(1) != null;
        });
        return fragment(home, MangaBanner3Fragment.class);
    }

    /** Taps a book in the grid and opens the book screen it starts, once its chapters are listed. */
    private Activity openBook(RecyclerView grid, int position) throws Exception {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.contentCover).performClick();
        Activity book = Robolectric.buildActivity(MangaBookActivity.class, nextScreen(5)).setup().get();
        RecyclerView chapters = book.findViewById(ViewIds.mangaBookCatalogList);
        waitFor(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() > 0
                && chapters.findViewHolderForAdapterPosition(0) != null);
        return book;
    }

    /** A list's row at a position, scrolled into view. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The reader's first page row. */
    private static MangaPageAdapter.TextCoverHolder page(MangaBookReadingActivity reader) {
        RecyclerView list = reader.findViewById(ViewIds.readingStreamList);
        return list == null ? null : (MangaPageAdapter.TextCoverHolder) list.findViewHolderForAdapterPosition(0);
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T found = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapMenu(RoamRvBotReadingView reader, int position) {
        reader.openMenu();
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) reader.findViewById(Ids.menuBottom))
                .findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen of the app that was started (implicit intents to other apps are passed by). */
    private Intent nextScreen(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            idle(250);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) return next;
        }
        throw new AssertionError("no screen opened");
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
            idle(250);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
