package com.evsatia.roambox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens' layouts hold the views their code looks up, and the numeric ids in the code resolve. */
@RunWith(RobolectricTestRunner.class)
public class ScreenResourcesTest {
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    @Test
    public void layoutsHoldTheViewsTheScreensLookUp() {
        // AboutUsActivity
        View about = inflate(app.modules.me.R.layout.me_activity_about_us);
        assertTrue(about.findViewById(app.modules.me.R.id.me_activity_iv_back) instanceof ImageView);
        assertTrue(about.findViewById(app.modules.me.R.id.me_activity_about_rv_contact) instanceof RecyclerView);
        assertTrue(about.findViewById(app.modules.me.R.id.me_activity_about_cl_privacy_policy) instanceof ConstraintLayout);
        // PaymentAdapter: the plan row shows its selected state through its background
        View plan = inflate(app.platform.wallet.R.layout.wallet_item_vip_payment);
        View row = plan.findViewById(app.platform.wallet.R.id.cl_payment_item);
        assertTrue(row instanceof ConstraintLayout);
        assertTrue(plan.findViewById(app.platform.wallet.R.id.tv_discount) instanceof TextView);
        row.setSelected(true);
        assertTrue(row.getBackground().getCurrent() != null);
        // CountryAdapter
        View country = inflate(app.country.R.layout.item_country);
        assertTrue(country.findViewById(app.country.R.id.country_checkbox) instanceof RadioButton);
        assertTrue(country.findViewById(app.country.R.id.country_image) instanceof ImageView);
    }

    @Test
    public void pinnedNumericIdsResolveToWhatTheCodeExpects() {
        Resources res = context.getResources();
        // video ContentListAdapter: cover.setBackgroundResource(DimenIds.firstDimen)
        assertEquals("drawable", res.getResourceTypeName(app.resid.DimenIds.firstDimen));
        assertEquals("icon_default_rec_content_img_placeholder", res.getResourceEntryName(app.resid.DimenIds.firstDimen));
        assertTrue(res.getDrawable(app.resid.DimenIds.firstDimen, null) != null);
        // NoticeDialog: super(context, ResourceIdSetG.secondResourceId) takes a theme
        assertEquals("style", res.getResourceTypeName(app.resources2.ResourceIdSetG.secondResourceId));
    }
}
