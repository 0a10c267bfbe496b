/*
 * Contract for controllers that update, show, hide and resume floating tags.
 */
package buoy

/**
 * 悬浮标签显示控制器
 */
interface BuoyController {

    fun update(data: Any?)

    fun setVisible(visible: Boolean)

    fun handleAction(action: Int)

    fun onResume()
}
