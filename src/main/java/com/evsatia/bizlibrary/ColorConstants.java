package com.evsatia.bizlibrary;

/** Image shown for a banner without a picture. */
public final class ColorConstants {
    public static final int placeholderImage = R.drawable.biz_placeholder;
}
