/*
 * Passes the category list and the tab-id pick callback unchanged to CategoryListAdapter, adding
 * no behaviour.
 */
package video.home.adapters

import app.roam.banner.adapter.CategoryListAdapter
import app.roam.banner.state.CategoryItemState

class CategoryPickAdapter(
    listData: List<CategoryItemState>,
    onCategoryPick: (tabId: String) -> Unit
) : CategoryListAdapter(listData,onCategoryPick)
