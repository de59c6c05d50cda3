/*
 * Runs a keyed resource task that sends an ExtraPayload and receives AdvancedSettings, and reports
 * only a Boolean to onResult. It follows the same path as SettingRequest but passes each outcome
 * to UserManager.updateUserInfoSilently instead of updateUserInfo. A failure that ApiRepository
 * has recorded is cleared and reaches neither the user manager nor the callback.
 */
package app.api.callback

import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.ExtraPayload
import app.model.AdvancedSettings
import app.user.session.UserManager

class StatusRequest(
    param: ExtraPayload,
    onResult: (RequestResponse<Boolean>) -> Unit
) :
    KeyedResourceTask<ExtraPayload, AdvancedSettings>(
        nextTag(),
        "142",
        3,
        param
    ) {
    private var callback: ((RequestResponse<Boolean>) -> Unit)? = null

    companion object {
        private var requestCounter = 0

        // Tag: prefix string followed by a running request count
        private fun nextTag(): String {
            return Localizer.getLocalizedString(30220) + requestCounter++
        }
    }

    init {
        this.callback = onResult
    }

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String) {
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) {
            ApiRepository.removeRecord(failureCode, failureType, errMsg)
        } else {
            // The failure reaches the user manager first. The callback then gets false with the
            // same failure.
            UserManager.instance.updateUserInfoSilently(
                false,
                null,
                RequestFailure(
                    failureCode,
                    failureType,
                    errMsg
                )
            );
            callback?.invoke(
                RequestResponse(
                    false,
                    false,
                    RequestFailure(failureCode, failureType, errMsg)
                )
            )
        }
    }

    override fun onSuccess(data: AdvancedSettings?) {
        // Without settings no user update happens, but the callback still gets true.
        if (data != null)
            UserManager.instance.updateUserInfoSilently(true, data, null)
        callback?.invoke(RequestResponse(true, true, null))


    }


}
