/*
 * Reuses the shared category list adapter as it is, passing the category rows and the pick
 * callback straight through.
 */
package gallery.adapter

import app.roam.banner.adapter.CategoryListAdapter
import app.roam.banner.state.CategoryItemState

class CategoryPickAdapter(listData: List<CategoryItemState>, onCategoryPick:(categoryId: String)-> Unit)
    : CategoryListAdapter(listData, onCategoryPick)
