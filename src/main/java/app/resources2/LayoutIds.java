package app.resources2;

import com.evsatia.roambox.R;

/** Notice dialog and its image row. */
public final class LayoutIds {
    public static final int notice_dialog = R.layout.notice_dialog;
    public static final int image_item = R.layout.image_item;
}
