/*
 * Holds app-wide settings in one shared instance. Most getters return localized strings looked up
 * by number, a few return fixed sizes or file names, and several choose between two strings by the
 * isDebug flag. fetchResponse first reads the version code, then asks ApiRepository for the coupon
 * list. In its callback it stores the result, marks privacy as agreed and copies the result's
 * sizes into idList. Callers of getResponse, getIdList or isPrivacyAgreed see null or false until
 * that callback has run, and getOrCreateToken keeps a token in the application's config
 * preferences so later calls reuse it.
 */
package app.config2

import android.content.Context
import android.text.TextUtils
import app.base.BaseApplication
import app.data.api.ApiRepository
import app.localization.Localizer
import app.model.Card
import app.zip.PackageUtils

/**
 * The private constructor leaves the companion's instance as the only AppConfig, so the state
 * fields below are shared by every caller.
 */
class AppConfig private constructor() {
    private var initialized: Boolean = false
    private var versionCode: Int = 0
    private var privacyAgreed: Boolean = false
    /**
     * Stays null until a response with a non-empty sizes list arrives; an empty or missing list
     * leaves any earlier list in place.
     */
    private var idList: MutableList<Int>? = null
    private var response: Card? = null

    companion object {
        fun getInstance() = instance

        /**
         * Renaming the JVM getter keeps the property's getter from clashing with the getInstance
         * function above.
         */
        @get:JvmName("instanceValue")
        val instance = AppConfig()

        /**
         * Fixed at false, so every isDebug branch in this class picks its second value.
         */
        val isDebug = false

        /**
         * True only when type equals 2.
         */
        fun isSecondaryType(type: Int) = 2 == type
    }

    fun getDeviceId() = Localizer.getLocalizedString(30008)

    fun getAppTag() = Localizer.getLocalizedString(30017)

    fun isInitialized() = initialized

    fun getBatchSize() = 12

    fun fetchResponse(application: BaseApplication) {
        loadVersionCode(application)
        ApiRepository.fetchCouponList { result ->
            privacyAgreed = true
            response = result.data
            response?.sizes?.let {
                if (it.isNotEmpty()) {
                    // A fresh list replaces the old one, so ids from an earlier response are
                    // dropped; for example, sizes [3, 5] gives idList [3, 5].
                    idList = mutableListOf()
                    it.forEach { entry -> idList!!.add(entry) }
                }
            }
        }
    }

    fun loadVersionCode(application: BaseApplication) {
        versionCode = readVersionCode(application)
    }

    fun isPrivacyAgreed() = privacyAgreed

    fun resolveHost(originHost: String): String {
        // Since isDebug is false, this returns originHost unchanged.
        return if (isDebug) {
            getHost()
        } else originHost
    }

    // Returns the stored token, or builds a Base64 one from package name, time and a random suffix and stores it
    fun getOrCreateToken(context: BaseApplication): String {
        val tokenKey = Localizer.getLocalizedString(30020)
        val savedToken = context.configPrefs.getString(tokenKey, "")!!
        // An empty stored value counts as absent, so a new token is built.
        if (!TextUtils.isEmpty(savedToken)) {
            return savedToken
        }
        // The string takes the form packageName_currentMillis_ followed by 10 random letters or
        // digits; the time and random part make a repeated token unlikely.
        val rawStr = "${context.packageName}_${System.currentTimeMillis()}_${org.apache.commons.lang3.RandomStringUtils.randomAlphanumeric(10)}"
        val encodedToken = String(org.apache.commons.codec.binary.Base64.encodeBase64(rawStr.toByteArray()))
        // Saved under the same key read above, so later calls return this value instead of
        // building another.
        context.configPrefs.putString(tokenKey, encodedToken)
        return encodedToken
    }

    fun getAppKey() = Localizer.getLocalizedString(30016)

    fun getPackageLabel() = if (isDebug) Localizer.getLocalizedString(30010) else Localizer.getLocalizedString(
        30011
    )

    fun getIdList() = idList

    fun getResponse() = response

    fun getVersionCode() = versionCode

    fun readVersionCode(context: Context): Int {
        // The !! throws if no package info is found for the looked-up name, whereas getVersionName
        // reads the same lookup with a safe call.
        return PackageUtils.getPackageInfo(
            context,
            Localizer.getLocalizedString(30187)
        )!!.versionCode
    }

    fun getVersionName(context: Context) = Localizer.getLocalizedString(30177) +
            PackageUtils.getPackageInfo(context, Localizer.getLocalizedString(30187))?.versionName

    fun getChannelId() = Localizer.getLocalizedString(30019)

    fun getRegion() = Localizer.getLocalizedString(30009)

    fun getUserId() = Localizer.getLocalizedString(30006)

    fun getResultImageName() = "a8-result.png"

    fun getBackupHost() = if (isDebug) Localizer.getLocalizedString(30014) else Localizer.getLocalizedString(
        30015
    )

    fun getHost() =
        if (isDebug) Localizer.getLocalizedString(30012) else Localizer.getLocalizedString(30013)

    fun getRetryLimit() = 12

    fun getPageSize() = 12

    fun getExtraParam() = Localizer.getLocalizedString(30018)

    fun getAuthToken() = Localizer.getLocalizedString(30007)

    val appsFlyerDevKey: String get() = Localizer.getLocalizedString(30028)

    fun getConfigB() = Localizer.getLocalizedString(30029)

    fun getConfigU() = Localizer.getLocalizedString(30030)

    // Kotlin callers read these as properties as well as through the getters.
    val pageSize: Int @JvmName("pageSizeValue") get() = getPageSize()
    /**
     * The JvmName renames keep these property getters from clashing on the JVM with the
     * getPageSize, getBatchSize and getRetryLimit functions of the same signature.
     */
    val batchSize: Int @JvmName("batchSizeValue") get() = getBatchSize()
    val retryLimit: Int @JvmName("retryLimitValue") get() = getRetryLimit()

    /** FileProvider authority, cache sub-folder and file name the image pickers write to. */
    val captureAuthority: String get() = "com.evsatia.roambox.fileprovider"

    val captureDirectory: String get() = "capture"

    val captureFileName: String get() = "capture_avatar.jpg"
}
