package app.text.autosize.mask

import app.module.manga.cover.mosaic.model.MosaicItem

/**
 * One masked region of a comic page (left, top, right, bottom in the page's pixels); the mosaic
 * views draw it.
 */
interface PrivacyMaskItem : MosaicItem
