package app.shared.res;

import com.evsatia.roambox.R;

/** Theme of the gender choice dialog. */
public final class ThemeIds {
    public static final int choose_gender_dialog = R.style.choose_gender_dialog;
}
