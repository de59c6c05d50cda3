/*
 * Holds the style resource id that OnboardingDialog uses as its theme.
 */
package app.permission2;

public final class ResourceStyles {

  public static final int theme = R.style.Theme_LibPermissions;

}
