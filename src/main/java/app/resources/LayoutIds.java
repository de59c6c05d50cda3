package app.resources;

import com.evsatia.roambox.R;

/** Feedback page and its picked picture row. */
public final class LayoutIds {
    public static final int fragmentFeedback = R.layout.me_fragment_feedback;
    public static final int pickerItem = R.layout.me_item_picker;
}
