package app.permission;

import app.permission2.R;

/**
 * View ids of the permission dialog and item layouts, read by the hand-written bindings.
 */
public final class PermissionViewIds {

  public static final int messageId = R.id.messageText;
  public static final int positiveButtonId = R.id.positiveButton;
  public static final int rationaleLayoutId = R.id.rationaleLayout;
  public static final int contentLayoutId = R.id.contentLayout;
  public static final int settingsButtonId = R.id.settingsButton;
  public static final int footerLayoutId = R.id.footerLayout;
  public static final int iconId = R.id.iconView;
  public static final int titleId = R.id.titleText;

}
