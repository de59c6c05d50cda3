package app.me;

import com.evsatia.roambox.R;

/** Icons of the "me" tab menu rows; each row is keyed by its icon. */
public final class MeMenuType {
    public static final int FEEDBACK = R.drawable.me_ic_menu_feedback;
    public static final int PRIVACY = R.drawable.me_ic_menu_privacy;
    public static final int AGREEMENT = R.drawable.me_ic_menu_agreement;
    public static final int VERSION = R.drawable.me_ic_menu_version;
    public static final int RATING = R.drawable.me_ic_menu_rating;
    public static final int ABOUT_US = R.drawable.me_ic_menu_about_us;
}
