package app.ids.group2;

import com.evsatia.roambox.R;

/**
 * Text colour of the selected catalog chapter.
 */
public final class IdsThree {
  public static final int resId = R.color.manga_catalog_selected_text;
}
