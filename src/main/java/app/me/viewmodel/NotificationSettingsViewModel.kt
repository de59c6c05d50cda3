package app.me.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.api.ApiRepository
import app.localization.Localizer
import app.sync.UserReportPayload.AccountInfo
import app.sync.UserReportPayload.DeviceInfo
import app.user.session.UserManager

class NotificationSettingsViewModel : ViewModel() {
    private var mode = 0
    private val enableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val enableData: MutableLiveData<Boolean> = enableLiveData

    fun getEnableDataPublic(): MutableLiveData<Boolean> = enableData

    fun getSyncDataPublic(): MutableLiveData<Boolean> = syncData

    private val disableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val disableData: MutableLiveData<Boolean> = disableLiveData

    fun getDisableDataPublic(): MutableLiveData<Boolean> = disableData

    fun isModeOn(): Boolean {
        return mode == 1
    }

    fun getMode(): Int = mode

    /**
     * Mode stays 0 when the intent is null or lacks the extra. Only a value of 1 makes isModeOn
     * true.
     */
    fun readModeFromIntent(intent: Intent?) {
        mode = (intent?.getIntExtra(Localizer.getLocalizedString(30325), 0) ?: 0)
    }

    /**
     * The result is posted only when the call succeeds. On failure no value is posted, so
     * observers keep their previous state.
     */
    fun changePassword(oldPassword: String, newPassword: String) {
        ApiRepository.submitVerificationCode(oldPassword, newPassword) { response ->
            if (response.isSuccess) {
                // A null data value counts as false, the same as an explicit false.
                if (response.data == true) {
                    enableLiveData.postValue(true)
                } else {
                    enableLiveData.postValue(false)
                }
            }
        }
    }

    private val syncLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val syncData: MutableLiveData<Boolean> = syncLiveData

    /**
     * The nickname is read when the call is made. A failed request posts false.
     */
    fun loadSetting() {
        val nickname = UserManager.instance.nickname
        ApiRepository.requestSmsCode(nickname) { requestResponse ->
            if (requestResponse.isSuccess) {
                syncLiveData.postValue((requestResponse.data)!!)
            } else {
                syncLiveData.postValue(false)
            }
        }
    }

    /**
     * Success and failure both post to the same LiveData, so observers must check the value, not
     * just the arrival.
     */
    fun updateSetting(deviceInfo: DeviceInfo, accountInfo: AccountInfo) {
        ApiRepository.submitLoginInfo(accountInfo, deviceInfo) { requestResponse ->
            disableLiveData.postValue(requestResponse.isSuccess)
        }

    }
}
