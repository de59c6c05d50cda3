package com.evsatia.gallery;

import com.evsatia.roambox.R;

/** Title view of a gallery tab. */
public final class ViewIds {
    public static final int tabTitle = R.id.tabTitle;
}
