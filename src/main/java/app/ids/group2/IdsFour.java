package app.ids.group2;

import com.evsatia.roambox.R;

/**
 * Manga cover placeholder (first) and the mosaic tile and highlight bitmaps (second, third).
 */
public final class IdsFour {
  public static final int firstResId = R.drawable.icon_default_rec_content_img_placeholder;

  public static final int second = R.drawable.manga_mosaic_tile;

  public static final int third = R.drawable.manga_mosaic_highlight;
}
