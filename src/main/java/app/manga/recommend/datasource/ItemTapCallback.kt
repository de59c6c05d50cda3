/*
 * Receives item taps and lets data sources switch tapping on.
 */
package app.manga.recommend.datasource

interface ItemTapCallback<T> {
    fun onItemTap(position: Int, item: T)
    fun setTapEnabled(enabled: Boolean)
}
