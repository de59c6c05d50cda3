/*
 * Lets the user report a target: they pick one of four report categories, type a description and
 * submit it through ReportViewModel. The target id and report type are read from the launching
 * intent in onCreate. The chosen category index comes from clicks, and the description comes from
 * the EditText. Submitting shows a loading dialog, and the view model's result LiveData feeds
 * onReportResult, which dismisses the dialog and, on success, shows a toast and closes the screen.
 * KeyboardVisibilityListener keeps keyboardVisible current so that touches outside any view can
 * hide the keyboard.
 */
package com.evsatia.module_me.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.base.activity.PortraitActivity
import app.dialogs.LoadingDialog
import app.localization.Localizer
import app.core.me.ColorIds
import app.core.me.LayoutIds
import app.core.me.ViewIds
import app.me.viewmodel.ReportViewModel
import app.ui.common.KeyboardVisibilityListener
import app.ui.common.ToastHelper
import com.evsatia.module_me.ui.RedStarTextView

/**
 * 举报页
 */
class ReportActivity : PortraitActivity(), View.OnClickListener, View.OnTouchListener, TextWatcher,
	KeyboardVisibilityListener.Callback {

	/**
	 * Created on first access, which happens in observeViewModel during onCreate; the
	 * ViewModelProvider is scoped to this activity.
	 */
	private val viewModel : ReportViewModel by lazy {
		ViewModelProvider(this).get(ReportViewModel::class.java)
	}

	private lateinit var ivBack : ImageView

	private lateinit var tvTitle : TextView
	private lateinit var tvType : RedStarTextView
	private lateinit var tvDescription : RedStarTextView

	private lateinit var tvViolatingContent : TextView
	private lateinit var tvCopyrightInfringement : TextView
	private lateinit var tvContentWrong : TextView
	private lateinit var tvPlagiarizedContent : TextView

	private lateinit var etReportDes : EditText
	private lateinit var tvCount : TextView

	private lateinit var tvNote : TextView
	private lateinit var tvSubmit : TextView

	/**
	 * Filled from the intent in onCreate and passed unchanged to submitReport.
	 */
	private    var targetId : String = ""
	/**
	 * Taken from the intent and defaults to 0 when the extra is absent; it is forwarded to
	 * submitReport as is.
	 */
	private    var reportType = 0
	protected  var selectedTypeIndex = 0

	private var loadingDialog : LoadingDialog? = null

	/**
	 * Set by the KeyboardVisibilityListener callbacks and read by onTouchEvent.
	 */
	private var keyboardVisible = false

	override fun onPreCreate(savedInstanceState : Bundle) {
	}

	override fun onCreateFinished(savedInstanceState : Bundle) {
	}

	override fun isSecureScreen() : Boolean {
		return false
	}

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(LayoutIds.me_activity_report)
		targetId = intent.getStringExtra(
			Localizer.getLocalizedString(
				30344
			)
		).toString()
		reportType = intent.getIntExtra(
			Localizer.getLocalizedString(
				30060
			), 0
		)
		// initViews must run before bindViews, because bindViews touches the lateinit views and
		// would throw if they were still unassigned.
		initViews()
		bindViews()
		observeViewModel()
	}

	private fun bindViews() {
		tvViolatingContent.setOnClickListener(this)
		tvCopyrightInfringement.setOnClickListener(this)
		tvContentWrong.setOnClickListener(this)
		tvPlagiarizedContent.setOnClickListener(this)
		tvSubmit.setOnClickListener(this)
		etReportDes.setOnTouchListener(this)
		etReportDes.addTextChangedListener(this)
		ivBack.setOnClickListener { handleBackClick() }
		// The global layout listener reports keyboard changes through onKeyboardShown and
		// onKeyboardHidden.
		etReportDes.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(etReportDes, this))
	}

	private fun observeViewModel() {
		// The observer is bound to this activity's lifecycle, and each Boolean it receives is
		// passed to onReportResult.
		viewModel.getReportResultData().observe(this) { success ->
			onReportResult(success)
		}
	}

	private fun initViews() {
		ivBack = this.findViewById(ViewIds.me_activity_iv_back)

		tvTitle = this.findViewById(ViewIds.me_activity_tv_title)
		tvType = this.findViewById(ViewIds.me_activity_report_tv_type)
		tvViolatingContent = this.findViewById(ViewIds.me_activity_report_tv_violating_content)

		tvCopyrightInfringement = this.findViewById(ViewIds.me_activity_report_tv_copyright_infringement)
		tvContentWrong = this.findViewById(ViewIds.me_activity_report_tv_content_wrong)
		tvPlagiarizedContent = this.findViewById(ViewIds.me_activity_report_tv_plagiarized_content)

		tvDescription = this.findViewById(ViewIds.me_activity_report_tv_description)
		etReportDes = this.findViewById(ViewIds.me_activity_report_et_description)
		tvCount = this.findViewById(ViewIds.me_activity_report_tv_count)

		tvNote = this.findViewById(ViewIds.me_activity_report_tv_note)
		tvSubmit = this.findViewById(ViewIds.me_activity_report_tv_submit)

		// Preselects the first category so that its selected state matches selectedTypeIndex 0.
		tvViolatingContent.isSelected = true

		tvTitle.text = Localizer.getLocalizedString(
			60019
		)
		tvType.text = Localizer.getLocalizedString(
			60226
		)
		tvViolatingContent.text = Localizer.getLocalizedString(
			60264
		)
		tvCopyrightInfringement.text = Localizer.getLocalizedString(
			60265
		)
		tvContentWrong.text = Localizer.getLocalizedString(
			60266
		)
		tvPlagiarizedContent.text = Localizer.getLocalizedString(
			60267
		)
		tvDescription.text = Localizer.getLocalizedString(
			60268
		)
		// Uses the same count-plus-suffix format that onTextChanged writes, starting at 0.
		tvCount.text = "0" + Localizer.getLocalizedString(
			30441
		)
		tvNote.text = Localizer.getLocalizedString(
			60269
		)
		tvSubmit.text =
			Localizer.getLocalizedString(60236)
		// The size is 15 in density-independent units, because the second argument is true. It
		// spans the whole hint, so the hint size is set apart from the typed text size.
		val absoluteSizeSpan = AbsoluteSizeSpan(15, true)
		val spannableString = SpannableString(
			Localizer.getLocalizedString(
				60235
			)
		)
		spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		etReportDes.hint = spannableString
	}

	override fun afterTextChanged(s : Editable?) {
		// Submit is enabled only when the description has a non-whitespace character; for example,
		// "   " leaves it disabled.
		tvSubmit.isEnabled = (etReportDes.text?.isNotBlank()?:false)
	}

	override fun beforeTextChanged(s : CharSequence?, start : Int, count : Int, after : Int) {
	}

	override fun onKeyboardShown() {
		keyboardVisible = true
	}

	override fun onKeyboardHidden() {
		keyboardVisible = false
	}

	override fun onClick(v : View?) {
		// Each category branch acts like a radio button. A tap on the already selected category
		// returns early; otherwise the branch sets the index, selects only the tapped view,
		// colours it white and colours the others with report_type_normal.
		when(v) {
			tvViolatingContent -> {
				if (tvViolatingContent.isSelected)
					return

				selectedTypeIndex = 0
				tvViolatingContent.isSelected = true
				tvCopyrightInfringement.isSelected = false
				tvContentWrong.isSelected = false
				tvPlagiarizedContent.isSelected = false

				tvViolatingContent.setTextColor(Color.WHITE)
				tvCopyrightInfringement.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvContentWrong.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvPlagiarizedContent.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
			}
			tvCopyrightInfringement -> {
				if (tvCopyrightInfringement.isSelected)
					return
				selectedTypeIndex = 1
				tvViolatingContent.isSelected = false
				tvCopyrightInfringement.isSelected = true
				tvContentWrong.isSelected = false
				tvPlagiarizedContent.isSelected = false

				tvViolatingContent.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvCopyrightInfringement.setTextColor(Color.WHITE)
				tvContentWrong.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvPlagiarizedContent.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
			}
			tvContentWrong -> {
				if (tvContentWrong.isSelected)
					return

				selectedTypeIndex = 2
				tvViolatingContent.isSelected = false
				tvCopyrightInfringement.isSelected = false
				tvContentWrong.isSelected = true
				tvPlagiarizedContent.isSelected = false

				tvViolatingContent.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvCopyrightInfringement.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvContentWrong.setTextColor(Color.WHITE)
				tvPlagiarizedContent.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
			}
			tvPlagiarizedContent -> {
				if (tvPlagiarizedContent.isSelected)
					return
				selectedTypeIndex = 3
				tvViolatingContent.isSelected = false
				tvCopyrightInfringement.isSelected = false
				tvContentWrong.isSelected = false
				tvPlagiarizedContent.isSelected = true

				tvViolatingContent.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvCopyrightInfringement.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvContentWrong.setTextColor(ContextCompat.getColor(this, ColorIds.report_type_normal))
				tvPlagiarizedContent.setTextColor(Color.WHITE)
			}
			tvSubmit -> {
				// A new dialog is made for each submit, and onReportResult dismisses the latest
				// one.
				loadingDialog = LoadingDialog(this)
				loadingDialog!!.show()
				// Sends the raw description text, including any leading or trailing spaces.
				viewModel.submitReport(targetId, reportType, selectedTypeIndex, etReportDes.text.toString())
			}
		}
	}

	override fun onTextChanged(s : CharSequence?, start : Int, before : Int, count : Int) {
		val length = s?.length ?: 0
		// Counts every character, including spaces; for example, "ab c" shows 4 followed by the
		// suffix.
		tvCount.text = "$length" + Localizer.getLocalizedString(30441)
	}

	override fun onTouch(v : View?, event : MotionEvent?) : Boolean {
		// Let a multi-line description scroll inside the EditText instead of its parent
		if (etReportDes.lineCount > 4) {
			v?.parent?.requestDisallowInterceptTouchEvent(true)
		}

		// Masking removes the pointer-index bits, so multi-touch variants of an action still
		// match.
		when(event?.action?.and(MotionEvent.ACTION_MASK)) {
			MotionEvent.ACTION_UP -> {
				// Restores the focusability that ACTION_MOVE cleared and hands touch interception
				// back to the parent.
				etReportDes.isFocusable = true
				etReportDes.isFocusableInTouchMode = true
				v?.parent?.requestDisallowInterceptTouchEvent(false)
			}
			MotionEvent.ACTION_MOVE ->{
				// Focusability is cleared while dragging and comes back on ACTION_UP.
				etReportDes.isFocusable = false
			}
		}
		// Returning false lets the EditText still process the event for scrolling and cursor
		// placement.
		return false
	}

	/**
	 * Receives only touches that no view consumed. While the keyboard is visible, it hides the
	 * keyboard and consumes the event; otherwise the default handling applies.
	 */
	override fun onTouchEvent(event : MotionEvent?) : Boolean {
		return if (keyboardVisible) {
			val imm : InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
			true
		} else super.onTouchEvent(event)
	}

	private fun handleBackClick() {
		onBackPressed()
	}

	/**
	 * On failure, the dialog is dismissed but the screen stays open with the entered text kept, so
	 * the user can submit again.
	 */
	private fun onReportResult(success : Boolean) {
		loadingDialog!!.dismiss()
		if (success) {
			ToastHelper.showToast(this, Localizer.getLocalizedString(60270))
			finish()
		}
	}
}
