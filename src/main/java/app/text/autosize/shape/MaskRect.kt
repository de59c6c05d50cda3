package app.text.autosize.shape

import app.text.autosize.mask.PrivacyMaskItem

/**
 * A masked region as the chapter page records give it: start, end, weight and priority values are
 * its left, top, right and bottom.
 */
data class MaskRect(
	private val l: Int,
	private val t: Int,
	private val r: Int,
	private val b: Int
) : PrivacyMaskItem {
	override fun getLeft(): Int = l
	override fun getTop(): Int = t
	override fun getRight(): Int = r
	override fun getBottom(): Int = b
}
