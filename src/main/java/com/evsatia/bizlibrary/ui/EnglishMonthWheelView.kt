/*
 * A wheel picker that overrides the WheelView text hook c. Int items 1 to 12 show localized month
 * strings, items implementing IPickerViewData show their pickerViewText, empty items show nothing
 * and anything else shows toString().
 */
package com.evsatia.bizlibrary.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.contrarywind.interfaces.IPickerViewData
import com.contrarywind.view.WheelView
import app.localization.Localizer

class EnglishMonthWheelView(context: Context?, attrs: AttributeSet?) : WheelView(context, attrs) {
    /**
     * Checks run in order: empty text first, then IPickerViewData, then Int. For example Int 3
     * returns the string for id 30284, while the String "3" falls through to toString(), because
     * only Int items are mapped.
     */
    override fun c(item: Any): String {
        var text: String? = null
        if (TextUtils.isEmpty(item.toString())) {
            return ""
        } else if (item is IPickerViewData) {
            return item.pickerViewText
        }

        // Month number (1-12) to its display text
        if (item is Int) {
            text = when (item) {
                1 -> Localizer.instance.getLocalizedString(30282)
                2 -> Localizer.instance.getLocalizedString(30283)
                3 -> Localizer.instance.getLocalizedString(30284)
                4 -> Localizer.instance.getLocalizedString(30285)
                5 -> Localizer.instance.getLocalizedString(30286)
                6 -> Localizer.instance.getLocalizedString(30287)
                7 -> Localizer.instance.getLocalizedString(30288)
                8 -> Localizer.instance.getLocalizedString(30289)
                9 -> Localizer.instance.getLocalizedString(30290)
                10 -> Localizer.instance.getLocalizedString(30291)
                11 -> Localizer.instance.getLocalizedString(30292)
                12 -> Localizer.instance.getLocalizedString(30293)
                else -> text
            }
            return text!!
        }

        return item.toString()
    }
}
