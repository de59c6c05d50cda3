/*
 * Holds per-tab colours and enabled flags for a tab pager, and derives animated text sizes and
 * colours from them. Tabs are looked up by list index, so the positions passed to the getters and
 * blend methods must be valid indexes in the order addTab was called. Enabled state is keyed by
 * tabId, and a tab with no entry counts as enabled. Enabled tabs use bgColor/textColor and the
 * others use their scroll variants. clear empties all three collections.
 */
package app.tabs.state2

import android.graphics.Color
import app.ColorConstants
import app.zip.ColorBlender

class TabPagerState() {

	data class TabItem(
		val position: Int,
		val tabId: String,
		val bgColor: Int,
		val textColor: Int,
		val scrollBgColor: Int,
		val scrollTextColor: Int
	) {
		override fun toString(): String =
			"RoamTabPager2State(position=$position, tabId=$tabId, bgColor=$bgColor, textColor=$textColor, scrollBgColor=$scrollBgColor, scrollTextColor=$scrollTextColor)"
	}

	private val tabSpans = mutableMapOf<String, Pair<Int, Int>>()
	private val tabEnabled = mutableMapOf<String, Boolean>()
	private val tabs = mutableListOf<TabItem>()

	/**
	 * Maps fraction linearly from 15 at 0 to 21 at 1, so 0.5 gives 18.
	 */
	fun computeTextSize(fraction: Float): Float = 15f + 6f * fraction

	/**
	 * The two sizes swap as fraction runs. Same-position expand and different-position collapse
	 * both yield (size(1-f), size(f)), and the other two cases yield the reverse; for example
	 * f=0.25 gives (19.5, 16.5).
	 */
	fun computeSlideBounds(fromPosition: Int, toPosition: Int, fraction: Float, isExpand: Boolean): Pair<Float, Float> = when {
		fromPosition == toPosition && isExpand -> computeTextSize(1f - fraction) to computeTextSize(fraction)
		fromPosition == toPosition && !isExpand -> computeTextSize(fraction) to computeTextSize(1f - fraction)
		fromPosition != toPosition && isExpand -> computeTextSize(fraction) to computeTextSize(1f - fraction)
		else -> computeTextSize(1f - fraction) to computeTextSize(fraction)
	}

	fun getTabBgColor(position: Int): Int? {
		val tab = tabs[position]
		val isEnabled = tabEnabled[tab.tabId] ?: true
		return if (isEnabled) tab.bgColor else tab.scrollBgColor
	}

	fun getTabTextColor(position: Int): Int {
		val tab = tabs[position]
		val isEnabled = tabEnabled[tab.tabId] ?: true
		return if (isEnabled) tab.textColor else tab.scrollTextColor
	}

	/**
	 * Picks each tab's colour the same way getTabBgColor does, then swaps the argument order to
	 * ColorBlender when isExpand is true.
	 */
	fun blendTabBgColor(posA: Int, posB: Int, fraction: Float, isExpand: Boolean): Int {
		val tabA = tabs[posA]
		val tabB = tabs[posB]
		val aActive = tabEnabled[tabA.tabId] ?: true
		val bActive = tabEnabled[tabB.tabId] ?: true
		val rgb1 = if (aActive) tabA.bgColor else tabA.scrollBgColor
		val rgb2 = if (bActive) tabB.bgColor else tabB.scrollBgColor
		return if (isExpand) {
			ColorBlender.blendColor(rgb2, rgb1, fraction)
		} else {
			ColorBlender.blendColor(rgb1, rgb2, fraction)
		}
	}

	/**
	 * Uses the same ordering rule as blendTabBgColor, but goes through getTabTextColor and
	 * mixColor.
	 */
	fun blendTabTextColor(posA: Int, posB: Int, fraction: Float, isExpand: Boolean): Int {
		val rgb1 = getTabTextColor(posA)
		val rgb2 = getTabTextColor(posB)
		return if (!isExpand) {
			ColorBlender.mixColor(rgb1, rgb2, fraction)
		} else {
			ColorBlender.mixColor(rgb2, rgb1, fraction)
		}
	}

	/**
	 * Only the target tab's textColor is checked, and any value but pure white maps to
	 * forDefaultText.
	 */
	fun pickInvertColor(fromPosition: Int, toPosition: Int): Int? = when (tabs[toPosition].textColor) {
		Color.BLACK -> ColorConstants.forDefaultText
		Color.WHITE -> ColorConstants.forWhiteText
		else -> ColorConstants.forDefaultText
	}

	/**
	 * Appends without reordering, so list order, not the stored position field, is what the
	 * index-based getters use.
	 */
	fun addTab(
		position: Int,
		tabId: String,
		bgColor: Int,
		textColor: Int,
		scrollBgColor: Int,
		scrollTextColor: Int
	) {
		tabs.add(TabItem(position, tabId, bgColor, textColor, scrollBgColor, scrollTextColor))
	}

	fun setTabSpan(tabId: String, start: Int, end: Int) {
		tabSpans[tabId] = start to end
	}

	fun setTabEnabled(tabId: String, enabled: Boolean) {
		tabEnabled[tabId] = enabled
	}

	fun getTabs(): List<TabItem> = tabs

	fun clear() {
		tabSpans.clear()
		tabEnabled.clear()
		tabs.clear()
	}
}
