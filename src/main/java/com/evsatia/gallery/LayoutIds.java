package com.evsatia.gallery;

import com.evsatia.roambox.R;

/** Gallery tab (GalleryFragment) and its tab view. */
public final class LayoutIds {
    public static final int galleryFragment = R.layout.gallery_fragment_main;
    public static final int tabItem = R.layout.gallery_item_tab;
}
