package app.roam.banner.state

// The names the channel tabs use for the banner-link and category states.
typealias BannerRecommendState = RoamBannerRecommendState
typealias CategoryItemState = RoamCategoryItemState
