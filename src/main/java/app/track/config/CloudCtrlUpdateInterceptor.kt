/*
 * An OkHttp interceptor that tells the gateway which cloud-config product versions the tracking
 * SDK holds and acts on the updates the gateway reports back. intercept builds a
 * "productId:version" list from every registered app's remote config manager and sends it in the
 * TAP-APP-CONF-VER request header. If the response carries the same header, intercept hands its
 * value to applyGatewayUpdate. Products starting with "compass_" notify each app's remote config
 * manager, while other products schedule a randomly delayed upload through the app instance's
 * batch uploader.
 */
package app.track.config

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.random.Random

class CloudCtrlUpdateInterceptor : Interceptor {

    companion object {
        private const val HEADER_KEY_PRODUCT_CONF_VERSION = "TAP-APP-CONF-VER"

        init {
            TraceWeaver.i(41620)

            TraceWeaver.o(41620)
        }
    }

    constructor() {
        TraceWeaver.i(41587)
        TraceWeaver.o(41587)
    }

    /**
     *  构建网关透传 productVersion 数据
     */
    private fun buildProductVersions(): String {
        TraceWeaver.i(41591)
        val productVersions = mutableMapOf<String, String>()
        // Null appIds yield an empty string. When several apps report the same product, the last
        // version read wins. Example: ("a",3) and ("b",5) give "a:3,b:5".
        ContextManager.appIds?.forEach { appId ->
            val trackApi = TrackApi.getInstance(appId)
            trackApi.getRemoteConfigManager().getProductVersions()?.forEach {
                TrackEnvironment.getLogger().debug(
                    "CloudCtrlUpdateInterceptor",
                    "appId=[$appId] productVersion=$it"
                )
                productVersions[it.first] = it.second.toString()
            }
        }
        return productVersions.map { "${it.key}:${it.value}" }.joinToString(",")
            .also {
                TraceWeaver.o(41591)
            }
    }

    /**
     * 处理网关更新返回的数据，主动控制相关产品版本更新
     */
    fun applyGatewayUpdate(value: String) {
        TraceWeaver.i(41608)
        TrackEnvironment.getLogger().debug("GatewayUpdate", "gateway exists update, result=[$value]")
        value.split(",").forEach { configStr ->
            val split = configStr.split(":");
            // Entries without a colon are skipped. "compass_x:12" gives id "compass_x" and version
            // 12, a non-numeric version becomes 0, and anything after a second colon is ignored.
            if (split.size < 2) {
                return@forEach
            }
            val productId = split.first()
            val version = split[1].toIntOrNull() ?: 0
            if (productId.startsWith("compass_")) {
                // The try wraps the loop over all apps, so a throw skips the remaining apps for
                // this entry while later entries are still processed.
                try {
                    ContextManager.appIds?.forEach { appId ->
                        val trackApi = TrackApi.getInstance(appId)
                        trackApi.getRemoteConfigManager().notifyUpdate(productId, version)
                    }
                } catch (e: Throwable) {
                    TrackEnvironment.getLogger().error(
                        "CloudCtrlUpdateInterceptor",
                        "Throwable error=[$e]"
                    )
                }
            } else {
                val trackApi1 = TrackApi.getAppInstance()
                // Without an app instance, the current non-compass entry is skipped.
                if (trackApi1 == null) {
                    TrackEnvironment.getLogger().warn(
                        "CloudCtrlUpdateInterceptor",
                        "trackApi for app is null"
                    )
                    return@forEach
                }
                val uploader = trackApi1.getUploadManager() as TrackUploadManager
                // The delay is drawn from 0 up to, but excluding, 600000 ms.
                val delay = Random.nextLong(0, 10 * 60 * 1000)
                // Only the id "50351" passes 50351, and every other id passes 1281. The product id
                // and version are passed through unchanged.
                if (productId == "50351") {
                    uploader.batchUploader.scheduleUpload(
                        50351,
                        delay,
                        productId,
                        version
                    )
                } else {
                    uploader.batchUploader.scheduleUpload(
                        1281,
                        delay,
                        productId,
                        version
                    )
                }
            }
        }
        TraceWeaver.o(41608)
    }

    /**
     *  网关请求，注入业务产品版本号字段
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        TraceWeaver.i(41603)
        val request = chain.request()
        var productVersions = buildProductVersions()
        val newReq =
            request.newBuilder().header(HEADER_KEY_PRODUCT_CONF_VERSION, productVersions).build()
        val response = chain.proceed(newReq)
        val result = response.header(HEADER_KEY_PRODUCT_CONF_VERSION)
        // Without the header no update is applied. The update runs before intercept returns, and
        // the response is returned unchanged either way.
        result?.run {
            applyGatewayUpdate(result)
        }
        TraceWeaver.o(41603)
        return response
    }

}
