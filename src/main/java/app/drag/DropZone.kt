package app.drag

import android.graphics.Rect
import android.view.View

/**
 * 拖拽放置区域
 */
interface DropZone {

    /** 区域对应的视图 */
    val view: View

    /** 区域标识，拖拽结束时用于区分放到了哪个区域 */
    val id: String

    /** 优先级，DragHelper 按升序排列并取第一个包含手指坐标的区域 */
    val priority: Int

    /** 屏幕坐标 (x, y) 是否落在区域视图内（区域视图不可见时不接收） */
    fun contains(x: Float, y: Float): Boolean {
        val v = view
        if (v.visibility != View.VISIBLE) {
            return false
        }
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val rect = Rect(location[0], location[1], location[0] + v.width, location[1] + v.height)
        return rect.contains(x.toInt(), y.toInt())
    }

    /** 手指进入/离开区域时更新高亮状态 */
    fun setHighlighted(highlighted: Boolean)
}
