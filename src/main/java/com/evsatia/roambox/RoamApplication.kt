package com.evsatia.roambox

import app.base.BaseApplication
import app.init.AppInitializer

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
}
