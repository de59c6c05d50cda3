/*
 * Holds three Boolean LiveData flags for loading, empty and error states, each without a value
 * until it is set.
 */
package app.paging.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class FlagStateViewModel : ViewModel() {
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val empty: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val error: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
