package app.tabs.state2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.localization.Localizer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * Keeps a TabLayout in step with a ViewPager2 adapter, building one tab per adapter item and
 * wiring a shared listener to both views.
 */
class RoamTabMediator @JvmOverloads constructor(
  private var tabLayout: TabLayout,
  private var viewPager: ViewPager2,
  private val autoRefresh: Boolean,
  smoothScroll: Boolean = true,
  private val pageListener: TabPagerListener,
  private val configStrategy: TabConfigurationStrategy,
) {
  private var adapter: RecyclerView.Adapter<*>? = null

  private var attached = false

  private var adapterObserver: MediatorDataObserver? = null

  /**
   * Tabs made by createTabs and held here until attachAsync has configured them, so a stage of
   * newly created tabs can be configured before any are added to the layout.
   */
  private val tabs: MutableList<TabLayout.Tab> = mutableListOf()

  /**
   * Adds the previously created tabs to the [TabLayout] and selects the tab of the current page.
   */
  fun addTabsAndSelect() {
    if (tabs.size > 0) {
      for (tab in tabs) {
        tabLayout.addTab(tab, false)
      }
      val lastIndex = tabLayout.tabCount - 1
      // Clamped to the last tab, so a pager item past the tab count still selects a real tab; with
      // three tabs and currentItem 5 this selects index 2.
      val currentItem = min(viewPager.currentItem, lastIndex)
      if (currentItem != tabLayout.selectedTabPosition) {
        tabLayout.selectTab(tabLayout.getTabAt(currentItem))
      }
    }
  }

  /**
   * Unlike attach(), this has no guard against a second call, so calling it twice registers the
   * listener and observer twice.
   */
  fun attachAsync(coroutineScope: CoroutineScope) {
    // Like attach(), but the tabs are configured in a coroutine before they are added.
    adapter =
      viewPager.adapter
        ?: throw IllegalStateException(Localizer.localize(30242))
    attached = true
    tabLayout.addOnTabSelectedListener(pageListener)

    viewPager.registerOnPageChangeCallback(pageListener)

    if (autoRefresh) {
      // Register a data observer that rebuilds the tabs whenever the adapter changes
      adapterObserver = MediatorDataObserver(this)
      adapter!!.registerAdapterDataObserver(adapterObserver!!)
    }

    // Existing tabs are cleared first and the new ones are only added after configuration, so the
    // layout stays empty while the coroutine runs.
    tabLayout.removeAllTabs()
    createTabs(tabs)
    coroutineScope.launch {
      async(
        context = Dispatchers.Main,
        block = {
          configureTabs()
        },
      ).await()
      // Add the configured tabs and select the current page
      addTabsAndSelect()
      // Runs after the tabs are added, so the indicator is placed against the real tab count.
      tabLayout.setScrollPosition(viewPager.currentItem, 0f, true)
    }
  }

  fun attach() {
    // A second attach would register the listener and data observer twice.
    check(!attached) { Localizer.localize(30241) }
    adapter =
      viewPager.adapter
        ?: throw IllegalStateException(Localizer.localize(30242))
    attached = true
    tabLayout.addOnTabSelectedListener(pageListener)

    viewPager.registerOnPageChangeCallback(pageListener)

    if (autoRefresh) {
      // Register a data observer that rebuilds the tabs whenever the adapter changes
      adapterObserver = MediatorDataObserver(this)
      adapter!!.registerAdapterDataObserver(adapterObserver!!)
    }

    // Finally rebuild the tabs so that we set up the correct initial state
    rebuildTabs()
    tabLayout.setScrollPosition(viewPager.currentItem, 0f, true)
  }

  /**
   * Configures the tabs that createTabs made, one per adapter item at that time, even if the
   * adapter has changed since.
   */
  private fun configureTabs() {
    for (i in tabs.indices) {
      configStrategy.onConfigureTab(tabs.get(i), i)
    }
  }

  fun createTabs(tabs: MutableList<TabLayout.Tab>) {
    tabs.clear()
    val adapterCount = adapter?.itemCount ?: 0
    for (i in 0 until adapterCount) {
      tabs.add(tabLayout.newTab())
    }
  }

  fun rebuildTabs() {
    // First remove any existing TabLayout.Tabs
    tabLayout.removeAllTabs()

    // Create, configure and add a tab for each adapter item
    val adapter = adapter
    // With no adapter the loop runs zero times and no tab is selected.
    val adapterCount = if (adapter == null) 0 else adapter.itemCount
    for (i in 0 until adapterCount) {
      val tab = tabLayout.newTab()
      configStrategy.onConfigureTab(tab, i)
      tabLayout.addTab(tab, false)
    }

    // Make sure we reflect the currently set ViewPager item
    if (adapterCount > 0) {
      val lastIndex = tabLayout.tabCount - 1
      val currentItem = min(viewPager.currentItem, lastIndex)
      if (currentItem != tabLayout.selectedTabPosition) {
        tabLayout.selectTab(tabLayout.getTabAt(currentItem))
      }
    }
  }

  /**
   * Every kind of adapter change rebuilds all tabs from scratch rather than patching the changed
   * range.
   */
  private class MediatorDataObserver(
    private val mediator: RoamTabMediator,
  ) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
      mediator.rebuildTabs()
    }

    override fun onItemRangeChanged(
      positionStart: Int,
      itemCount: Int,
    ) {
      mediator.rebuildTabs()
    }

    override fun onItemRangeChanged(
      positionStart: Int,
      itemCount: Int,
      payload: Any?,
    ) {
      mediator.rebuildTabs()
    }

    override fun onItemRangeInserted(
      positionStart: Int,
      itemCount: Int,
    ) {
      mediator.rebuildTabs()
    }

    override fun onItemRangeMoved(
      fromPosition: Int,
      toPosition: Int,
      itemCount: Int,
    ) {
      mediator.rebuildTabs()
    }

    override fun onItemRangeRemoved(
      positionStart: Int,
      itemCount: Int,
    ) {
      mediator.rebuildTabs()
    }
  }
}
