package app.permission.country

import java.io.Serializable

/**
 * Serializable so it can travel in an Intent or Bundle; countryCode and isChecked are var so
 * selection can change in place. The country code is given as bottomText by the repository.
 */
data class CountryItem(
    val countryName: String,
    val flagResId: Int,
    var bottomText: String? = null,
    var isChecked: Boolean = false
) : Serializable
{
    var countryCode: String?
        get() = bottomText
        set(value) { bottomText = value }

    // This override keeps the text printed by toString unchanged if fields are renamed.
    override fun toString(): String {
        return "Country(countryName=$countryName, countryFlag=$flagResId, countryCode=$countryCode, isChecked=$isChecked)"
    }

}
