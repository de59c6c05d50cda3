/*
 * Switches an activity's status bar between light and dark through StatusBarUtil, remembering the
 * applied mode per instance and in a shared lastStyle. reapplyStyle restores this instance's mode,
 * treating the unset default as light.
 */
package app.ui.statusbar

import app.common.statusbar.StatusBarUtil
import androidx.fragment.app.FragmentActivity

class StatusBarStyler {

    companion object {
        private const val STATUS_BAR_DEFAULT = -1
        private const val STATUS_BAR_LIGHT = 0
        private const val STATUS_BAR_DARK = 1

        // 마지막 적용 스타일 기억 (전역)
        var lastStyle = STATUS_BAR_DEFAULT
            private set
    }

    private var mode = STATUS_BAR_DEFAULT

    /**
     * Style -1 or 0 applies light and 1 applies dark; any other value changes nothing.
     */
    fun applyStyle(activity: FragmentActivity, style: Int) {
        when (style) {
            STATUS_BAR_DEFAULT, STATUS_BAR_LIGHT -> setLightStatusBar(activity)
            STATUS_BAR_DARK -> setDarkStatusBar(activity)
        }
    }

    fun reapplyStyle(activity: FragmentActivity) {
        when(mode) {
            STATUS_BAR_DEFAULT, STATUS_BAR_LIGHT -> setLightStatusBar(activity)
            STATUS_BAR_DARK -> setDarkStatusBar(activity)
        }
    }

    fun setDarkStatusBar(activity: FragmentActivity) {
        StatusBarUtil.setDarkMode(activity, true)

        mode = STATUS_BAR_DARK
        saveLastStyle()
    }

    fun setLightStatusBar(activity: FragmentActivity) {
        StatusBarUtil.setDarkMode(activity, false)

        mode = STATUS_BAR_LIGHT
        saveLastStyle()
    }

    private fun saveLastStyle() {
        // lastStyle lives in the companion, so it reflects whichever instance applied a style most
        // recently.
        lastStyle = mode
    }
}
