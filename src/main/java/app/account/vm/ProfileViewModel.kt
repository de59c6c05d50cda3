/*
 * Navigates to the password, email and phone-binding routes, and sends one request that saves five
 * notification switches; its success is posted into resultData for the screen to read through
 * resultDataView.
 */
package app.account.vm

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.api.ApiRepository
import app.event.router.ActivityRouter
import app.localization.Localizer

class ProfileViewModel : ViewModel() {
    private val resultData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    fun openPasswordChange(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30124))
    }

    fun openEmailBinding(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30125))
    }

    fun openPhoneBinding(context: Activity) {
        ActivityRouter.open(context, Localizer.Companion.getInstance().getLocalizedString(30126))
    }

    fun submitOptions(
        recommendations: Boolean,
        promotionTips: Boolean,
        contentUpdates: Boolean,
        discountAlerts: Boolean,
        serviceNotices: Boolean
    ) {
        // The five flags are passed in parameter order. MutableLiveData.postValue may be called
        // off the main thread, and if two replies arrive before delivery, observers see only the
        // later value.
        ApiRepository.updateNotificationSettings(recommendations, promotionTips, contentUpdates, discountAlerts, serviceNotices) { result -> resultDataView.postValue(result.success) }
    }

    val resultDataView: MutableLiveData<Boolean>
        get() = resultData
}
