package app.resources2;

import app.R;

/** View tag ids used by ClickableLinkMovement. */
public final class ViewIds {
    public static final int highlight_span_tag = R.id.highlight_span_tag;
}
