package app.drag

/**
 * 拖拽配置
 *
 * @param longPressTimeout 长按多久（毫秒）开始拖拽
 * @param longPressThreshold 长按判定期间允许的手指移动距离（dp），超过则取消长按
 * @param enableAutoAlphaChange 拖拽时原 itemView 是否自动半透明+变灰
 * @param debugLog 是否输出调试日志
 */
data class DragConfig(
    val longPressTimeout: Long = 500L,
    val longPressThreshold: Float = 10f,
    val enableAutoAlphaChange: Boolean = true,
    val debugLog: Boolean = false
)
