/*
 * Collects web page telemetry for an MwsWebExtFragment and uploads it through services looked up
 * with ARouter, after a sampling check. The constructor registers the observer on the fragment's
 * lifecycle, and onCreate records a nanoTime start. onPageFinish sends a load-time record when the
 * finished URL equals the web view's current URL, and onPreDestroy sends a monitor record. Each
 * record is a string map. uploadData filters it with a sample rate read from cloud config, and
 * uploadDataInner tags it and hands it to ICommonExtProvider.upload. Failures inside both upload
 * steps are caught and logged at debug level.
 */
package com.platform.usercenter.mws.view.observer

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.dalreren.perftest.trace.TraceWeaver
import com.plateform.usercenter.api.provider.ICommonExtProvider
import com.plateform.usercenter.api.provider.IPublicServiceProvider
import com.platform.usercenter.mws.util.gray.UwsGrayHelper
import com.platform.usercenter.mws.view.MwsWebExtFragment
import com.platform.usercenter.tools.algorithm.SampleHelper
import com.platform.usercenter.tools.datastructure.StringUtil
import com.platform.usercenter.tools.device.UCDeviceInfoUtil
import com.platform.usercenter.tools.log.UCLogUtil
import java.util.concurrent.TimeUnit
import org.json.JSONObject

class MwsMonitorObserver(fragment: MwsWebExtFragment?) : MwsBaseObserver() {
    companion object {
        private val TAG = "UwsMonitorObserver"
        private val LOG_TAG_TAG = "tech"
        private val LOG_EVENT_ID_MONITOR = "monitor"
        /**
         * Used when the config string is empty or has no webview key.
         */
        private val DEFAULT_SAMPLE_RATE = 1.0
    }

    /**
     * Stays zero until onCreate runs; page_stay_time is measured from this value.
     */
    private var mCreateTime = 0L
    private var mFragment: MwsWebExtFragment? = null

    init {
        TraceWeaver.i(375)
        mFragment = fragment
        // Registering here is what makes onCreate fire; with a null fragment nothing is observed.
        fragment?.addLifecycleObserver(this)
        TraceWeaver.o(375)
    }

    override fun onCreate(owner: LifecycleOwner) {
        TraceWeaver.i(384)
        mCreateTime = System.nanoTime()
        TraceWeaver.o(384)
    }

    fun onPreDestroy() {
        TraceWeaver.i(391)
        mFragment = null
        // fire monitor log
        collectMonitorData()?.let { uploadData(it) }
        TraceWeaver.o(391)
    }

    fun onPageFinish(currentUrl: String) {
        TraceWeaver.i(400)
        // fire load time log
        if (getUrlString() == currentUrl) {
            collectLoadData(currentUrl)?.let { uploadData(it) }
        }
        TraceWeaver.o(400)
    }

    /**
     * Returns null when no fragment is held or its web view is null; otherwise builds the monitor
     * record.
     */
    private fun collectMonitorData(): MutableMap<String, String>? {
        TraceWeaver.i(417)
        mFragment?.let {
            if (it.mWebView == null) {
                TraceWeaver.o(417)
                return null
            }
            val map = mutableMapOf<String, String>()
            val keyFrom = "business"
            val valueFrom = "webview_monitor"
            map.put(keyFrom, valueFrom)

            val keyWebViewStatus = "webview_is_null"
            val isWebViewStatus = it.mWebView == null
            val valueWebViewStatus = if (isWebViewStatus) "1" else "0"
            map.put(keyWebViewStatus, valueWebViewStatus)

            val keyUrlPath = "url_path"
            val urlPath = getUrlString()
            map.put(keyUrlPath, urlPath)

            val keyGray = "gray"
            val grayUrl = UwsGrayHelper.getGrayUrl(urlPath)
            // Marked gray when UwsGrayHelper.getGrayUrl returns a URL different from the current
            // path.
            val isGray = if (isWebViewStatus) false else urlPath != grayUrl
            val valueGray = if (isGray) "1" else "0"
            map.put(keyGray, valueGray)

            val keyStayTime = "page_stay_time"
            // Stay time in milliseconds: with onCreate at 2,000,000,000 ns and the current time at
            // 5,500,000,000 ns, the value is 3500.
            val stayTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - mCreateTime)
            map.put(keyStayTime, stayTime.toString())

            val keyPid = "fragment_path"
            val pid = it.javaClass.simpleName
            map.put(keyPid, pid)

            val keyPageStart = "page_start"
            // Records only whether the fragment's pageStartTime is above zero, as the string true
            // or false.
            val isPageStart = it.pageStartTime > 0
            map.put(keyPageStart, isPageStart.toString())
            TraceWeaver.o(417)
            return map
        }
        TraceWeaver.o(417)
        return null
    }


    /**
     * Builds the load-time record: the URLs, the network and operator names, the elapsed time
     * since the fragment's pageStartTime and a coarse rank of that time.
     */
    private fun collectLoadData(currentUrl: String): MutableMap<String, String>? {
        TraceWeaver.i(444)
        mFragment?.let {
            val map = mutableMapOf<String, String>()
            val keyFrom = "business"
            val value = "h5_time_consume"
            map.put(keyFrom, value)

            val keyFrom1 = "url_path"
            map.put(keyFrom1, currentUrl)

            val key = "url_current_path"

            map.put(key, it.mWebView.url!!)
            val keyFrom2 = "net_type"
            val valueFrom2 = UCDeviceInfoUtil.getNetworkName(it.context?.applicationContext)
            map.put(keyFrom2, valueFrom2)
            val key1 = "operate_id"
            map.put(key1, UCDeviceInfoUtil.getOperators(it.context))
            val timeMs: Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - it.pageStartTime)
            map.put("time_ms", timeMs.toString())
            var timeRank: String
            // The rank counts whole seconds, capped at 5. For example, 999 ms gives 0, 2700 ms
            // gives 2, and 7000 ms gives 5.
            if (timeMs >= 5 * 1000) {
                timeRank = 5.toString()
            } else {
                timeRank = (timeMs / 1000).toString()
            }
            map.put("time_rank", timeRank)
            map.put("pid", it.javaClass.simpleName)
            TraceWeaver.o(444)
            return map
        }
        TraceWeaver.o(444)
        return null
    }

    /**
     * Returns an empty string when there is no fragment, web view or URL, so callers always get a
     * non-null value.
     */
    private fun getUrlString(): String {
        TraceWeaver.i(408)
        var url: String = ""
        mFragment?.let {
            if (it.mWebView?.getUrl() != null) {
                url = it.mWebView.getUrl()!!
            }
        }
        TraceWeaver.o(408)
        return url
    }

    /**
     * Reads the webview field of the JSON config as a double. An empty config or a missing key
     * gives DEFAULT_SAMPLE_RATE, and invalid JSON throws JSONException, which the catch in
     * uploadData handles.
     */
    private fun getSampleRateByConfig(config: String): Double {
        TraceWeaver.i(474)
        if (StringUtil.isEmpty(config)) {
            TraceWeaver.o(474)
            return DEFAULT_SAMPLE_RATE
        }
        val jsonObject = JSONObject(config)
        val sampleRate = jsonObject.optDouble("webview", DEFAULT_SAMPLE_RATE)
        TraceWeaver.o(474)
        return sampleRate
    }

    private fun uploadData(map: MutableMap<String, String>) {
        TraceWeaver.i(464)
        try {
            // The provider is looked up on every upload. If navigation returns null or a different
            // type, the cast throws, the catch logs it, and the record is dropped.
            val service = ARouter.getInstance().build("/PublicService/provider").navigation() as IPublicServiceProvider
            val sampleRate = getSampleRateByConfig(service.getCloudConfig("monitorSample"))
            val sampled: Boolean = SampleHelper.isSampled(sampleRate)
            // Only sampled records reach uploadDataInner; the others are dropped without logging.
            if (sampled) {
                uploadDataInner(map)
            }
        } catch (e: Throwable) {
            UCLogUtil.d(TAG, e.message)
        }
        TraceWeaver.o(464)
    }

    /**
     * Adds the fixed log_tag, event_id and obus_id entries to the caller's map in place before
     * uploading, overwriting any existing values for those keys.
     */
    private fun uploadDataInner(map: MutableMap<String, String>) {
        TraceWeaver.i(482)
        try {
            map.put("log_tag", LOG_TAG_TAG)
            map.put("event_id", LOG_EVENT_ID_MONITOR)
            map.put("obus_id", "127900")
            val commonService = ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation() as ICommonExtProvider
            commonService.upload(map)
        } catch (e: Throwable) {
            UCLogUtil.d(TAG, e.message)
        }
        TraceWeaver.o(482)
    }
}
