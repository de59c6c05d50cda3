/*
 * Shows browsing records in two tabs over a ViewPager2, with a manage mode for selecting entries.
 * initViews sets the labels, builds the pager adapter and links tabs and pages through TabPageSync
 * and RoamTabMediator. setupListeners and observeData then wire the clicks and the
 * FlagStateViewModel. Manage mode is published only through the view model's LiveData: loading
 * marks the mode on or off, error carries the select-all state, and empty drives the cancel
 * button's look. While the mode is on, tab touches and page swipes are blocked.
 */
package com.evsatia.module_me.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import app.localization.Localizer
import app.base.activity.PortraitActivity
import app.tabs.state2.RoamTabMediator
import app.modules.me.R
import app.browse.ui.BrowsePagerAdapter
import app.browse.ui.ComicVideoPagerAdapter
import app.paging.viewmodel.FlagStateViewModel
import h.m.h.tabs.TabPageSync
import com.evsatia.module_me.ui.InterceptTabLayout

class BrowseRecordActivity : PortraitActivity(), View.OnClickListener{

    private val ivBack by lazy { findViewById<ImageView>(R.id.me_activity_iv_back) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.me_activity_tv_title) }
    private val tvManager by lazy { findViewById<TextView>(R.id.me_activity_tv_save) }
    private val tvCancel by lazy { findViewById<TextView>(R.id.me_activity_browse_tv_cancel) }
    private val tvAll by lazy { findViewById<TextView>(R.id.me_activity_browse_tv_all) }
    private val clAllChecked by lazy { findViewById<ConstraintLayout>(R.id.me_activity_browse_cl_all) }
    private val cbAll by lazy { findViewById<CheckBox>(R.id.me_activity_browse_cb_all) }
    private val clBottomManageLayout by lazy { findViewById<ConstraintLayout>(R.id.me_activity_browse_cl_manage_bottom_layout) }
    private lateinit var tabLayout: InterceptTabLayout
    private val vp2 by lazy { findViewById<ViewPager2>(R.id.me_activity_browse_vp2) }
    private val viewModel by lazy {
        // Scoped to this activity, so any other owner using this activity gets the same instance
        // and its LiveData.
        ViewModelProvider(this).get(FlagStateViewModel::class.java)
    }
    private lateinit var baseTabPager: TabPageSync
    private lateinit var roamTabLayoutMediator: RoamTabMediator

    override fun initData(savedInstanceState: Bundle) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.me_activity_browse_record)
        initViews()
        setupListeners()
        observeData()
    }

    override fun initListeners(savedInstanceState: Bundle) {
    }

    override fun isSecureScreen(): Boolean {
        return true
    }

    /**
     * Looks up the tab id at the position and maps it to a title. Ids 0 and 1 each have a string,
     * and any other id throws. For ids [1, 0], position 0 gets the string for id 1.
     */
    private fun getTabTitle(position: Int): String {
        val tabTypes = ComicVideoPagerAdapter.getTabIds()
        val title = when(tabTypes[position]){
            0 -> {
                Localizer.getLocalizedString(60196)
            }
            1 -> {
                Localizer.getLocalizedString(60197)
            }
            else -> throw IndexOutOfBoundsException()
        }
        return title
    }

    private fun setupListeners() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvManager.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        clAllChecked.setOnClickListener(this)
        // Each change of the select-all box, whether made by the user or by code, posts its state
        // to the view model.
        cbAll.setOnCheckedChangeListener { _, isChecked ->
            viewModel.error.postValue(isChecked)
        }
    }

    private fun observeData(){
        viewModel.empty.observe(this){ empty ->
            tvCancel.isSelected = empty
            if (empty){
                tvCancel.setTextColor(Color.WHITE)
            }else {
                tvCancel.setTextColor(ContextCompat.getColor(this, R.color.me_cancel_text_unselected))
            }
        }
    }

    private fun initViews() {

        tvTitle.text = Localizer.getLocalizedString(60201)
        tvManager.text = Localizer.getLocalizedString(60194)
        tvAll.text = Localizer.getLocalizedString(60191)
        tvCancel.text = Localizer.getLocalizedString(60192)

        tvManager.setTextColor(ContextCompat.getColor(this, R.color.me_manage_text_normal))

        tvManager.visibility = View.GONE

        tabLayout = InterceptTabLayout(this)
        tabLayout = findViewById(R.id.me_activity_browse_tabLayout)
        vp2.adapter = BrowsePagerAdapter(this)
        baseTabPager = TabPageSync(tabLayout.rootView, tabLayout, vp2)
        // Built after the pager has its adapter; attach() creates the tabs, and each tab is titled
        // through getTabTitle for its position.
        roamTabLayoutMediator = RoamTabMediator(tabLayout, vp2, false, pageListener = baseTabPager) { tab, position ->
            tab.setText(getTabTitle(position))
        }
        roamTabLayoutMediator.attach()
    }

    override fun onClick(v: View?) {
        when(v){
            tvManager -> {
                // Manage mode is detected by comparing the label with the normal string, so it can
                // only be entered from the normal label. Tapping again while the mode is active
                // does nothing, and the mode is left through cancel.
                if (tvManager.text == Localizer.getLocalizedString(60194)){
                    tvManager.text = Localizer.getLocalizedString(60195)
                    tvManager.setTextColor(ContextCompat.getColor(this, R.color.me_manage_text_active))
                    tabLayout.setIsIntercept(true)
                    vp2.isUserInputEnabled = false
                    clBottomManageLayout.visibility = View.VISIBLE
                    // postValue delivers on the main thread later, so observers see the change
                    // only after this click handler returns.
                    viewModel.loading.postValue(true)
                }
            }
            tvCancel -> {
                // Cancel undoes every step of entering manage mode and also clears the selection.
                tvManager.text = Localizer.getLocalizedString(60194)
                tvManager.setTextColor(ContextCompat.getColor(this, R.color.me_manage_text_normal))
                vp2.isUserInputEnabled = true
                tabLayout.setIsIntercept(false)
                clBottomManageLayout.visibility = View.GONE
                viewModel.loading.postValue(false)
                viewModel.error.postValue(false)
                // If the box was checked, this also fires the change listener, which posts false
                // to error a second time.
                cbAll.isChecked = false
            }
            clAllChecked -> {
                cbAll.isChecked = !cbAll.isChecked
            }
            else -> {}
        }
    }
}
