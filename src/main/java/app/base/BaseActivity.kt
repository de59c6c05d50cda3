/*
 * Provides a base activity that listens for the app's own action broadcast while it is in the
 * foreground. The receiver is registered in onResume and unregistered in onPause, so only the
 * visible activity reacts. On that broadcast it finishes every other tracked activity, hands the
 * action to the module callback, then finishes itself. It also splits resumes into a first one and
 * later ones, and marks some screens secure until privacy is agreed.
 */
package app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.config2.AppConfig
import app.localization.Localizer
import app.module.ModuleManager
import app.module.callback.ActivityModuleCallback
import app.ui.statusbar.StatusBarStyler

abstract class BaseActivity : AppCompatBaseActivity() {

    /**
     * Subclasses answer whether FLAG_SECURE should be added in onCreate while privacy is not yet
     * agreed.
     */
    abstract fun isSecureScreen():Boolean

    fun getBaseApplication(): BaseApplication = application as BaseApplication

    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            onActionReceived(context, intent)
        }
    }

    open fun onActionReceived(context: Context?, intent: Intent?) {
        // Ignores intents with a null or empty action.
        if (TextUtils.isEmpty(intent?.action)) return
        if (TextUtils.equals(intent?.action, Localizer.getLocalizedString(30275))) {
            // Closes every other activity in the stack first, leaving this one to report the
            // action before it closes too.
            if (!ActivityStack.getActivities().isEmpty()){
                for (activity in ActivityStack.getActivities()) {
                    if (activity !=this){
                        activity.finish()
                    }
                }
            }
            // Falls back to 126 when the extra is missing or the intent is null.
            val action = intent?.getIntExtra(Localizer.getLocalizedString(30276), 126) ?: 126
            ModuleManager.getInstance().getModule(ActivityModuleCallback::class.java).onActivityAction(this, action)
            finish()
        }
    }

    /**
     * Built in onCreate, which must run before onResume reads it.
     */
    private lateinit var filter: IntentFilter

    lateinit var barColor: StatusBarStyler

    private var receiver: BroadcastReceiver? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        barColor = StatusBarStyler()
        filter = IntentFilter()
        filter.addAction(Localizer.getLocalizedString(30275))
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        // The window is secured only when both conditions hold: privacy not agreed and a screen
        // that asks for it.
        if (AppConfig.getInstance().isPrivacyAgreed().not() && isSecureScreen() ){
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onPause() {
        super.onPause()
        // Skips unregistering when no receiver has been set yet.
        receiver?.apply {
            unregisterReceiver(this)
        }
    }

    /**
     * True until the first onResume, after which every resume calls onResumeAgain.
     */
    private var firstResume = true

    open fun onFirstResume() {

    }

    open fun onResumeAgain() {

    }

    override fun onResume() {
        super.onResume()
        val countDownStart = System.currentTimeMillis()
        // A new receiver each resume pairs with the unregister in onPause; NOT_EXPORTED keeps
        // other apps from triggering it.
        receiver = ActionReceiver()
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        if (firstResume) {
            val countDownStart1 = System.currentTimeMillis()
            onFirstResume()
            firstResume = !firstResume
        } else {
            onResumeAgain()
        }
    }
}
