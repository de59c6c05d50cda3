package app.ids.group2;

import com.evsatia.roambox.R;

/**
 * Reader icons: bottom-menu buttons, the favourite button on and off, and the nav-bar icons in
 * light and dark style.
 */
public final class ReaderConstants {
  public static final int BTN_INFO_NORMAL = R.drawable.manga_ic_info_normal;
  public static final int BTN_CATALOG_SELECTED = R.drawable.manga_ic_catalog_selected;
  public static final int BTN_CATALOG_DISABLED = R.drawable.manga_ic_catalog_disabled;
  public static final int BTN_AUTO_PLAY_SELECTED = R.drawable.manga_ic_auto_play_selected;
  public static final int BTN_DISPLAY_MODE_SELECTED = R.drawable.manga_ic_display_mode_selected;
  public static final int BTN_AUTO_BUY_SELECTED = R.drawable.manga_ic_auto_buy_selected;

  public static final int activeStatus = R.drawable.manga_ic_fav_active;
  public static final int inactiveStatus = R.drawable.manga_ic_fav_inactive;

  public static final int iconBackLight = R.drawable.nav_back_light;
  public static final int iconBackDark = R.drawable.nav_back_dark;
  public static final int iconMenuLight = R.drawable.ic_nav_menu_light;
  public static final int iconMenuDark = R.drawable.ic_nav_menu;
}
