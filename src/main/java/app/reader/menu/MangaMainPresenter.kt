/*
 * Builds tab state for the main manga screen from a bound ColumnLoader. bindTabLabelsUseCase must
 * run before loadTabLabels, which dereferences the loader with !!, and before requestTabLabels,
 * which does nothing without a loader. requestTabLabels starts a column load and posts its loading
 * state on newDataState. loadTabLabels fills tabItems from the columns only while tabItems is
 * empty, so clearTabItems must run before the list can be rebuilt.
 */
package app.reader.menu

import app.livedata.VersionedMutableLiveData
import app.reader.catalog.ColumnLoader
import app.roam.banner.state.CategoryItemState
import app.roam.banner.state.TabItemState
import app.tabs.state.TabViewModel
import app.user.session.UserManager

class MangaMainPresenter : TabViewModel() {
    private val newDataSource = VersionedMutableLiveData<Boolean>()
    val newDataState : VersionedMutableLiveData<Boolean>
        get() = newDataSource

    var tabItems : MutableList<CategoryItemState> = ArrayList()
    private var tabLabelsUseCase: ColumnLoader? = null
    private var needsRefresh = false

    private fun onMangaMainFragNewData(loading: Boolean) {
        newDataSource.postValue(loading)
    }

    fun clearTabItems() {
        tabItems.clear()
    }

    fun loadTabLabels() : List<TabItemState> {
        if (tabItems.isEmpty()) {
            // Each column becomes a CategoryItemState that uses its tabId for both id arguments.
            for (i in 0 until tabLabelsUseCase!!.columns.size) {
                val tabItem = tabLabelsUseCase!!.columns[i]
                tabItems.add(CategoryItemState(tabItem.tabId, tabItem.tabId, tabItem.tabTitle))
            }
        }
        return tabLabelsUseCase!!.columns
    }

    fun initTabs() {
        if (UserManager.instance.isVip) {
            needsRefresh = true
        }
    }

    fun requestTabLabels() {
        tabLabelsUseCase?.loadColumns(::onMangaMainFragNewData)
    }

    fun bindTabLabelsUseCase(tabLabelsUseCase: ColumnLoader) {
        this.tabLabelsUseCase = tabLabelsUseCase
    }

    /**
     * Returns false once needsRefresh is set; otherwise it latches the flag to the current VIP
     * state and returns that, so a VIP user gets true once and false on every later call.
     */
    fun isNotReloadConfig() : Boolean {
        if (needsRefresh) {
            return false
        }
        needsRefresh = UserManager.instance.isVip
        return needsRefresh
    }
}
