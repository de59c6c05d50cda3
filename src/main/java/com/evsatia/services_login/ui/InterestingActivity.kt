/*
 * Collects the user's interest picks from four tappable tiles, each toggling its own checkbox, and
 * submits them through ProfileViewModel. onCreate injects, sets the layout, fills the labels from
 * Localizer, attaches one click listener to six views and observes resultDataView. A true result
 * passes this activity to the ActivityBinder module and finishes it; a false one shows a toast.
 * Picks are submitted on skip (all four false, last flag true), and on enter and the back key (the
 * checked picks, last flag false).
 */
package com.evsatia.services_login.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.activity.PortraitActivity
import app.module.ModuleManager
import app.localization.Localizer
import app.account.vm.ProfileViewModel
import app.activity.ActivityBinder
import app.zip.ActivityInjector
import com.evsatia.services_login.R

class InterestingActivity : PortraitActivity(),View.OnClickListener {

    private val viewModel: ProfileViewModel by lazy {
        ViewModelProvider(this)[ProfileViewModel::class.java]
    }
    private lateinit var ivSkip: ImageView
    private lateinit var tvEnter: TextView
    private lateinit var flComics: FrameLayout
    private lateinit var flPicture: FrameLayout
    private lateinit var flNovel: FrameLayout
    private lateinit var flVideo: FrameLayout
    private lateinit var cbComics: CheckBox
    private lateinit var cbPicture: CheckBox
    private lateinit var cbNovel: CheckBox
    private lateinit var cbVideo: CheckBox
    private lateinit var tvWelcome: TextView
    private lateinit var tvChoose: TextView
    private lateinit var tvComic: TextView
    private lateinit var tvGallery: TextView
    private lateinit var tvVideo: TextView
    private lateinit var tvNovel: TextView

    override fun onRestoreState(savedInstanceState: Bundle) {}

    override fun isSecureScreen() = false

    override fun onSaveState(savedInstanceState: Bundle) {}

    override fun initData() {
        super.initData()
        viewModel.openPasswordChange(this)
    }

    private fun observeViewModel() {
        viewModel.resultDataView.observe(this){
            handleLoginResult(it)
        }
    }

    /**
     * Runs on every emission. True binds this activity before finish() closes it. False keeps the
     * screen open with a toast, so the user can submit again.
     */
    private fun handleLoginResult(success: Boolean) {
        if (success) {
            ModuleManager.getInstance()
                .getModule(ActivityBinder::class.java)
                .bindActivity(this)
            finish()
        } else {
            Toast.makeText(
                this,
                Localizer.instance.getLocalizedString(60035),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    /**
     * The checkboxes themselves get no listener here; selection changes go through their parent
     * tiles.
     */
    private fun bindClickListeners() {
        ivSkip.setOnClickListener(this@InterestingActivity)
        flComics.setOnClickListener(this@InterestingActivity)
        flPicture.setOnClickListener(this@InterestingActivity)
        flNovel.setOnClickListener(this@InterestingActivity)
        flVideo.setOnClickListener(this@InterestingActivity)
        tvEnter.setOnClickListener(this@InterestingActivity)
    }
    /**
     * All lateinit views must be bound here before bindClickListeners or onClick read them, or
     * those reads throw.
     */
    private fun initViews() {
        ivSkip = findViewById(R.id.login_activity_interesting_iv_skip)
        tvEnter = findViewById(R.id.login_activity_interesting_tv_enter)
        flComics = findViewById(R.id.login_activity_interesting_fl_comics)
        flPicture = findViewById(R.id.login_activity_interesting_fl_picture)
        flNovel = findViewById(R.id.login_activity_interesting_fl_novel)
        flVideo = findViewById(R.id.login_activity_interesting_fl_video)
        cbComics = findViewById(R.id.login_activity_interesting_cb_comics)
        cbPicture = findViewById(R.id.login_activity_interesting_cb_picture)
        cbNovel = findViewById(R.id.login_activity_interesting_cb_novel)
        cbVideo = findViewById(R.id.login_activity_interesting_cb_video)
        tvWelcome = findViewById(R.id.login_activity_interesting_tv_welcome)
        tvChoose = findViewById(R.id.login_activity_interesting_tv_choose_interesting)
        tvComic = findViewById(R.id.login_activity_interesting_tv_comics)
        tvGallery = findViewById(R.id.login_activity_interesting_tv_gallery)
        tvNovel = findViewById(R.id.login_activity_interesting_tv_novel)
        tvVideo = findViewById(R.id.login_activity_interesting_tv_video)
        // Every label, including the enter button, is set from Localizer ids at creation rather
        // than left as the layout text.
        val localizer = Localizer.instance
        tvWelcome.text = localizer.getLocalizedString(60036)
        tvChoose.text = localizer.getLocalizedString(60037)
        tvComic.text = localizer.getLocalizedString(60038)
        tvGallery.text = localizer.getLocalizedString(60039)
        tvNovel.text = localizer.getLocalizedString(60040)
        tvVideo.text = localizer.getLocalizedString(60041)
        tvEnter.text = localizer.getLocalizedString(60042)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.instance.inject(this)
        setContentView(R.layout.activity_interesting)

        initViews()
        bindClickListeners()

        observeViewModel()
    }

    /**
     * Skip and enter submit and then return early, so they never recompute the enter button's
     * state. Ids not listed also return without changes.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login_activity_interesting_iv_skip -> {
                viewModel.openPhoneBinding(this)
                viewModel.submitOptions(false,false,false,false,true)
                return
            }
            R.id.login_activity_interesting_tv_enter -> {
                viewModel.openEmailBinding(this)
                // The argument order is comics, picture, video, novel, which differs from the
                // field order with novel before video. Keep it in step with the order of
                // submitOptions' parameters.
                viewModel.submitOptions(cbComics.isChecked,cbPicture.isChecked,cbVideo.isChecked,cbNovel.isChecked,false)
                return
            }
            R.id.login_activity_interesting_fl_comics -> {
                // 切换复选框的选中状态
                cbComics.isChecked = !cbComics.isChecked
            }
            R.id.login_activity_interesting_fl_novel -> {
                // 切换复选框的选中状态
                cbNovel.isChecked = !cbNovel.isChecked
            }
            R.id.login_activity_interesting_fl_picture -> {
                // 切换复选框的选中状态
                cbPicture.isChecked = !cbPicture.isChecked
            }
            R.id.login_activity_interesting_fl_video -> {
                // 切换复选框的选中状态
                cbVideo.isChecked = !cbVideo.isChecked
            }
            else -> return
        }
        // Enter stays enabled while at least one box is checked. For example, checking comics and
        // then unchecking it leaves all four false and disables enter.
        val isEnabled = cbComics.isChecked || cbPicture.isChecked || cbNovel.isChecked || cbVideo.isChecked
        tvEnter.setEnabled(isEnabled)
    }

    /**
     * Each back key down submits the current picks. Returning false without calling super reports
     * the key as not handled here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewModel.submitOptions(cbComics.isChecked,cbPicture.isChecked,cbVideo.isChecked,cbNovel.isChecked,false)
        }
        return false
    }
}
