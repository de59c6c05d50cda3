/*
 * Holds one settings list row as an integer type plus an optional label and an optional cache
 * string, with equals, hashCode and toString built over those three values.
 */
package app.history.model

class SettingsEntity (
        val type: Int,
        var settingsLabel: String?,
        var settingsCache: String?



){

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SettingsEntity) return false

        if (type != o.type) return false
        // Unlike the label in InformationEntity, this label is nullable, so it gets the same
        // null-aware check as the cache string.
        if (if (settingsLabel != null) settingsLabel != o.settingsLabel else o.settingsLabel != null) return false
        return if (if (settingsCache != null) settingsCache != o.settingsCache else o.settingsCache != null) false else true

    }

    override fun hashCode(): Int {
        var result = type
        // A null label or cache contributes 0. For example, type 3 with both values null hashes to
        // 3*31*31 = 2883.
        result = 31 * result + if (settingsLabel != null) settingsLabel!!.hashCode() else 0
        result = 31 * result + if (settingsCache != null) settingsCache!!.hashCode() else 0
        return result
    }


    override fun toString(): String {
        return "SettingsEntity(" +
                "type=" + type +
                ", settingsLabel=" + settingsLabel +
                ", settingsCache=" + settingsCache +
                ")"
    }
}
