/*
 * Tracks the progress of every config by keeping one ConfigTrace per configId in configMap and
 * updating it as load events arrive: hardcode copy, cache load, version check, new version,
 * loading, update and failure. Most handlers create the trace if it is missing, set its fields and
 * a state code, and then pass the same event on to every registered listener. Some events are also
 * reported to the DataSourceManager through callOnConfigChecked, onResult or onFailure.
 * buildConfigList holds the IDs given to onConfigBuild, and traces read it to set preload, so the
 * flag ends up right whether the build or the other events come first.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.api.IConfigStateListener
import com.heytap.nearx.tangramconfig.bean.ConfigData
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.datasource.DataSourceManager
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CloudConfigStateListener(
    private val callback: DataSourceManager,
    private val dirConfig: DirConfig,
    private val logger: Logger
) : IConfigStateListener {
    //存储所有对状态监听的对象
    private val stateListeners = CopyOnWriteArrayList<IConfigStateListener>()

    //存放所有构建的configId
    private val buildConfigList = CopyOnWriteArrayList<String>()

    // ConfigTrace
    private val configMap = ConcurrentHashMap<String, ConfigTrace>()


    private fun out(log: String) {
        TraceWeaver.i(29905)
        logger.debug("ConfigState", log)
        TraceWeaver.o(29905)
    }

    private fun w(log: String) {
        TraceWeaver.i(29909)
        logger.warn("ConfigState", log)
        TraceWeaver.o(29909)
    }

    /**
     * The contains check means a listener registered twice is kept once, so it is notified once
     * per event.
     */
    override fun addConfigStateListener(stateListener: IConfigStateListener) {
        TraceWeaver.i(29819)
        if (!stateListeners.contains(stateListener)) {
            stateListeners.add(stateListener)
        }
        TraceWeaver.o(29819)
    }

    /**
     * Builds the result from the built IDs first, then appends traced IDs that were never built,
     * with no repeats between the two. For example, built [a, b] and traced keys {b, c} give [a,
     * b, c]. When no traces exist, the live buildConfigList itself is returned, because no copy is
     * made on that path.
     */
    fun checkingList(): List<String> {
        TraceWeaver.i(29820)
        var result: List<String> = buildConfigList
        if (configMap.isNotEmpty()) {
            val keys = configMap.keys
            val list = keys.filter {
                !buildConfigList.contains(it)
            }
            // The plus operator creates a new list here, so buildConfigList itself is not
            // extended.
            result += list
        }
        TraceWeaver.o(29820)
        return result
    }

    /**
     * Every cached entry records its version in dirConfig and gets a trace that is created or
     * refreshed. Listeners are called only after the whole list has been processed.
     */
    override fun onCacheConfigLoaded(configList: List<ConfigData>) {
        TraceWeaver.i(29830)
        out("onConfig cached .. $configList")
        configList.forEach {
            dirConfig.updateConfigVersion(it.configId, it.configVersion)
            if (configMap[it.configId] == null) {
                configMap[it.configId] = ConfigTrace(
                    configId = it.configId,
                    configType = it.configType,
                    currVersion = it.configVersion,
                    preload = buildConfigList.contains(it.configId),
                    dirConfig = dirConfig
                )
                out("new Trace[${it.configId}] is create when onCacheConfigLoaded....")
            } else {
                // For an existing trace, the type, version and preload flag are overwritten from
                // the cached data and the build list.
                configMap[it.configId]!!.configType = it.configType
                configMap[it.configId]!!.configVersion = it.configVersion
                configMap[it.configId]!!.preload = buildConfigList.contains(it.configId)
            }
            // This block runs for new and existing traces alike, so both get a file path from
            // dirConfig.filePath and the same state code.
            configMap[it.configId]?.let { trace ->
                trace.configPath = trace.dirConfig.filePath(it.configId, it.configVersion, it.configType)
                trace.changeState(1)
            }
        }
        // Iterating over a toList snapshot keeps listeners added during dispatch from affecting
        // this round.
        stateListeners.toList().forEach {
            it.onCacheConfigLoaded(configList)
        }
        TraceWeaver.o(29830)
    }

    /**
     * An empty list is ignored completely, and listeners are not notified.
     */
    override fun onConfigBuild(configIdList: List<String>) {
        TraceWeaver.i(29821)
        out("onConfigBuild and preload.. $configIdList")
        if (configIdList.isNotEmpty()) {
            // The lock covers the filter and the addAll together, so two concurrent builds cannot
            // both add the same ID.
            synchronized(buildConfigList) {
                val tmpList = configIdList.filterNot {
                    buildConfigList.contains(it)
                }
                tmpList.forEach {
                    // Traces that already exist are marked preload here, because they were created
                    // before the ID joined buildConfigList.
                    configMap[it]?.preload = true
                }
                buildConfigList.addAll(tmpList)
            }
            // Listeners receive the full configIdList, including IDs that were already built.
            stateListeners.toList().forEach {
                it.onConfigBuild(configIdList)
            }

        }
        TraceWeaver.o(29821)
    }

    override fun onConfigLoadFailed(
        configType: Int,
        configId: String,
        currStep: Int,
        ex: Throwable?
    ) {
        TraceWeaver.i(29887)
        w("onConfig loading failed.. [$configId, $configType] -> $currStep(message:$ex)")
        // A trace is updated only if one already exists, because a failure never creates a new
        // one.
        configMap[configId]?.apply {
            this.currStep = currStep
            changeState(200)
        }
        stateListeners.toList().forEach {
            it.onConfigLoadFailed(configType, configId, currStep, ex)
        }
        // onFailure is always called, and a null ex is replaced by an IllegalStateException that
        // names the failing step.
        callback.onFailure(
            ex ?: IllegalStateException("download failed, current step is $currStep")
        )
        TraceWeaver.o(29887)
    }

    override fun onConfigLoading(configType: Int, configId: String, currStep: Int) {
        TraceWeaver.i(29861)
        // Creates a bare trace with only the ID and dirConfig, so that the step can still be
        // recorded for an ID with no earlier event.
        if (configMap[configId] == null) {
            configMap.put(
                configId, ConfigTrace(
                    dirConfig = dirConfig,
                    configId = configId
                )
            )
            out("new Trace[${configId}] is create when onConfigLoading....")
        }
        configMap[configId]?.apply {
            this.currStep = currStep
            changeState(40)
        }
        stateListeners.toList().forEach {
            it.onConfigLoading(configType, configId, currStep)
        }
        TraceWeaver.o(29861)
    }

    override fun onConfigNewVersion(configType: Int, configId: String, configVersion: Int) {
        TraceWeaver.i(29850)
        if (configMap[configId] == null) {
            configMap.put(
                configId, ConfigTrace(
                    dirConfig = dirConfig,
                    configId = configId
                )
            )
            out("new Trace[${configId}] is create when onConfigNewVersion....")
        }
        // Only the type is stored on the trace, while configVersion is passed on to the listeners
        // and to callOnConfigChecked.
        configMap[configId]?.let {
            it.configType = configType
            it.changeState(20)
        }
        stateListeners.toList().forEach {
            it.onConfigNewVersion(configType, configId, configVersion)
        }
        // The callback runs after every listener has been notified.
        callback.callOnConfigChecked(configId, configType, configVersion)
        TraceWeaver.o(29850)
    }

    override fun onConfigUpdated(
        configData: ConfigData,
        path: String
    ) {
        TraceWeaver.i(29872)
        // Unpacks configData and delegates to the four-argument overload, so both entry points
        // share one path.
        this.onConfigUpdated(
            configData.configType,
            configData.configId,
            configData.configVersion,
            path
        )
        TraceWeaver.o(29872)
    }

    override fun onConfigVersionChecking(configId: String) {
        TraceWeaver.i(29841)
        // A new trace takes its preload flag from buildConfigList, which covers builds that
        // arrived before the check.
        if (configMap[configId] == null) {
            configMap.put(
                configId,
                ConfigTrace(
                    configId = configId,
                    dirConfig = dirConfig,
                    preload = buildConfigList.contains(configId)
                )
            )
            out("new Trace[${configId}] is create when onConfigVersionChecking....")
        }
        configMap[configId]?.changeState(10)
        stateListeners.toList().forEach {
            it.onConfigVersionChecking(configId)
        }
        TraceWeaver.o(29841)
    }

    /**
     * Unlike onCacheConfigLoaded, this handler sets no path or state code and does not update
     * dirConfig. It only marks the traces as hardcode and refreshes their type, version and
     * preload.
     */
    override fun onHardCodeLoaded(configList: List<ConfigData>) {
        TraceWeaver.i(29822)
        out("on hardcoded Configs copied and preload.. $configList")
        configList.forEach {
            if (configMap[it.configId] == null) {
                configMap.put(
                    it.configId, ConfigTrace(
                        configId = it.configId,
                        configType = it.configType,
                        currVersion = it.configVersion,
                        hardcode = true,
                        preload = buildConfigList.contains(it.configId),
                        dirConfig = dirConfig
                    )
                )
                out("new Trace[${it.configId}] is create when onHardCodeLoaded....")
            } else {
                configMap[it.configId]!!.configType = it.configType
                configMap[it.configId]!!.configVersion = it.configVersion
                configMap[it.configId]!!.hardcode = true
                configMap[it.configId]!!.preload = buildConfigList.contains(it.configId)
            }

        }
        stateListeners.toList().forEach {
            it.onHardCodeLoaded(configList)
        }
        TraceWeaver.o(29822)
    }

    /**
     * Only forwards the network type to the listeners, and no trace changes.
     */
    override fun onNetStateChanged(networkType: String) {
        TraceWeaver.i(29897)
        stateListeners.toList().forEach {
            it.onNetStateChanged(networkType)
        }
        TraceWeaver.o(29897)
    }

    /**
     * Get-or-create lookup. putIfAbsent returns the entry another thread may have inserted first,
     * so all callers share one trace per ID.
     */
    fun trace(configId: String): ConfigTrace {
        TraceWeaver.i(29818)
        var trace = configMap[configId]
        if (trace == null) {
            trace = ConfigTrace(configId = configId, dirConfig = dirConfig)
            out("new Trace[${configId}] is created.")
            trace = configMap.putIfAbsent(configId, trace) ?: trace
        }
        TraceWeaver.o(29818)
        return trace
    }

    override fun onConfigUpdated(
        configType: Int,
        configId: String,
        configVersion: Int,
        path: String
    ) {
        TraceWeaver.i(29876)
        out("onConfigUpdated .. [$configId, $configType, $configVersion] -> $path")
        // An empty path skips the dirConfig version update, but the trace and the listeners are
        // still updated.
        if (path.isNotEmpty()) {
            dirConfig.updateConfigVersion(configId, configVersion)
        }
        if (configMap[configId] == null) {
            configMap.put(configId, ConfigTrace(dirConfig = dirConfig, configId = configId))
            out("new Trace[${configId}] is create when onConfigUpdated....")
        }
        configMap[configId]?.apply {
            this.configType = configType
            this.configPath = path
            this.configVersion = configVersion
            // The state code depends on the version. For example, version 3 gives 101, while 0 or
            // a negative value gives -8.
            changeState(if (configVersion > 0) 101 else -8)
        }
        stateListeners.toList().forEach {
            it.onConfigUpdated(configType, configId, configVersion, path)
        }
        // The manager always receives a fresh ConfigData built from the ID, type and version,
        // whatever the path or the version.
        callback.onResult(ConfigData(configId, configType, configVersion, 0, null))
        TraceWeaver.o(29876)
    }
}
