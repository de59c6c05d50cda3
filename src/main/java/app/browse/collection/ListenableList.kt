package app.browse.collection

/**
 * A list that tells registered callbacks when its contents change (the selection list of
 * FavorRecordAdapter).
 */
interface ListenableList<T> : MutableList<T> {
    fun addChangeCallback(callback: ChangeCallback<ListenableList<T>>)

    abstract class ChangeCallback<L : ListenableList<*>> {
        abstract fun onChanged(sender: L)
        abstract fun onItemRangeChanged(sender: L, positionStart: Int, count: Int)
        abstract fun onItemRangeInserted(sender: L, positionStart: Int, count: Int)
        abstract fun onItemRangeMoved(sender: L, fromPosition: Int, toPosition: Int, count: Int)
        abstract fun onItemRangeRemoved(sender: L, positionStart: Int, count: Int)
    }
}
