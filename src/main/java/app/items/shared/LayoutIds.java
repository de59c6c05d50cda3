package app.items.shared;

import com.evsatia.roambox.R;

/** Layout of the manga favourites page (the shared list page). */
public final class LayoutIds {
    public static final int comicFavor = R.layout.me_fragment_base_vp;
}
