/*
 * Holds four Boolean LiveData flags (loading, empty, error, retry) that screens set and observe.
 * None of them has a value until it is first set.
 */
package app.items.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ItemStatusViewModel : ViewModel() {
    val loading: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val empty: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val error: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val retry: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
}
