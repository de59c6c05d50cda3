package app.ids.group2;

/**
 * Holds a single layout resource constant used by this group.
 */
public final class LayoutIds {
  public static final int resId = 2131492864;
}
