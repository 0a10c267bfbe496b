package buoy

/**
 * 悬浮标签对列表滑动的响应
 */
interface BuoyEventListener {

    /**
     * state is the list's scroll state: 0 idle, otherwise dragging or settling.
     */
    fun onDragState(state: Int)

    /**
     * isUp is true while the list moves, false once it has come to rest.
     */
    fun onScroll(isUp: Boolean)
}
