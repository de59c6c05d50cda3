package app.modules.gallery;

/** Row layouts of the gallery lists: content list, preview pages, selectable thumbnails. */
public final class LayoutIds {
    public static final int contentItem = R.layout.gallery_item_content;
    public static final int previewItem = R.layout.gallery_item_preview;
    public static final int thumbnailItem = R.layout.gallery_item_thumbnail;
}
