/*
 * Lazily supplies a fragment's host-activity default ViewModel factory, read only when invoked.
 */
package com.evsatia.module_me.ui.fragment.browse

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// 提供 Activity 默认的 ViewModel 工厂
class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Throws if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
