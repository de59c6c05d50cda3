/*
 * Holds app-wide locale, package and data-directory state, and keeps a configuration file in step
 * with the profile returned by the server. init must run first: it stores the application, builds
 * the data directory, reads the cached region id and the system locale, requests the profile
 * through ApiRepository and passes the locale to SdkInitializer. The reply reaches
 * onRequestResult, which reuses the local file when the region id matches and otherwise downloads
 * it, then marks the manager synced. Callers reach the single shared object through instance.
 */
package app.ui.common

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import app.base.BaseApplication
import app.config2.AppConfig
import app.config3.AppUtils
import app.config3.ConfigCache
import app.data.api.ApiRepository
import app.localization.Localizer
import app.profile.Profile
import app.repo.result.RequestResponse as RBResponseBean
import app.sdk.SdkInitializer
import java.io.File
import java.util.Locale

class AppConfigManager {

    private var app: BaseApplication? = null
    /**
     * Stays false if the profile request fails, and becomes true after any successful response,
     * whether or not a config file was loaded.
     */
    private var synced = false
    private var versionCode = 0
    private var packageName = ""
    private var language: String? = ""
    private var country: String? = ""
    private var cachedId = ""
    private var dataDir = ""
    /**
     * app is null until init runs, so this throws NullPointerException if called earlier.
     */
    fun getApp(): BaseApplication {
        return app!!
    }

    fun getCountry(): String {
        // Re-reads the system locale whenever either value is empty; a locale with a language but
        // no country therefore triggers a new lookup on every call.
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(country)) loadLocale()
        return country ?: ""
    }

    fun getLanguage(): String {
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(country)) loadLocale()
        return language ?: ""
    }

    fun isSynced(): Boolean {
        return synced
    }

    /**
     * Reads the device-wide configuration from Resources.getSystem rather than the app's
     * resources, and returns the first preferred locale, or null when the list is empty.
     */
    fun getLocale(): Locale? {
        val localeList: LocaleListCompat =
            ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration())
        return if (localeList.isEmpty) null else localeList[0]
    }

    /**
     * A null locale leaves both fields null, and init and fetchRemoteConfig need non-null values
     * for their !! calls.
     */
    fun loadLocale() {
        country = getLocale()?.country
        language = getLocale()?.language
    }

    fun init(app: BaseApplication) {
        this.app = app
        initPaths(app)
        cachedId = app.configPrefs.getString(Localizer.instance.getLocalizedString(30042), "")!!
        loadLocale()
        // Sends the request with the language just loaded, so loadLocale must come before it.
        fetchRemoteConfig()
        SdkInitializer.setLocale(language!!, country!!)
    }

    fun initPaths(context: Context) {
        packageName = context.getPackageName()
        versionCode = AppUtils.getVersionCode(context)
        // The package name without its dots becomes a folder under filesDir; for example,
        // com.example.app gives files/comexampleapp, and mkdirs creates it on first run.
        dataDir = context.filesDir.absolutePath + File.separator + context.packageName.replace(
            ".",
            ""
        )
        val dataDirFile = File(dataDir)
        if (!dataDirFile.exists()) dataDirFile.mkdirs()
    }

    fun onRequestResult(response: RBResponseBean<Profile>) {
        var companyName = ""
        var zipCode = ""
        var countryCode = ""
        var companyId = ""
        // A failed response returns early and leaves synced unchanged.
        if (!response.isSuccess) {
            return
        } else {
            val company: Profile? = response.data
            companyName = company?.getName() ?: ""
            zipCode = company?.getAddress()?.getPostalCode() ?: ""
            countryCode = company?.getAddress()?.getCountryCode() ?: ""
            companyId = company?.getAddress()?.getRegion() ?: ""
        }
        if (!TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(companyName)) {
            val baseUrl =
                AppConfig.getInstance().resolveHost(companyName) + countryCode
            // For example, package com.example.app, version 42 and postal code 10115 give
            // com.example.app_42_10115; an empty postal code yields a name ending in an
            // underscore.
            val fileName = packageName + "_" + versionCode + "_" + zipCode
            // same id as the cached one: use the local file without downloading if it loads
            if (TextUtils.equals(cachedId, companyId) &&
                ConfigCache.getInstance().loadConfig(dataDir, fileName, language)
            ) {
                synced = true
            } else if (ConfigCache.getInstance().downloadFile(baseUrl, dataDir, fileName)) {
                // The new region id is stored only when the downloaded file also loads; the
                // cachedId field keeps the value read in init.
                if (ConfigCache.getInstance().loadConfig(dataDir, fileName, language)) getApp().configPrefs.putString(
                    Localizer.instance.getLocalizedString(30042), companyId
                )
                synced = true
            } else {
                // A failed download still marks the manager synced, so isSynced only means that a
                // successful reply was handled.
                synced = true
            }
        } else {
            // A missing country code or company name skips all file work.
            synced = true
        }
    }

    /**
     * Requests the remote configuration for the current language; the reply goes to
     * [onRequestResult].
     */
    fun fetchRemoteConfig() {
        val repository = ApiRepository
        val listener = this::onRequestResult
        repository.fetchLanguages(language!!, true, listener)
    }

    companion object {
        /**
         * Created with the class, so every caller shares this instance and its state.
         */
        val instance = AppConfigManager()
    }
}
