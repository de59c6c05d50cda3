package app.livedata

import androidx.lifecycle.MutableLiveData

/**
 * MutableLiveData that counts the values set on it, so a reader can tell a new value from one
 * it has already seen.
 */
open class VersionedMutableLiveData<T> : MutableLiveData<T>() {
    var version: Int = 0
        private set

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }
}
