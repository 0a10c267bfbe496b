/*
 * Declares a playback speed control that pairs each speed with a code.
 */
package app.control

interface PlaybackControl {
    fun setSpeed(speed: Float, code: Int)
    fun reset()
    val speed: Float
    var code: Int
}
