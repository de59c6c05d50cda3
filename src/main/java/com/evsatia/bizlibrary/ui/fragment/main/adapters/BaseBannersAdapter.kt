package com.evsatia.bizlibrary.ui.fragment.main.adapters

// The banner fragments' name for the banner pager adapter.
typealias BaseBannersAdapter = app.roam.banner.adapter.BannerPagerAdapter
