/*
 * Finds the device's advertising id and caches it in the application's config preferences,
 * together with a flag marking that a lookup has completed. fetchAdvertisingId reads the cache
 * first, asks Play services only when neither an id nor the flag is stored, and records what it
 * learns. The getters then report from the three fields it fills in.
 */
package app.tracking

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import app.base.BaseApplication
import app.localization.Localizer
import app.log.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdIdHelper {

    var advertisingId: String? = ""
    var adIdFound = false
    var savedFlag = false

    fun fetchAdvertisingId(context: Context) {
        // The Play services lookup blocks, so a call on the main thread is refused up front
        // instead of stalling the UI.
        if (Looper.getMainLooper().thread == Thread.currentThread())
            throw IllegalStateException() // must not be called on the main thread
        try {
            advertisingId = readAdId(context)
            savedFlag = readSavedFlag(context)
            if (!TextUtils.isEmpty(advertisingId)) {
                adIdFound = true
                return
            }
            // An earlier lookup that completed without finding an id is not retried, because the
            // flag alone ends the fetch.
            if (savedFlag)
                return
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            advertisingId = info.id
            if (!TextUtils.isEmpty(advertisingId)) {
                adIdFound = true
                saveAdId(context, advertisingId!!)
            }
            // This runs whether or not an id came back, but an exception before this line leaves
            // the flag unset, so the next call asks again.
            saveSavedFlag(context)
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    private fun readSavedFlag(context: Context): Boolean {
        // The application context must be a BaseApplication, or the cast throws and
        // fetchAdvertisingId logs the exception.
        val configPrefs = (context.applicationContext as BaseApplication)
            .configPrefs
        return configPrefs.getBoolean(
            Localizer.getLocalizedString(30025), false
        )
    }

    private fun saveSavedFlag(context: Context) {
        savedFlag = true
        val configPrefs = (context.applicationContext as BaseApplication)
            .configPrefs
        configPrefs.putBoolean(
            Localizer.getLocalizedString(30025), true
        )
    }

    private fun readAdId(context: Context): String? {
        val configPrefs = (context.applicationContext as BaseApplication)
            .configPrefs
        return configPrefs.getString(
            Localizer.getLocalizedString(30024), ""
        )
    }

    private fun saveAdId(context: Context, adId: String) {
        val configPrefs = (context.applicationContext as BaseApplication)
            .configPrefs
        configPrefs.putString(
            Localizer.getLocalizedString(30024), adId
        )
    }

    // The names AppInitializer reads this helper by, as the application's billing helper: the
    // advertising id is the session key it hands to SdkInitializer.
    val isBillingReady: Boolean
        get() = savedFlag || adIdFound

    fun getSessionKey() = advertisingId

    fun needsSessionKey() = adIdFound

    fun initBilling(context: Context) = fetchAdvertisingId(context)
}
