package app.service

import android.app.Activity
import app.module.Module

/**
 * A tap on a mosaic (VIP-only) page shows the VIP prompt; the answer goes to the callback.
 */
interface MosaicTapModule : Module {
    fun handleMosaicTap(activity: Activity, callback: VipCardCallback)
}
