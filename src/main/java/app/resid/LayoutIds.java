package app.resid;

/**
 * Fixed layout resource id; it must match the generated resource table.
 */
public final class LayoutIds {

    public static final int layout = 2131492867;
}
