/*
 * Runs a keyed resource task that sends an AnonymousIdPayload and receives AdvancedSettings, and
 * gives onResult only a Boolean. Unlike the other request classes here, its failure path does not
 * consult ApiRepository. Every failure therefore reaches UserManager.updateUserInfo and then the
 * callback.
 */
package app.api.callback

import app.localization.Localizer
import app.repo.result.RequestFailure
import app.repo.result.RequestResponse
import app.resource.KeyedResourceTask
import app.sync.AnonymousIdPayload
import app.model.AdvancedSettings
import app.user.session.UserManager

class UpdateRequest(
    param: AnonymousIdPayload,
    onResult: (RequestResponse<Boolean>) -> Unit
) :
    KeyedResourceTask<AnonymousIdPayload, AdvancedSettings>(
        nextTag(),
        "140",
        3,
        param
    ) {
    private var callback: ((RequestResponse<Boolean>) -> Unit)? = null

    companion object {
        private var requestCounter = 0

        // Tag: prefix string followed by a running request count
        private fun nextTag(): String {
            // The tag is the localized prefix followed by this class's own count, which starts at
            // 0.
            return Localizer.getLocalizedString(30212) + requestCounter++
        }
    }

    init {
        this.callback = onResult
    }

    override fun updateProgress(failureCode: Int, failureType: Int, errMsg: String) {
        // For each failure the user manager gets null settings and the failure, and then the
        // callback gets false.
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

    override fun onSuccess(data: AdvancedSettings?) {
        // The user update needs non-null settings, but the callback reports true either way.
        if(data!=null)
            UserManager.instance.updateUserInfo(true,data,null);
        callback?.invoke(RequestResponse(true, true, null))


    }


}
