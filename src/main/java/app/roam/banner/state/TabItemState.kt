package app.roam.banner.state

/** The channel tab item under the name most callers use. */
typealias TabItemState = RoamTabPager2TabItemState

/** The banner item under the name most callers use. */
typealias BannerItemState = RoamBannerItemState
