package video.home.adapters

import app.roam.banner.adapter.CategoryListAdapter
import app.roam.banner.state.RoamCategoryItemState as CategoryItemState

class CategoryPickAdapter(
    listData: List<CategoryItemState>,
    onCategoryPick: (tabId: String) -> Unit
) : CategoryListAdapter(listData,onCategoryPick)
