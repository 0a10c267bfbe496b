/*
 * Spreads config-update requests over time using six comma-separated parameters kept in shared
 * preferences. initProductTimeParams loads the cached parameter string and the last check time,
 * and updateIntervalTimeParams turns a string into an in-memory IntervalTimeParams through
 * analyzeParams. updateIntervalTimeParamsWithSP and updateLastCheckUpdateTimeWithSP replace these
 * values later and also persist them. isAllowRequestWithLimit gates requests by the time elapsed
 * since the last check. getDiscreteTime picks a random delay and keeps a per-product call count in
 * preferences, resetting it once it passes 2.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.text.TextUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.util.SPUtils
import logging.Logger

class DiscreteTimeManager(cloudConfigCtrl: TangramConfigCtrl) {
    // 请求间隔时间参数
    private var intervalTimeParams = IntervalTimeParams()
    // 上次检查更新时间
    private var lastCheckUpdateTime: Long = 0
    private val logger: Logger

    // 间隔参数sp Key
    private var intervalParamsKey = ""
    private val cloudcltrl: TangramConfigCtrl

    init {
        logger = cloudConfigCtrl.logger
        cloudcltrl = cloudConfigCtrl
    }
    /**
     * 解析分散参数.
     */
    private fun analyzeParams(timeParams: String): List<Long> {
        try {
            var params = timeParams.split(",")
            // 服务端参数异常使用上一次的参数
            if (!verifyParamsFormat(timeParams)) {
                val oldtimeParams = SPUtils.getSpString(intervalParamsKey)
                if (TextUtils.isEmpty(oldtimeParams) ||
                    oldtimeParams == null ||
                    !verifyParamsFormat(oldtimeParams)
                ) {
                    // 本地异常服务端异常使用空白参数
                    return BLANK_INTERVAL_PARAMETER_LIST
                }
                params = oldtimeParams?.split(",")!!
            }
            // Field 0 is kept as is, and enableRandomTimeRequest treats 1 as on. Fields 1 and 2
            // are minute bounds of a random value, and fields 3 to 5 are minutes turned into
            // milliseconds. With "1,1440,2880,10080,3,10", random falls in
            // 86,400,000..172,800,000, followed by 604,800,000, 180,000 and 600,000.
            val decentralizedSwitch = params[0].toLong()
            // 随机时间范围（分钟转毫秒）
            val random = (params[1].toLong() * 60 * 1000..params[2].toLong() * 60 * 1000).random()
            val discreteTime1 = params[3].toLong() * 60 * 1000
            val discreteTime2 = params[4].toLong() * 60 * 1000
            val unevenTimeInterval = params[5].toLong() * 60 * 1000
            // Five values are returned, while the blank fallback holds six;
            // updateIntervalTimeParams reads only indices 0 to 4.
            return listOf<Long>(
                decentralizedSwitch,
                random,
                discreteTime1,
                discreteTime2,
                unevenTimeInterval
            )
        } catch (e: Exception) {
            logger.debug(TAG_DELAY, "analyzeParams 服务端设置未配置离散参数或格式不正确")
            logger.warn(TAG_DELAY, "analyzeParams $e")
            // 异常情况 返回空白参数
            return BLANK_INTERVAL_PARAMETER_LIST
        }
    }

    /**
     * 更新离散参数.
     */
    private fun updateIntervalTimeParams(timeParams: String) {
        val params = IntervalTimeParams()
        val analysParams = analyzeParams(timeParams)
        // Values are taken by position, so maxInterval gets field 3, discreteTime1 gets field 4
        // and discreteTime2 gets field 5. With the default string that gives 604,800,000, 180,000
        // and 600,000 ms.
        params.decentralizedSwitch = analysParams.get(0)
        params.intervalRandom = analysParams.get(1)
        params.maxInterval = analysParams.get(2)
        params.discreteTime1 = analysParams.get(3)
        params.discreteTime2 = analysParams.get(4)
        // The object is swapped whole, so readers never see a mix of old and new fields.
        intervalTimeParams = params
    }

    private fun updateLastCheckUpdateTime(lastCheckUpdateTime: Long) {
        this.lastCheckUpdateTime = lastCheckUpdateTime
    }

    /**
     * 清除离散次数.
     */
    fun clearDiscreteTimes() {
        // The counter key is productId followed by "-ABSOLUTETIME", the same key used by
        // updateDiscreteTimes and weatherAtDiscreteTime.
        val productId = cloudcltrl.productId
        // 离散次数按产品保存
        SPUtils.updateSpLong(productId + absolutetime, 0)
    }

    /**
     * 是否开启随机时间请求.
     */
    fun enableRandomTimeRequest(): Boolean {
        return intervalTimeParams.decentralizedSwitch == 1L
    }

    /**
     * 获取离散时间.
     */
    fun getDiscreteTime(): Long {
        // Stored counts 0, 1 and 2 each yield a random delay and an increment. The next call sees
        // 3, resets the counter and returns 1, which starts the cycle again.
        if (weatherAtDiscreteTime()) {
            logger.debug(TAG_DELAY, "不再请求延迟时间: 1 seconds")
            clearDiscreteTimes()
            return 1
        }
        val intervalTime = System.currentTimeMillis() - lastCheckUpdateTime
        val discreteTime: Long
        // 距上次检查更新超过最大间隔时使用离散时间1
        if (intervalTime >= intervalTimeParams.maxInterval) {
            discreteTime = intervalTimeParams.discreteTime1
            logger.debug(TAG_DELAY, "离散时间1: ${discreteTime / 1000}seconds")
        } else {
            // 未超过最大间隔时使用离散时间2
            discreteTime = intervalTimeParams.discreteTime2
            logger.debug(TAG_DELAY, "离散时间2: ${discreteTime / 1000}seconds")
        }
        // The delay is uniform over 0..discreteTime inclusive, so with blank parameters it is
        // always 0.
        val delayTime = (0..discreteTime).random()
        logger.debug(TAG_DELAY, "请求延迟时间: ${delayTime / 1000 }seconds")
        updateDiscreteTimes()
        return delayTime
    }

    /**
     * 初始化本地时间参数.
     */
    fun initProductTimeParams(
        decentralized: Boolean,
        intervalParamsKey: String,
        lastCheckUpdateTimeKey: String,
        defaultIntervalParams: String = DEFAULT_INTERVAL_PARAMETER,
    ) {
        // Both values are read from the keys passed in, before this.intervalParamsKey is assigned.
        val timeParams = SPUtils.getSpString(intervalParamsKey)
        val time = SPUtils.getSpLong(lastCheckUpdateTimeKey)
        this.intervalParamsKey = intervalParamsKey
        // 初始化 上次更新时间
        updateLastCheckUpdateTime(time)
        // localParams is used only when there is no cached string and decentralized is true.
        var localParams = DEFAULT_INTERVAL_PARAMETER
        // 默认参数去除空格，为空时使用内置默认值
        if (!TextUtils.isEmpty(defaultIntervalParams)) {
            localParams = defaultIntervalParams.replace(" ", "")
        }
        // When decentralized, a cached string wins over localParams. When not decentralized, all
        // zeros are used, which turns the random switch off and makes every window zero.
        if (TextUtils.isEmpty(timeParams)) {
            if (decentralized) {   // 本地缓存为空，使用默认值
                updateIntervalTimeParams(localParams)
            } else {  // 本地为空，且未开启分散策略，写成0
                updateIntervalTimeParams(BLANK_INTERVAL_PARAMETER)
            }
        } else if (decentralized) {
            logger.debug(TAG_DELAY, "intervalParameter is $timeParams")
            // Spaces are removed before parsing, so "1, 1440" still gives numeric fields.
            updateIntervalTimeParams(timeParams?.replace(" ", "")!!)
        } else {   // 本地有缓存，但未开启分散策略，写成0
            updateIntervalTimeParams(BLANK_INTERVAL_PARAMETER)
        }
        logger.debug(TAG_DELAY, "intervalParameter is $intervalTimeParams")
    }

    /**
     * 判断是否允许请求.
     */
    fun isAllowRequestWithLimit(): Boolean {
        // The check passes once elapsed time reaches intervalRandom. With blank parameters that is
        // 0, so any non-negative elapsed time passes.
        val timeInterval = System.currentTimeMillis() - lastCheckUpdateTime
        val intervalRandom = intervalTimeParams.intervalRandom
        return if (timeInterval >= intervalRandom) {
            true
        } else {
            logger.debug(
                TAG_DELAY, "当前时间不满足请求必须间隔时间:" +
                    "${intervalRandom / 1000 / 60}minutes"
            )
            false
        }
    }

    /**
     * 更新离散次数.
     */
    fun updateDiscreteTimes() {
        val productId = cloudcltrl.productId
        // 离散次数按产品保存
        val discreteTimes = SPUtils.getSpLong(productId + absolutetime)
        SPUtils.updateSpLong(productId + absolutetime, discreteTimes + 1)
    }

    fun updateIntervalTimeParamsWithSP(intervalParamsKey: String, partingProductMinutes: String) {
        var partingProductMinutes = partingProductMinutes
        // Empty or wrongly sized strings leave memory and preferences unchanged. Storage uses the
        // key given here, even if it differs from the one given to initProductTimeParams.
        if (!TextUtils.isEmpty(partingProductMinutes) &&
            verifyParamsFormat(partingProductMinutes)
        ) {
            partingProductMinutes = partingProductMinutes?.replace(" ", "")!!
            updateIntervalTimeParams(partingProductMinutes)
            // 非本地离散
            SPUtils.updateSpString(intervalParamsKey, partingProductMinutes)
        }
    }

    fun updateLastCheckUpdateTimeWithSP(lastCheckUpdateTimeKey: String, lastCheckUpdateTime: Long) {
        updateLastCheckUpdateTime(lastCheckUpdateTime)
        // This keeps the in-memory time, used by isAllowRequestWithLimit and getDiscreteTime, in
        // step with the stored value that initProductTimeParams reads.
        SPUtils.updateSpLong(lastCheckUpdateTimeKey, lastCheckUpdateTime)
    }

    /**
     * 校验分散参数格式.
     */
    fun verifyParamsFormat(partingProductMinutes: String): Boolean {
        if (TextUtils.isEmpty(partingProductMinutes)) {
            return false
        }
        val params = partingProductMinutes?.split(",")!!
        // Exactly 6 comma-separated fields are required, so "1,2,3" fails while "a,b,c,d,e,f"
        // passes.
        if (params.size != discreteTimeParamsSize) {
            logger.debug(TAG_DELAY, "$partingProductMinutes" +
                "服务端设置未配置离散参数或格式不正确")
            return false
        }
        return true
    }

    /**
     * 当前离散次数是否大于2.
     */
    fun weatherAtDiscreteTime(): Boolean {
        val productId = cloudcltrl.productId
        // 离散次数按产品保存
        val discreteTimes = SPUtils.getSpLong(productId + absolutetime)
        if (discreteTimes > 2) {
            return true
        }
        return false
    }

    companion object {
        private const val absolutetime = "-ABSOLUTETIME"
        private const val TAG_DELAY = "Delay"
        private const val discreteTimeParamsSize = 6

        // 默认分散参数
        private const val DEFAULT_INTERVAL_PARAMETER = "1,1440,2880,10080,3,10"
        // 空白分散参数
        private const val BLANK_INTERVAL_PARAMETER = "0,0,0,0,0,0"
        /**
         * Six zeros are listed, and updateIntervalTimeParams reads only the first five.
         */
        private val BLANK_INTERVAL_PARAMETER_LIST = listOf<Long>(0, 0, 0, 0, 0, 0)
    }
}
