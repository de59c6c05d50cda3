package app.ids.group2;

import com.evsatia.roambox.R;

/**
 * Text colour of a catalog chapter that cannot be read yet.
 */
public final class IdsThree {
  public static final int resId = R.color.ids_catalog_text_locked;
}
