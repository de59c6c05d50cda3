package app.resources;

import com.evsatia.roambox.R;

/** Theme of the picture picker opened from the feedback page. */
public final class ThemeIds {
    public static final int picker = R.style.me_feedback_picker_theme;
}
