/*
 * Defines the closed set of login states that LoginViewModel holds, each subclass passing its own
 * fixed integer code to the private constructor parameter.
 */
package com.oplus.play.core.viewmodel

import com.dalreren.perftest.trace.TraceWeaver

/**
 * Subclasses are classes rather than objects and define no equals, so two Failed() instances are
 * unequal and states should be told apart with is-checks.
 */
sealed class LoginState(private val code: Int) {

    init {
        TraceWeaver.i(103124)
        TraceWeaver.o(103124)
    }

    class Initial : LoginState(-1) {
        init {
            TraceWeaver.i(102926)
            TraceWeaver.o(102926)
        }
    }

    class Pending : LoginState(7) {
        init {
            TraceWeaver.i(103059)
            TraceWeaver.o(103059)
        }
    }

    class Failed : LoginState(8) {
        init {
            TraceWeaver.i(103051)
            TraceWeaver.o(103051)
        }
    }

    class Cancelled : LoginState(9) {
        init {
            TraceWeaver.i(103073)
            TraceWeaver.o(103073)
        }
    }

    class Expired : LoginState(11) {
        init {
            TraceWeaver.i(103103)
            TraceWeaver.o(103103)
        }
    }

    class Succeeded : LoginState(12) {
        init {
            TraceWeaver.i(103028)
            TraceWeaver.o(103028)
        }
    }
}
