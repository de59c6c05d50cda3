/*
 * Passes user info and the result callback straight to the repository's updateUserInfo; it holds
 * no state of its own.
 */
package app.user.session

import app.sync.ExtraPayload.Detail as UserInfo
import app.data.api.ApiRepository as Repository
import app.repo.result.RequestResponse as RequestResult

class UserInfoUpdater {

	fun update(userInfo: UserInfo, onResult: (RequestResult<Boolean>) -> Unit) {
		Repository.updateUserInfo(userInfo, onResult)
	}
}
