/*
 * Keeps one string and one boolean LiveData that every caller shares, since a Kotlin object has
 * one instance per process.
 */
package com.oplus.play.feature.im.internel.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalreren.perftest.trace.TraceWeaver

object ViewModelMain : ViewModel() {

    init {
        TraceWeaver.i(86492)
        TraceWeaver.o(86492)
    }

    private val stringLiveData = MutableLiveData<String>();
    private val booleanLiveData = MutableLiveData<Boolean>();

    /**
     * Returns the mutable holder itself, so any caller can set a value that every observer of it
     * receives.
     */
    fun getStringLiveData(): MutableLiveData<String> {
        TraceWeaver.i(86473)
        TraceWeaver.o(86473)
        return stringLiveData
    }

    fun getBooleanLiveData(): MutableLiveData<Boolean> {
        TraceWeaver.i(86482)
        TraceWeaver.o(86482)
        return booleanLiveData
    }
}
