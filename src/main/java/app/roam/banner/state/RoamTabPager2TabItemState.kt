package app.roam.banner.state

/**
 * scrollBGColor触底背景色
 * scrollTextColor触底文字颜色
 */
data class RoamTabPager2TabItemState(
    val tabId: String,
    val tabTitle: String,
    val typeFragment: Int,
    val atTopBGColor: Int,
    val atTopTextColor: Int,
    val scrollBGColor: Int,
    val scrollTextColor: Int
)
