/*
 * Holds one compile-time int constant, with a value different from group1's ColorIds.resId.
 */
package app.ids.group2;

public final class ColorIds {
  public static final int resId = 2131034280;
}
