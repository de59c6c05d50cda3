/*
 * Runs a feedback form. The user picks one of four category chips, types a description and contact
 * text, attaches up to three images through the Matisse picker, and submits. Each picked image is
 * compressed, and its Uri and compressed path go into two lists: one read through mAdapter.uris
 * and one held here. The two lists must stay index-aligned, because removal deletes the same
 * position from both. On submit the form is packed into ProfileParams and handed to
 * FeedbackSubmitViewModel; a result then opens the thanks screen and finishes the host activity.
 * Keyboard-visibility callbacks, plus touches passed in through FeedbackActivity.TouchListener,
 * let a tap hide an open soft keyboard.
 */
package com.evsatia.module_me.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.browse.ui.UriGridAdapter
import app.config2.AppConfig
import app.dialogs.LoadingDialog
import app.image.ImageZipHelper
import app.localization.Localizer
import app.me.viewmodel.FeedbackSubmitViewModel
import app.response.ProfileParams
import app.resources.ColorIds
import app.resources.LayoutIds
import app.resources.ThemeIds
import app.resources.ViewIds
import app.ui.adapter.BaseRecyclerAdapter
import app.ui.common.KeyboardVisibilityListener
import app.ui.common.PermissionHelper

import com.evsatia.bizlibrary.ui.DrawableTextView
import com.evsatia.framework.architecture.BaseFragment
import com.evsatia.module_me.ui.RedStarTextView
import com.evsatia.module_me.ui.activity.FeedbackActivity
import com.evsatia.module_me.ui.activity.ThanksFeedbackActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

/**
 * Implements the click, touch, text-watch, item-click and keyboard callbacks itself, so
 * bindListeners can register this one instance on every view that needs it.
 */
class FeedbackFragment  : BaseFragment(), View.OnClickListener, View.OnTouchListener,
    TextWatcher, BaseRecyclerAdapter.OnItemClickListener, FeedbackActivity.TouchListener, KeyboardVisibilityListener.Callback{

    private lateinit var tvType: RedStarTextView
    private lateinit var tvDescription : RedStarTextView
    private lateinit var tvUpload : TextView
    private lateinit var tvEmail : TextView
    private lateinit var tvSuggestion : TextView
    private lateinit var tvAppError : TextView
    private lateinit var tvVip : TextView
    private lateinit var tvOther : TextView

    private lateinit var tvCount : TextView
    private lateinit var tvAddPicture : DrawableTextView
    private lateinit var tvSubmit : TextView
    private lateinit var etEmail: EditText
    private lateinit var etDescription: EditText

    private lateinit var rvAddPicture: RecyclerView
    private lateinit var mAdapter: UriGridAdapter

    private lateinit var loadDialog: LoadingDialog
    /**
     * Category sent on submit: 0 suggestion, 1 tvAppError, 2 tvVip, 3 tvOther, as set by the chip
     * branches in onClick. It starts at 0 to agree with tvSuggestion being preselected in
     * bindViews.
     */
    private var feedbackType = 0
    /**
     * Lazy, so ViewModelProvider is only reached on the first submit, while the fragment is
     * attached.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this)[FeedbackSubmitViewModel::class.java]
    }
    /**
     * Only handed to UriGridAdapter as its initial list. After that the images are read and
     * changed through mAdapter.uris.
     */
    private val selectedImages = mutableListOf<Uri>()
    /**
     * Compressed file paths, one per entry in mAdapter.uris and in the same order; sent as tags on
     * submit.
     */
    private val imagePaths = mutableListOf<String>()
    /**
     * Set by onKeyboardShown and onKeyboardHidden, and read by onTouch2 to decide whether a touch
     * should hide the keyboard.
     */
    private var keyboardVisible = false
    override fun getLayoutId(): Int {
        return LayoutIds.fragmentFeedback
    }

    /**
     * Only request code 123456, the one showImageChooser passes to forResult, is handled here, and
     * only when the result is RESULT_OK; anything else just reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123456) {
            if (resultCode == Activity.RESULT_OK) {
                val images = Matisse.obtainResult(data)
                // The picker is limited to one selection, so only the first returned Uri is used.
                val uri = images[0]
                val zipHelper = ImageZipHelper.instance
                // When compression yields null, neither the Uri nor a path is added, so imagePaths
                // stays the same length as the Uri list.
                val path = zipHelper.compress(zipHelper.getFilePath(requireActivity(), uri))
                    ?: return super.onActivityResult(requestCode, resultCode, data)
                val mutableUris: MutableList<Uri> = mAdapter.uris
                mutableUris.add(uri)
                imagePaths.add(path)
                // Example: after the second image the size is 2, so the button reads 2 followed by
                // the localized suffix. The third image makes the size 3 and hides the button,
                // which caps attachments at three.
                if (mutableUris.size < 3) {
                    tvAddPicture.text = "${mutableUris.size}${Localizer.instance.getLocalizedString(30440)}"
                } else {
                    tvAddPicture.visibility = View.GONE
                }
                mAdapter.notifyItemInserted(mutableUris.size)
                // After an image is added, Submit needs both a non-blank description and at least
                // one image.
                tvSubmit.isEnabled = !etDescription.text.isNullOrBlank() && mAdapter.uris.isNotEmpty()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        if (v == tvAddPicture) {
            // showImageChooser runs only from inside the callback given to
            // PermissionHelper.requestPermissions.
            PermissionHelper.instance.requestPermissions(requireActivity(), object :
                Function0<Unit> {
                override fun invoke() {
                    showImageChooser()
                }

            }
           )

        } else if (v == tvSubmit) {
            val param = ProfileParams().apply {
                type = feedbackType
                nickname = etEmail.text.toString()
                // NO_WRAP keeps the Base64 output on a single line, with no trailing newline.
                email = String(Base64.encode(etDescription.text.toString().toByteArray(), Base64.NO_WRAP))
                tags = imagePaths
            }
            getViewModel().submitFeedback(param)
            loadDialog.show()
            // Observed with the fragment as lifecycle owner. The emitted value is ignored; any
            // emission dismisses the loading dialog, opens ThanksFeedbackActivity and finishes the
            // host activity.
            getViewModel().getResultData().observe(this) {
                loadDialog.dismiss()
                startActivity(Intent(activity, ThanksFeedbackActivity::class.java))
                requireActivity().finish()
            }
        } else {
            if (v == tvSuggestion) {
                // Tapping the chip that is already selected returns early, so state and colors are
                // only rewritten on a real change.
                if (tvSuggestion.isSelected) {
                    return
                }
                // Each branch selects exactly one chip, sets its type code, colors it white and
                // resets the other three to textNormal.
                feedbackType = 0
                tvSuggestion.isSelected = true
                tvAppError.isSelected = false
                tvVip.isSelected = false
                tvOther.isSelected = false

                tvSuggestion.setTextColor(Color.WHITE)
                tvAppError.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvVip.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvOther.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
            } else if (v == tvAppError) {
                if (tvAppError.isSelected) {
                    return
                }
                feedbackType = 1
                tvSuggestion.isSelected = false
                tvAppError.isSelected = true
                tvVip.isSelected = false
                tvOther.isSelected = false

                tvSuggestion.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvAppError.setTextColor(Color.WHITE)
                tvVip.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvOther.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
            } else if (v == tvVip) {
                if (tvVip.isSelected) {
                    return
                }
                feedbackType = 2
                tvSuggestion.isSelected = false
                tvAppError.isSelected = false
                tvVip.isSelected = true
                tvOther.isSelected = false

                tvSuggestion.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvAppError.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvVip.setTextColor(Color.WHITE)
                tvOther.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
            } else if (v == tvOther) {
                if (tvOther.isSelected) {
                    return
                }
                feedbackType = 3
                tvSuggestion.isSelected = false
                tvAppError.isSelected = false
                tvVip.isSelected = false
                tvOther.isSelected = true

                tvSuggestion.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvAppError.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvVip.setTextColor(requireActivity().resources.getColor(ColorIds.textNormal))
                tvOther.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * Opens Matisse for a single image, with camera capture enabled. Capture uses the authority
     * and directory from AppConfig, and results come back in onActivityResult under request code
     * 123456.
     */
    private fun showImageChooser() {
        val appConfig: AppConfig = AppConfig.getInstance()
        Matisse.from(this)
            .choose(MimeType.ofImage())
            .theme(ThemeIds.picker)
            .countable(false)
            .captureStrategy(CaptureStrategy(true, appConfig.captureAuthority, appConfig.captureDirectory))
            .maxSelectable(1)
            .restrictOrientation(1)
            .thumbnailScale(0.85f)
            .maxSelectable(1)
            .showSingleMediaType(true)
            .autoHideToolbarOnSingleTap(false)
            .originalEnable(true)
            .showSingleMediaType(false)
            .capture(true)
            .imageEngine(GlideEngine())
            .forResult(123456)
    }

    private fun getViewModel(): FeedbackSubmitViewModel {
        return viewModelLazy.value
    }

    /**
     * bindViews must run before bindListeners. The listeners touch lateinit fields, and reading
     * them before assignment throws UninitializedPropertyAccessException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflateContentView(inflater, container, savedInstanceState)
        bindViews(root)
        bindListeners()
        return root
    }

    private fun bindListeners() {
        tvSuggestion.setOnClickListener(this)
        tvAppError.setOnClickListener(this)
        tvVip.setOnClickListener(this)
        tvOther.setOnClickListener(this)
        tvAddPicture.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        // The touch listener handles scrolling inside a long description, and the text watcher
        // drives the counter and the Submit state.
        etDescription.setOnTouchListener(this)
        etDescription.addTextChangedListener(this)
        // A click on a grid item removes that image; see onItemClick.
        mAdapter.itemClickListener = this
        (activity as FeedbackActivity).addTouchListener(this)

        //为了检测项目键盘弹出/隐藏
        etEmail.getViewTreeObserver().addOnGlobalLayoutListener(
            KeyboardVisibilityListener(etEmail, this))
        // The description field gets its own keyboard listener, so focus in either field reports
        // keyboard changes.
        etDescription.getViewTreeObserver().addOnGlobalLayoutListener(
            KeyboardVisibilityListener(etDescription, this))
    }

    private fun bindViews(root: View) {
        tvType =  root.findViewById(ViewIds.feedbackTvType)
        tvDescription = root.findViewById(ViewIds.feedbackTvDescription)
        tvUpload = root.findViewById(ViewIds.feedbackTvUploadScreenshots)
        tvEmail = root.findViewById(ViewIds.feedbackTvContactEmail)
        tvSuggestion = root.findViewById(ViewIds.feedbackTvSuggestion)
        tvAppError = root.findViewById(ViewIds.feedbackTvAppError)
        tvVip = root.findViewById(ViewIds.feedbackTvVip)
        tvOther = root.findViewById(ViewIds.feedbackTvOther)

        // Preselects the suggestion chip to match the initial feedbackType of 0.
        tvSuggestion.isSelected = true
        etEmail = root.findViewById(ViewIds.feedbackEtEmail)
        etDescription = root.findViewById(ViewIds.feedbackEtDescription)
        tvCount = root.findViewById(ViewIds.feedbackTvCount)
        tvAddPicture = root.findViewById(ViewIds.feedbackTvAddPicture)
        tvSubmit = root.findViewById(ViewIds.feedbackTvSubmit)
        // Created once per view and reused for each submit.
        loadDialog = LoadingDialog(requireActivity()).apply { setMessage( Localizer.instance.getLocalizedString(60258)) }

        rvAddPicture = root.findViewById(ViewIds.feedbackRvAddPicture)
        mAdapter = UriGridAdapter(requireActivity(), LayoutIds.pickerItem, selectedImages)
        rvAddPicture.adapter = mAdapter
        // With no item animator, removals and range refreshes redraw at once.
        rvAddPicture.itemAnimator = null
        // Attached images are shown in a single horizontal row.
        rvAddPicture.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        tvType.text = Localizer.instance.getLocalizedString(60226)
        tvEmail.text = Localizer.instance.getLocalizedString(60227)
        tvUpload.text = Localizer.instance.getLocalizedString(60228)
        tvDescription.text =  Localizer.instance.getLocalizedString(60229)
        tvSuggestion.text = Localizer.instance.getLocalizedString(60230)
        tvAppError.text = Localizer.instance.getLocalizedString(60231)
        tvVip.text = Localizer.instance.getLocalizedString(60232)
        tvOther.text = Localizer.instance.getLocalizedString(60233)

        val edtEmailSpan = SpannableString(Localizer.instance.getLocalizedString(60234))
        // Size 15 with dip set to true, so 15dp. The same span is applied to the whole of both
        // hints.
        val sps = AbsoluteSizeSpan(15, true)
        edtEmailSpan.setSpan(sps, 0, edtEmailSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etEmail.hint = edtEmailSpan

        val describeSpan = SpannableString(Localizer.instance.getLocalizedString(60235))
        describeSpan.setSpan(sps, 0, describeSpan.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etDescription.hint = describeSpan

        tvCount.text = Localizer.instance.getLocalizedString(30442)
        tvSubmit.text = Localizer.instance.getLocalizedString(60236)
        tvAddPicture.text = Localizer.instance.getLocalizedString(30439)
    }
    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        tvCount.text = (s?.length ?: 0).toString() +  Localizer.instance.getLocalizedString(30441)

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // This check looks only at the description. After an image is added or removed, at least
        // one image is required as well.
        tvSubmit.isEnabled = !etDescription.text.isNullOrBlank()
    }


    /**
     * If the description has more than 4 lines, the parent is asked not to intercept, so the
     * EditText can scroll its own text. Returning false lets the EditText still handle the event
     * itself.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (etDescription.lineCount > 4 && null != view) {
            if (view.parent != null) {
                view.parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        // Masking with ACTION_MASK removes pointer-index bits before matching. A null event gives
        // null and matches no branch.
        when ((event)?.action?.and(MotionEvent.ACTION_MASK)) {
            // Focusability is turned off while dragging and restored on ACTION_UP, together with
            // allowing the parent to intercept again.
            MotionEvent.ACTION_MOVE -> etDescription.isFocusable = false

            MotionEvent.ACTION_UP -> {
                etDescription.isFocusable = true
                etDescription.isFocusableInTouchMode = true
                if (view != null && view.parent != null) {
                    view.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return false
    }


    /**
     * Removes the same position from both lists to keep them aligned. Example: with three images,
     * removing position 1 leaves two, shows the add button again and sets its text to 2 plus the
     * suffix.
     */
    override fun onItemClick(view: View, position: Int) {
        mAdapter.uris.removeAt(position)
        imagePaths.removeAt(position)

        if (mAdapter.uris.size < 3) {
            tvAddPicture.visibility = View.VISIBLE
            tvAddPicture.text = "${mAdapter.uris.size}${Localizer.instance.getLocalizedString(30440)}"
        }
        mAdapter.notifyItemRemoved(position)
        // Rebinds the remaining items, since each one after the removed position has moved down by
        // one.
        mAdapter.notifyItemRangeChanged(0, mAdapter.uris.size)
        tvSubmit.isEnabled = !etDescription.text.isNullOrBlank() && mAdapter.uris.isNotEmpty()
    }

    /**
     * Unregisters from FeedbackActivity, pairing with addTouchListener in bindListeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as FeedbackActivity).removeTouchListener(this)
    }

    /**
     * When the keyboard is showing, hides it using the decor view's window token and returns true;
     * otherwise it leaves the event alone and returns false.
     */
    override fun onTouch2(event: MotionEvent): Boolean {
        return if (keyboardVisible) {
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)
            true
        } else {
            false
        }
    }

    /**
     * Called by the KeyboardVisibilityListener instances attached in bindListeners.
     */
    override fun onKeyboardShown() {
        keyboardVisible = true
    }

    override fun onKeyboardHidden() {
        keyboardVisible = false
    }
}
