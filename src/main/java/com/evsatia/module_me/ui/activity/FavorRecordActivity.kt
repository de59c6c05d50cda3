/*
 * Shows a tabbed list from ComicVideoPagerAdapter with an edit mode for managing its items. Tab
 * state is kept by a TabPageSync and a RoamTabMediator that names tabs through getTabTitle. The
 * screen and its pages share one ItemStatusViewModel. Entering or leaving edit mode posts to
 * loading, and the select-all checkbox posts to error. The activity watches empty to style the
 * cancel text and retry to set the checkbox. onCreate must run initViews before initListeners and
 * observeViewModel, since both use the lateinit views.
 */
package com.evsatia.module_me.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.localization.Localizer
import app.base.activity.PortraitActivity
import app.tabs.state2.RoamTabMediator
import app.zip.ActivityInjector
import app.project.me.R
import app.browse.ui.ComicVideoPagerAdapter
import h.m.h.tabs.TabPageSync
import app.items.viewmodel.ItemStatusViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.evsatia.module_me.ui.InterceptTabLayout

class FavorRecordActivity : PortraitActivity(), View.OnClickListener {
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvManager: TextView
    private lateinit var tabLayout: InterceptTabLayout
    private lateinit var vp2: ViewPager2
    /**
     * Created on first use and scoped to this activity, so every getViewModel call returns the
     * same ItemStatusViewModel instance.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this).get(ItemStatusViewModel::class.java)
    }
    private lateinit var baseTabPager: TabPageSync
    private lateinit var roamTabLayoutMediator: RoamTabMediator
    private lateinit var clBottomManageLayout: ConstraintLayout
    private lateinit var tvCancel: TextView
    private lateinit var tvAll: TextView
    private lateinit var cbAll: CheckBox
    private lateinit var clAllChecked: ConstraintLayout

    private fun getViewModel(): ItemStatusViewModel {
        return viewModelLazy.value
    }

    override fun onPreCreate(savedInstanceState: Bundle) {

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    override fun isSecureScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.inject(this)
        setContentView(R.layout.me_activity_favor_record)
        initViews()
        initListeners()
        observeViewModel()
    }

    private fun initViews() {
        ivBack = findViewById<ImageView>(R.id.me_activity_iv_back)
        tvTitle = findViewById<TextView>(R.id.me_activity_tv_title)
        tvManager = findViewById<TextView>(R.id.me_activity_tv_save)
        tvCancel = findViewById<TextView>(R.id.me_activity_subscribe_tv_cancel)
        tvAll = findViewById<TextView>(R.id.me_activity_subscribe_tv_all)
        cbAll = findViewById<CheckBox>(R.id.me_activity_subscribe_cb_all)
        clAllChecked = findViewById<ConstraintLayout>(R.id.me_activity_subscribe_cl_all)
        clBottomManageLayout = findViewById<ConstraintLayout>(R.id.me_activity_subscribe_cl_manage_bottom_layout)
        tvTitle.setText(Localizer.getLocalizedString(60193))
        tvManager.setText(Localizer.getLocalizedString(60194))
        tvCancel.setText(Localizer.getLocalizedString(60192))
        tvAll.setText(Localizer.getLocalizedString(60191))
        tvManager.setTextColor(ContextCompat.getColor(this, R.color.me_text_normal))
        // The manage text starts hidden; onClick reacts to it only once it is visible and tapped.
        tvManager.setVisibility(View.GONE)
        tabLayout = InterceptTabLayout(this)
        tabLayout = findViewById<InterceptTabLayout>(R.id.me_activity_subscribe_tabLayout)
        vp2 = findViewById<ViewPager2>(R.id.me_activity_subscribe_vp2)
        vp2.setAdapter(ComicVideoPagerAdapter(this))
        // TabPageSync gets the root view, the tab layout and the pager, and is also passed to the
        // mediator as its page listener.
        baseTabPager = TabPageSync(tabLayout.getRootView(), tabLayout, vp2)
        roamTabLayoutMediator = RoamTabMediator(
            tabLayout,
            vp2,
            false,
            pageListener = baseTabPager,
            configStrategy = TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.setText(getTabTitle(position))
            }
        )
        roamTabLayoutMediator.attach()
    }

    private fun getTabTitle(position: Int): String {
        // Maps the tab id at this position, not the position itself: ids 0 and 1 get their own
        // titles, and any other id throws IndexOutOfBoundsException.
        return when ((ComicVideoPagerAdapter.getTabIds().get(position)).toInt()) {
            0 -> Localizer.getLocalizedString(60196)
            1 -> Localizer.getLocalizedString(60197)
            else -> throw IndexOutOfBoundsException()
        }
    }

    private fun initListeners() {
        ivBack.setOnClickListener(View.OnClickListener { view: View? -> onBackPressed() })
        tvManager.setOnClickListener(this)
        tvCancel.setOnClickListener(this)
        // Every change in checked state, including ones made by setChecked in this class, posts
        // the new state to error.
        cbAll.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            getViewModel().error.postValue(isChecked)
        }
        clAllChecked.setOnClickListener(this)
    }

    private fun observeViewModel() {
        this.getViewModel().empty.observe(
            this
        ) { isEmpty ->
            tvCancel.setSelected(isEmpty)
            // When empty is true, the cancel text uses the literal colour value -1; otherwise it
            // uses the cancel colour resource.
            val textColor = if (isEmpty) -1 else ContextCompat.getColor(this, R.color.me_text_cancel)
            tvCancel.setTextColor(textColor)
        }
        // A true value from retry unchecks the box and false checks it; if the state changes, this
        // fires the change listener and posts to error.
        this.getViewModel().retry
            .observe(
                this
            ) { isSelected ->
                cbAll.setChecked(!isSelected)
            }
    }

    override fun onClick(v: View?) {
        if (v == tvManager) {
            // Edit mode is entered only when the label shows the normal text; once it reads the
            // editing text, further taps on it do nothing here.
            if (tvManager.getText() == Localizer.getLocalizedString(60194)) {
                ///编辑
                tvManager.setText(Localizer.getLocalizedString(60195))
                tvManager.setTextColor(ContextCompat.getColor(this, R.color.me_text_editing))
                // While editing, tab switching by touch and swiping are both blocked; cancel
                // restores them.
                tabLayout.setIsIntercept(true)
                vp2.setUserInputEnabled(false)
                clBottomManageLayout.setVisibility(View.VISIBLE)
                // postValue delivers on the main thread later, so observers see the change only
                // after this click handler returns.
                getViewModel().loading.postValue(true)
            }
        } else if (v == tvCancel) {
            //取消
            tvManager.setText(Localizer.getLocalizedString(60194))
            tvManager.setTextColor(ContextCompat.getColor(this, R.color.me_text_normal))
            vp2.setUserInputEnabled(true)
            tabLayout.setIsIntercept(false)
            clBottomManageLayout.setVisibility(View.GONE)
            getViewModel().loading.postValue(false)
            // Cancel resets both flags and unchecks the box; unchecking a checked box posts false
            // to error once more through its listener.
            getViewModel().error.postValue(false)
            cbAll.setChecked(false)
        } else if (v == clAllChecked) {
            // Tapping the surrounding area flips the box, which then goes through the same
            // listener as a direct tap.
            cbAll.setChecked(!cbAll.isChecked())
        }
    }
}
