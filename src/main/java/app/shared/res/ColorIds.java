package app.shared.res;

import com.evsatia.roambox.R;

/** Text colours of the gender choice dialog. */
public final class ColorIds {
    public static final int male_selected_text = R.color.male_selected_text;
    public static final int female_selected_text = R.color.female_selected_text;
    public static final int unselected_text = R.color.unselected_text;
}
