package app;

import android.graphics.Color;

/** Text colours a tab label inverts to: on a black label, and on a white one. */
public final class ColorConstants {
    public static final int forDefaultText = Color.WHITE;
    public static final int forWhiteText = Color.BLACK;
}
