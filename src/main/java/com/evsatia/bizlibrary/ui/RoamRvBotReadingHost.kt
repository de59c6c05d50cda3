/*
 * A FrameLayout that watches every touch passing through it to detect taps without consuming any
 * events. dispatchTouchEvent records the raw down point and tracks the largest movement on each
 * axis. On a move within the slop it schedules handlePendingTap for 200 ms later. ACTION_UP fires
 * onTap when at most one move was counted or the largest movement stayed within the slop.
 * handlePendingTap can fire onTap first; it clears downEvent, so the following UP does not fire
 * onTap again. All events are then passed to super so that children still receive them.
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.lib.biz.util.BizUtils
import app.log.Logger
import kotlin.math.abs

class RoamRvBotReadingHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var downX = 0F

    private var downY = 0F

    /**
     * A non-null value marks a gesture in progress, and UP, any other action and handlePendingTap
     * all clear it.
     */
    private var downEvent: MotionEvent? = null

    /**
     * The system touch slop in pixels, compared here against distances in raw screen coordinates.
     */
    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var lastEvent: MotionEvent? = null

    /**
     * Counts only the moves that arrive while a delayed check is pending, and is reset on DOWN and
     * UP.
     */
    private var moveCount = 0

    private var maxDeltaX = 0F

    private var maxDeltaY = 0F

    /**
     * True from the moment the delayed check is posted until it runs, and while it is true moves
     * are counted instead of posting another check.
     */
    private var longPressPending = false

    private var onTap: (() -> Unit)? = null

    private var onAltTap: (() -> Unit)? = null

    init {
        // Only touches the object so that it gets initialised.
        BizUtils
    }

    fun setOnTap(callback: (() -> Unit)?) {
        onTap = callback
    }

    fun setOnAltTap(callback: () -> Unit) {
        onAltTap = callback
    }

    // Has no effect.
    fun setDoNotInterceptTouchEvent(canIntercept: Boolean) {

    }

    private fun resetTouchState() {
        maxDeltaX = 0F
        maxDeltaY = 0F
        downX = 0F
        downY = 0F
    }

    /**
     * Example with a slop of 16: down at (100,200) and last event at (105,203) give deltas of 5
     * and 3, so onTap fires, but a last event at (100,203) gives a deltaX of 0 and no tap.
     */
    private fun handlePendingTap() {
        try {
            longPressPending = false
            // If UP has already ended the gesture this returns at once, and because the flag is
            // already cleared a later move can schedule a new check.
            val d = downEvent ?: return
            val currentRawX = d.rawX
            val currentRawY = d.rawY
            val lastRawX = lastEvent?.rawX ?: 0F
            val lastRawY = lastEvent?.rawY ?: 0F

            val deltaX = abs(lastRawX - downX)
            val deltaY = abs(lastRawY - downY)

            // Clearing downEvent ends the gesture, so the UP that follows skips its onTap branch.
            downEvent = null
            resetTouchState()

            // Both deltas must be above zero and below the slop, so movement along only one axis
            // never fires a tap here.
            if (deltaX < touchSlop && deltaY < touchSlop && deltaX > 0F && deltaY > 0F) {
                onTap?.invoke()
                moveCount = 0
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        try {
            // ev.action is compared without masking, so pointer-down/up actions from a second
            // finger and CANCEL fall into else and abort tracking.
            when (ev?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The origin is captured only when no gesture is being tracked, so a repeated
                    // DOWN keeps the first origin.
                    if (downEvent == null) {
                        downX = ev!!.rawX
                        downY = ev.rawY
                    }
                    downEvent = ev
                    lastEvent = ev
                    moveCount = 0
                }
                MotionEvent.ACTION_MOVE -> {
                    lastEvent = ev
                    val d = downEvent
                    if (d != null) {
                        val currentRawX = d.rawX
                        val currentRawY = d.rawY
                        val lastRawX = ev!!.rawX
                        val lastRawY = ev.rawY
                        val deltaX = abs(lastRawX - downX)
                        val deltaY = abs(lastRawY - downY)
                        if (maxDeltaX < deltaX) {
                            maxDeltaX = deltaX
                        }
                        if (maxDeltaY < deltaY) {
                            maxDeltaY = deltaY
                        }
                        if (!longPressPending) {
                            // Only one axis has to stay within the slop, so a horizontal drag with
                            // little vertical drift still schedules the check.
                            if (deltaX < touchSlop || deltaY < touchSlop) {
                                longPressPending = true
                                postDelayed({ handlePendingTap() }, 200)
                            }
                        } else {
                            ++moveCount
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    lastEvent = ev
                    if (downEvent != null) {
                        // For example, DOWN, one move that schedules the check, one counted move,
                        // then UP gives moveCount 1, so onTap fires.
                        if (moveCount <= 1) {
                            onTap?.invoke()
                        } else if (maxDeltaX < touchSlop && maxDeltaY < touchSlop && (maxDeltaX >= 0F || maxDeltaY >= 0F)) {
                            onTap?.invoke()
                        }
                    }
                    downEvent = null
                    resetTouchState()
                    moveCount = 0
                }
                else -> {
                    resetTouchState()
                    downEvent = null
                }
            }
        } catch (e: Exception) {
            Logger.logThrowable(e)
        }
        // This always delegates to super, so children receive every event, including ones where
        // the code above logged an exception.
        return super.dispatchTouchEvent(ev)
    }
}
