/*
 * Reuses CategoryListAdapter unchanged, passing the items and the category-pick callback straight
 * to it.
 */
package manga.adapter

import app.roam.banner.adapter.CategoryListAdapter
import app.roam.banner.state.CategoryItemState

class MangaCategoryPickAdapter(listData: MutableList<CategoryItemState>,onCategoryPick: (categoryId:String) -> Unit) : CategoryListAdapter(listData,onCategoryPick) {
}
