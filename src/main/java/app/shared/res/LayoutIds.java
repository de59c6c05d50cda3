package app.shared.res;

import com.evsatia.roambox.R;

/** Gender choice dialog. */
public final class LayoutIds {
    public static final int me_dialog_choose_gender = R.layout.me_dialog_choose_gender;
}
