package com.evsatia.gallery;

import com.evsatia.roambox.R;

/** Category button icons of the gallery tab, list opened or closed. */
public final class DrawableIds {
    public static final int categoryOpened = R.drawable.gallery_ic_category_opened;
    public static final int categoryClosed = R.drawable.gallery_ic_category_closed;
}
