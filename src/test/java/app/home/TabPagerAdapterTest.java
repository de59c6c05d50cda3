package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import com.evsatia.module_manga.ui.Manga3Fragment;
import com.evsatia.module_me.ui.fragment.MeFragment;
import com.evsatia.module_video.ui.VideoFragment;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabPagerAdapterTest {

    @Test
    public void beforePrivacyIsAgreedTheHomeShowsMangaVideoAndMeLast() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabPagerAdapter adapter = new TabPagerAdapter(activity);

        assertEquals(Arrays.asList(0, 2, 999), TabPagerAdapter.Companion.getTabIds());
        assertEquals(3, adapter.getItemCount());
        assertTrue(adapter.createFragment(0) instanceof Manga3Fragment);
        assertTrue(adapter.createFragment(1) instanceof VideoFragment);
        assertTrue(adapter.createFragment(2) instanceof MeFragment);
    }
}
