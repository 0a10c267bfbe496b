package com.heytap.nearx.tangramconfig.api

/**
 * One step of handling a config (download, copy, unpack, open): it names the config it works on
 * and does its work in [process], which its executor runs in place or on a worker.
 */
interface ICloudStepTask<In, Out> {
    fun configId(): String

    fun process(): Out
}
