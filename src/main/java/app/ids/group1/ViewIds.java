/*
 * Holds one int constant, equal in value to group2 ViewIds.firstResId.
 */
package app.ids.group1;

public final class ViewIds {
  public static final int resId = 2131165277;
}
