package app.resources2;

import app.R;

/** View tag ids used by ClickableLinkMovement. */
public final class ViewIds {
    public static final int highlight_span_tag = R.id.highlight_span_tag;

    public static final int heading = R.id.heading;
    public static final int title = R.id.title;
    public static final int prev_button = R.id.prev_button;
    public static final int next_button = R.id.next_button;
    public static final int page_list = R.id.page_list;
    public static final int image = R.id.image;
}
