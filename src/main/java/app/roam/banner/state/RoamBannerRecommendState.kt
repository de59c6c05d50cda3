package app.roam.banner.state

/**
 *banner关联功能
 */
data class RoamBannerRecommendState(
    val bannerRecommendType: Int,
    val bannerRecommendId: String
)
