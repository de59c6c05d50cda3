/*
 * Exposes the generated title, subtitle and icon view ids as constants.
 */
package app.billing.ids;

public final class LayoutIds {

    public final static int titleId = R.id.title;
    public final static int subtitleId = R.id.subtitle;
    public final static int iconId = R.id.icon;
}
