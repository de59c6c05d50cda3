/*
 * Gives this module one abstract fragment base, adding nothing to BaseExtFragment.
 */
package com.evsatia.module_me.ui.fragment

import com.evsatia.bizlibrary.architecture.BaseExtFragment

abstract class BaseMeFragment : BaseExtFragment()
