package app.roam.banner.state

/**
 *分类数据
 */
data class RoamCategoryItemState(
    val itemId: String,
    val tabId: String,
    val title: String
)
