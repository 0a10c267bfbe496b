/*
 * Holds a nullable play event listener for a single-video card item, taking its first value from
 * the constructor, while the getter, setter and init block only wrap their work in TraceWeaver
 * enter and exit calls.
 */
package com.nearme.play.card.impl.item

import com.dalreren.perftest.trace.TraceWeaver
import listener.PlayEventListener

class MelviNexCardItem(playCallback:PlayEventListener?):SingleVideoCardItem(){
        var playCallback: PlayEventListener?=playCallback
                get() {
                        TraceWeaver.i(95694)
                        val tmpTmp = field
                        TraceWeaver.o(95694)
                        return tmpTmp
                }
                set(value) {
                        TraceWeaver.i(95697)
                        field = value
                        TraceWeaver.o(95697)
                }

        init {
                TraceWeaver.i(95692)
                TraceWeaver.o(95692)
        }
}
