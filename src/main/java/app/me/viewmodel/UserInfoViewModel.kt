package app.me.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.localization.Localizer
import app.model.Snapshot
import app.repo.result.RequestResponse as RBResponseBean
import app.data.api.ApiRepository

class UserInfoViewModel : ViewModel() {
    private val updateResultLiveData = MutableLiveData<Boolean>()
    val updateResultData = updateResultLiveData
    private val typeNickname = 0
    private val typeAvatar = 1
    private val userInfoApi = ApiRepository

    private fun onUpdateUserInfoResult(response: RBResponseBean<Boolean?>) {
        updateResultLiveData.postValue((response.isSuccess))
    }

    /**
     * Type 0 maps to the nickname message and 1 to the avatar message. Any other value falls back
     * to a generic message instead of failing.
     */
    fun getMessageForType(type: Int): String {
        val message: String = when (type) {
            typeNickname -> Localizer.getLocalizedString(60183)
            typeAvatar -> Localizer.getLocalizedString(60182)
            else -> Localizer.getLocalizedString(60244)
        }
        return message
    }

    /**
     * The observer gets a single Boolean per sync call, taken from isSuccess only.
     */
    fun updateUserInfo(userInfoForRequest: Snapshot) {
        userInfoApi.updateProfile(userInfoForRequest) { response ->
            onUpdateUserInfoResult(response)
        }
    }
}
