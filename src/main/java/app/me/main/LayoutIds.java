package app.me.main;

import com.evsatia.roambox.R;

/** Layout of the manga browse record page (the shared list page). */
public final class LayoutIds {
    public static final int comicBrowseRecord = R.layout.me_fragment_base_vp;
}
