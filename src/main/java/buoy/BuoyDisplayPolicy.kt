/*
 * A single check that decides whether a floating tag may appear at a position.
 */
package buoy

/**
 * 悬浮标签在给定位置是否展示
 * */
interface BuoyDisplayPolicy {
    fun canShow(pos: Int): Boolean
}
