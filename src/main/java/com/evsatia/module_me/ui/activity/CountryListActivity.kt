/*
 * Shows a country list where one entry can be chosen, then hands the choice on. onCreate reads a
 * mode and a country key from the launching intent. initViews passes that key to CountryRepository
 * and then builds a CountryAdapter over the repository's list. Tapping the save text looks up the
 * adapter's selected position in that same list. Depending on the mode, it then either opens
 * InformationActivity or passes an intent to the AuthProvider module.
 */
package com.evsatia.module_me.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.localization.Localizer
import app.base.activity.PortraitActivity
import app.module.ModuleManager
import app.zip.ActivityInjector
import app.project.me.R
import app.country.select.CountryAdapter
import app.country.select.CountryRepository
import app.auth.provider.AuthProvider

class CountryListActivity : PortraitActivity() {
    private var backIcon: ImageView? = null
    private var saveText: TextView? = null
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Holds -1 only until onCreate runs; a launch without the mode extra reads 0, which takes the
     * AuthProvider path on save.
     */
    private var mode: Int = -1
    private var countryKey: String? = null

    override fun onPreCreate(savedInstanceState: Bundle) {

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun isSecureScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        val intent = intent
        mode = intent.getIntExtra(Localizer.getLocalizedString(30429), 0)
        countryKey = getIntent().getStringExtra(Localizer.getLocalizedString(30430))
        setContentView(R.layout.me_activity_country_list)
        initViews()
    }

    private fun initViews() {
        backIcon = findViewById<ImageView?>(R.id.me_activity_iv_back)
        saveText = findViewById<TextView?>(R.id.me_activity_tv_save)
        titleView = findViewById<TextView?>(R.id.me_activity_tv_title)
        // These non-null assertions throw if the layout lacks the matching views.
        saveText!!.setVisibility(View.VISIBLE)
        titleView!!.setText(Localizer.getLocalizedString(60199))
        saveText!!.setText(Localizer.getLocalizedString(60256))
        recyclerView = findViewById<RecyclerView?>(R.id.me_activity_rv_country)
        recyclerView?.setLayoutManager(LinearLayoutManager(this))
        // Runs before the adapter is created, so the repository has the key from onCreate before
        // the list handed to the adapter is fetched.
        CountryRepository.selectCountry(countryKey)
        val countryListAdapter = CountryAdapter(CountryRepository.getCountries())
        recyclerView?.setAdapter(countryListAdapter)
        val onClickListener = View.OnClickListener {
            //保存
            val selectedCountry = CountryRepository.getCountries().get(countryListAdapter.findSelectedPosition())
            val intent = Intent()
            // Mode 1 starts InformationActivity directly with the selected country as an extra;
            // every other mode sets the target class by name and leaves the launch to
            // AuthProvider.handleResult.
            if (this.mode == 1) {
                val intent = Intent(this, InformationActivity::class.java)
                intent.putExtra(Localizer.getLocalizedString(30432), selectedCountry)
                this.startActivity(intent)
            } else {
                intent.setClassName(this, Localizer.getLocalizedString(30431))
                intent.putExtra(Localizer.getLocalizedString(30432), selectedCountry)
                ModuleManager.getInstance().getModule(
                    AuthProvider::class.java
                ).handleResult(
                    this,
                    intent
                )
            }
        }
        //点击保存返回
        saveText?.setOnClickListener(onClickListener)
        backIcon?.setOnClickListener(View.OnClickListener {
            // onBackPressed runs first, and finish is then called as well.
            onBackPressed()

            finish()
        })
    }
}
