/*
 * Keeps one shared enabled flag, false until set, reachable only through getInstance.
 */
package app.browse

class BrowseFlags private constructor() {
    companion object {
        private val INSTANCE = BrowseFlags()

        fun getInstance(): BrowseFlags = INSTANCE
    }

    var enabled: Boolean = false
}
