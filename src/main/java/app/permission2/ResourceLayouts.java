/*
 * Holds the layout resource ids for the permission dialog and its list item, which the bindings
 * and the onboarding code read.
 */
package app.permission2;

public final class ResourceLayouts {

  public static final int dialogLayout = R.layout.permission_dialog;
  public static final int itemLayout = R.layout.permission_item;

}
