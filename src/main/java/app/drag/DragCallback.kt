package app.drag

import android.view.View

/**
 * 拖拽生命周期回调
 */
interface DragCallback<T> {

    /** 长按触发拖拽时调用 */
    fun onDragStart(item: T, itemView: View)

    /** 创建跟随手指移动的浮动视图（由 DragHelper 添加到根 ViewGroup） */
    fun createFloatingView(item: T, itemView: View): View

    /** 拖拽中手指移动（屏幕坐标） */
    fun onDragMove(item: T, x: Float, y: Float)

    /** 拖拽结束；dropZone 为手指抬起时所在的放置区域，未放到任何区域时为 null */
    fun onDragEnd(item: T, dropZone: DropZone?, x: Float, y: Float)
}
