package app.user.session

import app.model.UserInfo
import app.repo.Repository
import app.repo.result.RequestResult

class UserInfoUpdater {

	/**
	 * Forwards to Repository; the result arrives only through onResult.
	 */
	fun update(userInfo: UserInfo, onResult: (RequestResult<Boolean>) -> Unit) {
		Repository.updateUserInfo(userInfo, onResult)
	}
}
