package app.module.manga.cover.mosaic.model;

/**
 * One masked region of a comic page, in the page's original pixel coordinates (MosaicView,
 * MosaicFrameView).
 */
public interface MosaicItem {
    int getLeft();

    int getTop();

    int getRight();

    int getBottom();
}
