/*
 * Adds lifecycle hooks on top of the framework BaseFragment. onResume calls onFirstResume on the
 * first resume, tracked by firstResume, and onResumeAgain on each later resume. lastActiveTime is
 * reset on view creation, on start and on resume, so logExtInfo reports the milliseconds since the
 * latest of those. isResumed is true only between onResume and the next onPause or onStart, and
 * together with the hidden state and the visible hint it gives isActivelyVisible. appRepository
 * reaches the shared view model through the hosting activity's application.
 */
package com.evsatia.bizlibrary.architecture

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseApplication
import app.localization.Localizer
import app.ui.statusbar.StatusBarStyler
import app.log.Logger

abstract class BaseExtFragment : com.evsatia.framework.architecture.BaseFragment() {
    private var EXTINFO: String? = null//传送的参数

    /**
     * Set to false after the first onResume; since it is public, a subclass can set it back to
     * true to get onFirstResume again.
     */
    var firstResume: Boolean = true //用来标记是否已经执行过Resumed方法
    var lastActiveTime: Long = 0//上一次活跃时间

    private var isResumed: Boolean = false

    abstract override fun getLayoutId(): Int

    open fun onPrepare() {}


    open fun onFirstResume() {}

    open fun onResumeAgain() {}

    open fun onDestroyData() {}

    open fun onLoadData() {}

    open fun onInitView() {}

    fun setExtInfo(a1: String) {
        EXTINFO = a1
    }

    fun getExtInfo(): String? {
        return EXTINFO
    }

    val helper: StatusBarStyler = StatusBarStyler()



    /**
     * 输出统计时间
     */
    fun logExtInfo(extInfo: String) {
        // The localized template gets the class name, the passed text and the elapsed
        // milliseconds, in that argument order.
        Logger.logMessage(String.format(Localizer.instance.getLocalizedString(30188),
            javaClass.canonicalName, extInfo, System.currentTimeMillis() - lastActiveTime
        ))
    }

    /**
     * Visible to the user: not hidden and the user-visible hint is set.
     */
    val isUserVisible: Boolean
        get() = !isHidden && userVisibleHint

    fun isActivelyVisible() = isResumed && isUserVisible

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        lastActiveTime = System.currentTimeMillis()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        lastActiveTime = System.currentTimeMillis()
        // Cleared here so a fragment that is started but not yet resumed never counts as actively
        // visible.
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        lastActiveTime = System.currentTimeMillis()
        isResumed = true
        if (firstResume) {
            onFirstResume()
            firstResume = !firstResume
        } else {
            onResumeAgain()
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    /**
     * Throws ClassCastException if the application is not a BaseApplication.
     */
    fun asAppComponent(app: Application): BaseApplication = app as BaseApplication

    /**
     * Uses requireActivity, so reading it before attach or after detach throws
     * IllegalStateException.
     */
    val appRepository get() = asAppComponent(requireActivity().application).sharedViewModel
}
