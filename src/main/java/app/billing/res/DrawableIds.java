/*
 * Exposes the generated logo and play icon drawable ids as constants.
 */
package app.billing.res;

public final class DrawableIds {

    public final static int logoId = R.drawable.logo;
    public final static int iconId = R.drawable.icon_play;
}
