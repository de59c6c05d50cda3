package app.roam.banner.state

/**
 *banner
 */
data class RoamBannerItemState(
    val bannerId: String,
    val picUrl: String,
    val bannerIndex: Int,
    val bannerTitle: String,
    val bannerActionType: Int,
    val picWH: Pair<Int, Int>,
    val bannerLink: String,
    val bannerGoogleAppStoreContent: String,
    val bannerRecommendInfo: RoamBannerRecommendState?
)
