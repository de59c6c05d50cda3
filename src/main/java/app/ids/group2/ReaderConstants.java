package app.ids.group2;

import com.evsatia.roambox.R;

/**
 * Reader icons: bottom-menu buttons, the catalog free/locked status, and the nav-bar icons in
 * light and dark style.
 */
public final class ReaderConstants {
  public static final int BTN_INFO_NORMAL = R.drawable.ids_btn_info_normal;
  public static final int BTN_CATALOG_SELECTED = R.drawable.ids_btn_catalog_selected;
  public static final int BTN_CATALOG_DISABLED = R.drawable.ids_btn_catalog_disabled;
  public static final int BTN_AUTO_PLAY_SELECTED = R.drawable.ids_btn_auto_play_selected;
  public static final int BTN_DISPLAY_MODE_SELECTED = R.drawable.ids_btn_display_mode_selected;
  public static final int BTN_AUTO_BUY_SELECTED = R.drawable.ids_btn_auto_buy_selected;

  public static final int activeStatus = R.drawable.ids_status_active;
  public static final int inactiveStatus = R.drawable.ids_status_inactive;

  public static final int iconBackLight = R.drawable.ids_icon_back_light;
  public static final int iconBackDark = R.drawable.ids_icon_back_dark;
  public static final int iconMenuLight = R.drawable.ids_icon_menu_light;
  public static final int iconMenuDark = R.drawable.ids_icon_menu_dark;
}
