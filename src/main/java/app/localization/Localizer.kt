package app.localization

import android.content.Context

/**
 * The app's text table, looked up by number. Every lookup returns its own id written in decimal
 * (no table of texts is shipped or read); keys, extras and JSON names built from it meet through
 * these tokens. One class serves every call form its callers use. The two ids the code uses as
 * date patterns (30295, 30433) give the patterns in date-patterns.properties beside this class.
 */
class Localizer {

    fun getLocalizedString(id: Int): String = DATE_PATTERNS.getProperty(id.toString(), id.toString())

    fun identity(value: String?): String? = value

    fun init(context: Context?) {}

    fun checkString(value: String?): Boolean = !value.isNullOrEmpty()

    companion object {
        private val DATE_PATTERNS = java.util.Properties().apply {
            Localizer::class.java.getResourceAsStream("date-patterns.properties")?.use { load(it) }
        }

        @JvmField
        val instance = Localizer()

        @JvmField
        val INSTANCE = instance

        val localizer: Localizer get() = instance

        fun getInstance(): Localizer = instance

        fun getLocalizedString(id: Int): String = instance.getLocalizedString(id)

        fun getString(id: Int): String = instance.getLocalizedString(id)

        fun str(id: Int): String = instance.getLocalizedString(id)

        fun localize(id: Int): String = instance.getLocalizedString(id)
    }
}
