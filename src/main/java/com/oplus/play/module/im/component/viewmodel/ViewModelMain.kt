/*
 * Shares one process-wide ViewModel object exposing a String and a Boolean MutableLiveData; each
 * getter returns the same instance between TraceWeaver enter and exit marks.
 */
package com.oplus.play.module.im.component.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalreren.perftest.trace.TraceWeaver

object ViewModelMain : ViewModel(){
    init {
        TraceWeaver.i(93381)
        TraceWeaver.i(93370)
        TraceWeaver.o(93370)
    }
    val stringLiveData = MutableLiveData<String>()
        get() {
            TraceWeaver.i(93373)
            val data = field
            TraceWeaver.o(93373)
            return data
        }
    val booleanLiveData = MutableLiveData<Boolean>()
        get() {
            TraceWeaver.i(93378)
            val data = field
            TraceWeaver.o(93378)
            return data
        }

    /**
     * Runs after both property initializers, closing the mark that the first init block opened.
     */
    init {
        TraceWeaver.o(93381)
    }
}
