/*
 * Holds one list entry as an icon integer, a label and an optional version string, with equals and
 * hashCode over all three so that entries with matching values compare equal.
 */
package app.history.model

class MeListEntity (
        val ivIcon: Int,
        val labelText: String,
        val versionText: String?



){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeListEntity) return false

        if (ivIcon != other.ivIcon) return false
        if (labelText != other.labelText) return false
        // The icon and label are checked first and short-circuit. versionText then matches when
        // both values are null or both hold equal strings.
        return if (if (versionText != null) versionText != other.versionText else other.versionText != null) false else true

    }

    override fun hashCode(): Int {
        var result = ivIcon
        result = 31 * result + labelText!!.hashCode()
        result = 31 * result + if (versionText != null) versionText!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "MeListEntity(" +
                "ivIcon=" + ivIcon +
                ", labelText=" + labelText +
                ", versionText=" + versionText +
                ")"
    }
}
