package app.text.autosize.mask

/**
 * One masked span of a text cover page, from start to end.
 */
interface PrivacyMaskItem {
	val start: Int
	val end: Int
}
