package app.browse.collection

/**
 * An ArrayList that reports insertions and removals to its callbacks. A callback added twice is
 * kept once.
 */
class ListenableArrayList<T> : ArrayList<T>(), ListenableList<T> {
    private val callbacks = ArrayList<ListenableList.ChangeCallback<ListenableList<T>>>()

    override fun addChangeCallback(callback: ListenableList.ChangeCallback<ListenableList<T>>) {
        if (!callbacks.contains(callback)) callbacks.add(callback)
    }

    override fun add(element: T): Boolean {
        super.add(element)
        for (cb in ArrayList(callbacks)) cb.onItemRangeInserted(this, size - 1, 1)
        return true
    }

    override fun remove(element: T): Boolean {
        val index = indexOf(element)
        if (index < 0) return false
        super.removeAt(index)
        for (cb in ArrayList(callbacks)) cb.onItemRangeRemoved(this, index, 1)
        return true
    }

    override fun clear() {
        val count = size
        super.clear()
        if (count > 0) for (cb in ArrayList(callbacks)) cb.onItemRangeRemoved(this, 0, count)
    }
}
