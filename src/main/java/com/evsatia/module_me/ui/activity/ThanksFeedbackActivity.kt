/*
 * Shows a screen of localized text with a back arrow and a confirm button, both of which leave it;
 * onCreate runs injection, inflates the layout, then binds views and attaches listeners in that
 * order.
 */
package com.evsatia.module_me.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.activity.PortraitActivity
import app.localization.Localizer
import app.zip.ActivityInjector
import app.modules.me.R

class ThanksFeedbackActivity : PortraitActivity() {

    lateinit var tvTitle: TextView

    lateinit var ivBack: ImageView

    lateinit var tvConfirm: TextView

    lateinit var tvThanksFeedback: TextView

    lateinit var tvThanksTips: TextView

    override fun isSecureScreen() = false

    override fun initViews(savedInstanceState: Bundle) {
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    /**
     * Uses ivBack and tvConfirm, so bindViews must have run first or the lateinit access throws.
     */
    fun setListeners() {
        ivBack.setOnClickListener(::handleBackClick)
        tvConfirm.setOnClickListener(::handleConfirmClick)
    }

    fun bindViews() {
        tvTitle = findViewById(R.id.me_activity_tv_title)
        ivBack = findViewById(R.id.me_activity_iv_back)
        tvConfirm = findViewById(R.id.me_activity_thanks_tv_confirm)
        tvThanksFeedback = findViewById(R.id.me_activity_thanks_tv_feedback)
        tvThanksTips = findViewById(R.id.me_activity_thanks_tv_tip)

        tvTitle.text = Localizer.instance.getLocalizedString(60202)
        tvThanksTips.text = Localizer.instance.getLocalizedString(60224)
        tvThanksFeedback.text = Localizer.instance.getLocalizedString(60223)
        tvConfirm.text = Localizer.instance.getLocalizedString(60225)
    }

    /**
     * Back goes through the normal back-press path, while handleConfirmClick calls finish
     * directly.
     */
    private fun handleBackClick(view: View?) {
        onBackPressed()
    }

    private fun handleConfirmClick(view: View?) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the layout is set and before any view is bound.
        ActivityInjector.inject(this)
        setContentView(R.layout.activity_thanks_feedback)
        bindViews()
        setListeners()
    }
}
