package app.ids.group2;

/**
 * Three view resource constants; firstResId equals group1's view constant.
 */
public final class ViewIds {
  public static final int firstResId = 2131165277;

  public static final int secondResId = 2131165607;

  public static final int thirdResId = 2131165608;
}
