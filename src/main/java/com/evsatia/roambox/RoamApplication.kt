package com.evsatia.roambox

import app.base.BaseApplication
import app.config4.DatabaseManager
import app.init.AppInitializer
import app.prefs.PreferenceStore
import app.tracking.AdIdHelper
import app.tracking.AttributionTracker

class RoamApplication : BaseApplication() {

    val sdkInitializer = AppInitializer()
    private fun initSdk() {
        // initOnce is expected to guard against a repeated call; onCreate runs once per process.
        sdkInitializer.initOnce(this)
    }

    override fun onCreate() {
        super.onCreate()
        initSdk()
    }

    // The account helper AppInitializer waits on is the attribution tracker held as appSettings;
    // the billing helper is the advertising-id helper held as appLogger (its id is the session key).
    fun getAccountHelper(): AttributionTracker = appSettings

    fun getBillingHelper(): AdIdHelper = appLogger

    /** First step of the init thread: the preference stores, the refresh labels and the database. */
    fun initCore() {
        initPrefs()
        initLabels()
        DatabaseManager.getInstance().setContext(applicationContext)
    }

    /** The record store the attribution tracker keeps its data in. */
    fun getChannel(): PreferenceStore = configPrefs

    fun onInitFinished() {
    }
}
