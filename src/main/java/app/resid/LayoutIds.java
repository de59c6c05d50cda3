/*
 * Groups layout resource ids: one fixed integer and two taken from the generated R class.
 */
package app.resid;

import com.evsatia.roambox.R;

public final class LayoutIds {

    public static final int layout = 2131492867;

    public static final int contentListItem = R.layout.video_item_content;
    public static final int posterGridItem = R.layout.video_item_poster;
}
