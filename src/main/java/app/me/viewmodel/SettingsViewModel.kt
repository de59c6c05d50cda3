package app.me.viewmodel

import androidx.lifecycle.ViewModel
import app.base.BaseApplication
import app.history.model.SettingsEntity
import app.localization.Localizer

class SettingsViewModel : ViewModel() {

    private var settingsItems: MutableList<SettingsEntity>? = null
    /**
     * Rebuilds the list on each call. Ids 0, 1 and 2 follow the display order, and only item 2 has
     * a subtitle.
     */
    fun buildSettingsItems(): ArrayList<SettingsEntity> {
        settingsItems = mutableListOf()
        settingsItems!!.add(
            SettingsEntity(
                0,
                Localizer.getLocalizedString(60203), null
            )
        )
        settingsItems!!.add(
            SettingsEntity(
                1,
                Localizer.getLocalizedString(60207), null
            )
        )
        settingsItems!!.add(
            SettingsEntity(
                2,
                Localizer.getLocalizedString(60218), Localizer.getLocalizedString(30450)
            )
        )
        // The cast works because Kotlin's mutableListOf returns an ArrayList on the JVM.
        return settingsItems as ArrayList<SettingsEntity>
    }

    /**
     * Returns true until the preference flag has been stored as true; an absent key counts as not
     * yet shown.
     */
    fun shouldShowGuide(app: BaseApplication): Boolean =
        !app.userPrefs.getBoolean(Localizer.getLocalizedString(30050), false)
}
