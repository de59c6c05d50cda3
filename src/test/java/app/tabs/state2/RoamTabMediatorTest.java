package app.tabs.state2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.base.AppCompatBaseActivity;
import com.google.android.material.tabs.TabLayout;
import h.m.h.tabs.TabPageSync;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoamTabMediatorTest {

    static class Pages extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 3;
        @NonNull @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = new View(parent.getContext());
            v.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            return new RecyclerView.ViewHolder(v) {};
        }
        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {}
        @Override public int getItemCount() { return count; }
    }

    @Test
    public void tabsFollowThePagerAdapter() {
        AppCompatBaseActivity activity = Robolectric.buildActivity(AppCompatBaseActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TabLayout tabs = new TabLayout(activity);
        ViewPager2 pager = new ViewPager2(activity);
        root.addView(tabs);
        root.addView(pager);
        activity.setContentView(root);
        Pages pages = new Pages();
        pager.setAdapter(pages);

        new RoamTabMediator(tabs, pager, true, true, new TabPageSync(root, tabs, pager),
                (tab, position) -> tab.setText("tab" + position)).attach();
        assertEquals(3, tabs.getTabCount());
        assertEquals("tab2", tabs.getTabAt(2).getText().toString());

        pages.count = 4;
        pages.notifyDataSetChanged();
        assertEquals(4, tabs.getTabCount());
        assertEquals("tab3", tabs.getTabAt(3).getText().toString());
    }
}
