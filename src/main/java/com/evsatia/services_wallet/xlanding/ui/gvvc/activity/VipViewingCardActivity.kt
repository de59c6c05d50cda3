/*
 * Shows a VIP purchase screen that lists up to two columns of payment methods, a privilege list
 * and three legal links, and buys through VipViewModel. Callers launch it through the companion
 * object with module, referrer-id and position extras. onCreate passes those extras to the view
 * model and binds the views only when isSourceEmpty is false. Each lifecycle callback is forwarded
 * to the RBBillingLauncher singleton. The selectedIndex and purchaseSuccess LiveData then drive
 * the buy button, refresh payment items across the two column adapters, and decide whether to
 * toast, run a permission check or set a result and finish. bindViews must run before
 * bindListeners, because the listeners read the lateinit views and adapters that bindViews
 * assigns.
 */
package com.evsatia.services_wallet.xlanding.ui.gvvc.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.user.session.UserManager
import app.platform.base.analytics.vip.VipPageEvents
import app.base.activity.PortraitActivity
import app.module.ModuleManager
import app.localization.Localizer
import app.ui.common.ToastHelper
import app.zip.ActivityInjector
import app.permission.PermissionCallback
import app.platform.wallet.R
import app.vip.adapter.item.PaymentAdapter
import app.vip.adapter.item.PrivilegeAdapter
import app.vip.viewmodel.VipViewModel
import com.evsatia.services_wallet.core.RBBillingLauncher

/**
 * Runs in portrait through PortraitActivity. Its lateinit view fields are assigned only in
 * bindViews, so any code that reads them must run after that call.
 */
class VipViewingCardActivity : PortraitActivity() {

    lateinit var tvOpenVip: TextView
    lateinit var ivBack: ImageView
    lateinit var tvBackTitle: TextView
    lateinit var tvVipPrivilege: TextView
    lateinit var tvDate: TextView
    lateinit var tvUnlimitedVip: TextView
    lateinit var tvRefund: TextView
    lateinit var tvHowToCancel: TextView
    lateinit var tvPrivacyPolicy: TextView
    lateinit var imgFirstColumn: ImageView
    lateinit var tvFirstColumn: TextView
    lateinit var imgSecondColumn: ImageView
    lateinit var tvSecondColumn: TextView
    lateinit var tvBotPrivilegesTitle: TextView
    lateinit var tvVipCopyright: TextView
    /**
     * The view model is created on first access, which is loadIntentExtras in onCreate. Because
     * ViewModelProvider scopes it to this activity, the same instance survives configuration
     * changes.
     */
    val viewModel by lazy { ViewModelProvider(this).get(VipViewModel::class.java) }

    lateinit var ivFirstColumnIsOpen: ImageView
    lateinit var ivSecondColumnIsOpen: ImageView
    lateinit var rvFirstColumnPayment: RecyclerView
    lateinit var rvSecondColumnPayment: RecyclerView
    lateinit var rvPrivileges: RecyclerView
    lateinit var tvTextPaymentMethod: TextView
    /**
     * The adapters are assigned in bindViews depending on the card count. firstColumnAdapter needs
     * at least one card and secondColumnAdapter needs at least two.
     */
    lateinit var privilegeAdapter: PrivilegeAdapter
    lateinit var secondColumnAdapter: PaymentAdapter
    lateinit var firstColumnAdapter: PaymentAdapter

    override fun isSecureScreen(): Boolean = false

    override fun onReady() {
        super.onReady()
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
    }

    override fun onSaveState(savedInstanceState: Bundle) {
    }

    override fun onResumeAgain() {
        super.onResumeAgain()
        // Each billing-related lifecycle callback in this class forwards the activity, plus the
        // intent or result where one exists, to the same billingLauncher instance.
        billingLauncher.onResume(this)
    }

    companion object {
        /**
         * The extra keys come from Localizer lookups 30343, 30344 and 30345, and loadIntentExtras
         * reads the same ids. The keys must therefore stay identical on both sides. The launch
         * event is logged before the activity starts, and the result returns to the caller's
         * onActivityResult under requestCode.
         */
        fun start(
            activity: Activity,
            position: Int,
            requestCode: Int,
            module: String,
            referrerContentId: String,
        ) {
            val intent = Intent(activity, VipViewingCardActivity::class.java).apply {
                putExtra(Localizer.instance.getLocalizedString(30343), module)
                putExtra(Localizer.instance.getLocalizedString(30344), referrerContentId)
                putExtra(Localizer.instance.getLocalizedString(30345), position)
            }
            VipPageEvents.onLaunch(activity, module, referrerContentId)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Builds the same three extras as start, but the result is delivered to the caller's
         * ActivityResultLauncher callback instead of onActivityResult.
         */
        fun startFromFragment(
            fragment: Fragment,
            position: Int,
            launcher: ActivityResultLauncher<Intent>,
            module: String,
            referrerContentId: String,
        ) {
            val intent = Intent(fragment.context, VipViewingCardActivity::class.java).apply {
                putExtra(Localizer.instance.getLocalizedString(30343), module)
                putExtra(Localizer.instance.getLocalizedString(30344), referrerContentId)
                putExtra(Localizer.instance.getLocalizedString(30345), position)
            }
            VipPageEvents.onLaunch(fragment.context, module, referrerContentId)
            launcher.launch(intent)
        }
    }

    /**
     * A missing string extra becomes an empty string through orEmpty, and a missing position falls
     * back to 0. All three values are handed to viewModel.init before anything checks
     * isSourceEmpty.
     */
    fun loadIntentExtras() {
        val module = intent.getStringExtra(Localizer.instance.getLocalizedString(30343)).orEmpty()
        val referrerContentId =
            intent.getStringExtra(Localizer.instance.getLocalizedString(30344)).orEmpty()
        val position = intent.getIntExtra(Localizer.instance.getLocalizedString(30345), 0)
        viewModel.init(module, referrerContentId, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadIntentExtras()
        ActivityInjector.inject(this)
        setContentView(R.layout.wallet_activity_vip)
        // When the source is empty, the layout is set but bindViews and bindListeners are skipped.
        // The lateinit views stay unassigned, and only the empty-source event is logged.
        if (viewModel.isSourceEmpty) {
            VipPageEvents.onEmptySource(this)
        } else {
            viewModel.refreshSubscription()
            bindViews()
            bindListeners()
            VipPageEvents.onPageShown(
                this, viewModel.moduleName, viewModel.referrerContentId
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        billingLauncher.onDestroy(this)
    }

    override fun onStart() {
        super.onStart()
        billingLauncher.onStart(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        billingLauncher.onNewIntent(this, intent)
    }

    override fun onStop() {
        super.onStop()
        billingLauncher.onStop(this)
    }

    override fun onPause() {
        super.onPause()
        billingLauncher.onPause(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 10000 is the request started after a successful purchase
        if (requestCode == 10000) {
            // Only entryType 0 sets RESULT_OK and finishes. Any other entry type leaves the screen
            // open after that request returns.
            if (viewModel.entryType == 0) {
                setResult(RESULT_OK)
                finish()
            }
        } else {
            // Every request code except 10000 goes to the billing launcher, so it can finish its
            // own flows.
            billingLauncher.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    /**
     * The getter calls getSingleInstance on every access instead of caching a reference in this
     * activity.
     */
    val billingLauncher: RBBillingLauncher
        get() = RBBillingLauncher.getSingleInstance()

    fun bindViews() {
        ivBack = findViewById(R.id.wallet_activity_vip_iv_back)
        tvBackTitle = findViewById(R.id.wallet_activity_vip_tv_title)
        tvVipPrivilege = findViewById(R.id.wallet_activity_vip_tv_privileges)
        tvDate = findViewById(R.id.wallet_activity_vip_tv_not_open_vip)
        tvUnlimitedVip = findViewById(R.id.wallet_activity_vip_tv_privileges_des)
        tvTextPaymentMethod = findViewById(R.id.wallet_activity_vip_tv_payment_method)
        tvBackTitle.text = Localizer.instance.getLocalizedString(60101)
        tvVipPrivilege.text = Localizer.instance.getLocalizedString(60102)
        val userManager = UserManager.getInstance()
        // A VIP user sees the string for id 60122 followed directly by getVipExpire(), with no
        // separator added. Everyone else sees the string for id 60103.
        tvDate.text = if (userManager.isVip) {
            Localizer.instance.getLocalizedString(60122) + userManager.getVipExpire()
        } else {
            Localizer.instance.getLocalizedString(60103)
        }
        tvUnlimitedVip.text = Localizer.instance.getLocalizedString(60104)
        tvTextPaymentMethod.text = Localizer.instance.getLocalizedString(60105)
        rvFirstColumnPayment = findViewById(R.id.wallet_activity_vip_rv_item_1_payment)
        imgFirstColumn = findViewById(R.id.wallet_activity_vip_iv_item_1)
        tvFirstColumn = findViewById(R.id.wallet_activity_vip_tv_item_1)
        ivFirstColumnIsOpen = findViewById(R.id.wallet_activity_vip_iv_item_1_isOpen)
        rvSecondColumnPayment = findViewById(R.id.wallet_activity_vip_rv_item_2)
        imgSecondColumn = findViewById(R.id.wallet_activity_vip_iv_item_2)
        tvSecondColumn = findViewById(R.id.wallet_activity_vip_tv_item_2)
        ivSecondColumnIsOpen = findViewById(R.id.wallet_activity_vip_iv_item_2_isOpen)
        // Only the first two cards are used. For example, with three cards the third is never
        // shown, and with one card the second column's views are hidden.
        val viewingCards = viewModel.loadCards()
        if (viewingCards.isEmpty()) {
            VipPageEvents.onNoPayments(this, viewModel.moduleName, viewModel.referrerContentId)
        }
        if (viewingCards.isNotEmpty()) {
            // The first column starts expanded: isSelected is true and its grid stays visible.
            // This matches the toggle listener, which treats isSelected as the expanded state.
            ivFirstColumnIsOpen.isSelected = true
            firstColumnAdapter = PaymentAdapter(
                this@VipViewingCardActivity,
                R.layout.wallet_item_vip_payment,
                viewingCards[0].paymentList,
            )
            rvFirstColumnPayment.adapter = firstColumnAdapter
            rvFirstColumnPayment.layoutManager = GridLayoutManager(this@VipViewingCardActivity, 3)
            imgFirstColumn.setImageResource(viewingCards[0].payIconResId)
            tvFirstColumn.text = viewingCards[0].payColumnName
            if (viewingCards.isNotEmpty() && viewingCards[0].paymentList.isNotEmpty()) {
                // When the first card has payments, pendingClick is set to true and then position
                // 0 of that column is selected.
                firstColumnAdapter.pendingClick = true
                firstColumnAdapter.selectPosition(0)
            }
        } else {
            ivFirstColumnIsOpen.visibility = View.GONE
            tvFirstColumn.visibility = View.GONE
            imgFirstColumn.visibility = View.GONE
            rvFirstColumnPayment.visibility = View.GONE
        }
        if (viewingCards.size > 1) {
            // The second column starts collapsed. Its toggle is unselected and its grid ends up
            // GONE after being filled, so the first tap on its toggle shows it.
            ivSecondColumnIsOpen.isSelected = false
            secondColumnAdapter = PaymentAdapter(
                this@VipViewingCardActivity,
                R.layout.wallet_item_vip_payment,
                viewingCards[1].paymentList
            )
            rvSecondColumnPayment.adapter = secondColumnAdapter
            rvSecondColumnPayment.layoutManager = GridLayoutManager(this@VipViewingCardActivity, 3)
            rvSecondColumnPayment.visibility = View.VISIBLE
            imgSecondColumn.setImageResource(viewingCards[1].payIconResId)
            tvSecondColumn.text = viewingCards[1].payColumnName
            rvSecondColumnPayment.visibility = View.GONE
            if (viewingCards.isNotEmpty() && viewingCards[1].paymentList.isNotEmpty()) {
                secondColumnAdapter.pendingClick = false
            }
        } else {
            ivSecondColumnIsOpen.visibility = View.GONE
            tvSecondColumn.visibility = View.GONE
            imgSecondColumn.visibility = View.GONE
            rvSecondColumnPayment.visibility = View.GONE
        }
        tvBotPrivilegesTitle = findViewById(R.id.wallet_activity_vip_tv_privilege)
        tvVipCopyright = findViewById(R.id.wallet_activity_vip_tv_alerts)
        rvPrivileges = findViewById(R.id.wallet_activity_vip_rv_privileges)
        privilegeAdapter =
            PrivilegeAdapter(this@VipViewingCardActivity, R.layout.wallet_item_vip_privilege, viewModel.loadPrivileges())
        rvPrivileges.adapter = privilegeAdapter
        rvPrivileges.layoutManager = LinearLayoutManager(this@VipViewingCardActivity)
        tvRefund = findViewById(R.id.wallet_activity_vip_tv_refund)
        tvHowToCancel = findViewById(R.id.wallet_activity_vip_tv_how_to_cancel)
        tvPrivacyPolicy = findViewById(R.id.wallet_activity_vip_tv_policy)
        tvOpenVip = findViewById(R.id.wallet_activity_vip_tv_open_vip)
        // The buy button is enabled now only if the view model already has a selection. Otherwise
        // the selectedIndex observer enables it on the first selection.
        tvOpenVip.isEnabled = viewModel.hasSelectedEntity
        tvBotPrivilegesTitle.text = Localizer.instance.getLocalizedString(60102)
        tvVipCopyright.text = Localizer.instance.getLocalizedString(60106)
        tvRefund.text = Localizer.instance.getLocalizedString(60107)
        tvHowToCancel.text = Localizer.instance.getLocalizedString(60108)
        tvPrivacyPolicy.text = Localizer.instance.getLocalizedString(60109)
        tvOpenVip.text = Localizer.instance.getLocalizedString(60110)
    }

    fun bindListeners() {
        ivBack.setOnClickListener { onBackPressed() }

        // Each column toggle flips its own isSelected flag and shows or hides only that column's
        // grid. The other column is left unchanged.
        ivFirstColumnIsOpen.setOnClickListener {
            ivFirstColumnIsOpen.isSelected = !ivFirstColumnIsOpen.isSelected
            rvFirstColumnPayment.visibility =
                if (ivFirstColumnIsOpen.isSelected) View.VISIBLE else View.GONE
        }
        ivSecondColumnIsOpen.setOnClickListener {
            ivSecondColumnIsOpen.isSelected = !ivSecondColumnIsOpen.isSelected
            rvSecondColumnPayment.visibility =
                if (ivSecondColumnIsOpen.isSelected) View.VISIBLE else View.GONE
        }
        tvRefund.setOnClickListener { openRefundPage() }
        tvHowToCancel.setOnClickListener { openCancelGuide() }
        tvPrivacyPolicy.setOnClickListener { openPrivacyPage() }
        // The purchase outcome is not returned here. It arrives later through the purchaseSuccess
        // observer below.
        tvOpenVip.setOnClickListener {
            viewModel.purchase(
                this@VipViewingCardActivity, viewModel.moduleName, viewModel.referrerContentId
            )
        }

        // The emitted value is a column index passed to getColumnAdapter, so it must be 0 or 1.
        // When isSelectionUnchanged is false, previousPosition is refreshed in the column other
        // than the emitted one. For example, with it = 1 and previousPosition = 2, item 2 of
        // firstColumnAdapter is redrawn. Otherwise, when isPositionUnchanged is false,
        // previousPosition is refreshed in the emitted column.
        viewModel.selectedIndex.observe(this) {
            if (!tvOpenVip.isEnabled) {
                tvOpenVip.isEnabled = true
            }
            if (!viewModel.isSelectionUnchanged) {
                val currentAdapter = getColumnAdapter(it)
                notifyOtherColumn(currentAdapter)
            } else if (!viewModel.isPositionUnchanged) {
                getColumnAdapter(it).notifyItemChanged(viewModel.previousPosition)
            }
        }
        // On success, a toast is shown first. If canShowVip is true, the permission check runs
        // under request code 10000, and onActivityResult handles its result. Otherwise entryType 0
        // sets RESULT_OK and finishes. On failure, RESULT_CANCELED is set and a toast is shown,
        // but the activity stays open, so the user can try again.
        viewModel.purchaseSuccess.observe(this) {
            if (it) {
                ToastHelper.showToast(
                    this, Localizer.instance.getLocalizedString(60123)
                )
                if (viewModel.canShowVip(getBaseApplication())) {
                    ModuleManager.getInstance()
                        .getModule(PermissionCallback::class.java)
                        .checkPermissions(this, 10000)
                } else if (viewModel.entryType == 0) {
                    setResult(RESULT_OK)
                    finish()
                }
            } else {
                setResult(RESULT_CANCELED)
                Toast.makeText(
                    this, Localizer.instance.getLocalizedString(60090), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Refreshes the previously selected item in the column other than the given one
    fun notifyOtherColumn(adapter: PaymentAdapter) {
        // `when` compares the argument with each adapter using equals. An adapter that matches
        // neither leaves both columns untouched.
        when (adapter) {
            firstColumnAdapter -> secondColumnAdapter.notifyItemChanged(viewModel.previousPosition)
            secondColumnAdapter -> firstColumnAdapter.notifyItemChanged(viewModel.previousPosition)
            else -> return
        }
    }

    /**
     * Maps column index 0 to the first adapter and 1 to the second. Any other index throws
     * IllegalStateException.
     */
    fun getColumnAdapter(position: Int): PaymentAdapter = when (position) {
        0 -> firstColumnAdapter
        1 -> secondColumnAdapter
        else -> throw IllegalStateException()
    }

    /**
     * Opens the URI built from localized string 30038 with ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if nothing on the device handles the URI. openCancelGuide and
     * openPrivacyPage follow the same pattern with ids 30040 and 30039.
     */
    fun openRefundPage() {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(Localizer.instance.getLocalizedString(30038))
        startActivity(intent)
    }

    fun openCancelGuide() {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(Localizer.instance.getLocalizedString(30040))
        startActivity(intent)
    }

    fun openPrivacyPage() {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(Localizer.instance.getLocalizedString(30039))
        startActivity(intent)
    }
}
