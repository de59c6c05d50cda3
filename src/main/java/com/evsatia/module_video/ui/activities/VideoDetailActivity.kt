/*
 * Shows one video's detail page and drives an embedded stream player whose setup depends on access
 * checks in the view model. onCreate binds the views, reads the content id from the intent, wires
 * the observers and then asks the view model for the details. When a request result arrives,
 * refreshViews fills the episode list, tags, description and creator, then autoPlay picks full
 * playback, a preview, the tips overlay or the login flow. Player clicks, login changes and the
 * purchase result come back through the same checks before playVideo or playEpisode runs. Progress
 * is reported when an episode is selected, before each full playback and on destroy.
 */
package com.evsatia.module_video.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.ToastHelper
import app.base.BaseActivity
import app.module.ModuleManager
import app.localization.Localizer
import app.main.nav.LoginNavigator
import app.main.nav.PurchaseNavigator
import app.main.nav.VideoDetailListener
import app.permission.PermissionCallback
import app.log.Logger
import app.core.common.view.util.ViewHelper
import app.main.video.R
import app.main.video.SubscribeIcons
import video.player.controls.PlayerModeController
import video.home.adapters.PosterGridAdapter
import app.media.viewmodel.VideoDetailViewModel
import com.evsatia.bizlibrary.ui.LineFeedLayout
import com.evsatia.bizlibrary.ui.RoamBrowserInfoView
import com.evsatia.bizlibrary.ui.RoamCreatorInfoView
import com.evsatia.bizlibrary.ui.SimpleNavBarView
import cn.jzvd.JZMediaSystem
import com.evsatia.module_video.pcywbutil.JZVideoStreamPlayer
import cn.jzvd.JZDataSource
import cn.jzvd.Jzvd
import androidx.activity.result.ActivityResultLauncher
import com.bumptech.glide.Glide

/**
 * Serves as the navigation listener, the player event listener and the player's custom UI click
 * listener, so login, purchase and player callbacks all land in this class.
 */
class VideoDetailActivity : BaseActivity(), VideoDetailListener, JZVideoStreamPlayer.OnPlayerEventListener, JZVideoStreamPlayer.OnCustomUiClickListener {
    /**
     * Sets the overlay mode on the player; the numeric mode is passed straight to setMode.
     */
    private lateinit var tvRoamViewTipsHelper: PlayerModeController

    private lateinit var titleBar: SimpleNavBarView
    private lateinit var videoPaddingView: View
    private lateinit var episodeRVLM: LinearLayoutManager

    private lateinit var creatorView: RoamCreatorInfoView
    private lateinit var viewInfoView: RoamBrowserInfoView
    private lateinit var tvDes: TextView
    private lateinit var tvType: TextView
    private lateinit var tvEpisode: TextView
    private lateinit var episodeRV: RecyclerView
    private lateinit var mPlayer: JZVideoStreamPlayer
    private lateinit var mLineFeed: LineFeedLayout

    /**
     * Tag views inflated by createTagViews; the view at index i holds tagList[i], so the two lists
     * must stay the same length.
     */
    private val episodeViews = mutableListOf<View>()

    /**
     * Lazy, so the provider is first reached in onCreate, after super.onCreate has run.
     */
    private val viewModel: VideoDetailViewModel by lazy {
        ViewModelProvider(this).get(VideoDetailViewModel::class.java)
    }
    private lateinit var episodeAdapter: PosterGridAdapter

    /**
     * Touches mPlayer, viewInfoView and titleBar, so it must run after those views are bound in
     * onCreate.
     */
    private fun bindListeners() {
        // A playable episode resets reported progress to zero and then plays. A non-playable one
        // that needs the pay dialog shows the overlay, starts login and returns without playing.
        // Any other non-playable episode still falls through to playVideo.
        viewModel.episodeSelectionEvent.observe(this) {
            if (viewModel.canPlay()) {
                viewModel.reportProgress(viewModel.videoId, viewModel.sourceId, 0L)
            } else {
                if (viewModel.shouldShowPayDialog()) {
                    mPlayer.nextRepeatLayout?.visibility = View.VISIBLE
                    tvRoamViewTipsHelper.setMode(mPlayer, 2)
                    val loginNavigator = ModuleManager.getInstance()
                        .getModule(LoginNavigator::class.java)
                    loginNavigator.startLogin(
                        this,
                        this
                    )
                    return@observe
                }
            }
            playVideo()
        }
        // Each request result rebuilds the page and runs the auto play decision again.
        viewModel.requestResult.observe(this) {
            refreshViews()
        }
        viewInfoView.setSubscribeCallback(::onFavTap)
        titleBar.navBack.setOnClickListener {
            onBackPressed()
        }
        // Completes a preload left waiting by playVideo or playPreview for a collected item: it
        // shows the loading tip, loads subtitles and starts the preloaded video.
        viewModel.subscribe.observe(this) {
            mPlayer.updateCenterLoadingTips(true, Localizer.instance.getLocalizedString(60177))
            mPlayer.loadSubtitle(viewModel.getPlayRecord(), viewModel.getDuration())
            mPlayer.startVideoAfterPreloading()
        }
        mPlayer.setOnBackPressListener(this::onBackPressed)
        mPlayer.setOnCustomUiClickListener(this)
        // Reaching the free time set through setFreeTime shows the same overlay as a replay
        // request.
        mPlayer.setOnReachFreeTimeListener { showReplayTips() }
    }

    override fun isSecureScreen(): Boolean = true

    /**
     * The avatar address is host and head path joined as plain strings, so host "h/" and path
     * "a.png" give "h/a.png".
     */
    private fun showCreatorInfo() {
        val videoInfo = viewModel.videoInfo
        creatorView.setCreatorInfo(
            videoInfo.host + videoInfo.authorHeadUrl,
            videoInfo.authorName
        )
    }

    /**
     * Checks run in this order: canPlay plays in full. Otherwise, when the pay dialog is needed, a
     * valid video plays as a preview and no valid video shows the overlay in mode 2. Without the
     * pay dialog, a history key starts login, and if no check holds nothing happens.
     */
    private fun autoPlay() {
        if (viewModel.canPlay()) {
            playVideo()
        } else {
            if (viewModel.shouldShowPayDialog()) {
                if (viewModel.hasValidVideo()) {
                    playPreview()
                } else {
                    mPlayer.getNextRepeatLayout()?.visibility = View.VISIBLE
                    tvRoamViewTipsHelper.setMode(mPlayer, 2)
                }
            } else if (viewModel.hasHistoryKey()) {
                val loginProvider = ModuleManager.getInstance()
                    .getModule(LoginNavigator::class.java)
                loginProvider.startLogin(
                    this,
                    this
                )
            }
        }
    }

    /**
     * Reports progress at the current time first, then configures the player for a full,
     * non-preview item and starts it.
     */
    private fun playVideo() {
        viewModel.reportProgress(
            viewModel.videoId,
            viewModel.sourceId,
            viewModel.getCurrentTime()
        )

        val posterUrl = viewModel.videoLink
        val videoUrl = viewModel.getEpisodeUrl()
        val playModel = JZDataSource(videoUrl)
        Jzvd.SAVE_PROGRESS = true
        playModel.looping = false
        playModel.title = viewModel.videoId + viewModel.sourceId
        // The first flag is false here and true in playPreview; the other flags are read fresh
        // from the view model on each call.
        mPlayer.newConfig(
            false,
            viewModel.isLoggedIn(),
            viewModel.shouldShowPayDialog(),
            viewModel.hasHistoryKey(),
            viewModel.getPlayMode(),
            viewModel.isVipUser()
        )
        mPlayer.setUp(videoUrl, viewModel.videoDesc, 0, JZMediaSystem::class.java)
        Jzvd.setVideoImageDisplayType(0)
        Glide.with(this).load(posterUrl).into(mPlayer.posterImageView)
        // Scales videoLength by 1000 before the seek, so 12 becomes 12000.
        mPlayer.seekToInAdvance = (viewModel.videoLength * 1000).toLong()
        mPlayer.clearSubtitleView()
        mPlayer.setVipUser(viewModel.isLoggedIn())
        // Scales episodeNumber by 1000 as the free time, so 30 becomes 30000.
        mPlayer.setFreeTime(viewModel.episodeNumber * 1000L)
        if (viewModel.hasEpisodeId()) {
            mPlayer.updateCenterLoadingTips(
                true,
                Localizer.instance.getLocalizedString(60177)
            )
            // A collected item only preloads and requests its subtitles. Playback resumes later in
            // the subscribe observer, which is why startVideo is skipped here.
            if (viewModel.isCollected()) {
                mPlayer.startPreloading()
                viewModel.downloadSubtitle()
                return
            } else {
                mPlayer.loadSubtitle(viewModel.getPlayRecord(), viewModel.getDuration())
            }
        } else {
            // With no episode id, subtitles are loaded with a null record and zero duration.
            mPlayer.loadSubtitle(null, 0)
            mPlayer.updateCenterLoadingTips(
                true,
                Localizer.instance.getLocalizedString(60177)
            )
        }
        mPlayer.startVideo()
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    /**
     * Same steps as playVideo, but with the preview config: first flag true and pay-dialog flag
     * false. videoTitle is the stream address and videoUrl the poster, and no progress is reported
     * first.
     */
    private fun playPreview() {
        val videoUrl = viewModel.videoTitle
        val playModel = JZDataSource(videoUrl)
        Jzvd.SAVE_PROGRESS = true
        playModel.looping = false
        // The title is a localized prefix followed by the video id.
        playModel.title = Localizer.instance.getLocalizedString(60158) + viewModel.videoId
        mPlayer.newConfig(
            true,
            viewModel.isLoggedIn(),
            false,
            viewModel.hasHistoryKey(),
            viewModel.getPlayMode(),
            viewModel.isVipUser()
        )
        mPlayer.setUp(videoUrl, viewModel.videoDesc, 0, JZMediaSystem::class.java)
        Jzvd.setVideoImageDisplayType(0)
        val posterUrl = viewModel.videoUrl
        Glide.with(this).load(posterUrl).into(mPlayer.posterImageView)
        mPlayer.seekToInAdvance = (viewModel.videoLength * 1000).toLong()
        mPlayer.clearSubtitleView()
        mPlayer.setVipUser(viewModel.isLoggedIn())
        mPlayer.setFreeTime(viewModel.episodeNumber * 1000L)
        if (viewModel.hasEpisodeId()) {
            mPlayer.updateCenterLoadingTips(
                true,
                Localizer.instance.getLocalizedString(60177)
            )
            if (viewModel.isCollected()) {
                mPlayer.startPreloading()
                viewModel.downloadSubtitle()
                return
            } else {
                mPlayer.loadSubtitle(viewModel.getPlayRecord(), viewModel.getDuration())
            }
        } else {
            mPlayer.loadSubtitle(null, 0)
            mPlayer.updateCenterLoadingTips(
                true,
                Localizer.instance.getLocalizedString(60177)
            )
        }
        mPlayer.startVideo()
    }

    /**
     * createTagViews must run first so episodeViews has an entry at every index of tagList; each
     * view gets its tag text and is appended to the line feed layout.
     */
    private fun showTags() {
        tvType.text = Localizer.instance.getLocalizedString(60171)
        createTagViews()
        val videoInfo = viewModel.videoInfo
        for (i in 0..<videoInfo.tagList.size) {
            val tag = videoInfo.tagList[i]
            mLineFeed.addView(episodeViews[i].apply {
                findViewById<TextView>(R.id.tag_text).text = tag
            })
        }
    }

    /**
     * Picks the label and icon from hasFavor and syncs the player's favourite state to match, so
     * the page and the player agree after each refresh.
     */
    private fun showBookDescription() {
        val videoInfo = viewModel.videoInfo
        viewInfoView.setViewText(videoInfo.viewCount)
        val subscribeText = Localizer.instance.getLocalizedString(60159)
        val subscribedText = Localizer.instance.getLocalizedString(60160)
        val isSubscribed = videoInfo.hasFavor
        viewInfoView.setSubscribeInfo(
            if (isSubscribed) subscribedText else subscribeText,
            if (isSubscribed) SubscribeIcons.on else SubscribeIcons.off,
            isSubscribed
        )
        mPlayer.onUserTapFav(isSubscribed)
    }

    /**
     * Clearing first keeps one view per tag. Inflating with attachToRoot false leaves adding the
     * views to showTags.
     */
    private fun createTagViews() {
        episodeViews.clear()
        for (tag in viewModel.videoInfo.tagList) {
            episodeViews.add(
                layoutInflater.inflate(
                    R.layout.video_tag_item,
                    mLineFeed,
                    false
                )
            )
        }
    }

    /**
     * Builds a vertical list; its items arrive later through appendItems in refreshViews.
     */
    private fun setupEpisodeList() {
        tvEpisode.text = Localizer.instance.getLocalizedString(60170)
        episodeAdapter = PosterGridAdapter()
        episodeRVLM = LinearLayoutManager(this)
        episodeRV.layoutManager = episodeRVLM
        episodeRV.adapter = episodeAdapter
    }

    /**
     * A missing extra becomes an empty id. The key is the same localized string both launcher
     * methods use.
     */
    private fun readContentId() {
        val contentId =
            intent.getStringExtra(Localizer.instance.getLocalizedString(30409)) ?: ""
        viewModel.setVideoId(contentId)
    }

    /**
     * Deletes the record on every finish, before the activity closes.
     */
    override fun finish() {
        viewModel.deleteRecord()
        super.finish()
    }
    /**
     * Reapplies the bar style to this activity, then pads the given view through ViewHelper.
     */
    private fun applyStatusBarPadding() {
        val host = this
        val barColor = this.barColor
        barColor.reapplyStyle(host)
        ViewHelper.setup(videoPaddingView)
    }


    /**
     * Handles only request code 10001, the code openPurchase passes. Success hides the overlay and
     * plays; any other result falls back to resumeIfIdle.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                mPlayer.nextRepeatLayout?.visibility = View.GONE
                playVideo()
            } else {
                resumeIfIdle()
            }
        }
    }

    /**
     * In full screen the back press first tries to leave full screen, and normal back handling
     * runs only when fullScreenChange returns false.
     */
    override fun onBackPressed() {
        if (mPlayer.isFullScreen()) {
            val changed = mPlayer.fullScreenChange()
            if (changed) return
        }
        super.onBackPressed()
    }

    /**
     * Routes player UI clicks by view id; null views and unknown ids are ignored.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        if (v.id == R.id.player_mode_basic) {
            playEpisode(R.id.player_mode_basic, v.isSelected)
        } else if (v.id == R.id.player_mode_member) {
            // When logged out, full screen is left first and login starts 200 ms later, posted on
            // the player.
            if (viewModel.isLoggedIn() == false) {
                if (mPlayer.isFullScreen()) {
                    mPlayer.gotoNormalScreen()
                }
                mPlayer.postDelayed({
                    ModuleManager.getInstance().getModule(
                        LoginNavigator::class.java
                    ).startLogin(
                        this,
                        this
                    )
                }, 200)
            } else if (viewModel.hasHistoryKey()) {
                // Logged in with a history key, the stream switches; logged in without one, a
                // toast is shown instead.
                playEpisode(R.id.player_mode_member, v.isSelected)
            } else {
                ToastHelper.instance.showToast(this, Localizer.instance.getLocalizedString(60172))
                return
            }
        } else if (v.id == R.id.player_favorite) {
            onFavTap(v.isSelected)
        } else if (v.id == R.id.player_purchase) {
            openPurchase()
        } else if (v.id == R.id.player_replay) {
            mPlayer.nextRepeatLayout?.visibility = View.GONE
            mPlayer.tapStart()
        } else if (v.id == R.id.player_next) {
            // With several episodes the overlay is hidden; with one, a toast is shown.
            if (viewModel.hasMultipleEpisodes()) {
                mPlayer.nextRepeatLayout?.visibility = View.GONE
            } else {
                Toast.makeText(
                    this,
                    Localizer.instance.getLocalizedString(60173),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (v.id == R.id.player_login) {
            ModuleManager.getInstance().getModule(LoginNavigator::class.java).startLogin(
                this,
                this
            )
        }
    }

    /**
     * The order matters: views are bound before the helpers that use them, and requestVideoDetail
     * comes last so its result finds the observers already registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_activity_detail)

        titleBar = findViewById<SimpleNavBarView>(R.id.video_detail_title_bar)
        videoPaddingView = findViewById<View>(R.id.video_detail_view_padding)
        episodeRV = findViewById<RecyclerView>(R.id.video_detail_episode_list)
        creatorView = findViewById<RoamCreatorInfoView>(R.id.video_activity_tv_video_creator)
        viewInfoView = findViewById<RoamBrowserInfoView>(R.id.video_detail_browser_info)
        mLineFeed = findViewById<LineFeedLayout>(R.id.video_activity_lfl_video_tag)
        tvDes = findViewById<TextView>(R.id.video_detail_book_des)
        mPlayer = findViewById<JZVideoStreamPlayer>(R.id.jzstd_video_stream_player)

        tvType = findViewById<TextView>(R.id.video_detail_type_split)
        tvEpisode = findViewById<TextView>(R.id.video_detail_episode_split)
        tvRoamViewTipsHelper = PlayerModeController()
        readContentId()
        applyStatusBarPadding()
        setupEpisodeList()
        bindListeners()
        viewInfoView.hideEnd()
        viewInfoView.hideEpisode()
        viewModel.init(getBaseApplication())
        viewModel.requestVideoDetail()
    }

    /**
     * When episodes are loaded, reports the last position in whole seconds, so 95400 ms reports 95
     * and a zero position reports 0. Any exception is logged so that all videos are still
     * released.
     */
    override fun onDestroy() {
        super.onDestroy()
        var playPositionSeconds = 0L
        try {
            if (viewModel.getEpisodes() != null) {
                if (mPlayer.currentPositionWhenPlaying != 0L) {
                    playPositionSeconds =
                        mPlayer.currentPositionWhenPlaying / 1000
                }
                viewModel.reportProgress(
                    viewModel.videoId,
                    viewModel.sourceId,
                    playPositionSeconds
                )
            }
        } catch (e: Exception) {
            Logger.instance.logThrowable(e)
        }
        Jzvd.releaseAllVideos()
    }

    /**
     * Handles only menu_video_action, passing the video id and 2 to the permission module; other
     * items return false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        item ?: return false
        if (item.itemId == R.id.menu_video_action) {
            val videoId = viewModel.videoId
            ModuleManager.getInstance().getModule(PermissionCallback::class.java)
                .onPermissionResult(this, videoId, 2)
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume go to the library's static hooks for the current player.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * True selects mode 2 and false selects mode 3; the overlay is shown in both cases.
     */
    override fun onLoginStateChanged(loggedIn: Boolean) {
        val newMode = if (loggedIn) {
            2
        } else {
            3
        }

        mPlayer.getNextRepeatLayout()?.visibility = View.VISIBLE
        tvRoamViewTipsHelper.setMode(mPlayer, newMode)
    }

    /**
     * A ready player plays only if resumeIfIdle's checks pass.
     */
    override fun onPlayerReady() {
        resumeIfIdle()
    }

    /**
     * Request code 10001 ties the result to onActivityResult.
     */
    override fun openPurchase() {
        val purchaseNavigator = ModuleManager.getInstance()
            .getModule(PurchaseNavigator::class.java)
        purchaseNavigator.startPurchase(
            this,
            0,
            10001,
            Localizer.instance.getLocalizedString(30404),
            viewModel.videoId
        )
    }

    /**
     * select true means subscribed. It updates the label, icon and player state, shows a toast,
     * then posts the event to the view model.
     */
    private fun onFavTap(select: Boolean) {
        val subscribeText = Localizer.instance.getLocalizedString(60159)
        val subscribedText = Localizer.instance.getLocalizedString(60160)

        val toastMsg = if (select) {
            Localizer.instance.getLocalizedString(60156)
        } else {
            Localizer.instance.getLocalizedString(60157)
        }
        viewInfoView.setSubscribeInfo(
            if (select) subscribedText else subscribeText,
            if (select) SubscribeIcons.on else SubscribeIcons.off,
            select
        )
        mPlayer.onUserTapFav(select)
        ToastHelper.instance.showToast(this, toastMsg)
        viewModel.postFavoriteEvent(select)
    }


    /**
     * Runs on every request result. Next is enabled only with multiple episodes, and autoPlay runs
     * last, after all views are filled.
     */
    private fun refreshViews() {
        episodeAdapter.appendItems(viewModel.getEpisodes())
        tvRoamViewTipsHelper.setNextEnabled(viewModel.hasMultipleEpisodes())
        // Prepending an empty string turns videoDes into text even when it is not a String.
        tvDes.text = "" + viewModel.videoInfo.videoDes
        showTags()
        showBookDescription()
        showCreatorInfo()
        autoPlay()
    }

    /**
     * Plays only when no pay dialog is needed, a history key exists and the player is not in one
     * of the excluded states.
     */
    private fun resumeIfIdle() {
        if (!viewModel.shouldShowPayDialog()) {
            if (viewModel.hasHistoryKey()) {
                val state = mPlayer.state
                // Player states 5, 6 and 4 are left alone.
                if (state != 5 && state != 6 && state != 4) {
                    playVideo()
                }
            }
        }
    }

    override fun onReplayRequested() {
        showReplayTips()
    }

    /**
     * Logs a message, tells the view model to resume and shows the overlay in mode 2.
     */
    private fun showReplayTips() {
        Logger.instance.logMessage(Localizer.instance.getLocalizedString(30410))
        viewModel.onResume()
        mPlayer.getNextRepeatLayout()?.visibility = View.VISIBLE
        tvRoamViewTipsHelper.setMode(mPlayer, 2)
    }

    /**
     * The member button picks VIP quality and any other id picks NORMAL. The new address replaces
     * the stream at the current play position.
     */
    private fun playEpisode(resId: Int, isCollected: Boolean) {
        val nextUrl = viewModel.resolveEpisodeName(if (resId == R.id.player_mode_member) app.resid.VideoQuality.VIP else app.resid.VideoQuality.NORMAL, isCollected)
        val playModel = JZDataSource(nextUrl)
        playModel.looping = false
        playModel.title = viewModel.videoDesc
        mPlayer.newConfigOnNewUrl(
            false,
            viewModel.isLoggedIn(),
            viewModel.shouldShowPayDialog(),
            viewModel.hasHistoryKey(),
            resId,
            viewModel.isVipUser()
        )
        mPlayer.changeUrl(playModel, mPlayer.currentPositionWhenPlaying)
    }

    /**
     * Both launchers store the content id under the key readContentId reads; the second one uses
     * the fragment's context and the caller's result launcher.
     */
    companion object Launcher {
        fun startDetail(activity: Activity, contentId: String) {
            val intent = Intent(activity, VideoDetailActivity::class.java).apply {
                putExtra(Localizer.instance.getLocalizedString(30409), contentId)
            }
            activity.startActivity(intent)
        }

        fun startDetailForResult(fragment: Fragment, launcher: ActivityResultLauncher<Intent>, contentId: String) {
            val intent = Intent(fragment.context, VideoDetailActivity::class.java).apply {
                putExtra(Localizer.instance.getLocalizedString(30409), contentId)
            }
            launcher.launch(intent)
        }
    }
}
