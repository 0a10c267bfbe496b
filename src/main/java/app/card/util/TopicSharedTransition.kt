package app.card.util

import java.util.Collections
import java.util.Timer
import java.util.WeakHashMap

/**
 * Keeps the timers that TimerUtil starts, held weakly so that a dropped timer is not kept alive.
 */
class TopicSharedTransition private constructor() {

    private val timers: MutableSet<Timer> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun addTimer(timer: Timer?) {
        timer?.let { timers.add(it) }
    }

    companion object {
        private val INSTANCE = TopicSharedTransition()

        @JvmStatic
        fun getInstance(): TopicSharedTransition = INSTANCE
    }
}
