/*
 * Prepares the VIP purchase screen: privilege rows, payment options built from SubscriptionCache,
 * and cards grouping options by payment method 0 or 1. loadCards makes a card per cached group via
 * buildCard. Each option carries onGoogleTap or onEWalletTap, so a tap records the selection,
 * keeps the prior one and posts the matching card's index to selectedIndex. purchase then bills
 * the selected entity and posts the outcome to purchaseSuccess.
 */
package app.vip.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.R
import app.auth.provider.AuthState
import app.base.BaseApplication
import app.billing.flow.PurchaseResult
import app.billing.flow.SubscriptionCache
import app.billing.flow.sku.SkuItem
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.log.Logger
import app.module.ModuleManager
import app.permission.PermissionCallback
import app.user.session.UserManager
import app.vip.entity.PaymentEntity
import app.vip.entity.PrivilegesEntity
import app.vip.entity.VipViewingCardEntity
import com.evsatia.services_wallet.core.RBBillingLauncher

class VipViewModel : ViewModel() {
    var entryType: Int = 0
        private set
    private var selectedType: Int = 0
    private var selectedEntity: PaymentEntity? = null
    private var selectedPosition: Int = 0
    /**
     * Cached by refreshSubscription; canShowVip reads this copy, so refresh it first.
     */
    var subscribed: Boolean = false
        private set
    private val selectedIndexLiveData = VersionedMutableLiveData<Int>()
    val selectedIndex: VersionedMutableLiveData<Int>
        get() = selectedIndexLiveData
    private val purchaseSuccessLiveData = VersionedMutableLiveData<Boolean>()
    val purchaseSuccess: VersionedMutableLiveData<Boolean>
        get() = purchaseSuccessLiveData
    private val privileges: MutableList<PrivilegesEntity> = ArrayList<PrivilegesEntity>()
    private val googlePayments: MutableList<PaymentEntity> = ArrayList<PaymentEntity>()
    private val ewalletPayments: MutableList<PaymentEntity> = ArrayList<PaymentEntity>()
    /**
     * Keyed by raw url, so repeated loads never add the same option twice; the e-wallet map below
     * is keyed by raw name.
     */
    private val googlePaymentBySku: MutableMap<String, PaymentEntity> = LinkedHashMap()
    private val ewalletPaymentBySku: MutableMap<String, PaymentEntity> = LinkedHashMap()

    var moduleName: String = ""
        private set
    var referrerContentId: String = ""
        private set
    val cards: MutableList<VipViewingCardEntity> = ArrayList<VipViewingCardEntity>()
    /**
     * Starts at 0, copied from selectedType at construction, so isSelectionUnchanged stays true
     * until a tap switches method.
     */
    private var previousType = this.selectedType
    var previousPosition = this.selectedPosition
        private set
    val isSelectionUnchanged: Boolean
        get() = this.previousType == this.selectedType

    /**
     * Only methods 0 and 1 are accepted, any other throws; the same value picks icon, localized
     * title and option list.
     */
    fun buildCard(payMethod: Int, index: Int): VipViewingCardEntity {
        if (payMethod != 0 && payMethod != 1) throw IllegalStateException()
        val iconId = if (payMethod == 0) R.drawable.ic_pay_google else R.drawable.ic_pay_ewallet
        val title = if (payMethod == 0) Localizer.localizer.getLocalizedString(60119) else Localizer.localizer.getLocalizedString(60120)
        val payList = if (payMethod == 0) loadGooglePayments() else loadEWalletPayments()
        return VipViewingCardEntity(payMethod, iconId, title, index, payList)
    }

    fun refreshSubscription() {
        this.subscribed = UserManager.instance.isVip()
    }

    fun init(module: String, id: String, entryType: Int) {
        this.moduleName = module
        this.referrerContentId = id
        this.entryType = entryType
    }

    /**
     * Checked in order: an eligible PermissionCallback module or an active subscription returns
     * false first, so true needs neither of those plus a signed-in AuthState.
     */
    fun canShowVip(app: BaseApplication): Boolean {
        if (ModuleManager.instance.getModule(PermissionCallback::class.java).isEligible(app)) {
            return false
        } else if (subscribed) {
            return false
        } else if (ModuleManager.instance.getModule(AuthState::class.java).isSignedIn()) {
            return true
        }
        return false
    }

    /**
     * Compares row indices only: row 1 of the Google card followed by row 1 of the e-wallet card
     * counts as unchanged.
     */
    val isPositionUnchanged: Boolean
        get() = this.previousPosition == this.selectedPosition

    fun purchase(activity: Activity, moduleName: String, referrerContentId: String) {
        // Without a tapped option there is nothing to buy, so the call returns silently.
        val entity = this.selectedEntity ?: return
        // Method 0 buys by backendSkuGoogleOnly, built from the raw url, and any other method by
        // backendProductId, built from the raw name.
        val skuKey = if (entity.backendPaymentMethod == 0) entity.backendSkuGoogleOnly else entity.backendProductId
        val skuItem = SkuItem(
            skuKey,
            entity.backendPaymentMethod,
            moduleName,
            referrerContentId
        )
        skuItem.currencyCode = Localizer.localizer.getLocalizedString(30166)
        skuItem.price = entity.vipNewPrice
        skuItem.extraData = entity.backendProductId
        skuItem.extraLabel = entity.vipName
        val purchaseType = entity.backendPaymentMethod

        // postValue lets the billing callback run off the main thread; observers get true only for
        // a SuccessResult.
        RBBillingLauncher.getInstance().launchPurchase(activity, skuItem) { result ->
            purchaseSuccessLiveData.postValue(result is PurchaseResult.SuccessResult)
        }
    }

    /**
     * Builds the four entries on the first call only; later calls return that same list.
     */
    fun loadPrivileges(): List<PrivilegesEntity> {
        if (privileges.isNotEmpty()) return privileges

        privileges.add(PrivilegesEntity(R.drawable.ic_privilege_first, Localizer.localizer.getLocalizedString(60115), Localizer.localizer.getLocalizedString(60111)))
        privileges.add(PrivilegesEntity(R.drawable.ic_privilege_second, Localizer.localizer.getLocalizedString(60116), Localizer.localizer.getLocalizedString(60112)))
        privileges.add(PrivilegesEntity(R.drawable.ic_privilege_third, Localizer.localizer.getLocalizedString(60117), Localizer.localizer.getLocalizedString(60113)))
        privileges.add(PrivilegesEntity(R.drawable.ic_privilege_fourth, Localizer.localizer.getLocalizedString(60118), Localizer.localizer.getLocalizedString(60114)))
        return privileges
    }

    fun loadGooglePayments(): List<PaymentEntity> {
        val cache = SubscriptionCache.getInstance()
        val blocks = cache.skuListsById.get(0)
        if (blocks == null) {
            googlePayments.clear()
            return googlePayments
        }

        val iterator = blocks.iterator()
        while (iterator.hasNext()) {
            val rawEntity = iterator.next()
            // Already-seen urls are skipped, so repeated loads only append new options and earlier
            // entities stay the same objects.
            if (googlePaymentBySku.containsKey(rawEntity.url)) continue

            // Raw fields map as they stand: iconUrl to discount, level plus a localized suffix to
            // vipTime, longitude to new price, latitude to original price, label to vipName.
            val entity = PaymentEntity(
                rawEntity.iconUrl,
                rawEntity.level.toString() + Localizer.localizer.getLocalizedString(60121),
                rawEntity.longitude,
                rawEntity.latitude,
                rawEntity.label,
                0,
                rawEntity.url,
                rawEntity.name,
                rawEntity.enabled,
                ::onGoogleTap
            )
            googlePayments.add(entity)
            googlePaymentBySku.put(rawEntity.url, entity)
        }

        return googlePayments
    }

    fun loadCards(): List<VipViewingCardEntity> {
        val logger = Logger.instance
        logger.logMessage(Localizer.localizer.getLocalizedString(30346))

        val blocks = SubscriptionCache.getInstance().sortedGroupsById.get(Integer.valueOf(0))
        if (blocks == null) {
            return emptyList()
        }

        val temp = ArrayList<VipViewingCardEntity>()
        logger.logMessage(Localizer.localizer.getLocalizedString(30347) + blocks.size)

        // Each group's pageCount is passed as the payment method and its position as the card
        // index, so a pageCount other than 0 or 1 makes buildCard throw.
        for (i in 0..<blocks.size) {
            temp.add(
                buildCard(
                    blocks.get(i).pageCount,
                    i
                )
            )
        }

        // Cards are replaced only after every card was built, so a throw above leaves the earlier
        // cards in place.
        cards.clear()
        cards.addAll(temp)
        return cards
    }

    fun loadEWalletPayments(): List<PaymentEntity> {
        val cache = SubscriptionCache.getInstance()
        // E-wallet options come from entry 1 of cached group 0; a missing entry or empty block
        // list empties the list.
        val page = cache.skuGroupsById.get(0)?.get(1)
        if (page == null || page.blocks.isNullOrEmpty()) {
            ewalletPayments.clear()
            return ewalletPayments
        }

        for (rawEntity in page.blocks!!) {
            if (ewalletPaymentBySku.containsKey(rawEntity.name)) continue

            val entity = PaymentEntity(
                rawEntity.iconUrl,
                rawEntity.level.toString() + Localizer.localizer.getLocalizedString(60121),
                rawEntity.longitude,
                rawEntity.latitude,
                rawEntity.label,
                1,
                rawEntity.url,
                rawEntity.name,
                rawEntity.enabled,
                ::onEWalletTap
            )
            ewalletPayments.add(entity)
            ewalletPaymentBySku.put(rawEntity.name, entity)
        }

        return ewalletPayments
    }

    val hasSelectedEntity: Boolean
        get() = this.selectedEntity != null

    val isSourceEmpty: Boolean
        get() = TextUtils.isEmpty(referrerContentId) && TextUtils.isEmpty(moduleName)

    /**
     * Selects the first card with method 1; with no such card nothing changes. E.g. cards [Google,
     * e-wallet] and a tap on row 2 set selectedPosition 2 and post 1.
     */
    private fun onEWalletTap(index: Int, entity: PaymentEntity) {
        val size = cards.size - 1
        if (size < 0) return

        for (i in 0..size) {
            if (cards.get(i).payMethod == 1) {
                previousType = selectedType
                selectedType = 1
                selectedEntity = entity
                previousPosition = selectedPosition
                selectedPosition = index
                selectedIndexLiveData.postValue(i)
                break
            }
        }
    }

    /**
     * Same as onEWalletTap for method 0; previous values are saved before the new ones so both
     * unchanged checks compare against the last tap.
     */
    private fun onGoogleTap(index: Int, entity: PaymentEntity) {
        val size = cards.size - 1
        if (size < 0) return

        for (i in 0..size) {
            if (cards.get(i).payMethod == 0) {
                previousType = selectedType
                selectedType = 0
                selectedEntity = entity
                previousPosition = selectedPosition
                selectedPosition = index
                selectedIndexLiveData.postValue(i)
                break
            }
        }
    }
}
