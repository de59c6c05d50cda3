/*
 * Exposes generated color ids for the primary, accent, text and background colors as constants.
 */
package app.billing.res;

public final class ColorIds {

    public static final int primaryColorId = R.color.primaryColor;
    public static final int accentColorId = R.color.accentColor;
    public static final int textColorId = R.color.textColor;
    public static final int backgroundColorId = R.color.backgroundColor;
}
