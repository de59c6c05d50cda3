/*
 * Bridges home screen actions to network repositories and publishes the results as LiveData flags.
 * loadGoods passes the fetched list to whichever PurchaseNavigator module is registered.
 * checkGoodsAvailability compares a fetched kind against the installed version code. refreshStatus
 * relays the result of a notice sync. Every result arrives in a repository callback and is
 * published with postValue, so it can come from a background thread.
 */
package app.home

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.billing.nav.PurchaseNavigator
import app.config2.AppConfig
import app.data.api.ApiRepository
import app.ui.common.ToastHelper
import app.localization.Localizer
import app.model.Catalog
import app.model.Message
import app.module.ModuleManager
import app.notice.data.NoticeRepository
import app.repo.result.RequestResponse

class PurchaseViewModel : ViewModel() {
    private val successLive = MutableLiveData<Boolean>()
    val success: MutableLiveData<Boolean> get() = successLive
    private val refreshLive = MutableLiveData<Boolean>()
    val refresh: MutableLiveData<Boolean> get() = refreshLive
    var purchaseGoods: Message? = null

    fun loadGoods() {
        ApiRepository.fetchRecordList(true){onPurchaseGoodsListResult(it)}
    }

    /**
     * purchaseGoods is stored before the comparison, so it is set even when nothing is posted. For
     * example, installed version 12 with kind 15 posts true, kind 12 posts nothing, and a failed
     * or empty fetch posts false.
     */
    fun checkGoodsAvailability(context: Activity) {
        ApiRepository.fetchAccountInfo { result ->
            if (result.success && result.data != null) {
                val versionCode = AppConfig.getInstance().readVersionCode(context)
                purchaseGoods = result.data
                // Nothing is posted when the installed version is already current
                if (versionCode >= result.data!!.getKind()) {
                    return@fetchAccountInfo
                }
                success.postValue(true)
            } else {
                success.postValue(false)
            }
        }
    }

    fun onPurchaseGoodsListResult(result: RequestResponse<List<Catalog?>>) {
        ModuleManager.getInstance().getModule(PurchaseNavigator::class.java).handleGoodsList(result)
    }

    fun showPage(context: Activity) {
        ToastHelper.showToast(context, Localizer.getInstance().getLocalizedString(30116))
    }

    fun refreshStatus() {
        NoticeRepository.getInstance().fetchNotices { onSyncResult ->
            this.refreshLive.postValue(onSyncResult)
        }
    }
}
