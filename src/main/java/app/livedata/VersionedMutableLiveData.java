package app.livedata;

import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData that counts the values set on it, so a reader can tell a new value from one it
 * has already seen. (Java, so Kotlin callers keep the settable {@code value} property.)
 */
public class VersionedMutableLiveData<T> extends MutableLiveData<T> {
    private int version;

    public int getVersion() {
        return version;
    }

    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }
}
