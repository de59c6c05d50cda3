/*
 * Inflates the community-rules layout through the base fragment and fills its single text view
 * with a localized string.
 */
package com.evsatia.module_me.ui.creator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.localization.Localizer
import app.modules.me.R
import com.evsatia.bizlibrary.architecture.BaseExtFragment

/**
 * Community rules, Roam version
 */
class RoamCommunityRulesFragment : BaseExtFragment() {

    fun initViews(containerView: View?) {
        // Returns without touching views when inflation gave no view.
        if (containerView == null) return
        val tvRules = containerView.findViewById<TextView>(R.id.tvCommunityRules)
        tvRules.text = Localizer.instance.getLocalizedString(60255)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_roam_community_rules
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val containerView = inflateView(inflater, container, savedInstanceState)
        // Text is set before the view is returned, so it is already filled when first shown.
        initViews(containerView)
        return containerView
    }
}
