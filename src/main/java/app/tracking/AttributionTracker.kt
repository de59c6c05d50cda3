/*
 * Receives AppsFlyer conversion callbacks and keeps the resulting attribution data, URL-encoded,
 * in a preference store, along with a flag marking that a callback arrived. initTracking must run
 * first, because every getter and callback reaches that store through requireRecordSP.
 * getAttributionData reloads the data from the store whenever memory is empty, and the readiness
 * getters combine the stored flag with the attributed state.
 */
package app.tracking

import app.attribution.AttributionHelper
import app.base.BaseApplication
import app.config2.AppConfig
import app.localization.Localizer
import app.log.Logger
import app.prefs.PreferenceStore
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.gson.Gson
import java.net.URLDecoder
import java.net.URLEncoder

class AttributionTracker : AppsFlyerConversionListener {

    private var attributed = false
    private var attributionData = ""
    private var recordSP: PreferenceStore? = null

    fun getAttributionData(): String {
        // Empty means either nothing loaded yet or nothing stored, so an empty store is reread on
        // every call. A non-empty stored value also marks the tracker attributed.
        if (attributionData.isEmpty()) {
            val savedData = requireRecordSP().getString(
                Localizer.getLocalizedString(30023),
                ""
            )!!
            attributionData = decodeData(savedData)
            if (attributionData.isNotEmpty()) {
                attributed = true
            }
        }
        return attributionData
    }

    fun requireRecordSP(): PreferenceStore {
        // Throws if initTracking has not yet supplied a preference store.
        return recordSP!!
    }

    val hasAttributionRecord: Boolean
        get() = requireRecordSP().getBoolean(
            Localizer.getLocalizedString(30022),
            false
        )

    val isAttributed: Boolean
        get() {
            getAttributionData()
            return attributed
        }

    fun initTracking(
        application: BaseApplication,
        recordSP: PreferenceStore
    ) {
        // Stored before the SDK starts, so conversion callbacks can persist their results through
        // it.
        this.recordSP = recordSP
        AttributionHelper.getInstance().init(application)
        try {
            AppsFlyerLib.getInstance().init(
                AppConfig.getInstance().appsFlyerDevKey,
                this, application
            )
            AppsFlyerLib.getInstance().startTracking(application)
            Logger.logMessage(
                Localizer.getLocalizedString(30233)
            )
            // Evaluated only for its side effect, which loads attributionData and attributed from
            // the stored value.
            isAttributed
        } catch (e: Exception) {
            // Any failure while starting the SDK counts as attributed, which makes isAccountReady
            // true.
            attributed = true
        }
    }

    // The names AppInitializer reads this tracker by, as the application's account helper.
    val isAccountReady: Boolean
        get() = hasAttributionRecord || isAttributed

    fun initAccount(application: BaseApplication, recordSP: PreferenceStore) =
        initTracking(application, recordSP)

    fun getUserId() = getAttributionData()

    fun isAccountLoggedIn() = isAttributed

    private fun encodeData(dataJson: String): String {
        // For example, {"a":1} is stored as %7B%22a%22%3A1%7D, while empty text passes through
        // unchanged so an empty store stays empty.
        return if (dataJson.isEmpty()) dataJson else URLEncoder.encode(dataJson)
    }

    private fun decodeData(dataInSP: String): String {
        return if (dataInSP.isEmpty()) dataInSP else URLDecoder.decode(dataInSP)
    }

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        Logger.logMessage(
            Localizer.getLocalizedString(30234)
        )
        // A null map serializes to the text null, which is still stored and still counts as
        // attributed.
        attributionData = Gson().toJson(conversionData)
        attributed = true
        requireRecordSP().putString(
            Localizer.getLocalizedString(30023),
            encodeData(attributionData)
        )
        requireRecordSP().putBoolean(
            Localizer.getLocalizedString(30022),
            true
        )
    }

    // Falls back to the helper's attribution data when AppsFlyer reports a failure
    override fun onConversionDataFail(error: String?) {
        Logger.logMessage(
            Localizer.getLocalizedString(30235)
        )
        // If the helper has nothing valid, attributed stays false but any earlier in-memory data
        // is kept, and a later isAttributed call does not reload while that data is non-empty.
        attributed = false
        if (AttributionHelper.getInstance().isAttributionReady &&
            AttributionHelper.getInstance().isAttributionValid
        ) {
            attributionData = AttributionHelper.getInstance().attributionData
            attributed = true
            requireRecordSP().putString(
                Localizer.getLocalizedString(30023),
                encodeData(attributionData)
            )
        }
        // The record flag is set even when no data was found, so hasAttributionRecord and
        // isAccountReady become true after any conversion callback.
        requireRecordSP().putBoolean(
            Localizer.getLocalizedString(30022),
            true
        )
    }

    override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
        //not implemented
    }

    override fun onAttributionFailure(error: String?) {
        //not implemented
    }
}
