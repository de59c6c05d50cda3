/*
 * Empty open ViewModel holding no state; subclasses supply any behavior.
 */
package app.tabs.state

import androidx.lifecycle.ViewModel

open class HomeTabViewModel : ViewModel()
