/*
 * Advances a ViewPager2 one page after each interval on the main looper, assuming a looping layout
 * with an extra edge page at each end. The pager's callbacks must be forwarded here:
 * onPageSelected records the page and reschedules the next step while running, and
 * onScrollStateChanged, once scrolling settles on an edge page, jumps without animation to the
 * matching real page.
 */
package app.ui.autoscroll

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class AutoScroller(
    interval: Long,
    viewPager2: ViewPager2,
) {
    private var viewPager: ViewPager2? = viewPager2
    private var loop = true
    private val intervalMillis: Long = interval
    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var currentPage = 1
    private var running = true

    private val scrollRunnable = Runnable {
        scrollToNext()
    }

    private fun scrollToNext() {
        val vpLocal = viewPager ?: return

        val itemCount = vpLocal.adapter?.itemCount ?: 0
        if (itemCount < 2) return

        // loop is never set false here, so the next page is currentPage + 1; e.g. from page 3 it
        // moves to 4.
        currentPage = if (loop) currentPage + 1
        else if ((vpLocal.adapter?.itemCount ?: -1) == currentPage) 0
        else currentPage + 1

        vpLocal.setCurrentItem(currentPage, true)
    }

    fun onScrollStateChanged(state: Int) {
        if (state != ViewPager2.SCROLL_STATE_IDLE) return

        val vpLocal = viewPager
        val position = vpLocal?.currentItem
        val count = vpLocal?.adapter?.itemCount ?: 0

        if (count < 2) return

        // 무한 루프용 가장자리 페이지에서 반대편 실제 페이지로 점프
        if (position == 0) {
            // With 5 items, settling on page 0 jumps to page 3 and settling on page 4 jumps to
            // page 1.
            vpLocal?.setCurrentItem(count - 2, false)
        } else if (position == count - 1) {
            vpLocal?.setCurrentItem(1, false)
        }
    }

    fun onPageSelected(position: Int) {
        currentPage = position
        if (running) {
            handler?.removeCallbacks(scrollRunnable)
            handler?.postDelayed(scrollRunnable, intervalMillis)
        }
    }

    fun pause() {
        running = false
        handler?.removeCallbacks(scrollRunnable)
    }

    fun resume() {
        running = true
        handler?.postDelayed(scrollRunnable, intervalMillis)
    }

    fun release() {
        handler = null
    }

    fun jumpToFirstItem() {
        if (loop) {
            viewPager?.setCurrentItem(1, false)
        }
    }
}
