package app.resid;

import com.evsatia.roambox.R;

/**
 * Placeholder drawables of the video rows (first: list cover background, second: poster image).
 * thirdDimen is the original table's number and is not used.
 */
public final class DimenIds {

    public static final int firstDimen = R.drawable.resid_placeholder_cover;

    public static final int secondDimen = R.drawable.resid_placeholder_poster;

    public static final int thirdDimen = 2131165583;
}
