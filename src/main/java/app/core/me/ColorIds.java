package app.core.me;

import com.evsatia.roambox.R;

/** Text colour of an unselected report type. */
public final class ColorIds {
    public static final int report_type_normal = R.color.report_type_normal;
}
