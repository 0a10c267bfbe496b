package com.oplus.play.feature.welfare.internal.welfare

/**
 * 游戏币点击动作：执行传入的 action。
 *
 * @param action 点击后的业务逻辑
 * @see GameCoinOpenAction 跳转动作的实现类
 */
internal class GameCoinClickAction(
    private val action: () -> Unit
) : () -> Unit {
    /**
     * Runs the wrapped action on every call, with no guard against repeated clicks.
     */
    override fun invoke() {
        action.invoke()
    }
}
