package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.datasource.DirConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Where one config stands: its type, version and stored path, and its state, which the state
 * listener moves (1 local copy loaded, 10 checking, 20 new version found, 40 loading, 101 updated,
 * 200 load failed, below 0 an update without a version). Observers hear each new state.
 */
class ConfigTrace(
    val configId: String,
    var configType: Int = 0,
    currVersion: Int = -1,
    var hardcode: Boolean = false,
    var preload: Boolean = false,
    val dirConfig: DirConfig
) {
    var configVersion: Int = currVersion
    var configPath: String = ""
    var currStep: Int = 0

    @Volatile
    var state: Int = 0
        private set

    private val observers = CopyOnWriteArrayList<(Int) -> Unit>()

    fun changeState(newState: Int) {
        state = newState
        observers.forEach { it.invoke(newState) }
    }

    fun registerObserver(observer: (Int) -> Unit) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun unregisterObserver(observer: (Int) -> Unit) {
        observers.remove(observer)
    }

    fun isException(state: Int): Boolean = state < 0

    fun errorInfo(withStep: Boolean = false): String =
        "[$configId, type=$configType, version=$configVersion, state=$state" +
            (if (withStep) ", step=$currStep" else "") + "]"
}

/** A local copy of the config is loaded. */
fun Int.isExist(): Boolean = this == 1

/** The config was updated from the network. */
fun Int.isSuccess(): Boolean = this == 101

/** Loading the config failed. */
fun Int.isFailed(): Boolean = this == 200
