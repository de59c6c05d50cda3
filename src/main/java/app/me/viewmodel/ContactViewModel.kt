package app.me.viewmodel

import androidx.lifecycle.ViewModel
import app.config2.AppConfig
import app.history.model.TextItem as ContactEntity
import app.localization.Localizer

class ContactViewModel : ViewModel() {
    private var companyList: ArrayList<ContactEntity>? = null

    /**
     * Rebuilds the list on every call: email first, then Telegram. The config response must
     * already be loaded, or the first add throws.
     */
    fun loadContacts(): ArrayList<ContactEntity> {
        companyList = ArrayList()
        val appConfigsInfo = AppConfig.getInstance().getResponse()
        companyList?.add(
            ContactEntity(Localizer.getLocalizedString(30423), appConfigsInfo!!.officialEmail)
        )
        companyList?.add(
            ContactEntity(Localizer.getLocalizedString(30424), appConfigsInfo!!.officialTelegram)
        )
        return companyList!!
    }

}
