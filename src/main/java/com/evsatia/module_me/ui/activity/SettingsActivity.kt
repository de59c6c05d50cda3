/*
 * Builds the settings screen: a list of rows from SettingsViewModel, two ConfirmDialogs, and a
 * bottom button that either logs out or starts sign-up. onCreate inflates the layout and runs
 * setupViews, then attaches the logout listener. setupViews binds the views, fills the list
 * (putting the current cache size into the cache row) and prepares both dialogs. Row taps reach
 * onItemClick, which opens another activity or the cache dialog; the bottom button reaches
 * onClick. Both dialogs report back through onConfirm, told apart by the id each was built with:
 * 3500 for cache, 3501 for logout.
 */
package com.evsatia.module_me.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.provider.AuthProvider
import app.user.session.UserManager
import app.dialogs.ConfirmDialog
import app.base.activity.PortraitActivity
import app.module.ModuleManager
import app.localization.Localizer
import app.ui.common.CacheCleaner
import app.ui.common.ToastHelper
import app.modules.common.stack.ActivityStack
import app.modules.me.R
import app.browse.ui.SimpleTextAdapter
import app.ui.adapter.BaseRecyclerAdapter
import app.history.model.SettingsEntity
import app.me.viewmodel.SettingsViewModel

/**
 * <pre>
 * desc   : 设置界面
 * </pre>
 */

internal class SettingsActivity : PortraitActivity(), View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, ConfirmDialog.OnConfirmListener {

    lateinit var tvTitle: TextView
    lateinit var tvLogout: TextView
    lateinit var rvSettings: RecyclerView
    lateinit var mAdapter: SimpleTextAdapter
    lateinit var clearCacheDialog: ConfirmDialog
    lateinit var logoutDialog: ConfirmDialog
    /**
     * Created on first access, which happens inside setupViews; ViewModelProvider(this) scopes it
     * to this activity.
     */
    val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this).get(SettingsViewModel::class.java)
    }
    /**
     * Replaced by the view model's list in setupViews, and the adapter is given that same list, so
     * edits to its items appear after a notify call.
     */
    var settingItems = mutableListOf<SettingsEntity>()

    override fun isSecureScreen() = false

    override fun initViews(savedInstanceState: Bundle) {
    }

    override fun initData(savedInstanceState: Bundle) {
    }

    fun setLogoutClickListener() {
        tvLogout.setOnClickListener(this)
    }

    /**
     * Every view here comes from the inflated layout, so this must run after setContentView.
     */
    fun setupViews() {
        val cacheSize = CacheCleaner.getCacheSize(this)
        tvTitle = findViewById(R.id.me_activity_tv_title)
        tvTitle.text = Localizer.instance.getLocalizedString(60216)
        rvSettings = findViewById(R.id.me_activity_setting_rv_setting)
        rvSettings.layoutManager = LinearLayoutManager(this)
        settingItems = viewModel.buildSettingsItems()
        // the third item shows the cache size
        settingItems[2].settingsCache = cacheSize
        mAdapter = SimpleTextAdapter(this, R.layout.item_settings, settingItems)
        rvSettings.adapter = mAdapter
        mAdapter.itemClickListener = this
        findViewById<ImageView>(R.id.me_activity_iv_back).setOnClickListener(::handleBackClick)
        // The second argument is the id handed back to onConfirm, so it must match the branch
        // there.
        clearCacheDialog = ConfirmDialog(this, 3500)
        clearCacheDialog.setTipTitle(
            Localizer.instance.getLocalizedString(
                60218
            )
        )
        clearCacheDialog.setTip(
            Localizer.instance.getLocalizedString(
                60219
            )
        )
        clearCacheDialog.setStyle2(true)
        clearCacheDialog.setConfirmListener(this)
        logoutDialog = ConfirmDialog(this, 3501)
        logoutDialog.setTipTitle(
            Localizer.instance.getLocalizedString(
                60220
            )
        )
        logoutDialog.setTip(
            Localizer.instance.getLocalizedString(
                60221
            )
        )
        // The nickname must be non-null when this screen opens; a null value throws here and stops
        // setup.
        logoutDialog.setEmail(UserManager.getInstance().nickname!!)
        logoutDialog.setStyle2(true)
        logoutDialog.setConfirmListener(this)
        tvLogout = findViewById(R.id.me_activity_setting_logout)
        tvLogout.visibility = View.VISIBLE
        // The same check runs again in onClick, so the label chosen here and the action on tap
        // agree as long as its answer does not change.
        if (viewModel.shouldShowGuide(getBaseApplication())) {
            tvLogout.text = Localizer.instance.getLocalizedString(60272)
            tvLogout.setBackgroundColor(ContextCompat.getColor(this, R.color.logoutBackground))
            tvLogout.setTextColor(Color.WHITE)
        } else {
            tvLogout.text = Localizer.instance.getLocalizedString(60217)
        }
    }

    private fun handleBackClick(view: View?) {
        onBackPressed()
    }

    override fun onItemClick(view: View, position: Int) {
        // Dispatch goes by each entity's type field, not its position, so reordering rows keeps
        // their actions; any type other than 0, 1 or 2 does nothing.
        when (settingItems[position].type) {
            0 -> {
                val intent = Intent(this, InformationActivity::class.java)
                startActivity(intent)
            }
            1 -> {
                val intent = Intent(this, LinkedActivity::class.java)
                intent.putExtra(Localizer.instance.getLocalizedString(30437), true)
                startActivity(intent)
            }
            2 -> {
                clearCacheDialog.show()
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v.id) {
                R.id.me_activity_setting_logout -> {
                    // When the guide check is true the button acts as sign-up; otherwise it asks
                    // for logout confirmation.
                    if (viewModel.shouldShowGuide(getBaseApplication())) {
                        ModuleManager.getInstance().getModule(AuthProvider::class.java).startSignUp(this, 600000)
                    } else {
                        logoutDialog.show()
                    }
                }
            }
        }
    }

    override fun onConfirm(which: Int) {
        when (which) {
            3500 -> {
                CacheCleaner.clearCache(this)
                clearCacheDialog.dismiss()
                // Recomputes the size after clearing and refreshes only row 2, which assumes the
                // cache row sits at that index as in setupViews.
                settingItems[2].settingsCache = CacheCleaner.getCacheSize(this)
                mAdapter.notifyItemChanged(2)
                ToastHelper.showToast(
                    this,
                    Localizer.instance.getLocalizedString(
                        60222
                    )
                )
            }
            3501 -> {
                // Writes false to the user preferences under a localized key before the dialog
                // closes and the sign-in call runs.
                getBaseApplication().userPrefs.putBoolean(
                    Localizer.instance.getLocalizedString(
                        30050
                    ), false
                )
                logoutDialog.dismiss()
                ModuleManager.getInstance().getModule(AuthProvider::class.java).signInSilently(this)
                // Finishes every activity tracked by ActivityStack, then this one, after the
                // dialog is dismissed and the silent sign-in is started.
                if (!ActivityStack.getActivities().isEmpty()) {
                    for (activity in ActivityStack.getActivities()) {
                        activity.finish()
                    }
                }
                finish()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // setLogoutClickListener has to come after setupViews: tvLogout is lateinit and only
        // assigned there, so an earlier call throws.
        setupViews()
        setLogoutClickListener()
    }

}
