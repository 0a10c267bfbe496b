package com.heytap.nearx.tangramconfig.stat

import com.heytap.nearx.tangramconfig.api.StatHandler
import com.heytap.nearx.tangramconfig.api.IConfigStateListener

/*
 * Stands in for the cloud-config SDK's per-config task statistics (its stat package is not in any
 * registry): a config's fetch reports each step it reaches to the state listener as loading
 * progress, keeps the first error, and, when the product samples it, sends one stat event
 * with the outcome.
 */
class TaskStat(
    private val report: Boolean,
    private val productId: String,
    val configId: String,
    val configType: Int,
    val version: Int,
    private val packageName: String,
    private val conditions: Map<String, String>,
    private val statHandler: StatHandler,
    private val stateListener: IConfigStateListener,
    private val log: (String) -> Unit
) {
    @Volatile
    var currStep = 0
        private set

    @Volatile
    var error: Throwable? = null
        private set

    var path: String = ""
        private set

    fun setStep(step: Int, path: String = "") {
        currStep = step
        if (path.isNotEmpty()) this.path = path
        log("[$configId@$version] step $step ${if (path.isNotEmpty()) "-> $path" else ""}")
        if (step >= 0) stateListener.onConfigLoading(configType, configId, step)
    }

    fun onException(e: Throwable) {
        if (error == null) error = e
        log("[$configId@$version] step $currStep failed: $e")
    }

    /** Sends the outcome as a stat event when this product's statistics sample the task. */
    fun upload(context: android.content.Context, success: Boolean) {
        if (!report) return
        val map = HashMap(conditions)
        map["productId"] = productId
        map["configId"] = configId
        map["configType"] = configType.toString()
        map["configVersion"] = version.toString()
        map["package_name"] = packageName
        map["step"] = currStep.toString()
        map["is_success"] = success.toString()
        map["error_message"] = error?.toString() ?: ""
        statHandler.recordCustomEvent(context, "10010", "10011", map)
    }

    companion object {
        @JvmStatic
        fun newStat(
            sampleRatio: Int, productId: String, configId: String, configType: Int, version: Int,
            packageName: String, conditions: Map<String, String>, statHandler: StatHandler,
            stateListener: IConfigStateListener, log: (String) -> Unit
        ): TaskStat = TaskStat(
            sampleRatio > 0 && (1..100).random() <= sampleRatio, productId, configId, configType, version,
            packageName, conditions, statHandler, stateListener, log
        )
    }
}
