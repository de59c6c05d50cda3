package app.resources;

import com.evsatia.roambox.R;

/** Text colour of an unselected feedback type. */
public final class ColorIds {
    public static final int textNormal = R.color.feedback_text_normal;
}
