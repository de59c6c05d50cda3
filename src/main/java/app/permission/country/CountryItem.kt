package app.permission.country

import java.io.Serializable

/**
 * Serializable so it can travel in an Intent or Bundle; countryCode and isChecked are var so
 * selection can change in place.
 */
data class CountryItem(
    val countryName: String,
    val countryFlag: Int,
    var countryCode: String? = null,
    var isChecked: Boolean = false
) : Serializable
{
    // This override keeps the text printed by toString unchanged if fields are renamed.
    override fun toString(): String {
        return "Country(countryName=$countryName, countryFlag=$countryFlag, countryCode=$countryCode, isChecked=$isChecked)"
    }

}
