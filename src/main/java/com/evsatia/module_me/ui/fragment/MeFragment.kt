/*
 * Shows the signed-in user's avatar, id text, name and VIP styling, a menu list and a horizontal
 * strip of recent history. onCreate registers the VIP card launcher first; onCreateView then
 * inflates the layout, binds views, wires click listeners and subscribes to the activity-scoped
 * SupportViewModel and to UserManager's user info, in that order. Menu taps are matched by their
 * localized label text, and tapping the update entry sets updateCheckPending so that only a check
 * started here opens the update dialog or toast. onResumeAgain fetches feedback and history again
 * and re-applies the user fields.
 */
package com.evsatia.module_me.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsatia.bizlibrary.architecture.BaseExtFragment
import com.evsatia.module_me.ui.activity.AboutUsActivity
import com.evsatia.module_me.ui.activity.BrowseRecordActivity
import com.evsatia.module_me.ui.activity.CreatorCenterActivity
import com.evsatia.module_me.ui.activity.FavorRecordActivity
import com.evsatia.module_me.ui.activity.FeedbackActivity
import com.evsatia.module_me.ui.activity.InformationActivity
import com.evsatia.module_me.ui.activity.SettingsActivity
import app.browse.ui.HistoryListAdapter
import app.browse.ui.TagItemAdapter
import app.config2.AppConfig
import app.dialogs.UpdateDialog
import app.localization.Localizer
import app.me.viewmodel.SupportViewModel
import app.model.AdvancedSettings
import app.module.ModuleManager
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.common.ImageLoader
import app.user.session.UserManager
import app.module.me.ColorIds
import app.module.me.LayoutIds
import app.module.me.ViewIds
import app.module.me.state.AvatarState
import app.module.vip.VipCardModule

class MeFragment : BaseExtFragment(), BaseRecyclerAdapter.OnItemClickListener {

    /**
     * 视图相关变量
     */
    private val viewModel: SupportViewModel by lazy {
        // Scoped to the host activity, so other fragments of the same activity share this
        // instance; lazy, so it is created on first use in initViews, after attach, where
        // requireActivity cannot throw.
        ViewModelProvider(requireActivity()).get(SupportViewModel::class.java)
    }
    private lateinit var ivAvatar: ImageView
    private lateinit var tvId: TextView
    private lateinit var tvIdContent: TextView
    private lateinit var tvUserName: TextView
    private lateinit var ivEditUserInfo: ImageView
    private lateinit var ivVipCrown: ImageView
    private lateinit var tvIsVip: TextView
    private lateinit var tvOpenVip: TextView
    private lateinit var tvJoinVip: TextView
    private lateinit var tvRecent: TextView
    private lateinit var tvMore: TextView
    private lateinit var rvMeList: RecyclerView
    private lateinit var rvRecentHistory: RecyclerView
    private lateinit var clBrowseHistory: ConstraintLayout
    private lateinit var mMeAdapter: TagItemAdapter

    /**
     * 数据相关变量
     */

    private lateinit var updateDialog: UpdateDialog
    /**
     * Set only by the update menu entry and cleared by onUpdateResult, so update results this
     * fragment did not ask for are ignored.
     */
    private var updateCheckPending = false

    /**
     * 功能相关变量
     */
    private lateinit var vipViewingCardLauncher: ActivityResultLauncher<Intent>
    /**
     * Kept as a field so the same callback instance is the one handed to registerForActivityResult
     * in onCreate.
     */
    private lateinit var callback: ActivityResultCallback<ActivityResult>

    override fun getLayoutId(): Int {
        return LayoutIds.me_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callback = ActivityResultCallback<ActivityResult> { handleVipCardResult(it) }
        // Registration has to happen before the fragment is started, so it is done in onCreate;
        // the launcher is later passed to the VIP module, and its results end in
        // handleVipCardResult.
        vipViewingCardLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflateRootView(inflater, container, savedInstanceState).apply {
        // Order matters: initClickListeners and observeViewModel use lateinit views and
        // mMeAdapter, which exist only after initViews has run.
        initViews(this)
        initClickListeners()
        observeViewModel()
    }

    override fun onItemClick(view: View, position: Int) {

        // 点击跳转第三级页面

        val text = viewModel.buildMenuItems(requireActivity())[position].labelText
        when (text) {
            Localizer.getLocalizedString(60193) -> {
                startActivity(Intent(activity, FavorRecordActivity::class.java))
            }

            Localizer.getLocalizedString(60202) -> {
                startActivity(Intent(activity, FeedbackActivity::class.java))
            }

            Localizer.getLocalizedString(60186) -> {
                startActivity(Intent(activity, AboutUsActivity::class.java))
            }

            Localizer.getLocalizedString(60243) -> {
                // The flag is set before the check starts so that the result, whenever it is
                // emitted, passes the guard in onUpdateResult.
                updateCheckPending = true
                viewModel.checkUpdate(requireActivity())
            }

            Localizer.getLocalizedString(60200) -> {
                startActivity(Intent(activity, CreatorCenterActivity::class.java))
            }
            Localizer.getLocalizedString(60216) -> {
                startActivity(Intent(activity, SettingsActivity::class.java))
            }
        }
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        viewModel.fetchFeedbackResult()
        viewModel.fetchRecentHistory()
        val userInfo = UserManager.getInstance().userInfo
        if (userInfo != null) {
            // 加载头像
            val host =
                AppConfig.getInstance().resolveHost(userInfo.region)
            // The avatar is fetched again only while the shared AvatarState pending flag is set,
            // and the flag is cleared right after, so later resumes skip the uncached load; the
            // URL is the region's host with version appended, e.g. host "h/" and version "v1" give
            // "h/v1".
            if (AvatarState.getInstance().isPending()) {
                ImageLoader.loadUrlNoCache(ivAvatar, host + userInfo.version)
                AvatarState.getInstance().setPending(false)
            }
            tvIdContent.text = userInfo.detail

            tvUserName.text = userInfo.endpoint

            // 控制VIP图标显示
            if (userInfo.timeout == 2) {
                // 勋章
                ivVipCrown.isSelected = true
                // 主标题
                tvIsVip.isSelected = true
                // Reached only when timeout is 2: the crown and title go to their selected state
                // and the title takes the VIP color; any other value leaves the views as they
                // already are.
                tvIsVip.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        ColorIds.vipColor
                    )
                )
            }
        }
    }

    private fun initViews(rootView: View) {
        // The fetches start before any observer exists; LiveData hands its latest value to an
        // observer once it becomes active, so results set before observeViewModel runs still reach
        // the handlers.
        viewModel.fetchFeedbackResult()
        viewModel.fetchRecentHistory()
        ivAvatar = rootView.findViewById(ViewIds.me_fragment_iv_avatar)
        tvId = rootView.findViewById(ViewIds.me_fragment_tv_id)
        tvIdContent = rootView.findViewById(ViewIds.me_fragment_tv_id_content)
        tvUserName = rootView.findViewById(ViewIds.me_fragment_tv_username)
        ivVipCrown = rootView.findViewById(ViewIds.me_fragment_iv_vip_crown)
        tvIsVip = rootView.findViewById(ViewIds.me_fragment_tv_vip)
        tvOpenVip = rootView.findViewById(ViewIds.me_fragment_tv_open_vip)
        tvRecent = rootView.findViewById(ViewIds.me_fragment_tv_recent)
        tvMore = rootView.findViewById(ViewIds.me_fragment_tv_more)
        // Starts from the unselected title state; the VIP branch below may switch it on.
        tvIsVip.isSelected = false
        // 显示userinfo信息
        val userInfo = UserManager.getInstance().userInfo
        if (userInfo != null) {
            // 加载头像
            val host =
                AppConfig.getInstance().resolveHost(userInfo.region)
            // Unlike onResumeAgain and onUserInfoChanged, the first view build loads the avatar
            // without checking AvatarState.
            ImageLoader.loadUrlNoCache(ivAvatar, host + userInfo.version)
            tvIdContent.text = userInfo.detail
            tvUserName.text = userInfo.endpoint
            // 控制VIP图标显示
            if (userInfo.timeout == 2) {
                // 勋章
                ivVipCrown.isSelected = true
                // 主标题
                tvIsVip.isSelected = true
                tvIsVip.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        ColorIds.vipColor
                    )
                )
            }
        }
        tvJoinVip = rootView.findViewById(ViewIds.me_fragment_tv_join_vip)
        ivEditUserInfo = rootView.findViewById(ViewIds.me_fragment_iv_edit_userinfo)
        rvMeList = rootView.findViewById(ViewIds.me_fragment_rv_list)
        // The adapter gets its own mutable copy of the menu items, built from the same
        // buildMenuItems call that onItemClick indexes into.
        mMeAdapter =
            TagItemAdapter(requireActivity(), LayoutIds.me_item_menu, viewModel.buildMenuItems(requireActivity()).toMutableList())
        rvMeList.adapter = mMeAdapter
        rvMeList.layoutManager = LinearLayoutManager(requireActivity())
        rvRecentHistory = rootView.findViewById(ViewIds.me_fragment_rv_recent_history)
        // No adapter is set here; onRecentHistoryChanged sets one once the view model reports
        // history.
        rvRecentHistory.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        clBrowseHistory = rootView.findViewById(ViewIds.me_fragment_cl_browse_history)
        tvId.text = Localizer.getLocalizedString(60237)
        tvIsVip.text = Localizer.getLocalizedString(60232)
        tvOpenVip.text = Localizer.getLocalizedString(60238)
        tvJoinVip.text = Localizer.getLocalizedString(60239)
        tvRecent.text = Localizer.getLocalizedString(60240)
        tvMore.text = Localizer.getLocalizedString(60241)
    }

    private fun initClickListeners() {
        ivEditUserInfo.setOnClickListener { v: View -> onEditInfoClick(v) }
        // Menu taps come back to this fragment's onItemClick with the tapped position.
        mMeAdapter.itemClickListener = this
        tvJoinVip.setOnClickListener { v: View -> onJoinVipClick(v) }
        clBrowseHistory.setOnClickListener { v: View -> onBrowseHistoryClick(v) }
        tvIsVip.setOnClickListener { v: View -> onVipTextClick(v) }
        tvUserName.setOnClickListener { v: View -> onUserNameClick(v) }
        ivAvatar.setOnClickListener { v: View -> onAvatarClick(v) }
    }
    
    /**
     * Every observer uses viewLifecycleOwner, so each is removed when the view is destroyed and
     * added again by the next onCreateView.
     */
    private fun observeViewModel() {
        //更新结果 Observer
        viewModel.getActionResultData().observe(
            viewLifecycleOwner,
            Observer<Boolean> { value: Boolean -> onUpdateResult(value) })
        //最近反馈浏览记录 Observer
        viewModel.getHistoryResultDataPublic().observe(viewLifecycleOwner, Observer<Boolean> { b ->
            onRecentHistoryChanged(b)
        })
        //反馈列表 Observer
        viewModel.feedbackResultDataPublic.observe(viewLifecycleOwner, Observer<Boolean> { b ->
            onMeListChanged(b)
        })
        //用户信息
        UserManager.getInstance().userInfoLiveData.observe(viewLifecycleOwner, Observer<AdvancedSettings> { infoS -> onUserInfoChanged(infoS) })
    }

    private fun onEditInfoClick(v: View) {
        val intent = Intent(requireActivity(), InformationActivity::class.java)
        startActivity(intent)
    }

    /**
     * Same call as onVipTextClick: the VIP module shows its card with the fragment, 1, the
     * launcher and two localized strings; any result goes to handleVipCardResult.
     */
    private fun onJoinVipClick(v: View) {
        val vipModule: VipCardModule = ModuleManager.getInstance().getModule(VipCardModule::class.java)
        vipModule.showVipCard(this, 1, vipViewingCardLauncher, Localizer.getLocalizedString(30421), Localizer.getLocalizedString(30422))
    }

    private fun onBrowseHistoryClick(v: View) {
        val intent = Intent(requireActivity(), BrowseRecordActivity::class.java)
        startActivity(intent)
    }

    private fun onVipTextClick(v: View) {
        val vipModule: VipCardModule = ModuleManager.getInstance().getModule(VipCardModule::class.java)
        vipModule.showVipCard(this, 1, vipViewingCardLauncher, Localizer.getLocalizedString(30421), Localizer.getLocalizedString(30422))
    }

    private fun onUserNameClick(v: View) {
        val intent = Intent(requireActivity(), InformationActivity::class.java)
        startActivity(intent)
    }

    private fun onAvatarClick(v: View) {
        val intent = Intent(requireActivity(), InformationActivity::class.java)
        startActivity(intent)
    }

    /**
     * A true value pushes the view model's isEnabled into the menu adapter and redraws only the
     * item at position 1; false changes nothing.
     */
    private fun onMeListChanged(isMeList: Boolean) {
        if (isMeList) {
            mMeAdapter.setTagEnabled(viewModel.isEnabled)
            mMeAdapter.notifyItemChanged(1)
        }
    }

    /**
     * Runs on every user info emission while the view exists and applies the same avatar, text and
     * VIP rules as onResumeAgain.
     */
    private fun onUserInfoChanged(infoS: AdvancedSettings) {
        // 加载头像
        val host = AppConfig.getInstance().resolveHost(infoS.region)
        if (AvatarState.getInstance().isPending()) {
            ImageLoader.loadUrlNoCache(ivAvatar, host + infoS.version)
            AvatarState.getInstance().setPending(false)
        }
        tvIdContent.text = infoS.detail
        tvUserName.text = infoS.endpoint

        // 控制VIP图标显示
        if (infoS.timeout == 2) {
            // 勋章
            ivVipCrown.isSelected = true
            // 主标题
            tvIsVip.isSelected = true
            tvIsVip.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    ColorIds.vipColor
                )
            )
        }
    }

    /**
     * The pending flag is cleared before anything is shown, so a repeated emission of the same
     * result does not open a second dialog or toast.
     */
    private fun onUpdateResult(isUpdate: Boolean) {
        if (!updateCheckPending) return
        updateCheckPending = false
        if (isUpdate) {
            // 新版本
            val versionObject = viewModel.getVersionInfo() ?: return
            // 跳转更新弹框
            updateDialog = UpdateDialog(requireContext(), versionObject)
            updateDialog.show()
        } else {
            // 已经是新版本
            Toast.makeText(
                requireActivity(),
                Localizer.getLocalizedString(60242),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onRecentHistoryChanged(isRecentList: Boolean) {
        if (isRecentList) {
            // A new HistoryListAdapter over viewModel.history replaces the old one on each true
            // result; false keeps the current adapter.
            rvRecentHistory.adapter = HistoryListAdapter(requireActivity(), LayoutIds.me_item_recent_history, viewModel.history)
        }
    }

    /**
     * Required by the launcher registered in onCreate; it has no effect on the screen.
     */
    private fun handleVipCardResult(result: ActivityResult) {
        // The result of the VIP card page is not used.
    }
}
