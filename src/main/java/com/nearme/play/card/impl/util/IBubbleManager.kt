/*
 * Keeps one shared, replaceable bubble manager in a companion slot, and callers fetch it to show,
 * query and close the recent-like and mine-tab bubbles. Each body is wrapped in paired TraceWeaver
 * calls.
 */
package com.nearme.play.card.impl.util

import android.view.View
import com.dalreren.perftest.trace.TraceWeaver

abstract class IBubbleManager {
    init {
        TraceWeaver.i(91020)
        TraceWeaver.o(91020)
    }

    companion object {
        /**
         * Starts null; each set call overwrites it, so the last call wins.
         */
        private var instance: IBubbleManager? = null

        /**
         * Returns null until a manager has been set, so callers must null-check.
         */
        fun getInstance(): IBubbleManager? {
            TraceWeaver.i(91009)
            val tmp = instance
            TraceWeaver.o(91009)
            return tmp
        }

        /**
         * Passing null clears the stored manager.
         */
        fun setInstance(manager: IBubbleManager?) {
            TraceWeaver.i(91011)
            this.instance = manager
            TraceWeaver.o(91011)
        }

        /**
         * Non-null form that delegates to setInstance.
         */
        fun setBubbleManager(manager: IBubbleManager) {
            TraceWeaver.i(91012)
            setInstance(manager)
            TraceWeaver.o(91012)
        }
    }

    abstract fun isShowedRecentLikeBubble(): Boolean

    abstract fun showRecentLikeBubble(anchorView: View, showView: View)

    abstract fun closeRecentLikeBubble()

    abstract fun showMineTabBubble()

    abstract fun isShowingMineTabBubble(): Boolean

    abstract fun closeMineTabBubble()

}
