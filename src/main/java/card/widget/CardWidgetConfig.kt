/*
 * Global switch, off by default, gating CardLogger.debugIfEnabled output.
 */
package card.widget

object CardWidgetConfig {
    @JvmField
    var debugEnabled = false
}
