/*
 * Pairs a file name with privacy mask items. It uses value equality over both fields, so equal
 * name and equal list contents compare equal and hash alike. toString prints the items under the
 * label "list".
 */
package manga.episode.state

import app.text.autosize.mask.PrivacyMaskItem

class MangaPrivacyMaskState (val fileName: String, list: List<PrivacyMaskItem>) {
    val maskItems = list

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MangaPrivacyMaskState) return false
        if (fileName != other.fileName) return false
        if (maskItems != other.maskItems) return false
        return true
    }
    override fun hashCode(): Int {
        return fileName.hashCode() * 31 + maskItems.hashCode()
    }

    override fun toString(): String {
        return "MangaPrivacyMaskState(fileName=$fileName, list=$maskItems)"
    }
}
