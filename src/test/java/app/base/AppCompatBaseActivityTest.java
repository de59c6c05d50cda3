package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import app.R;
import app.ui.anim.ResultStateBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppCompatBaseActivityTest {

    @Test
    public void retryStateShowsInTheBaseListLayout() {
        AppCompatBaseActivity activity = Robolectric.buildActivity(AppCompatBaseActivity.class).setup().get();
        activity.setContentView(R.layout.fragment_base_normal);
        View tips = activity.findViewById(R.id.layout_tips);
        boolean[] retried = {false};

        ResultStateBinder.Companion.of().bindState(0, tips, () -> { retried[0] = true; return kotlin.Unit.INSTANCE; });

        TextView button = tips.findViewById(R.id.tv_state_button);
        assertEquals("60020", ((TextView) tips.findViewById(R.id.tv_state_message)).getText().toString());
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertTrue(retried[0]);
    }

    @Test
    public void activityStackHoldsOnlyLiveActivities() {
        ActivityController<AppCompatBaseActivity> first = Robolectric.buildActivity(AppCompatBaseActivity.class).setup();
        ActivityController<AppCompatBaseActivity> second = Robolectric.buildActivity(AppCompatBaseActivity.class).setup();
        assertTrue(ActivityStack.INSTANCE.getActivities().contains(first.get()));

        first.pause().stop().destroy();

        assertFalse(ActivityStack.INSTANCE.getActivities().contains(first.get()));
        assertTrue(ActivityStack.INSTANCE.getActivities().contains(second.get()));
        second.pause().stop().destroy();
    }
}
