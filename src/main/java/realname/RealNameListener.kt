/*
 * Declares one callback that receives a boolean real-name verification result.
 */
package realname

/**
 * 实名认证状态回调
 */
interface RealNameListener {
    fun onRealNameResult(result: Boolean)
}
