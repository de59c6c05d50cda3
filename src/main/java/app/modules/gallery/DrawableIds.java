package app.modules.gallery;

/** Cover shown while a gallery content image loads. */
public final class DrawableIds {
    public static final int icon_default_rec_content_img_placeholder = R.drawable.icon_default_rec_content_img_placeholder;
}
