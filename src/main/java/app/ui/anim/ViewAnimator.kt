package app.ui.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 주어진 뷰들에 대한 표시/숨김 및 애니메이션 동작을 제공하는 유틸리티 클래스입니다.
 *
 * 페이드인/아웃, 교차 페이드 효과를 구현합니다.
 *
 * (Provides show/hide and animation behaviors for given views.
 * Implements fade-in/out and cross-fade effects.)
 */
class ViewAnimator {

    /**
     * 지정된 뷰를 즉시 나타나도록 설정합니다. 애니메이션 없이 알파 값과 가시성을 즉시 변경합니다.
     *
     * (Configures the specified view to appear instantly. Changes alpha and visibility immediately without animation.)
     * @param showView 나타나게 할 View 객체.
     */
    fun show(showView: View) {
        showView.alpha = 1f
        showView.visibility = View.VISIBLE
    }

    /**
     * [showView] 뷰만 나타나게 하고, 나머지 가변인자 뷰들은 즉시 숨깁니다.
     * @param showView 나타나게 할 View.
     * @param hideViews 숨겨질 View들.
     */
    fun showOnly(showView: View, vararg hideViews: View) {
        // Hidden views keep their alpha; only visibility changes.
        hideViews.forEach { it.visibility = View.GONE }

        showView.alpha = 1f
        showView.visibility = View.VISIBLE
    }

    /**
     * 하나의 뷰는 페이드아웃되고, 다른 뷰들은 페이드인되는 교차 페이드 애니메이션을 실행합니다.
     *
     * (Executes a cross-fade animation where one view fades out and other views fade in.)
     * @param fadeOutDuration 페이드아웃 애니메이션 지속 시간 (ms).
     * @param fadeInDuration 페이드인 애니메이션 지속 시간 (ms).
     * @param hideView 페이드아웃될 View.
     * @param showViews 페이드인될 View 가변인자.
     */
    fun crossFade(fadeOutDuration: Long, fadeInDuration: Long, hideView: View, vararg showViews: View) {
        // The hidden view becomes GONE only when its fade ends; alpha stays at 0, so showing it
        // again needs alpha reset as show does.
        hideView.animate().alpha(0f)
            .setDuration(fadeOutDuration)
            .setListener(HideOnFadeEndListener(hideView))
            .start()

        showViews.forEach {
            // Alpha starts at 0 before becoming visible so the view does not flash at full opacity
            // before fading in.
            it.alpha = 0f
            it.visibility = View.VISIBLE
            // Clearing the listener stops an earlier fadeOut listener on the same animator from
            // setting this view GONE when the fade-in ends.
            it.animate().alpha(1f).setDuration(fadeInDuration).setListener(null).start()
        }
    }

    /**
     * 뷰를 페이드아웃한 후 완전히 숨깁니다.
     *
     * (Fades out the view and then makes it completely invisible.)
     * @param duration 페이드아웃 애니메이션 지속 시간 (ms).
     * @param hideView 페이드아웃될 View.
     */
    fun fadeOut(duration: Long, hideView: View) {
        // Ending early (cancel) still reaches onAnimationEnd, so the view is hidden in that case
        // too.
        hideView.animate().alpha(0f)
            .setDuration(duration)
            .setListener(HideAfterFadeListener(hideView))
            .start()
    }

    /**
     * 페이드아웃 애니메이션이 종료된 후 뷰를 숨기는 리스너입니다.
     */
    private class HideOnFadeEndListener(private val hideView: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            hideView.visibility = View.GONE
        }
    }

    /**
     * 페이드아웃 애니메이션이 종료된 후 뷰를 숨기는 리스너입니다.
     */
    private class HideAfterFadeListener(private val targetHideView: View) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            targetHideView.visibility = View.GONE
        }
    }
}
