package buoy

import androidx.recyclerview.widget.RecyclerView

/**
 * Hands the home list's scrolling to the one buoy that is scheduled (the random-play buoy): it
 * slides away while the list moves on (at-top true) and comes back when the list is pulled back
 * (at-top false); the list's scroll states restart or stop its auto-hide timer.
 */
class FloatTagScheduler private constructor() {

    private var listener: BuoyEventListener? = null

    private var atTop = false

    fun schedule(listener: BuoyEventListener?) {
        this.listener = listener
    }

    fun cancel() {
        listener = null
    }

    /** Whether the list shows its first item at the very top (it can't scroll further up). */
    fun isAtTop(view: RecyclerView?): Boolean = view != null && !view.canScrollVertically(-1)

    fun setAtTop(atTop: Boolean) {
        if (this.atTop == atTop) {
            return
        }
        this.atTop = atTop
        listener?.onScroll(atTop)
    }

    fun onScrollStateChanged(state: Int) {
        listener?.onDragState(state)
    }

    companion object {
        /** Shows of the buoy closer together than this are too frequent to restart its hide timer. */
        private const val MIN_INTERVAL = 1000L

        private val instance = FloatTagScheduler()

        @JvmStatic
        fun getInstance(): FloatTagScheduler = instance

        @JvmStatic
        fun isTooFrequent(duration: Long): Boolean = duration < MIN_INTERVAL
    }
}
