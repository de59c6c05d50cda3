package app;

/** Layouts of the video browse record and gallery favourites pages (the shared list page). */
public final class LayoutIds {
    public static final int fragmentVideoBrowseRecord = R.layout.me_fragment_base_vp;
    public static final int commonBaseVpLayout = R.layout.me_fragment_base_vp;
}
