package app.billing.res;

/**
 * Views of the VIP prompt (OnboardingDialog) and of its pages (OnboardingAdapter).
 */
public final class ViewIds {

    public static final int indicatorId = R.id.indicator;
    public static final int pagerId = R.id.pager;
    public static final int titleTextId = R.id.titleText;
    public static final int confirmButtonId = R.id.confirmButton;
    public static final int closeButtonId = R.id.closeButton;
    public static final int itemTitleId = R.id.itemTitle;
    public static final int itemSubtitleId = R.id.itemSubtitle;
    public static final int itemIconId = R.id.itemIcon;
}
