/*
 * Lazily supplies the host activity's ViewModelStore, so view models stored there are shared with
 * the activity.
 */
package com.evsatia.module_me.ui.fragment.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// 提供 Activity 的 ViewModelStore
class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
