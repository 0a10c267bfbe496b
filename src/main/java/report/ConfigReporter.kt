package report

import logging.Logger

/**
 * Reports changes of the common config when a new config replaces the one held: each changed key
 * with its old and new value, and the keys the new config no longer holds.
 */
class ConfigReporter private constructor() {

    fun reportChange(key: String, oldValue: String?, newValue: String?) {
        if (oldValue != newValue) {
            Logger.info(TAG, "config changed: $key: $oldValue -> $newValue")
        }
    }

    fun reportAll(oldConfig: Map<String, String>, newConfig: Map<String, String>) {
        for ((key, value) in oldConfig) {
            if (!newConfig.containsKey(key)) {
                Logger.info(TAG, "config removed: $key (was $value)")
            }
        }
    }

    companion object {
        private const val TAG = "APP_CONFIG"

        @JvmField
        val reporter = ConfigReporter()
    }
}
