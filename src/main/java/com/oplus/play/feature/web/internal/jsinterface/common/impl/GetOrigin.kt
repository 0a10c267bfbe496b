/*
 * Returns the origin recorded by the LaunchReporter service to the page under "ret". The service
 * is fetched from ServiceHolder on every call, and params are ignored.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

import org.json.JSONObject

import app.instance.ServiceHolder

import launch.LaunchReporter

class GetOrigin : IJsApiSupport {

    init {
        TraceWeaver.i(82079)
        TraceWeaver.o(82079)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(82081)
        val launchReporter = ServiceHolder.getInstance(LaunchReporter::class.java)
        val returnJson = JSONObject().apply {
            // If no LaunchReporter is registered or origin() gives null, "ret" is an empty string
            // instead of being left out.
            put("ret", launchReporter?.origin() ?: "")
        }
        TraceWeaver.o(82081)
        return returnJson
    }

}
