/*
 * Models one menu entry with its index, selection flag, two icon resource ids, label text and
 * selection callback. It defines equality, hashing and printing over all six.
 */
package manga.menu.state

class MangaMenuState(
    val itemIndexId: Int,
    val isSelected: Boolean,
    val iconUnselectedResId: Int,
    val iconSelectedResId: Int,
    val desText: String,
    val onItemSelected: (Int, Boolean) -> Unit
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MangaMenuState) return false

        if (itemIndexId != other.itemIndexId) return false
        if (isSelected != other.isSelected) return false
        if (iconUnselectedResId != other.iconUnselectedResId) return false
        if (iconSelectedResId != other.iconSelectedResId) return false
        if (desText != other.desText) return false
        // The callback takes part in equality, so rebuilding an entry with a new callback instance
        // makes it unequal unless that callback defines equals.
        if (onItemSelected != other.onItemSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = itemIndexId
        result = 31 * result + if (isSelected) 1 else 0
        result = 31 * result + iconUnselectedResId
        result = 31 * result + iconSelectedResId
        result = 31 * result + desText.hashCode()
        // onItemSelected is non-null, so its hash is taken without a null fallback.
        result = 31 * result + onItemSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "MangaMenuState(itemIndexId=$itemIndexId, isSelected=$isSelected, iconUnselectedResId=$iconUnselectedResId, iconSelectedResId=$iconSelectedResId, desText=$desText, onItemSelected=$onItemSelected)"
    }
}
