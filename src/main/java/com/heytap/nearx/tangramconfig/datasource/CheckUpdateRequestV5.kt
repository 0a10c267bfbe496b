/*
 * Builds a batch config check-update request for one product, sends it as a gzip-compressed,
 * Base64url-encoded form body, and decodes the gzip protobuf reply. requestUpdateConfig is the
 * only public entry point: it gathers device and id conditions, sets pkgName, and passes the built
 * request to sendCheckUpdateRequest. Before sending, a backoff window stored through KitSPUtils
 * can suppress the call. Each reply then either clears that window or, if it is neither a success
 * nor an exception, sets a new randomized one. A successful reply with error_code 200 also stores
 * an interval header value under a product-scoped key.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.content.Context
import android.os.Build
import android.text.TextUtils

import com.heytap.mspsdk.core.KitInfoManager
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.api.IIdProvider
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.CommonSystemCondition
import com.heytap.nearx.tangramconfig.bean.SystemCondition
import com.heytap.nearx.tangramconfig.bean.gzip
import com.heytap.nearx.tangramconfig.bean.unGzip
import com.heytap.nearx.tangramconfig.device.DeviceInfo
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.nearx.tangramconfig.net.ICloudHttpClient
import com.heytap.nearx.tangramconfig.net.IRequest
import com.heytap.nearx.tangramconfig.net.IResponse
import com.heytap.nearx.tangramconfig.strategy.StrategyHelper
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import com.heytap.nearx.tangramconfig.util.printDesensitize
import com.heytap.nearx.tangramconfig.util.printHostDesensitize
import com.heytap.nearx.tangramconfig.util.printIPAddrDesensitize

import java.util.Base64
import java.util.Random
import java.util.UUID

import logging.Logger

class CheckUpdateRequestV5(
    private val client: ICloudHttpClient,
    private val controller: TangramConfigCtrl,
    private val productId: String,
    private val matchConditions: MatchConditions
) {

    val logger: Logger = controller.logger

    val provider: IIdProvider? = controller.idProvider
    /**
     * Set from matchConditions on each requestUpdateConfig call and read later by
     * sendCheckUpdateRequest for the X-PkgName header and the kit package check, so it stays empty
     * until the first request is built.
     */
    var pkgName = ""

    /**
     * Unlike INTERVAL_PARAMS, these three error-cache keys are plain constants that do not include
     * productId.
     */
    private val errorCacheTimeKey = "error_cache_time"
    private val errorCacheCodeKey = "error_cache_code"
    private val errorCacheMessageKey = "error_cache_message"

    /**
     * For productId "abc" this is "abc-intervalParameter"; updateSpTimeParams passes it as the key
     * to the discrete time manager.
     */
    private val INTERVAL_PARAMS = "${productId}-intervalParameter"

    /**
     * 缓存错误信息，防止重复请求
     */
    private fun cacheErrorInfo(errorCode: Int, errorMessage: String?) {
        val currentTime = System.currentTimeMillis()
        
        val strategyStr = KitSPUtils.getSpString("strategy")
        // Used when no strategy is stored or the stored one fails to parse; a parse failure is
        // swallowed, so caching still goes ahead with this value.
        var maxBackoffTimeMs: Long = 120 // 默认值

        try {
            if (!strategyStr.isNullOrEmpty()) {
                val strategy = StrategyHelper.convJsonToStrategy(strategyStr)
                maxBackoffTimeMs = strategy.backoff
            }
        } catch (_: Exception) {}
        // nextInt's bound is exclusive, so adding 1 gives a delay from 0 to maxBackoffTimeMs
        // inclusive; with the default 120, the window ends 0 to 120 ms after now, so clients that
        // failed together do not all unblock at the same instant.
        val randomBackoffTime = Random().nextInt((1L + maxBackoffTimeMs).toInt())

        print("cacheErrorInfo: randomBackoffTime $randomBackoffTime backoffTime $maxBackoffTimeMs")

        // Stored as an absolute timestamp, so shouldBlockRequest only has to compare it with the
        // clock.
        val expireTime = currentTime + randomBackoffTime
        
        KitSPUtils.updateSpLong(errorCacheTimeKey, expireTime)
        KitSPUtils.updateSpString(errorCacheCodeKey, errorCode.toString())
        KitSPUtils.updateSpString(errorCacheMessageKey, errorMessage ?: "Unknown error")
        
        print("cacheErrorInfo: 缓存异常信息 - 当前时间: $currentTime, 到期时间: $expireTime, 最大屏蔽时长: ${maxBackoffTimeMs}ms, 随机屏蔽时长: ${randomBackoffTime}ms, 错误码: $errorCode, 错误信息: $errorMessage")
    }

    /**
     * 关注返回的结果，特殊处理异常结果
     */
    private fun checkResponse(batchResponse: IResponse) {
        // Only replies that are neither a success nor an exception start a backoff window; any
        // Throwable raised while caching is logged and not propagated, so the caller still
        // processes the reply.
        try {
            // 如果请求成功或发生异常，清除异常缓存
            if (batchResponse.isSuccess() || batchResponse.isException()) {
                clearErrorCache()
            } else {
                // 缓存异常信息
                cacheErrorInfo(batchResponse.getCode(), batchResponse.getMessage())
            }
        } catch (t:Throwable){
            error(t)
        }
    }

    /**
     * 清除异常缓存
     */
    private fun clearErrorCache() {
        // shouldBlockRequest treats an expiry of 0 as meaning no cached error.
        KitSPUtils.updateSpLong(errorCacheTimeKey, 0L)
        KitSPUtils.updateSpString(errorCacheCodeKey, "")
        KitSPUtils.updateSpString(errorCacheMessageKey, "")
        print("clearErrorCache: 清除异常缓存")
    }

    fun requestUpdateConfig(
        context: Context,
        checkUpdateUrl: String,
        items: List<CheckUpdateConfigItem?>,
        dimen: Int
    ): BatchCheckUpdateConfigResponse? {
        val checkUpdateRequestList = ArrayList<CheckUpdateConfigRequest>()
        val checkUpdateConfigRequestBuilder = CheckUpdateConfigRequest.Builder()

        // region 构建请求报文
        print("++ matchConditions : ${printDesensitize(matchConditions)}")
        // Must be assigned here, before sendCheckUpdateRequest reads it for the header and the kit
        // version check.
        pkgName = matchConditions.getPackage_name()

        val systemCondition = SystemCondition.Builder().apply {
            adg_model(matchConditions.getAdg())
            build_number(matchConditions.getBuild_number())
            channel_id(matchConditions.getChannel_id())
            package_name(matchConditions.getPackage_name())
            preview(matchConditions.getPreview())
            region_code(matchConditions.getRegionCode())
            version_code(matchConditions.getVersion_code())
            platform_os_version(matchConditions.getPlatform_os_version())
            platform_android_version(matchConditions.getPlatform_android_version())
            version_name = matchConditions.getVersionName()
            resolution_width = matchConditions.getResolution_width()
            resolution_height = matchConditions.getResolution_height()
            imei = provider?.getImei()
        }

        val commonSystemCondition = CommonSystemCondition.Builder().apply {
            duid = provider?.getDuid()
            ouid = provider?.getOuid()
            guid = provider?.getGuid()
            model = matchConditions.getModel()
            platform_brand = matchConditions.getPlatform_brand()
            android_version = Build.VERSION.RELEASE
            os_version = controller.getOSVersion()
        }

        print("++ SystemCondition : ${printDesensitize(systemCondition.build())}")

        var clearAllVersionList = false
        val configItemList = ArrayList<CheckUpdateConfigItem>()
        for (configItem in items) {
            // Null entries are dropped, so the request can hold fewer items than were passed in.
            if (configItem == null) continue
            val itemConfigRequestBuilder = CheckUpdateConfigItem.Builder()
            itemConfigRequestBuilder.config_code(configItem.config_code)


            configItem.version?.let {
                itemConfigRequestBuilder.version(it.toInt())
            }
            itemConfigRequestBuilder.config_version = configItem.config_version
            configItemList.add(itemConfigRequestBuilder.build())
            // Int.MIN_VALUE in both fields marks an item that was never fetched; a single such
            // item forces product_version to 0 below, and the false check only keeps the message
            // from being logged more than once.
            if (configItem.config_version == Int.MIN_VALUE && configItem.version == Int.MIN_VALUE && clearAllVersionList==false) {
                clearAllVersionList = true
                print("++ batchRequestV2 : 说明存在未拉取过的配置,重置请求产品版本")
            }
        }

        checkUpdateConfigRequestBuilder.item(configItemList)
        checkUpdateConfigRequestBuilder.system_condition(systemCondition.build())
        checkUpdateConfigRequestBuilder.product_id = productId

        val requestId = UUID.randomUUID().toString()
        checkUpdateConfigRequestBuilder.req_id(requestId)
        checkUpdateConfigRequestBuilder.custom_params.putAll(matchConditions.getMap())

        // Uses the second element of the controller's pair, or 0 when the controller returns none.
        controller.productVersion()?.let {
            checkUpdateConfigRequestBuilder.product_version(it.second)
        } ?: run {
            checkUpdateConfigRequestBuilder.product_version(0)
        }
        // Applied after the default so that it overrides the controller's version.
        if (clearAllVersionList) {
            checkUpdateConfigRequestBuilder.product_version(0)
        }

        checkUpdateRequestList.add(checkUpdateConfigRequestBuilder.build())

        // 批量请求体
        val checkBatchUpdateConfigBuilder = BatchCheckUpdateConfigRequest.Builder()
        // The batch carries exactly one product entry, the one built above.
        checkBatchUpdateConfigBuilder.product.addAll(checkUpdateRequestList)

        checkBatchUpdateConfigBuilder.common_system_condition(commonSystemCondition.build())
        print("++ batchRequestV2 : ${printDesensitize(checkBatchUpdateConfigBuilder.build())}")
        //endregion

        return sendCheckUpdateRequest(
            context,
            checkUpdateUrl,
            checkBatchUpdateConfigBuilder.build()
        )
    }

    /**
     * 判断是否应该屏蔽请求
     */
    private fun shouldBlockRequest(): Boolean {
        val expireTime = KitSPUtils.getSpLong(errorCacheTimeKey, 0L)
        val currentTime = System.currentTimeMillis()
        print("shouldBlockRequest: expireTime $expireTime currentTime $currentTime")
        // 如果有缓存的到期时间
        if (expireTime > 0) {
            // For example, expireTime 1000 and currentTime 950 block the request with 50 ms left;
            // at 1000 or later the cache is cleared and the request goes ahead.
            if (currentTime < expireTime) {
                // 在屏蔽期内，阻断请求
                val errorCode = KitSPUtils.getSpString(errorCacheCodeKey) ?: "unknown"
                val errorMessage = KitSPUtils.getSpString(errorCacheMessageKey) ?: "unknown"
                print("shouldBlockRequest: 异常缓存未过期，屏蔽请求。错误码: $errorCode, 错误信息: $errorMessage, 剩余屏蔽时间: ${expireTime - currentTime}ms")
                return true
            } else {
                // 已过期，清除缓存
                clearErrorCache()
                print("shouldBlockRequest: 异常缓存已过期，清除缓存并允许请求")
            }
        }
            
        return false
    }

    private fun sendCheckUpdateRequest(
        context: Context,
        checkUpdateUrl: String,
        checkUpdateRequest: BatchCheckUpdateConfigRequest
    ): BatchCheckUpdateConfigResponse? {
        // 检查是否应该屏蔽请求
        if (shouldBlockRequest()) {
            print("sendCheckUpdateRequest: 请求被异常缓存屏蔽，跳过本次请求")
            return null
        }

        if (!DeviceInfo(context).isConnectNet()) {
            print("sendCheckUpdateRequest: 当前网络不可用")
            return null
        }

        // toUrl only builds this log text; the request actually sent uses toBody.
        print("sendCheckUpdateRequest url : ${printHostDesensitize(toUrl(checkUpdateUrl, checkUpdateRequest))}")

        // The kitversion query is added only when the kit package name is non-empty and contains
        // pkgName; if the name is null or does not match, the URL is used unchanged.
        val extUrl = KitInfoManager.getInstance(controller.context).getKitPackageName()?.let {
            if (!TextUtils.isEmpty(it) && it.contains(pkgName)) {
                "?kitversion=${KitInfoManager.getInstance(controller.context).getKitVersion()}"
            } else ""
        } ?: ""
        print("sendCheckUpdateRequest extUrl : $extUrl")

        // The "body" param value is the whole form string from toBody: the gzip-compressed,
        // Base64url-encoded protobuf request followed by an sdkVersion field.
        val request = IRequest.Builder()
            .url(checkUpdateUrl+extUrl)
            .addParams("body", toBody(checkUpdateRequest))
            .addHeader(HEADER_KEY, pkgName)
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .addHeader("Content-Encoding", "gzip")
            .setTimeOut(10000, 10000, -1)
            .build()
        try {
            val batchResponse = client.sendRequest(request)
            print("sendCheckUpdateRequest batchResponse isSuccess : ${batchResponse.isSuccess()}")

            // Runs before the body is read, so the backoff state is updated even if decoding below
            // throws.
            checkResponse(batchResponse)

            if (batchResponse.isSuccess() && batchResponse.body() != null) {
                val bodyBytes = batchResponse.body()!!
                // The reply is gzip-compressed protobuf, so it is unzipped first and then decoded
                // with the generated ADAPTER.
                val batchCheckUpdateConfigResponse: BatchCheckUpdateConfigResponse = BatchCheckUpdateConfigResponse.ADAPTER.decode(bodyBytes.unGzip())
                print("url: ${printHostDesensitize(request.url)} \n request: ${printDesensitize(checkUpdateRequest)} \n response: ${batchCheckUpdateConfigResponse}")
                // Interval params are updated only for error_code 200 with at least one product;
                // decoded replies with any other error_code are still returned to the caller.
                if(batchCheckUpdateConfigResponse.error_code == 200 && (batchCheckUpdateConfigResponse.product?.size?:0) > 0) {
                    print("batchResponse : ${printHostDesensitize(batchCheckUpdateConfigResponse)}")
                    print("batchResponse productList : ${printHostDesensitize(batchCheckUpdateConfigResponse.product)}")
                    updateSpTimeParams(batchResponse)
                    val analyzeCheckUpdateConfigResponse = batchCheckUpdateConfigResponse.product!!.get(0)
                }
                return batchCheckUpdateConfigResponse
            } else {
                error("url: ${printHostDesensitize(request.url)} , request: ${printDesensitize(checkUpdateRequest)} \n error response: code[${batchResponse.getCode()}], reason: ${printIPAddrDesensitize(batchResponse.getMessage())}, \n header[${batchResponse.getHeader()}],\n body:[${batchResponse.body()?.let { String(it) }}] ")
            }

        } catch (throwable: Throwable) {
            // Any failure in sending, unzipping or decoding is logged here, and the method then
            // falls through to return null.
            error("url: ${printHostDesensitize(request.url)} , request: ${printDesensitize(checkUpdateRequest)} \n error :${printIPAddrDesensitize(throwable.toString())}  ")
        }
        return null
    }

    companion object {
        private const val HEADER_KEY = "X-PkgName"
    }

    private fun toUrl(checkUpdateUrl: String, requestV4: BatchCheckUpdateConfigRequest): String {
        val body =
            "host : $checkUpdateUrl\nbody : ${Base64.getUrlEncoder().encodeToString(requestV4.encode().gzip())}" + "&sdkVersion=1224"
        return body
    }

    private fun toBody(requestV4: BatchCheckUpdateConfigRequest): String {
        val body =
            "body=${Base64.getUrlEncoder().encodeToString(requestV4.encode().gzip())}" + "&sdkVersion=1224"
        return body
    }

    /**
     * As a member function, this error takes precedence over Kotlin's top-level error() inside the
     * class, so calls such as error(t) log at error level instead of throwing.
     */
    private fun error(any: Any?, tag: String = "Request") {
        logger.error(tag, any.toString())
    }

    private fun print(any: Any?, tag: String = "Request") {
        logger.debug(tag, any.toString())
    }

    private fun updateSpTimeParams(batchResponse: IResponse){
        // Kotlin's toString on a null value yields the text "null", so a missing header is passed
        // on as that string.
        val partingProductMinutes = batchResponse.getHeader().get("parting-product-minutes").toString()
        print(tag = "partingProductMinutes", any = "partingProductMinutes is $partingProductMinutes")
        controller.getDiscreteTimeManager().updateIntervalTimeParamsWithSP(INTERVAL_PARAMS, partingProductMinutes)
    }
}
