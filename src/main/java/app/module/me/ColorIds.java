package app.module.me;

import com.evsatia.roambox.R;

/** Text colour of a VIP member's label on the "me" tab. */
public final class ColorIds {
    public static final int vipColor = R.color.me_vip_color;
}
