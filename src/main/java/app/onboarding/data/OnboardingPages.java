/*
 * Builds the fixed list of four onboarding pages from localized strings. Every page shares the
 * same title string and differs only in its subtitle string and the color resource id passed as
 * its third argument. The dialog reads the list when it builds its adapter and calls clearPages
 * when it is dismissed. getActionText looks up the heading text on each call instead of caching
 * it.
 */
package app.onboarding.data;

import app.billing.res.ColorIds;
import app.localization.Localizer;
import app.onboarding.model.OnboardingPage;

import java.util.ArrayList;
import java.util.List;

public class OnboardingPages {

  public final List<OnboardingPage> pages = new ArrayList();
  
  public OnboardingPages() {
    Localizer l = Localizer.instance;
    
    // Page 1
    pages.add(new OnboardingPage(
      l.getLocalizedString(60094),
      l.getLocalizedString(60095),
      ColorIds.backgroundColorId
    ));

    // Page 2
    pages.add(new OnboardingPage(
      l.getLocalizedString(60094),
      l.getLocalizedString(60096),
      ColorIds.textColorId
    ));

    // Page 3
    pages.add(new OnboardingPage(
      l.getLocalizedString(60094),
      l.getLocalizedString(60097),
      ColorIds.primaryColorId
    ));

    // Page 4
    pages.add(new OnboardingPage(
      l.getLocalizedString(60094),
      l.getLocalizedString(60098),
      ColorIds.accentColorId
    ));
  }
  
  public void clearPages() {
    pages.clear();
  }

  public String getActionText() {
    return Localizer.instance.getLocalizedString(60099);
  }

}
