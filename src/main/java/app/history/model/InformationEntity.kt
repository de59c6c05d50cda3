/*
 * Describes one row of an information list by an integer type, a non-null label, and optional
 * detail text and image strings, compared and hashed over all four values.
 */
package app.history.model

class InformationEntity (
        val type: Int,
        var label: String,
        var detailText: String?,
        var detailImg: String?



){

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is InformationEntity) return false

        if (type != o.type) return false
        if (label != o.label) return false
        if (if (detailText != null) detailText != o.detailText else o.detailText != null) return false
        // A detailImg that is null on both sides counts as equal; any other null mismatch returns
        // false.
        return if (if (detailImg != null) detailImg != o.detailImg else o.detailImg != null) false else true

    }

    override fun hashCode(): Int {
        var result = type
        // label is declared non-null, so it is hashed directly, while each null detail field adds
        // 0. For example, with both details null the result is (31*type + label hash)*31*31.
        result = 31 * result + label!!.hashCode()
        result = 31 * result + if (detailText != null) detailText!!.hashCode() else 0
        result = 31 * result + if (detailImg != null) detailImg!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "InformationEntity(" +
                "type=" + type +
                ", label=" + label +
                ", detailText=" + detailText +
                ", detailImg=" + detailImg +
                ")"
    }
}
