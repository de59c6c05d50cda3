package app.text.autosize.shape

import app.text.autosize.mask.PrivacyMaskItem

/**
 * A masked span with its weight and drawing priority, as the chapter page records give it.
 */
data class MaskRect(
	override val start: Int,
	override val end: Int,
	val weight: Int,
	val priority: Int
) : PrivacyMaskItem
