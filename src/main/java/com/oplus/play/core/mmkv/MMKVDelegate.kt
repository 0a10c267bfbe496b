/*
 * Builds a Boolean property delegate that stores its value in the holder's MMKV instance. On every
 * access the storage key comes from key(), or from the property name when key() returns null. A
 * read decodes, calls onGet, then logs. A write logs, calls onSet, then encodes. When mmkv is
 * null, reads return defaultValue and writes store nothing.
 */
package com.oplus.play.core.mmkv

import com.dalreren.perftest.trace.TraceWeaver
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import logging.Logger

/**
 * Tag passed to every Logger.log call from these delegates.
 */
private val defaultName = "MMKVDefault"

/**
 * MMKV.Boolean delegate
 */
fun MmkvHolder.mmkvBoolean(
    key: () -> String? = {
        TraceWeaver.i(99835)
        TraceWeaver.o(99835)
        null
    },
    defaultValue: Boolean = false,
    onGet: (value: Boolean) -> Unit = {
        TraceWeaver.i(99872)
        TraceWeaver.o(99872)
    },
    onSet: (value: Boolean) -> Unit = {
        TraceWeaver.i(99912)
        TraceWeaver.o(99912)
    }
): ReadWriteProperty<MmkvHolder, Boolean> {
    TraceWeaver.i(100775)
    val delegate = object : ReadWriteProperty<MmkvHolder, Boolean> {

        override fun getValue(thisRef: MmkvHolder, property: KProperty<*>): Boolean {
            TraceWeaver.i(99741)
            // A null mmkv or a null decode result both give defaultValue; for example, a property
            // named enabled with the default key supplier reads MMKV key "enabled".
            val value = thisRef.mmkv?.decodeBool(key.invoke() ?: property.name, defaultValue) ?: defaultValue
            onGet(value)
            // key() is called again here, so a supplier that changes between calls can log a
            // different key from the one read.
            Logger.log(defaultName, "getValue key= ${key.invoke() ?: property.name} value= $value , defaultValue = $defaultValue")
            TraceWeaver.o(99741)
            return value
        }

        override fun setValue(thisRef: MmkvHolder, property: KProperty<*>, value: Boolean) {
            TraceWeaver.i(99750)
            Logger.log(defaultName, "mmapID = ${thisRef.mmkv?.mmapID()} , setValue key= ${key.invoke() ?: property.name} , value= $value")
            // value is a non-null Boolean, so this block always runs. onSet fires before encode,
            // even when mmkv is null.
            value?.let {
                onSet(it)
                thisRef.mmkv?.encode(key.invoke() ?: property.name, it)
            }
            TraceWeaver.o(99750)
        }
    }
    TraceWeaver.o(100775)
    return delegate
}
