/*
 * Builds the tab list from a ColumnCatalog and relays the catalog's loading callback to loading.
 * The catalog must be injected with setTabLabelsUseCase before getTabs2 works; until then
 * loadTabLabels does nothing. A separate flag limits shouldShowOnce to one true result for a VIP
 * user.
 */
package app.manga.viewmodel

import app.livedata.VersionedMutableLiveData
import app.roam.banner.state.CategoryItemState
import app.roam.banner.state.TabItemState
import app.tabs.state.TabViewModel
import app.user.session.UserManager
import manga.catalog.ColumnCatalog

class TabsViewModel : TabViewModel() {

    private var tabLabelsUseCase: ColumnCatalog? = null
    private var checked = false

    private val loadingSource = VersionedMutableLiveData<Boolean>()

    val loading: VersionedMutableLiveData<Boolean>
        get() = loadingSource

    val tabItems: MutableList<CategoryItemState> = mutableListOf()

    // Fills tabItems from the tab labels on the first call
    fun getTabs2(): List<TabItemState> {
        // tabItems is filled only while empty, with one CategoryItemState per catalog item and
        // tabId in both id slots; clearTabItems forces a rebuild. The catalog itself, not
        // tabItems, is returned, and a missing catalog throws NullPointerException.
        if (tabItems.isEmpty()) {
            var i = 0
            val catalog = tabLabelsUseCase!!
            val size = catalog.items.size
            if (size > 0) {
                while (true) {
                    val next = i + 1
                    val label = catalog.items[i]
                    tabItems.add(
                        CategoryItemState(
                            label.tabId,
                            label.tabId,
                            label.tabTitle,
                        )
                    )
                    if (next >= size) {
                        break
                    }
                    i = next
                }
            }
        }
        return tabLabelsUseCase!!.items
    }

    private fun onMangaMainFragNewData(loading: Boolean) {
        loadingSource.postValue(loading)
    }

    fun clearTabItems() {
        tabItems.clear()
    }

    fun markShown() {
        if (UserManager.getInstance().isVip) {
            this.checked = true
        }
    }

    fun loadTabLabels() {
        tabLabelsUseCase?.loadColumns(
            ::onMangaMainFragNewData
        )
    }

    fun setTabLabelsUseCase(tabLabelsUseCase: ColumnCatalog) {
        this.tabLabelsUseCase = tabLabelsUseCase
    }

    /**
     * Example: a non-VIP user gets false and checked stays false. Once the user is VIP, the first
     * call returns true and sets checked, and later calls return false, as do calls made after
     * markShown.
     */
    fun shouldShowOnce(): Boolean {
        if (this.checked) {
            return false
        } else {
            this.checked = UserManager.getInstance().isVip
            if (this.checked) {
                return true
            }
        }
        return false
    }
}
