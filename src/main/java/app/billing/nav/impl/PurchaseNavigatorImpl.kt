package app.billing.nav.impl

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.billing.GooglePayModule
import app.billing.client.BillingManager
import app.billing.flow.SubscriptionCache
import app.billing.nav.BillingNavigator
import app.billing.nav.PurchaseNavigator
import app.core.service.ActivityCallbacks
import app.flow.FlowListener
import app.model.Catalog
import app.module.vip.VipCardModule
import app.onboarding.OnboardingDialog
import app.repo.result.RequestResponse
import app.service.MosaicTapModule
import app.service.VipCardCallback
import app.vip.VipCardHost
import app.vip.VipCardNavigator
import app.vip.VipCardService
import com.evsatia.service.PaymentModule
import com.evsatia.service.VipService
import com.evsatia.services_wallet.xlanding.ui.gvvc.activity.VipViewingCardActivity
import com.evsatia.vip.VipAware
import com.evsatia.vip.VipPurchaseRouter
import app.common.vip.VipModule as VideoVipModule
import app.core.service.VipModule as UnlockVipModule
import app.main.nav.PurchaseNavigator as VideoPurchaseNavigator
import app.service.VipModule as ReaderVipModule
import app.vip.VipNavigator as MangaVipNavigator
import com.evsatia.vip.VipModule as GalleryVipModule
import com.evsatia.vip.VipNavigator as GalleryVipNavigator

/**
 * The one VIP module behind every name the screens ask ModuleManager for: the open calls start
 * VipViewingCardActivity (entry type, module, referrer content id), the show calls put the VIP
 * prompt up and pass its answer back to the caller, and the catalog calls feed SubscriptionCache.
 */
class PurchaseNavigatorImpl : PurchaseNavigator, BillingNavigator, GooglePayModule,
    VideoPurchaseNavigator, PaymentModule, VipService, VipCardModule, VipCardService,
    MangaVipNavigator, GalleryVipNavigator, GalleryVipModule, VideoVipModule, ReaderVipModule,
    UnlockVipModule, VipCardNavigator, VipPurchaseRouter, MosaicTapModule {

    override fun handleGoodsList(result: RequestResponse<List<Catalog?>>) {
        SubscriptionCache.getInstance().onGroupsLoaded(result)
    }

    override fun saveCatalogs(result: RequestResponse<List<Catalog?>>) {
        SubscriptionCache.getInstance().onGroupsLoaded(result)
    }

    override fun gpJson(): String = BillingManager.getInstance().getSubsPurchasesJson()

    override fun startPurchase(activity: Activity, position: Int, requestCode: Int, module: String, referrerContentId: String) =
        VipViewingCardActivity.start(activity, position, requestCode, module, referrerContentId)

    override fun openPayment(activity: Activity, position: Int, requestCode: Int, module: String, referrerContentId: String) =
        VipViewingCardActivity.start(activity, position, requestCode, module, referrerContentId)

    override fun launchVipViewing(
        fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, referrerContentId: String
    ) = VipViewingCardActivity.startFromFragment(fragment, position, launcher, module, referrerContentId)

    override fun launchCard(
        fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, referrerContentId: String
    ) = VipViewingCardActivity.startFromFragment(fragment, position, launcher, module, referrerContentId)

    override fun openViewingCard(
        fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, referrerContentId: String
    ) = VipViewingCardActivity.startFromFragment(fragment, position, launcher, module, referrerContentId)

    override fun openCard(
        fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, referrerContentId: String
    ) = VipViewingCardActivity.startFromFragment(fragment, position, launcher, module, referrerContentId)

    override fun openVip(
        fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, referrerContentId: String
    ) = VipViewingCardActivity.startFromFragment(fragment, position, launcher, module, referrerContentId)

    override fun showVipCard(
        fragment: Fragment, position: Int, launcher: ActivityResultLauncher<Intent>, module: String, referrerContentId: String
    ) = VipViewingCardActivity.startFromFragment(fragment, position, launcher, module, referrerContentId)

    override fun show(activity: Activity, host: VipCardHost) = prompt(activity, host::launchVipCard) {}

    override fun showVipCard(activity: Activity, host: VipCardHost) = prompt(activity, host::openVipViewingCard) {}

    override fun show(activity: Activity, aware: VipAware) = prompt(activity, aware::openVipCard, aware::onEmptyState)

    override fun handleMosaicTap(activity: Activity, callback: VipCardCallback) =
        prompt(activity, callback::openVipCard, callback::onDetachListeners)

    override fun showUnlock(activity: Activity, callbacks: ActivityCallbacks) =
        prompt(activity, callbacks::onLoginRequired, callbacks::onDismissed)

    private fun prompt(activity: Activity, confirm: () -> Unit, cancel: () -> Unit) {
        OnboardingDialog.create(activity, object : FlowListener {
            override fun onConfirm() = confirm()

            override fun onCancel() = cancel()
        }).show()
    }
}
