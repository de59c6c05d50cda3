package app.onboarding.model;

/**
 * One onboarding page: title, body text and the resource shown as its image.
 */
public class OnboardingPage {

  public final String title;
  public final String subtitle;
  public final int icon;

  public OnboardingPage(String title, String subtitle, int icon) {
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
  }
}
