/*
 * A shared instance, exposed through instance and getInstance, holds the signed-in user's state by
 * delegating to an account initializer. init must be called first: it keeps the application and
 * attaches all three modules, and until then getApp, which the update methods use, throws.
 * updateUserInfo hands the result to the account module's login and then posts whatever user info
 * that module holds to live-data observers. updateUserInfoSilently skips that post.
 */
package app.user.session

import app.account.init.AccountInitializer
import app.account.init.EmptyInitializer
import app.account.init.StubInitializer
import app.base.BaseApplication
import app.livedata.VersionedMutableLiveData
import app.localization.Localizer
import app.model.AdvancedSettings
import app.repo.result.RequestFailure
import app.zip.TextFormatter

class UserManager() {

	companion object {
		/**
		 * The JvmName keeps this property's Java getter from clashing with the static getInstance
		 * method.
		 */
		@get:JvmName("instanceValue")
		val instance = UserManager()

		@JvmStatic
		fun getInstance(): UserManager = instance
	}

	private val accountModule = AccountInitializer()
	private val vipModule = EmptyInitializer()
	private val loginModule = StubInitializer()
	/**
	 * Modules are attached in this list order: the account module first, then the other two.
	 */
	private val modules: List<AppModule> = listOf(accountModule, vipModule, loginModule)
	private var app: BaseApplication? = null
	@get:JvmName("userInfoLiveDataValue")
	val userInfoLiveData = VersionedMutableLiveData<AdvancedSettings>()
	private val userInfoSource = userInfoLiveData

	fun getApp(): BaseApplication = app!!

	fun getIsVip(): Boolean {
		// VIP only when the VIP status (timeout field) is exactly 2; missing user info counts as 0.
		return (accountModule.getUserInfo()?.timeout ?: 0) == 2
	}

	fun getIsLoggedIn(): Boolean = accountModule.isRememberLogin()

	fun getUserInfo(): AdvancedSettings? = accountModule.getUserInfo()

	fun getUserInfoLiveData(): VersionedMutableLiveData<AdvancedSettings> = userInfoSource

	fun init(app: BaseApplication) {
		this.app = app
		modules.forEach { it.attach(app) }
	}

	/**
	 * A null token becomes an empty string, and getUserUid does the same for a null user name.
	 */
	fun getRememberLogin(): String = accountModule.getToken() ?: ""

	fun getAccountInfo(): RequestFailure? = accountModule.getListener()

	fun getUserUid(): String = accountModule.getUserName() ?: ""

	fun updateUserInfo(
		isSuccess: Boolean,
		data: AdvancedSettings?,
		failure: RequestFailure?
	) {
		updateUserInfoSilently(isSuccess, data, failure)
		// Publish the account module's current user info to observers
		userInfoLiveData.postValue(accountModule.getUserInfo())
	}

	fun updateUserInfoSilently(
		status: Boolean,
		info: AdvancedSettings?,
		message: RequestFailure?
	) {
		accountModule.login(getApp(), status, info, message)
	}

	fun getVipExpire(): String {
		val info = accountModule.getUserInfo()
		// Missing user info or a missing lastUpdated gives 0, which is still formatted with
		// localized string 30294.
		val expire: Long = info?.lastUpdated
			?: 0

		return TextFormatter.formatTime(
			Localizer.instance.getLocalizedString(30294),
			expire
		)
	}

	// The names callers use for the members above, in both the call and the property form.
	fun getToken(): String = getRememberLogin()

	fun getNickname(): String = getUserUid()

	/**
	 * These properties read through the same getters as the methods above, and the JvmName renames
	 * avoid JVM signature clashes with methods such as getNickname and isVip.
	 */
	@get:JvmName("nicknameValue")
	val nickname: String get() = getUserUid()

	fun isVip(): Boolean = getIsVip()

	@get:JvmName("isVipValue")
	val isVip: Boolean get() = getIsVip()

	fun isVipEnabled(): Boolean = getIsVip()

	@get:JvmName("isLoggedInValue")
	val isLoggedIn: Boolean get() = getIsLoggedIn()

	@get:JvmName("userInfoValue")
	val userInfo: AdvancedSettings? get() = getUserInfo()
}
