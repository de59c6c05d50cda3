/*
 * Sets up the overlay controls of a JZVideoStreamPlayer for a numeric mode: the tips text, the buy
 * button, and the repeat and next buttons. setMode stores the mode and chooses which of these are
 * shown. setNextEnabled must be called before setMode, because the stored flag decides whether
 * next appears as a clickable button or as a non-clickable label. All texts come from Localizer
 * string ids.
 */
package video.player.controls

import android.view.View
import app.localization.Localizer
import com.evsatia.module_video.pcywbutil.JZVideoStreamPlayer

class PlayerModeController {

    /**
     * Starts at mode 2 and can only be changed through setMode.
     */
    var mode = 2
        private set
    private var nextEnabled = false

    fun setNextEnabled(enabled: Boolean) { nextEnabled = enabled }

    /**
     * Mode 2 shows the tips and buy button, mode 1 shows only the tips, and mode 3 shows the tips
     * with repeat and next. Any other value hides everything. Mode 3 returns early so the final
     * call does not hide repeat and next again. The order matters too: showBuyTips and
     * showRepeatAndNext both write nextRepeatTips text, and the later call wins.
     */
    fun setMode(player: JZVideoStreamPlayer, mode: Int) {
        this.mode = mode
        when (mode) {
            2 -> {
                showNextRepeatTips(player, true)
                showBuyTips(player, true)
            }
            3 -> {
                showNextRepeatTips(player, true)
                showBuyTips(player, false)
                showRepeatAndNext(player, true)
                return
            }
            1 -> {
                showNextRepeatTips(player, true)
                showBuyTips(player, false)
            }
            else -> {
                showNextRepeatTips(player, false)
                showBuyTips(player, false)
            }
        }
        showRepeatAndNext(player, false)
    }

    /**
     * When visible, this also overwrites the shared nextRepeatTips text, not only the buy button's
     * label.
     */
    fun showBuyTips(player: JZVideoStreamPlayer, visible: Boolean) {
        if (visible) {
            player.nextRepeatTips.text = Localizer.instance.getLocalizedString(60163)
            player.buyCustom.text = Localizer.instance.getLocalizedString(60164)
        }
        player.buyCustom.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showNextRepeatTips(player: JZVideoStreamPlayer, visible: Boolean) {
        player.nextRepeatTips.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showRepeatAndNext(player: JZVideoStreamPlayer, visible: Boolean) {
        if (visible) {
            player.nextRepeatTips.text = Localizer.instance.getLocalizedString(60165)
            player.repeatCustom.text = Localizer.instance.getLocalizedString(60166)
            player.nextCustom.text = Localizer.instance.getLocalizedString(60167)
        }
        player.repeatCustom.visibility = if (visible) View.VISIBLE else View.GONE
        // With next enabled, the button follows visible and is clickable. Otherwise a visible next
        // button is shown non-clickable, with a label that replaces the one set just above. When
        // hidden, its clickable state is left as it was.
        if (nextEnabled) {
            player.nextCustom.visibility = if (visible) View.VISIBLE else View.GONE
            player.nextCustom.isClickable = true
        } else {
            if (visible) {
                player.nextCustom.isClickable = false
                player.nextCustom.text = Localizer.instance.getLocalizedString(60175)
                player.nextCustom.visibility = View.VISIBLE
            } else {
                player.nextCustom.visibility = View.GONE
            }
        }
    }
}
