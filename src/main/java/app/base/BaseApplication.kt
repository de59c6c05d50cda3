/*
 * Sets up the application-wide state. It registers the activity tracker, creates one shared
 * ViewModel scoped to the application's own store, and holds four preference stores plus two
 * helper objects. The preference stores stay uninitialized until initPrefs runs, and initPrefs in
 * turn runs the storage migration. initLabels fills the pull-to-refresh library's static header
 * and footer texts from localized strings.
 */
package app.base

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.event.SharedViewModel
import app.localization.Localizer
import app.prefs.PreferenceStore
import app.tracking.AdIdHelper
import app.tracking.AttributionTracker
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader

open class BaseApplication : Application(), ViewModelStoreOwner {

    lateinit var sharedViewModelStore: ViewModelStore
    lateinit var sharedViewModel: SharedViewModel

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker.instance)
        // The store must exist before ViewModelProvider(this) below, because it calls
        // getViewModelStore; swapping the order would hit the uninitialized lateinit.
        sharedViewModelStore = ViewModelStore()
        // Being scoped to the application, this one instance is shared by every screen and lives
        // as long as the process.
        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
    }

    override fun getViewModelStore() = sharedViewModelStore

    val appSettings = AttributionTracker()

    val appLogger = AdIdHelper()

    /**
     * This and the three stores below must not be read before initPrefs.
     */
    lateinit var configPrefs: PreferenceStore

    lateinit var userPrefs: PreferenceStore

    lateinit var cachePrefs: PreferenceStore

    lateinit var sessionPrefs: PreferenceStore

    fun initPrefs() {
        configPrefs = PreferenceStore(applicationContext, Localizer.getLocalizedString(30002), 0)
        userPrefs = PreferenceStore(applicationContext, Localizer.getLocalizedString(30003), 0)
        cachePrefs = PreferenceStore(applicationContext, Localizer.getLocalizedString(30004), 0)
        sessionPrefs = PreferenceStore(applicationContext, Localizer.getLocalizedString(30005), 0)
        // Runs after configPrefs is assigned, since migrateStorage reads it.
        migrateStorage()
    }

    /**
     * Records what migrateStorage read: true on a run where the flag was still missing or set,
     * false afterwards.
     */
    private var migrated: Boolean = false

    // Reads the stored flag (default true) and clears it once it has been seen as set.
    fun migrateStorage() {
        // For example, on the first run the key is absent, so the read gives true, sets migrated,
        // and then stores false; every later run reads false.
        migrated = configPrefs.getBoolean(Localizer.getLocalizedString(30021), true)
        if (migrated) {
            configPrefs.putBoolean(Localizer.getLocalizedString(30021), false)
        }
    }

    fun initLabels() {
        // Header and footer use the same keys 60005 to 60010, one per state, so both show
        // identical texts.
        ClassicsHeader.REFRESH_HEADER_PULLING = Localizer.getLocalizedString(60005)
        ClassicsHeader.REFRESH_HEADER_REFRESHING = Localizer.getLocalizedString(60006)
        ClassicsHeader.REFRESH_HEADER_LOADING = Localizer.getLocalizedString(60007)
        ClassicsHeader.REFRESH_HEADER_RELEASE = Localizer.getLocalizedString(60008)
        ClassicsHeader.REFRESH_HEADER_FINISH = Localizer.getLocalizedString(60009)
        ClassicsHeader.REFRESH_HEADER_FAILED = Localizer.getLocalizedString(60010)
        ClassicsFooter.REFRESH_FOOTER_PULLING = Localizer.getLocalizedString(60005)
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = Localizer.getLocalizedString(60006)
        ClassicsFooter.REFRESH_FOOTER_LOADING = Localizer.getLocalizedString(60007)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = Localizer.getLocalizedString(60008)
        ClassicsFooter.REFRESH_FOOTER_FINISH = Localizer.getLocalizedString(60009)
        ClassicsFooter.REFRESH_FOOTER_FAILED = Localizer.getLocalizedString(60010)
    }


}
