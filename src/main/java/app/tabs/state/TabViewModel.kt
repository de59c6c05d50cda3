/*
 * Holds an ordered tab list and forwards per-tab position and visibility changes to a
 * TabPagerState listener, while also keeping them in its own maps. loadTabs should run first: it
 * clears the old tabs, stores the new list, keeps the given state as listener and registers each
 * tab with it in order, so later updates reach that same listener.
 */
package app.tabs.state

import android.graphics.Color
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.roam.banner.state.TabItemState
import app.tabs.state2.TabPagerState

abstract class TabViewModel : ViewModel() {

    private var tabs: MutableList<TabItemState> = mutableListOf()
    var listener: TabPagerState? = null
    var tabPositions = mutableMapOf<String, Int>()
    val tabVisibility = mutableMapOf<String, Boolean>()

    fun updateTabPosition(tabId: String, position: Int, totalEnd: Int) {
        tabPositions[tabId] = position

        listener?.setTabSpan(tabId, position, totalEnd)
    }

    fun updateTabVisibility(tabId: String, visible: Boolean) {
        tabVisibility[tabId] = visible

        listener?.setTabEnabled(tabId, visible)
    }

    fun getTabList(): List<TabItemState> = tabs

    /**
     * Returns 0 both for an empty list and for an unknown id, so 0 does not prove the tab exists;
     * e.g. tabs [a, b] searched for c gives 0.
     */
    fun indexOfTab(tabId: String): Int {
        val count = getTabList().size

        if (count <= 0) {
            return 0
        }

        repeat(count) { index ->
            if (TextUtils.equals(getTabList()[index].tabId, tabId)) {
                return index
            }
        }

        return 0
    }

    /**
     * 탭이 없거나 첫 탭의 상단 배경색이 투명이면 true를 반환함.
     */
    fun isFirstTabZero(): Boolean {
        if (getTabList().isEmpty()) {
            return true
        }

        return (getTabList()[0].atTopBGColor == Color.TRANSPARENT)
    }

    fun clearTabs() {
        // The listener is told to clear only when tabs existed, so clearing an empty list sends it
        // nothing.
        if (tabs.isNotEmpty()) {
            tabs.clear()
            listener?.clear()
        }
    }

    fun loadTabs(rawData: List<app.roam.banner.state.TabItemState>, useCase: TabPagerState) {
        clearTabs()

        tabs.addAll(rawData)

        listener = useCase

        tabs.forEachIndexed { index, data ->
            useCase.addTab(index, data.tabId, data.atTopBGColor, data.atTopTextColor, data.scrollBGColor, data.scrollTextColor)
        }
    }
}
