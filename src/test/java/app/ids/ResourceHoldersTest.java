package app.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;
import app.module.me.LayoutIds;
import app.module.me.ViewIds;
import com.evsatia.roambox.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Holder members name the resources the screens expect: MeFragment's layout holds its ViewIds; reader art and colours resolve to their entries. */
@RunWith(RobolectricTestRunner.class)
public class ResourceHoldersTest {
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void meFragmentLayoutHoldsItsViewIds() {
        View root = LayoutInflater.from(context).inflate(LayoutIds.me_fragment, null, false);
        assertTrue(root.findViewById(ViewIds.me_fragment_iv_avatar) instanceof ImageView);
        assertTrue(root.findViewById(ViewIds.me_fragment_tv_username) instanceof TextView);
        assertTrue(root.findViewById(ViewIds.me_fragment_rv_list) instanceof RecyclerView);
        assertTrue(root.findViewById(ViewIds.me_fragment_rv_recent_history) instanceof RecyclerView);
    }

    @Test
    public void holdersResolveToTheNamedEntries() {
        Resources res = context.getResources();
        assertEquals("drawable/ic_nav_menu", name(res, app.ids.group2.ReaderConstants.iconMenuDark));
        assertEquals("drawable/manga_ic_fav_active", name(res, app.ids.group2.ReaderConstants.activeStatus));
        assertEquals("drawable/manga_mosaic_tile", name(res, app.ids.group2.IdsFour.second));
        assertEquals("color/manga_catalog_selected_text", name(res, app.ids.group2.IdsThree.resId));
        assertEquals("style/me_feedback_picker_theme", name(res, app.resources.ThemeIds.picker));
    }

    private static String name(Resources res, int id) {
        return res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id);
    }
}
