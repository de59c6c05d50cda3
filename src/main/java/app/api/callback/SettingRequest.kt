/*
 * Runs a keyed resource task that sends a ProfilePayload and receives AdvancedSettings, but
 * reports only a Boolean to onResult. Each outcome goes first to UserManager.updateUserInfo and
 * then to the callback, so the settings reach the user manager and not the caller. A failure that
 * ApiRepository has already recorded is cleared and skips both.
 */
package app.api.callback

import app.data.api.ApiRepository
import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.ProfilePayload
import app.model.AdvancedSettings
import app.user.session.UserManager

class SettingRequest(
    param: ProfilePayload,
    onResult: (RequestResponse<Boolean>) -> Unit
) :
    KeyedResourceTask<ProfilePayload, AdvancedSettings>(
        nextTag(),
        "102",
        3,
        param
    ) {
    private var callback: ((RequestResponse<Boolean>) -> Unit)? = null

    companion object {
        private var requestCounter = 0

        // Tag: prefix string followed by a running request count
        private fun nextTag(): String {
            return Localizer.getLocalizedString(30211) + requestCounter++
        }
    }

    init {
        this.callback = onResult
    }

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String) {
        if (ApiRepository.isRecorded(failureCode, failureType, errMsg)) {
            ApiRepository.removeRecord(failureCode, failureType, errMsg)
        } else {
            // The user manager hears of the failure before the callback does, with null settings
            // and the same failure.
            UserManager.instance
                .updateUserInfo(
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
        // A null result skips the user update, but the callback still reports success with true.
        if(data!=null)
            UserManager.instance.updateUserInfo(true,data,null);
        callback?.invoke(RequestResponse(true, true, null))


    }


}
