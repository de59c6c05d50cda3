package app.modules.gallery;

/** Views of the gallery list rows. */
public final class ViewIds {
    public static final int cover = R.id.cover;
    public static final int episode = R.id.episode;
    public static final int name = R.id.name;
    public static final int hot = R.id.hot;
    public static final int flag = R.id.flag;
    public static final int img = R.id.img;
    public static final int thumbnail = R.id.thumbnail;
    public static final int overlay = R.id.overlay;
    public static final int badge = R.id.badge;
    public static final int selectionFrame = R.id.selectionFrame;
}
