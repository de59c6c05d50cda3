/*
 * Shows the about screen: localized labels, the app version, a contact list from ContactViewModel,
 * and two rows that open the service agreement and privacy policy in an external viewer. onCreate
 * runs ActivityInjector.inject, inflates the layout, then initViews fills the views and
 * bindAgreementLinks wires the link rows. The lazy view fields must not be read before
 * setContentView. The initData and initListeners overrides are empty, so all setup happens in
 * onCreate.
 */
package com.evsatia.module_me.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.config2.AppConfig
import app.localization.Localizer
import app.base.activity.PortraitActivity
import app.zip.ActivityInjector
import app.modules.me.R
import app.browse.ui.TextListAdapter
import app.me.viewmodel.ContactViewModel

class AboutUsActivity: PortraitActivity() {

    private val ivBack by lazy { findViewById<ImageView>(R.id.me_activity_iv_back) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.me_activity_tv_title) }
    private val tvAppName by lazy { findViewById<TextView>(R.id.me_activity_about_tv_app_name) }
    private val tvAppVersion by lazy { findViewById<TextView>(R.id.me_activity_about_tv_app_version) }
    private val tvServiceAgreement by lazy { findViewById<TextView>(R.id.me_activity_about_tv_service_agreement) }
    private val tvPrivacyPolicy by lazy { findViewById<TextView>(R.id.me_activity_about_tv_privacy_policy) }
    private val tvContact by lazy { findViewById<TextView>(R.id.me_activity_about_tv_contact) }
    private val rvContact by lazy { findViewById<RecyclerView>(R.id.me_activity_about_rv_contact) }

    private val clServiceAgreement by lazy { findViewById<ConstraintLayout>(R.id.me_activity_about_cl_service_agreement) }
    private val clPrivacyPolicy by lazy { findViewById<ConstraintLayout>(R.id.me_activity_about_cl_privacy_policy) }
    /**
     * Scoped to this activity, so the same ContactViewModel instance survives configuration
     * changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ContactViewModel::class.java)
    }

    private lateinit var mAdapter: TextListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityInjector.inject(this)

        setContentView(R.layout.me_activity_about_us)
        initViews()
        bindAgreementLinks()
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun initListeners(savedInstanceState: Bundle) {
    }

    override fun isSecureScreen(): Boolean {
        return false
    }

    private fun initViews() {
        ivBack.setOnClickListener {
            onBackPressed()
        }

        tvTitle.text = Localizer.getLocalizedString(60186)
        tvAppName.text = Localizer.getLocalizedString(30425)
        tvServiceAgreement.text = Localizer.getLocalizedString(60187)
        tvPrivacyPolicy.text = Localizer.getLocalizedString(60188)
        tvContact.text = Localizer.getLocalizedString(60189)

        tvAppVersion.text = AppConfig.getInstance().getVersionName(this)

        // Contacts are loaded once when the screen is created and handed to the adapter; later
        // changes are not observed here.
        mAdapter = TextListAdapter(this, R.layout.me_item_contact, viewModel.loadContacts())
        rvContact.layoutManager = LinearLayoutManager(this)
        rvContact.adapter = mAdapter
    }

    private fun bindAgreementLinks() {
        val config = AppConfig.getInstance()
        // The !! throws a NullPointerException from onCreate if AppConfig has no response yet, so
        // this screen needs it loaded first.
        val card = config.getResponse()!!
        // The host is resolved once from the card's title and reused by both listeners. Each
        // listener appends a path from a different card field, with no separator added.
        val host = config.resolveHost(card.title)

        clServiceAgreement.setOnClickListener {
            val uri = Uri.parse("$host${card.imageUrl}")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            // Hands the URI to whatever app handles ACTION_VIEW for it.
            startActivity(intent)
        }

        clPrivacyPolicy.setOnClickListener {
            val uri = Uri.parse("$host${card.subtitle}")
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = uri
            startActivity(intent)
        }
    }
}
