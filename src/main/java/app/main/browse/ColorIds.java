package app.main.browse;

import com.evsatia.roambox.R;

/** Feedback status colours: replied (HIGHLIGHT) and waiting (MUTED). */
public final class ColorIds {
    public static final int HIGHLIGHT = R.color.feedback_status_highlight;
    public static final int MUTED = R.color.feedback_status_muted;
}
