/*
 * Turns the columns of a ColumnListManager into tab labels and reports load results.
 * setTabLabelsUseCase must run first, because loadTabLabels does nothing without it and
 * getTabItems throws. The success flag from loadColumns is posted to loading.
 */
package app.media.viewmodel

import app.livedata.VersionedMutableLiveData
import app.roam.banner.state.CategoryItemState
import app.roam.banner.state.TabItemState
import app.tabs.state.TabViewModel
import app.user.session.UserManager
import video.episode.ColumnListManager

/**
 * ViewModel for the main manga feed page — top-level tab labels.
 */
class MangaMainViewModel : TabViewModel() {

    private var loginChecked = false

    private val loadingEvent = VersionedMutableLiveData<Boolean>()
    val loading: VersionedMutableLiveData<Boolean> = loadingEvent

    var tabLabels: MutableList<CategoryItemState> = ArrayList()
        private set

    private var tabLabelsUseCase: ColumnListManager? = null

    private fun onMangaMainFragNewData(success: Boolean) {
        loadingEvent.postValue(success)
    }

    fun loadTabLabels() {
        tabLabelsUseCase?.loadColumns(::onMangaMainFragNewData)
    }

    /**
     * Fills tabLabels only when it is empty, using each item's tabId for both of the first two
     * fields; clearTabLabels forces a rebuild on the next call. The returned list is the manager's
     * items, not tabLabels.
     */
    fun getTabItems(): List<TabItemState> {
        if (tabLabels.isEmpty()) {
            with(tabLabelsUseCase!!) {
                for (i in 0 until items.size) {
                    items[i].run {
                        tabLabels.add(CategoryItemState(tabId, tabId, tabTitle))
                    }
                }
            }
        }
        return tabLabelsUseCase!!.items
    }

    fun onLogin() {
        if (UserManager.instance.isVip) loginChecked = true
    }

    /**
     * Returns true only on the first call that finds a VIP user. After that, or after onLogin has
     * seen a VIP user, it returns false.
     */
    fun checkLoginOnce(): Boolean {
        if (loginChecked) return false
        loginChecked = UserManager.instance.isVip
        return loginChecked
    }

    fun clearTabLabels() {
        tabLabels.clear()
    }

    fun setTabLabelsUseCase(tabLabelsUseCase: ColumnListManager) {
        this.tabLabelsUseCase = tabLabelsUseCase
    }

}
