/*
 * Collects device, OS, app, config and carrier details into one singleton for tracking. Most
 * values are read once while the object initializes. Kotlin runs these initializers in declaration
 * order, so the hardware string and pattern must exist before the init block derives the chip
 * type, and the package info must exist before the version fields. Brand, OS version and config
 * values are getters that re-read their sources on each access. Carrier details are shared cached
 * state, filled by a single load the first time any operator accessor needs it. The app UUID and
 * per-user serial are computed once through lazy holders.
 */
package com.oplus.nearx.track.internal.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.os.UserManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.oplus.nearx.track.internal.common.RegionConfigKeys
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.runIfEnabled
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import java.util.regex.Pattern

@SuppressLint("DefaultLocale")
internal object PhoneMsgUtil {
    /**
     * Resolved on first use. The packageInfo initializer below makes that first use during object
     * initialization.
     */
    private val contextLazy = lazy { GlobalConfigHelper.getContext() }

    private val context: Context
        get() = contextLazy.value

    private val hardwarePattern: Pattern = Pattern.compile("")

    /**
     * The model is uppercased; an empty value is logged and replaced by "0". The hardware value
     * below follows the same rule.
     */
    val model: String = android.os.Build.MODEL.run {
        if (this.isNotEmpty()) {
            this.uppercase()
        } else {
            TrackEnvironment.getLogger().warn(
                "PhoneMsgUtil",
                "No MODEL."
            )
            "0"
        }
    }

    private val hardware: String = Build.HARDWARE.run {
        if (this.isNotEmpty()) {
            this.uppercase()
        } else {
            TrackEnvironment.getLogger().warn(
                "PhoneMsgUtil",
                "No HARDWARE INFO."
            )
            "0"
        }
    }

    /**
     * Assigned in the init block, which must stay below hardware and hardwarePattern because
     * property initializers and init blocks run in textual order.
     */
    val chipType: Int

    val osVersion: String?
        get() = PrefsHelper.getString(RegionConfigKeys.osVersionKey()).run {
            if (!this.isNullOrBlank()) {
                this
            } else {
                PrefsHelper.getString(RegionConfigKeys.fallbackOsVersionKey())
            }
        }.run {
            if (this != null) {
                if (TextUtils.isEmpty(this) || this.equals(
                        "0",
                        true
                    )
                ) {
                    Build.VERSION.RELEASE.run {
                        if (this.isNotEmpty()) {
                            this.uppercase()
                        } else {
                            TrackEnvironment.getLogger().warn(
                                "PhoneMsgUtil",
                                "No OS VERSION."
                            )
                            ""
                        }
                    }
                } else {
                    this
                }
            } else {
                null
            }
        }


    /**
     * Brand types 1 to 3 map to configured brand strings. Any other type reports the raw
     * Build.BRAND, whereas brandName reports "other".
     */
    val brand: String
        get() = when (BrandUtils.brandType()) {
            1 -> RegionConfigKeys.brandForType1()
            2 -> RegionConfigKeys.brandForType2()
            3 -> RegionConfigKeys.brandForType3()
            else -> Build.BRAND
        }

    val brandName: String
        get() = when (BrandUtils.brandType()) {
            1 -> RegionConfigKeys.brandForType1()
            2 -> RegionConfigKeys.brandForType2()
            3 -> RegionConfigKeys.brandForType3()
            else -> "other"
        }

    /**
     * Empty for the three known brand types and "other" otherwise, matching the fallback of
     * brandName.
     */
    val brandTag: String
        get() = when (BrandUtils.brandType()) {
            1, 2, 3 -> ""
            else -> "other"
        }

    val romVersionName: String = RegionUtil.getRegion()

    val romVersionCode: String = RegionUtil.getRegionCode()

    init {
        // A hardware string equal to "QCOM" after uppercasing gives 2. Otherwise the pattern
        // decides: 1 on a match, 0 without one.
        chipType = if (hardware == "QCOM") {
            2
        } else if (!hardwarePattern.matcher(hardware).find()) {
            0
        } else {
            1
        }
    }

    val osRelease: String = Build.VERSION.RELEASE

    /**
     * Null if the package lookup throws. The version and label fields below then fall back to 0,
     * an empty string, or the text noted above appLabel.
     */
    private val packageInfo: PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        TrackEnvironment.getLogger().error(
            "PhoneMsgUtil",
            e.toLogString()
        )
        null
    }

    /**
     * From API 28 the long version code is used and narrowed to Int, so values beyond Int range
     * lose their high bits.
     */
    val versionCode: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        packageInfo?.longVersionCode?.toInt() ?: 0
    } else {
        packageInfo?.versionCode ?: 0
    }

    val versionName: String = packageInfo?.versionName ?: ""

    // A missing label is reported as the text "null"
    val appLabel: String =
        packageInfo?.applicationInfo?.loadLabel(context.packageManager).toString()

    val configName: String
        get() = GlobalConfigHelper.getConfig().getConfigName()

    /**
     * Read once at initialization, while configName is re-read on each access. This lets
     * configChangedFlag compare the startup code with the current name.
     */
    private val configCode: String? = GlobalConfigHelper.getConfig().getConfigCode()

    // 1 when the code read at startup is missing or differs from the current config name
    val configChangedFlag: Int
        get() = if (configCode.isNullOrEmpty() || configCode != configName) 1 else 0

    /**
     * Each access re-reads the app config. A missing config or key gives an empty string, and
     * configAppSecret below behaves the same way.
     */
    val configAppKey: String
        get() = if (GlobalConfigHelper.getConfig().getAppConfig() != null) {
            GlobalConfigHelper.getConfig().getAppConfig()?.getAppKey() ?: ""
        } else {
            ""
        }

    val configAppSecret: String
        get() = if (GlobalConfigHelper.getConfig().getAppConfig() != null) {
            GlobalConfigHelper.getConfig().getAppConfig()?.getAppSecret() ?: ""
        } else {
            ""
        }

    /**
     * Looked up through the preference helper using the system property name as the key; an absent
     * value gives an empty string.
     */
    val displayId: String = PrefsHelper.getStringOrDefault("ro.build.display.id", "")

    /**
     * On first access returns the stored UUID or, if none is stored, generates a random one and
     * saves it, so later runs reuse the same value.
     */
    private val appUuidLazy = lazy {
        SharePreferenceHelper.getDefaultPreference().run {
            getString("app_uuid", null).run {
                if (this == null) {
                    java.util.UUID.randomUUID().toString().apply {
                        SharePreferenceHelper.getDefaultPreference().putString("app_uuid", this)
                    }
                } else {
                    this
                }
            }
        }
    }

    val appUuid: String
        get() = appUuidLazy.value

    private val multiDeviceSnLazy =
        lazy {
            // Returns the current user's serial number as text. The result is an empty string when
            // the service is missing, is not a UserManager, or the call throws.
            try {
                context.getSystemService(Context.USER_SERVICE)?.let {
                    if (it is UserManager) {
                        it.getSerialNumberForUser(Process.myUserHandle()).toString()
                    } else {
                        null
                    }
                }.orEmpty()
            } catch (e: Exception) {
                TrackEnvironment.getLogger().error(
                    "PhoneMsgUtil",
                    e.toLogString()
                )
                ""
            }
        }

    val multiDeviceSn: String
        get() = multiDeviceSnLazy.value

    private fun getOperatorIdBySim(simOperator: String): Int {
        runIfEnabled {
            TrackEnvironment.getLogger().debug(
                "PhoneMsgUtil",
                "getOperatorIdBySim operator=$simOperator"
            )
        }
        // Each code outside the three lists maps to 99.
        return when (simOperator) {
            "46000", "46002", "46004", "46007", "46008" -> 0
            "46001", "46006", "46009" -> 1
            "46003", "46005", "46011" -> 2
            else -> 99
        }
    }

    private fun getSimOperator(): String {
        // A null value means the carrier details are not loaded yet. The first call to any of the
        // three getters triggers loadSimInfo.
        if (simOperator == null) {
            loadSimInfo()
        }
        return simOperator.orEmpty()
    }

    private fun loadSimInfo() {
        // Setting all three fields to empty strings before reading marks them as loaded. A missing
        // READ_PHONE_STATE permission or an exception therefore leaves empty values, and no later
        // getter retries the load.
        simOperator = ""
        networkOperatorName = ""
        networkOperator = ""
        try {
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val tm: TelephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                simOperator = tm.simOperator.orEmpty()
                networkOperatorName = tm.networkOperatorName.orEmpty()
                networkOperator = tm.networkOperator.orEmpty()
            }
        } catch (e: Exception) {
            TrackEnvironment.getLogger().error(
                "PhoneMsgUtil",
                e.toLogString()
            )
        }

    }

    private fun getNetworkOperatorName(): String {
        if (networkOperatorName == null) {
            loadSimInfo()
        }
        return networkOperatorName.orEmpty()
    }

    fun getNetworkOperator(): String {
        if (networkOperator == null) {
            loadSimInfo()
        }
        return networkOperator.orEmpty()
    }

    /**
     * All three fields start null and are only filled by loadSimInfo, once, on first demand.
     */
    private var simOperator: String? = null

    private var networkOperatorName: String? = null

    private var networkOperator: String? = null

    val operatorId: Int
        get() {
            val operator: String = getNetworkOperatorName()
            runIfEnabled {
                TrackEnvironment.getLogger().debug(
                    "PhoneMsgUtil",
                    "getOperatorId operator=$operator"
                )
            }
            // The name is lowercased first, so "China Mobile" and "CHINA MOBILE" both give 0.
            val operatorId = when (operator.lowercase()) {
                "china mobile", "中国移动", "chinamobile", "cmcc" -> 0
                "chinaunicom", "china unicom", "中国联通" -> 1
                "chinanet", "chn-ct", "中国电信", "china net" -> 2
                else -> 99
            }
            // Unknown operator names fall back to the SIM operator code
            return if (operatorId == 99) {
                getOperatorIdBySim(getSimOperator())
            } else {
                operatorId
            }
        }


    /**
     * Reads a minimum version constant and the current version from a platform build class through
     * reflection, and returns true when the current version is at least that minimum. Any
     * Throwable, such as the class being absent on the device, yields false.
     */
    fun isRomVersionSupported(): Boolean {
        return try {
            val buildClazz = Class.forName("com.oplus.os.OplusBuild")
            val minVersion = (buildClazz.getField("OplusOS_11_3").get(null) as Int).toInt()
            val getVersionMethod = buildClazz.getMethod("getOplusOSVERSION")
            val currentVersion = getVersionMethod.invoke(null) as Int
            if (currentVersion >= minVersion) {
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            false
        }
    }
}
