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

open class BaseApplication : Application(), ViewModelStoreOwner {

    lateinit var sharedViewModelStore: ViewModelStore
    lateinit var sharedViewModel: SharedViewModel

    /**
     * Registers the tracker first so the activity resumed after startup is recorded as current.
     */
    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(ActivityTracker.instance)
        sharedViewModelStore = ViewModelStore()
        // The store must exist before this line, because ViewModelProvider(this) reads it through
        // getViewModelStore.
        sharedViewModel = ViewModelProvider(this).get(SharedViewModel::class.java)
    }

    override fun getViewModelStore() = sharedViewModelStore

    val appSettings = AttributionTracker()

    val appLogger = AdIdHelper()

    lateinit var configPrefs: PreferenceStore

    lateinit var userPrefs: PreferenceStore

    lateinit var cachePrefs: PreferenceStore

    lateinit var sessionPrefs: PreferenceStore

    /**
     * Must run before any of the four stores is read, since they are lateinit and throw until
     * assigned.
     */
    fun initPrefs() {
        configPrefs = PreferenceStore(applicationContext, Localizer.getLocalizedString(30002), 0)
        userPrefs = PreferenceStore(applicationContext, Localizer.getLocalizedString(30003), 0)
        cachePrefs = PreferenceStore(applicationContext, Localizer.getLocalizedString(30004), 0)
        sessionPrefs = PreferenceStore(applicationContext, Localizer.getLocalizedString(30005), 0)
        migrateStorage()
    }

    private var migrated: Boolean = false

    // Reads the stored flag (default true) and clears it once it has been seen as set.
    fun migrateStorage() {
        // On the first run the key is absent, so migrated is true once and false on every later
        // run.
        migrated = configPrefs.getBoolean(Localizer.getLocalizedString(30021), true)
        if (migrated) {
            configPrefs.putBoolean(Localizer.getLocalizedString(30021), false)
        }
    }

    /**
     * Copies the same six localized strings into both label sets, so the two stay in step.
     */
    fun initLabels() {
        h.o.a.b.c.a_2.D = Localizer.getLocalizedString(60005)
        h.o.a.b.c.a_2.K = Localizer.getLocalizedString(60006)
        h.o.a.b.c.a_2.L = Localizer.getLocalizedString(60007)
        h.o.a.b.c.a_2.M = Localizer.getLocalizedString(60008)
        h.o.a.b.c.a_2.N = Localizer.getLocalizedString(60009)
        h.o.a.b.c.a_2.O = Localizer.getLocalizedString(60010)
        ClassicsFooter.y = Localizer.getLocalizedString(60005)
        ClassicsFooter.B = Localizer.getLocalizedString(60006)
        ClassicsFooter.A = Localizer.getLocalizedString(60007)
        ClassicsFooter.z = Localizer.getLocalizedString(60008)
        ClassicsFooter.C = Localizer.getLocalizedString(60009)
        ClassicsFooter.D = Localizer.getLocalizedString(60010)
    }


}
