package com.evsatia.bizlibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.base.AppCompatBaseActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoamTabLayoutTest {

    @Test
    public void aDoubleTapOnMoreOpensTheCategoriesOnce() {
        AppCompatBaseActivity activity = Robolectric.buildActivity(AppCompatBaseActivity.class).setup().get();
        RoamTabLayout tabs = new RoamTabLayout(activity, null);
        int[] opened = {0};
        tabs.setShowCategoryAction(() -> { opened[0]++; return kotlin.Unit.INSTANCE; });

        tabs.getShowCategory().performClick();
        tabs.getShowCategory().performClick();

        assertEquals(1, opened[0]);
        assertTrue(tabs.isCategoryShown());
    }
}
