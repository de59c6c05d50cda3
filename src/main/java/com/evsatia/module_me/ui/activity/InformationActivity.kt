/*
 * Shows the signed-in user's profile as two lists of rows and sends one edited field at a time to
 * the server. Tapping a row opens that field's editor: NameActivity, a permission check followed
 * by the image popup, a date wheel, CountryListActivity, or the gender dialog. Each edit builds a
 * Snapshot holding the new value plus `level`, sets `updateType`, and calls
 * `viewModel.updateUserInfo`. Values returned by other screens arrive through `onNewIntent`. The
 * `updateResultData` observer then reads the latest user info from UserManager and rewrites only
 * the row chosen by `updateType`.
 */
package com.evsatia.module_me.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.activity.PortraitActivity
import app.browse.ui.GenderListAdapter
import app.config2.AppConfig
import app.country.select.CountryRepository
import app.dialogs.ActionPopup
import app.history.model.InformationEntity
import app.localization.Localizer
import app.me.viewmodel.UserInfoViewModel
import app.model.AdvancedSettings
import app.module.me.state.AvatarState
import app.model.Snapshot
import app.permission.country.CountryItem
import app.picker.ImagePicker
import app.picker.MimeTypes
import app.picker.crop.CropConfig
import app.picker.loader.PickerImageLoader
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.common.PermissionHelper
import app.user.session.UserManager
import app.wheel.PickerBuilder
import app.wheel.PickerView
import app.zip.ActivityInjector
import app.zip.ImageHelper
import app.zip.TextFormatter
import com.evsatia.module_me.R
import com.evsatia.module_me.ui.dialog.ChooseGenderDialog
import java.io.File
import java.util.Calendar

/**
 * Acts as the callback target for the image popup (camera or gallery) and for the gender dialog,
 * so picks made in those views come back here.
 */
class InformationActivity : PortraitActivity(), ActionPopup.ActionCallback,
    ChooseGenderDialog.GenderChooseCallback {

    /**
     * Built in `initViews` with the gender row's current text, so the dialog's preselection
     * reflects what was shown when the screen opened.
     */
    private lateinit var genderDialog: ChooseGenderDialog
    /**
     * Created on first access, which happens in `observeViewModel` during `onCreate`.
     */
    private val viewModel by lazy { ViewModelProvider(this)[UserInfoViewModel::class.java] }
    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var infoRecyclerOne: RecyclerView
    private lateinit var infoRecyclerTwo: RecyclerView
    /**
     * Non-null only after a date picker has been built; it is dismissed from the picker's own
     * buttons and in `onPause`.
     */
    private var pickerView: PickerView? = null
    private lateinit var firstAdapter: GenderListAdapter
    private lateinit var secondAdapter: GenderListAdapter
    /**
     * Index-based: position 0 is the type-1 image row and position 1 is the type-0 row, and
     * `onUserInfoChanged` writes to these fixed positions.
     */
    private val firstItems: MutableList<InformationEntity> = mutableListOf()
    /**
     * Position 0 is the type-4 gender row, 1 the type-2 date row, and 2 the type-3 country row;
     * `onUserInfoChanged` relies on this order.
     */
    private val secondItems: MutableList<InformationEntity> = mutableListOf()
    private var avatarBitmap: Bitmap? = null
    private val serverConfig = AppConfig.getInstance()
    /**
     * Holds `info.path` from the loaded user info and is sent as an extra when CountryListActivity
     * is opened.
     */
    private var birthday: String? = null
    private lateinit var bottomPopup: ActionPopup
    /**
     * Records which field the latest request changed, so the shared result observer knows which
     * row to refresh; only the most recent value is seen when a result arrives.
     */
    private var updateType = 0

    // Launchers for the avatar picker results
    private val albumLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onAlbumResult(it) }

    /**
     * The camera result arrives in `onCameraResult`, and the gallery result from `albumLauncher`
     * arrives in `onAlbumResult`; both upload only on RESULT_OK.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onCameraResult(it) }

    override fun onPreCreate(savedInstanceState: Bundle) {}

    override fun onAfterCreate(savedInstanceState: Bundle) {}

    override fun isSecureScreen(): Boolean = false

    /**
     * Popup callback for capturing a new image: it launches the camera with a crop config that
     * uses `captureAuthority` and `captureFileName`, and the result goes to `cameraLauncher`.
     */
    override fun onAction() {
        val builder = ImagePicker.fromActivity(this)
        val config = CropConfig(
            true, serverConfig.captureAuthority, serverConfig.captureFileName
        )
        builder.launch(config, cameraLauncher)
    }

    /**
     * Popup callback for picking from the gallery. It allows exactly one image (min and max count
     * 1) at aspect ratio 0.85, and the crop config uses the same file name that `uploadAvatar`
     * later reads from `cacheDir`.
     */
    override fun onSecondary() {
        val builder =
            ImagePicker.fromActivity(this).newBuilder(MimeTypes.ofImage())
        builder.setTheme(R.style.me_picker_theme)
        builder.setAllowCamera(true)
        builder.setCropConfig(
            CropConfig(
                true, serverConfig.captureAuthority, serverConfig.captureFileName
            )
        )
        builder.setMaxCount(1)
        builder.setMinCount(1)
        builder.setAspectRatio(0.85f)
        builder.setImageLoader(PickerImageLoader())
        builder.setShowGallery(true)
        builder.setOriginal(true)
        builder.setFlag(false)
        builder.setSingle(true)
        builder.start(albumLauncher)
    }

    /**
     * Gender dialog callback: male sends `level` 0 and any other choice sends 1, so `false` gives
     * level 1; `updateType` 4 makes the result refresh the gender row and close the dialog.
     */
    override fun chooseListener(isMale: Boolean) {
        val userInfo = Snapshot()
        userInfo.level = if (isMale) {
            0
        } else {
            1
        }
        updateType = 4
        viewModel.updateUserInfo(userInfo)
    }

    private fun setupListeners() {
        backButton.setOnClickListener(this::onBackClick)
        firstAdapter.itemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(
                    view: View, position: Int
                ) {
                    // The click position indexes `firstItems`, and the row's `type` (not its
                    // position) chooses the action.
                    when (firstItems[position].type) {
                        0 -> {
                            startActivity(
                                Intent(
                                    this@InformationActivity,
                                    NameActivity::class.java
                                )
                            )
                        }

                        1 -> {
                            // The popup is shown only through the permission helper's callback,
                            // after its permission request.
                            PermissionHelper.instance.requestPermissions(
                                this@InformationActivity,
                                this@InformationActivity::showBottomPopupWindow
                            )
                        }
                    }
                }
            }
        secondAdapter.itemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (secondItems[position].type) {
                    2 -> {
                        // The wheel opens on the current date, not on the stored value.
                        val calendar = Calendar.getInstance()
                        PickerBuilder(
                            this@InformationActivity
                        ) { date, view ->
                            val snapshot = Snapshot()
                            // The picked date is formatted with the pattern string 30433 and sent
                            // as `subtitle`, together with the gender code that the list currently
                            // holds.
                            val birthdayText = TextFormatter.instance.format(
                                Localizer.instance.getLocalizedString(30433), date
                            )
                            snapshot.subtitle = birthdayText
                            snapshot.level = secondAdapter.getGenderCode()
                            updateType = 2
                            viewModel.updateUserInfo(snapshot)
                        }.run {
                            setDate(calendar)
                            setCancelable(true)
                            // The custom buttons act on `pickerView`; it is assigned by `build()`
                            // before `show()`, so it is set by the time a button can be tapped.
                            // Confirm calls `returnData()`, which runs the date lambda above, and
                            // then closes the picker.
                            setLayout(R.layout.me_picker_time) { customView ->
                                val cancelButton = customView.findViewById<TextView>(R.id.me_picker_tv_cancel)
                                val confirmButton = customView.findViewById<TextView>(R.id.me_picker_tv_confirm)
                                cancelButton.text = Localizer.instance.getLocalizedString(60192)
                                confirmButton.text = Localizer.instance.getLocalizedString(60225)
                                cancelButton.setOnClickListener { pickerView?.dismiss() }
                                confirmButton.setOnClickListener {
                                    pickerView?.returnData()
                                    pickerView?.dismiss()
                                }
                            }
                            // Only the first three of the six wheel columns are enabled.
                            setType(booleanArrayOf(true, true, true, false, false, false))
                            val buttonColorRes = R.color.me_picker_accent
                            setButtonColor(ContextCompat.getColor(this@InformationActivity, buttonColorRes))
                            setVisibleItems(5)
                            setLabelMargins(0, 0, 0, 0, 0, 0)
                            setLineSpacing(2f)
                            setTextColor(Color.BLACK)
                            setCyclic(true)
                            setCancelColor(ContextCompat.getColor(this@InformationActivity, R.color.me_picker_normal))
                            setSubmitColor(ContextCompat.getColor(this@InformationActivity, buttonColorRes))
                            // Each tap builds a new picker and replaces the previous reference.
                            pickerView = build()
                            pickerView?.show()
                        }
                    }

                    3 -> {
                        val intent = Intent(
                            this@InformationActivity,
                            CountryListActivity::class.java
                        )
                        // The extra keys are themselves strings from Localizer (30430 and 30429);
                        // the receiving screen must read the same keys.
                        intent.putExtra(
                            Localizer.instance.getLocalizedString(30430), birthday
                        )
                        intent.putExtra(
                            Localizer.instance.getLocalizedString(30429), 1
                        )
                        startActivity(intent)
                    }

                    // The dialog's tag also comes from Localizer, and its callback is
                    // `chooseListener`.
                    4 -> {
                        genderDialog.show(
                            supportFragmentManager,
                            Localizer.instance.getLocalizedString(60206)
                        )
                    }
                }
            }
        }
    }

    private fun observeViewModel() {
        // Lifecycle-bound: results are delivered only while this activity is started, and every
        // update type shares this one observer.
        viewModel.updateResultData.observe(this, this::onUserInfoChanged)
    }

    private fun initViews() {
        backButton = findViewById(R.id.me_activity_iv_back)
        titleView = findViewById(R.id.me_activity_tv_title)
        titleView.text = Localizer.instance.getLocalizedString(60203)
        infoRecyclerOne = findViewById(R.id.me_activity_information_rv)
        infoRecyclerTwo = findViewById(R.id.me_activity_information_rv2)
        // All five rows are created only when UserManager already has user info; otherwise both
        // lists stay empty.
        val userInfoData: AdvancedSettings? = UserManager.instance.userInfo
        userInfoData?.let { info ->
            val hostBase = AppConfig.getInstance().resolveHost(info.region)
            val avatarUrl = AppConfig.getInstance().resolveHost(hostBase) + info.version
            firstItems.add(
                InformationEntity(
                    1, Localizer.instance.getLocalizedString(60181), null, avatarUrl
                )
            )
            firstItems.add(
                InformationEntity(
                    0, Localizer.instance.getLocalizedString(60204), info.endpoint, null
                )
            )
            secondItems.add(
                InformationEntity(
                    4, Localizer.instance.getLocalizedString(60180), viewModel.getMessageForType(info.priority), null
                )
            )
            secondItems.add(
                InformationEntity(
                    2, Localizer.instance.getLocalizedString(60205), info.secret, null
                )
            )
            // The country row shows the name looked up for `info.path`, while the raw `path` is
            // kept in `birthday` for the country screen.
            val countryName = CountryRepository.findName(info.path)
            birthday = info.path
            secondItems.add(
                InformationEntity(
                    3, Localizer.instance.getLocalizedString(60199), countryName, null
                )
            )
        }
        // Both lists use the same adapter class and row layout, so the two sections differ only in
        // their data.
        val itemRowLayout = R.layout.me_item_information
        firstAdapter = GenderListAdapter(
            this, itemRowLayout, firstItems
        )
        infoRecyclerOne.layoutManager = LinearLayoutManager(this)
        infoRecyclerOne.adapter = firstAdapter
        secondAdapter = GenderListAdapter(
            this, itemRowLayout, secondItems
        )
        infoRecyclerTwo.layoutManager = LinearLayoutManager(this)
        infoRecyclerTwo.adapter = secondAdapter
        // Reads secondItems[0] only when the list is non-empty, which holds only when userInfo was
        // non-null. The dialog preselects male when the gender row's text
        // equals the male label, and defaults to male when the text is null.
        genderDialog = if (secondItems.isNotEmpty() && secondItems[0].detailText != null) {
            ChooseGenderDialog(
                this, secondItems[0].detailText == Localizer.instance.getLocalizedString(60183)
            )
        } else {
            ChooseGenderDialog(this, true)
        }
        genderDialog.setChooseCallback(this)
        bottomPopup = ActionPopup(this)
        bottomPopup.setCallback(this)
    }

    /**
     * Order matters: `initViews` creates the adapters, dialog and popup that `setupListeners` and
     * `observeViewModel` use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityInjector.instance.inject(this)
        setContentView(R.layout.me_activity_information)
        initViews()
        setupListeners()
        observeViewModel()
    }

    /**
     * Reached when this activity receives a new intent. A CountryItem extra (key 30432) sends its
     * `countryCode` as `summary` with `updateType` 3. A string extra (key 30434) sends `title`
     * with `updateType` 0. Each extra that is present sends its own request.
     */
    override fun onNewIntent(intent: Intent?) {
        val countryItem = intent?.getSerializableExtra(
            Localizer.instance.getLocalizedString(30432)
        ) as CountryItem?
        countryItem?.let {
            val userInfo = Snapshot()
            userInfo.summary = it.countryCode
            userInfo.level = secondAdapter.getGenderCode()
            updateType = 3
            viewModel.updateUserInfo(userInfo)
        }
        val updatedTitle = intent?.getStringExtra(
            Localizer.instance.getLocalizedString(30434)
        )
        updatedTitle?.let {
            val userInfo = Snapshot()
            userInfo.title = it
            userInfo.level = secondAdapter.getGenderCode()
            updateType = 0
            viewModel.updateUserInfo(userInfo)
        }
        // The incoming intent is not stored with `setIntent`, so `getIntent()` still returns the
        // one that started the activity.
        super.onNewIntent(intent)
    }

    /**
     * Closes an open date wheel when the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pickerView?.dismiss()
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * A `false` result changes nothing, so the rows keep their old text and the gender dialog
     * stays open. On success the fresh user info is read from UserManager rather than from the
     * request. For example, with `updateType` 3, `secondItems[2]` gets the country name for the
     * new `path` and only position 2 is redrawn.
     */
    private fun onUserInfoChanged(isSuccess: Boolean) {
        if (isSuccess) {
            val updatedUserInfo =
                UserManager.instance.userInfoLiveData.value
            updatedUserInfo?.let {
                when (updateType) {
                    0 -> {
                        firstItems[1].detailText = updatedUserInfo.endpoint
                        firstAdapter.notifyItemChanged(1)
                    }

                    // The image URL is rebuilt from `region` and `version`, and AvatarState is
                    // marked pending before row 0 is redrawn.
                    1 -> {
                        firstItems[0].detailImg = AppConfig.getInstance()
                            .resolveHost(updatedUserInfo.region) + updatedUserInfo.version
                        AvatarState.getInstance().setPending(true)
                        firstAdapter.notifyItemChanged(0)
                    }

                    2 -> {
                        secondItems[1].detailText = updatedUserInfo.secret
                        secondAdapter.notifyItemChanged(1)
                    }

                    3 -> {
                        secondItems[2].detailText = CountryRepository.findName(
                            updatedUserInfo.path
                        )
                        secondAdapter.notifyItemChanged(2)
                    }

                    4 -> {
                        // A `priority` of 0 shows string 60183 and any other value shows 60182,
                        // and the dialog is dismissed only after a successful update.
                        val genderText = if (updatedUserInfo.priority == 0) {
                            Localizer.instance.getLocalizedString(60183)
                        } else {
                            Localizer.instance.getLocalizedString(60182)
                        }
                        secondItems[0].detailText = genderText
                        secondAdapter.notifyItemChanged(0)
                        genderDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Cancelled or failed gallery picks are ignored.
     */
    private fun onAlbumResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            uploadAvatar()
        }
    }

    /**
     * Cancelled or failed captures are ignored.
     */
    private fun onCameraResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            uploadAvatar()
        }
    }

    /**
     * Dims the whole window to alpha 0.5 while the popup is open; the dismiss listener sets it
     * back to 1. The same `layoutParams` object is changed in both places.
     */
    private fun showBottomPopupWindow() {
        val view = window.decorView
        bottomPopup.show(view)
        val layoutParams = window.attributes
        layoutParams.alpha = 0.5f
        window.attributes = layoutParams
        bottomPopup.setOnDismissListener {
            restoreWindowAlpha(layoutParams)
        }
    }

    private fun restoreWindowAlpha(lp: WindowManager.LayoutParams) {
        bottomPopup.dismiss()
        lp.alpha = 1f
        window.attributes = lp
    }

    /**
     * Loads the image saved as `captureFileName` in `cacheDir`, encodes it into `icon` and sends
     * it with the current gender code. The bitmap is kept in `avatarBitmap`, and `updateType` 1
     * makes the result refresh the image row.
     */
    private fun uploadAvatar() {
        val userInfo = Snapshot()
        val imagePath =
            File(this.cacheDir, serverConfig.captureFileName)
        avatarBitmap =
            ImageHelper.instance.loadBitmap(this, Uri.fromFile(imagePath))
        userInfo.icon =
            ImageHelper.instance.encodeBitmap(avatarBitmap)
        userInfo.level = secondAdapter.getGenderCode()
        updateType = 1
        viewModel.updateUserInfo(userInfo)
    }

}
