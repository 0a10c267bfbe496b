/*
 * Wraps one product's remote config controller and limits how often it checks for updates. The
 * controller is built lazily on first use from the subclass's default config keys, the global
 * environment, region and device build info. checkUpdate keeps lastCheckTime across calls and asks
 * the controller only when more than two minutes have passed. onProductUpdated passes a version
 * push on only when its product id matches this instance's.
 */
package com.oplus.nearx.track.internal.remoteconfig.control

import android.content.Context
import android.os.SystemClock
import com.heytap.common.LogLevel
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.device.ApkBuildInfo
import com.heytap.nearx.tangramconfig.net.INetworkCallback
import com.heytap.nearx.tangramconfig.retry.CustomRetryPolicy
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.remoteconfig.CloudConfigLogHook
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.getLogger

/**
 * Subclasses must implement getDefaultConfigs; every public method here reaches the lazy
 * controller.
 */
abstract class BaseControl(
	appId: Long,
	private val productId: String,
	private val region: String,
	private val enableRandomTimeRequest: Boolean = false
) {

	// Made on first use, after the subclass's constructor: getDefaultConfigs() reads the
	// subclass's config keys, which its constructor sets.
	private val ctrl: TangramConfigCtrl by lazy {
		newTangramConfigCtrl(
			GlobalConfigHelper.getContext(), productId, getDefaultConfigs(), region
		)
	}

	/**
	 * Elapsed-realtime milliseconds of the last check that reached the controller. It starts at 0,
	 * so the first call goes through once the device has been up more than two minutes.
	 */
	private var lastCheckTime = 0L

	/**
	 * Reading ctrl here builds the controller if nothing has used it yet, and then destroys it.
	 */
	open fun destroy() {
		TraceWeaver.i(43289)
		ctrl.destroy()
		TraceWeaver.o(43289)
	}

	/**
	 * Only TrackEnv.TEST maps to the test environment; every other value becomes RELEASE.
	 */
	private fun toTangramEnv(): Env {
		TraceWeaver.i(43280)
		val tangramEnv = when (GlobalConfigHelper.env) {
			TrackEnv.TEST -> {
				Env.TEST
			}
			else -> {
				Env.RELEASE
			}
		}
		TraceWeaver.o(43280)
		return tangramEnv
	}

	/**
	 * configList becomes the controller's default configs; the retry policy, network check and
	 * random-time flag are fixed here.
	 */
	private fun newTangramConfigCtrl(
		context: Context,
		productId: String,
		configList: List<String>,
		region: String
	): TangramConfigCtrl {
		TraceWeaver.i(43231)

		val builder = TangramConfigCtrl.Builder()
			// 环境
			.apiEnv(toTangramEnv())
			// 配置更新日志的打印级别
			.logLevel(LogLevel.LEVEL_VERBOSE)
			// 业务日志log接口实现
			.logHook(CloudConfigLogHook())
			// 设置产品id
			.productId(productId)
			// 该接口可根据不同运营商区域动态区分请求地址
			.areaHost(DynamicAreaHost())
			// 设置默认配置值
			.setDefaultConfigs(configList)
			// 注入ApkBuildInfo
			.setBuildInfo(
				ApkBuildInfo(
					region = region,
					mccConfig = mapOf("C_OS_VERSION" to (PhoneMsgUtil.osVersion
						?: "")),
					businessId = PhoneMsgUtil.brandName.orEmpty()
				)
			)
			.setRetryPolicy(CustomRetryPolicy(3, 30))
			.networkCallback(NetworkAvailabilityCallback())
			.enableRandomTimeRequest(enableRandomTimeRequest)
			.setVersion(30419)
			.setVersionName("3.4.19")

		if (GlobalConfigHelper.isTrackInCurrentProcess()) {
			// 仅在当前进程处理埋点时启用网关更新
			builder.setGatewayUpdate()
		}

		val ctrl =
			builder
				.build(context)
		TraceWeaver.o(43231)
		return ctrl
	}

	abstract fun getDefaultConfigs(): List<String>

	/**
	 * The first call creates the controller through the lazy delegate.
	 */
	protected fun getTangramConfigCtrl(): TangramConfigCtrl {
		TraceWeaver.i(43214)
		TraceWeaver.o(43214)
		return ctrl
	}

	fun getProductVersion(): Pair<String, Int> {
		TraceWeaver.i(43220)
		val pair = ctrl.productVersion()
		TraceWeaver.o(43220)
		return pair
	}

	/**
	 * Returns true only when the two-minute window has passed and the controller reports success.
	 * For example, with the last check at 100000 ms and now 190000 ms, the gap of 90000 is not
	 * above 120000, so it returns false without asking the controller.
	 */
	fun checkUpdate(): Boolean {
		TraceWeaver.i(43259)
		val elapsedRealtime = SystemClock.elapsedRealtime()
		// abs keeps the gap positive whichever way the two values differ; 2 * 60 * 1000 is 120000
		// ms.
		val isTimeToUpdate = Math.abs(elapsedRealtime - lastCheckTime) > 2 * 60 * 1000
		getLogger().d(
			TAG,
			"[$productId] [${this::class.java.simpleName}] checkUpdate lastCheckTime=$lastCheckTime, interval ="
					+ "${Math.abs(elapsedRealtime - lastCheckTime)}, isTimeToUpdate=$isTimeToUpdate"
		)
		val result = if (isTimeToUpdate) {
			// The time is stored before the controller call, so a failed check also starts a new
			// two-minute wait.
			lastCheckTime = elapsedRealtime
			if (ctrl.checkUpdate()) {
				getLogger().d(
					TAG,
					"[$productId] [${this::class.java.simpleName}] checkUpdate productId of [$productId],"
							+ " checkUpdate success!"
				)
				true
			} else {
				getLogger().d(
					TAG,
					"[$productId] [${this::class.java.simpleName}] checkUpdate productId of [$productId],"
							+ " checkUpdate fail!"
				)
				false
			}
		} else false
		TraceWeaver.o(43259)
		return result
	}

	fun onProductUpdated(productId: String, version: Int) {
		TraceWeaver.i(43249)
		// Notifications for other product ids are dropped.
		if (this.productId == productId) {
			ctrl.notifyProductUpdated(version)
		}
		TraceWeaver.o(43249)
	}

	/**
	 * 网络可用性回调
	 */
	private class NetworkAvailabilityCallback : INetworkCallback {
		init {
			TraceWeaver.i(43173)
			TraceWeaver.o(43173)
		}

		override fun isNetworkAvailable(): Boolean {
			TraceWeaver.i(43178)
			val result = GlobalConfigHelper.isNetworkAvailable()
			TraceWeaver.o(43178)
			return result
		}
	}

	companion object {

		private const val TAG = "BaseControl"
	}
}
