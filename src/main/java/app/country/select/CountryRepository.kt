/*
 * Builds the country list once, in a fixed order, the first time the object is used. Each entry's
 * name and bottom text come from Localizer. The list is handed out as the same mutable instance.
 * That instance is what the adapter binds and changes, and findName and selectCountry work on it
 * too. As a result, selection made through selectCountry, through the adapter or through both
 * shows up in every holder of the list. The strings are resolved only during init, so later
 * changes in Localizer do not reach entries already built.
 */
package app.country.select

import app.country.R
import app.localization.Localizer
import app.permission.country.CountryItem

object CountryRepository {
    /**
     * Holds 75 entries with indices 0 to 74. These indices are the adapter positions and the
     * values findSelectedPosition returns. Nothing in this object adds or removes entries after
     * init.
     */
    private val countries = mutableListOf<CountryItem>()

    /**
     * Runs once, on first access to the object. The order of the add calls is the display order
     * and fixes every entry's index.
     */
    init {
        // A local alias of the Localizer object, used for every string lookup below.
        val localizer = Localizer

        // Index 0 is the only entry built with a fourth positional argument, true. Every other
        // entry passes three arguments and relies on the constructor's default for the rest.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30451),
                flagResId = R.drawable.usa,
                bottomText = localizer.getLocalizedString(30526),
                true
            )
        )
        // Index 1. In every entry the bottom text id is the name id plus 75, here 30452 and 30527.
        // Adding an entry means keeping both ids in step and appending at the end so existing
        // indices do not shift.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30452),
                flagResId = R.drawable.uae,
                bottomText = localizer.getLocalizedString(30527)
            )
        )
        // Index 2, with ids 30453 and 30528. The name id is 30451 plus the index.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30453),
                flagResId = R.drawable.argentina,
                bottomText = localizer.getLocalizedString(30528)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30454),
                flagResId = R.drawable.brazil,
                bottomText = localizer.getLocalizedString(30529)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30455),
                flagResId = R.drawable.colombia,
                bottomText = localizer.getLocalizedString(30530)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30456),
                flagResId = R.drawable.chile,
                bottomText = localizer.getLocalizedString(30531)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30457),
                flagResId = R.drawable.croatia,
                bottomText = localizer.getLocalizedString(30532)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30458),
                flagResId = R.drawable.ecuador,
                bottomText = localizer.getLocalizedString(30533)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30459),
                flagResId = R.drawable.kenya,
                bottomText = localizer.getLocalizedString(30534)
            )
        )
        // Index 9, with ids 30460 and 30535.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30460),
                flagResId = R.drawable.mexico,
                bottomText = localizer.getLocalizedString(30535)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30461),
                flagResId = R.drawable.paraguay,
                bottomText = localizer.getLocalizedString(30536)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30462),
                flagResId = R.drawable.france,
                bottomText = localizer.getLocalizedString(30537)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30463),
                flagResId = R.drawable.germany,
                bottomText = localizer.getLocalizedString(30538)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30464),
                flagResId = R.drawable.greece,
                bottomText = localizer.getLocalizedString(30539)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30465),
                flagResId = R.drawable.india,
                bottomText = localizer.getLocalizedString(30540)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30466),
                flagResId = R.drawable.ireland,
                bottomText = localizer.getLocalizedString(30541)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30467),
                flagResId = R.drawable.israel,
                bottomText = localizer.getLocalizedString(30542)
            )
        )
        // Index 17, with ids 30468 and 30543.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30468),
                flagResId = R.drawable.italy,
                bottomText = localizer.getLocalizedString(30543)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30469),
                flagResId = R.drawable.netherlands,
                bottomText = localizer.getLocalizedString(30544)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30470),
                flagResId = R.drawable.newzealand,
                bottomText = localizer.getLocalizedString(30545)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30471),
                flagResId = R.drawable.nigeria,
                bottomText = localizer.getLocalizedString(30546)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30472),
                flagResId = R.drawable.norway,
                bottomText = localizer.getLocalizedString(30547)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30473),
                flagResId = R.drawable.pakistan,
                bottomText = localizer.getLocalizedString(30548)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30474),
                flagResId = R.drawable.panama,
                bottomText = localizer.getLocalizedString(30549)
            )
        )
        // Index 24. Some drawables are named by list position: the suffix is the index plus one,
        // so country_flag_25 sits at index 24.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30475),
                flagResId = R.drawable.country_flag_25,
                bottomText = localizer.getLocalizedString(30550)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30476),
                flagResId = R.drawable.peru,
                bottomText = localizer.getLocalizedString(30551)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30477),
                flagResId = R.drawable.poland,
                bottomText = localizer.getLocalizedString(30552)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30478),
                flagResId = R.drawable.portugal,
                bottomText = localizer.getLocalizedString(30553)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30479),
                flagResId = R.drawable.romania,
                bottomText = localizer.getLocalizedString(30554)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30480),
                flagResId = R.drawable.russia,
                bottomText = localizer.getLocalizedString(30555)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30481),
                flagResId = R.drawable.saudi,
                bottomText = localizer.getLocalizedString(30556)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30482),
                flagResId = R.drawable.southafrica,
                bottomText = localizer.getLocalizedString(30557)
            )
        )
        // Index 32, with ids 30483 and 30558.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30483),
                flagResId = R.drawable.spain,
                bottomText = localizer.getLocalizedString(30558)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30484),
                flagResId = R.drawable.sweden,
                bottomText = localizer.getLocalizedString(30559)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30485),
                flagResId = R.drawable.taiwan,
                bottomText = localizer.getLocalizedString(30560)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30486),
                flagResId = R.drawable.thailand,
                bottomText = localizer.getLocalizedString(30561)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30487),
                flagResId = R.drawable.turkey,
                bottomText = localizer.getLocalizedString(30562)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30488),
                flagResId = R.drawable.uganda,
                bottomText = localizer.getLocalizedString(30563)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30489),
                flagResId = R.drawable.uk,
                bottomText = localizer.getLocalizedString(30564)
            )
        )
        // Index 39, with drawable country_flag_40 and ids 30490 and 30565.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30490),
                flagResId = R.drawable.country_flag_40,
                bottomText = localizer.getLocalizedString(30565)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30491),
                flagResId = R.drawable.uruguay,
                bottomText = localizer.getLocalizedString(30566)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30492),
                flagResId = R.drawable.venezuela,
                bottomText = localizer.getLocalizedString(30567)
            )
        )
        // Index 42 starts the run of position-named drawables that continues, unbroken, up to the
        // last entry.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30493),
                flagResId = R.drawable.country_flag_43,
                bottomText = localizer.getLocalizedString(30568)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30494),
                flagResId = R.drawable.country_flag_44,
                bottomText = localizer.getLocalizedString(30569)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30495),
                flagResId = R.drawable.country_flag_45,
                bottomText = localizer.getLocalizedString(30570)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30496),
                flagResId = R.drawable.country_flag_46,
                bottomText = localizer.getLocalizedString(30571)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30497),
                flagResId = R.drawable.country_flag_47,
                bottomText = localizer.getLocalizedString(30572)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30498),
                flagResId = R.drawable.country_flag_48,
                bottomText = localizer.getLocalizedString(30573)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30499),
                flagResId = R.drawable.country_flag_49,
                bottomText = localizer.getLocalizedString(30574)
            )
        )
        // Index 49, with drawable country_flag_50 and ids 30500 and 30575.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30500),
                flagResId = R.drawable.country_flag_50,
                bottomText = localizer.getLocalizedString(30575)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30501),
                flagResId = R.drawable.country_flag_51,
                bottomText = localizer.getLocalizedString(30576)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30502),
                flagResId = R.drawable.country_flag_52,
                bottomText = localizer.getLocalizedString(30577)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30503),
                flagResId = R.drawable.country_flag_53,
                bottomText = localizer.getLocalizedString(30578)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30504),
                flagResId = R.drawable.country_flag_54,
                bottomText = localizer.getLocalizedString(30579)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30505),
                flagResId = R.drawable.country_flag_55,
                bottomText = localizer.getLocalizedString(30580)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30506),
                flagResId = R.drawable.country_flag_56,
                bottomText = localizer.getLocalizedString(30581)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30507),
                flagResId = R.drawable.country_flag_57,
                bottomText = localizer.getLocalizedString(30582)
            )
        )
        // Index 57, with drawable country_flag_58 and ids 30508 and 30583.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30508),
                flagResId = R.drawable.country_flag_58,
                bottomText = localizer.getLocalizedString(30583)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30509),
                flagResId = R.drawable.country_flag_59,
                bottomText = localizer.getLocalizedString(30584)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30510),
                flagResId = R.drawable.country_flag_60,
                bottomText = localizer.getLocalizedString(30585)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30511),
                flagResId = R.drawable.country_flag_61,
                bottomText = localizer.getLocalizedString(30586)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30512),
                flagResId = R.drawable.country_flag_62,
                bottomText = localizer.getLocalizedString(30587)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30513),
                flagResId = R.drawable.country_flag_63,
                bottomText = localizer.getLocalizedString(30588)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30514),
                flagResId = R.drawable.country_flag_64,
                bottomText = localizer.getLocalizedString(30589)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30515),
                flagResId = R.drawable.country_flag_65,
                bottomText = localizer.getLocalizedString(30590)
            )
        )
        // Index 65, with drawable country_flag_66 and ids 30516 and 30591.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30516),
                flagResId = R.drawable.country_flag_66,
                bottomText = localizer.getLocalizedString(30591)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30517),
                flagResId = R.drawable.country_flag_67,
                bottomText = localizer.getLocalizedString(30592)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30518),
                flagResId = R.drawable.country_flag_68,
                bottomText = localizer.getLocalizedString(30593)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30519),
                flagResId = R.drawable.country_flag_69,
                bottomText = localizer.getLocalizedString(30594)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30520),
                flagResId = R.drawable.country_flag_70,
                bottomText = localizer.getLocalizedString(30595)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30521),
                flagResId = R.drawable.country_flag_71,
                bottomText = localizer.getLocalizedString(30596)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30522),
                flagResId = R.drawable.country_flag_72,
                bottomText = localizer.getLocalizedString(30597)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30523),
                flagResId = R.drawable.country_flag_73,
                bottomText = localizer.getLocalizedString(30598)
            )
        )
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30524),
                flagResId = R.drawable.country_flag_74,
                bottomText = localizer.getLocalizedString(30599)
            )
        )
        // Index 74 is the last entry, with name id 30525, bottom text id 30600 (30525 plus 75) and
        // drawable country_flag_75.
        countries.add(
            CountryItem(
                localizer.getLocalizedString(30525),
                flagResId = R.drawable.country_flag_75,
                bottomText = localizer.getLocalizedString(30600)
            )
        )
    }

    /**
     * Returns the internal list itself, not a copy. Writes to isChecked through the result, such
     * as those in CountryAdapter, change the repository's state.
     */
    fun getCountries(): List<CountryItem> = countries

    /**
     * A null code returns null at once, before any scan.
     */
    fun findName(countryCode: String?): String? {
        if ( countryCode == null )
            return null

        // The loop does not stop at a match, so when several entries share a code, the name of the
        // last one in list order is returned. When no entry matches, name stays null and null is
        // returned.
        var name: String? = null
        countries.forEach {
            if (it.countryCode == countryCode)
                name = it.countryName
        }
        return name
    }

    /**
     * Sets every entry's flag from the comparison. Matching entries become checked and all others
     * are cleared, so an earlier selection never lingers. A code that matches nothing leaves every
     * entry unchecked, and with duplicate codes every match is checked. Adapters already bound to
     * this list show the change only after they are notified.
     */
    fun selectCountry(countryCode: String?) {
        countries.forEach { country ->
            country.isChecked = country.countryCode == countryCode
        }
    }
}
