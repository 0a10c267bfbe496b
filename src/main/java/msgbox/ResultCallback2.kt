/*
 * Callback receiving an integer result state; markAllRead reports 0.
 */
package msgbox

/**
 * 操作结果回调
 */
interface ResultCallback2 {

    fun onResult(state:Int)

}
