/*
 * Works out which track types are enabled and expresses them as a binary string with one digit per
 * entry of trackTypes. The system settings produce a bitmask in which each entry that names a
 * setting has its bit set or cleared. checkTrackType and getTrackTypeBinary then clear the bits
 * held in the stored has-init mask, OR in the stored user mask and zero-pad the binary form.
 * parseTrackTypeList turns such a string back into the bit values it lists. init must run first so
 * that padding knows the digit count, and all state lives in the companion object.
 */
package com.oplus.nearx.track.internal.utils

import android.provider.Settings
import android.text.TextUtils
import com.oplus.nearx.track.TrackType
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.storage.sp.SharePreferenceHelper
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

internal class TrackTypeHelper {

    companion object {

        /**
         * Holds the last padded result of checkTrackType or getTrackTypeBinary.
         */
        private var trackTypeBinary = ""//2进制类型字符串

        /**
         * Stays -1 until checkTrackType first reads the settings; getTrackTypeBinary reads them
         * without storing the value here.
         */
        private var systemTrackType = -1// -1 初始状态 通过systemProperty 获取系统设置的trackType
        private var userDecimal = -1 // 用户配置的trackType
        private var userHasInit = -1 // 用户第一次初始化设置值

        private var defaultDecimal: Int = 0 // TrackTypes中trackType总和
        /**
         * Set by init, and while it is 0 padTrackType adds no leading zeros.
         */
        private var maxBinaryFigures: Int = 0 // TrackTypes总数

        //这里定义一个默认的TrackType及其对应的系统配置 后续可以在此处添加新的TrackType
        private val trackTypeCheckPending = AtomicBoolean(true)
        /**
         * Bit values 1, 2 and 4 match the binary digits from right to left, and an entry with an
         * empty systemProperty is never read from settings.
         */
        private val trackTypes = arrayOf(
                TrackType(1),
                TrackType(2, "oplus_customize_cta_user_experience"),
                TrackType(4, "oplus_customize_system_stable_plan_switch"))

        /**
         * Evaluated once; when true, checkTrackType re-reads the settings on every call, and
         * otherwise only on its first call.
         */
        private val isOsVersion11_3: Boolean by lazy { PhoneMsgUtil.isRomVersionSupported() }

        fun init() {
            initTrackTypeDefaultParams()
        }

        /**
         * 获取2进制[trackTypeBinary]
         */
        fun getTrackTypeBinary(): String {
            return computeTrackTypeBinary()
        }

        /**
         * 获取2进制字符串中为1的trackType集合
         */
        fun parseTrackTypeList(base: String): List<Int> {
            val trackTypes = ArrayList<Int>()
            // A string whose length differs from the entry count returns an empty list.
            if (base.length != this.trackTypes.size) {
                getLogger().debug("TrackTypeHelper", "parasTrackTypeList() sp binary length not match trackTypeArray size")
                return trackTypes
            }
            // The rightmost digit maps to trackTypes[0]. For "101", index 2 gives 1, index 1 gives
            // 2 with digit 0, and index 0 gives 4, so the result is [1, 4].
            for (index in base.length - 1 downTo 0) {
                val trackType = this.trackTypes[base.length - 1 - index]
                if (base[index].toString() == "1") {
                    trackTypes.add(trackType.trackType)
                }
            }
            getLogger().debug("TrackTypeHelper", "parasTrackTypeList() trackTypes=$trackTypes")
            return trackTypes
        }

        /**
         * 刷新2进制[trackTypeBinary]
         */
        fun checkTrackType() {
            if (isOsVersion11_3) {
                systemTrackType = getSystemTrackTypeDecimal()
            } else if (trackTypeCheckPending.get()) {
                systemTrackType = getSystemTrackTypeDecimal()
                trackTypeCheckPending.set(false)
            }
            getLogger().debug("TrackTypeHelper", "checkTrackType systemTrackType[${systemTrackType}]")
            // Infix and/or share one precedence and bind left to right, so this is (system and not
            // hasInit) or user. With system 6, hasInit 1 and user 1 it is 7, giving "111"; with
            // system 2 it is 3, padded to "011".
            val calculateType = systemTrackType and getUserHasInit().inv() or getUserDecimal()
            val calculateTypeBinary = Integer.toBinaryString(calculateType)
            setTrackTypeBinary(padTrackType(calculateTypeBinary))
            getLogger().debug("TrackTypeHelper", "checkTrackType trackTypeBinary[${trackTypeBinary}]")
        }

        /**
         * 初始化 [trackTypes]的默认值
         */
        @Suppress("BitwiseOperationOnSmallerType")
        private fun initTrackTypeDefaultParams() {
            val builder = StringBuffer()
            defaultDecimal = 0
            for (trackType in trackTypes) {
                // For bits 1, 2 and 4 this yields 7, and maxBinaryFigures becomes 3.
                defaultDecimal = defaultDecimal or trackType.trackType
                builder.append("1")
            }
            maxBinaryFigures = trackTypes.size
            getLogger().debug("TrackTypeHelper", "initTrackTypeDefaultParams TRACK_TYPES_DECIMAL_DEFAULT[${defaultDecimal}], TRACK_TYPES_MAX_BINARY_FIGURES[${maxBinaryFigures}]")
        }

        /**
         * 根据系统设置,合并更新[trackType]10进制
         */
        private fun mergeTrackType(type: Int, trackType: Int, property: Int): Int {
            var decimal = 0
            // Called with the setting value as type, the running mask as trackType and the entry's
            // bit as property. A value of 1 or -3 (unset) sets the bit, 0 clears it, and any other
            // value returns 0 for the whole mask.
            when (type) {
                1 -> {
                    decimal = trackType or property
                }
                0 -> {
                    decimal = property.inv() and trackType
                }
                -3 -> {
                    decimal = trackType or property
                }
            }
            return decimal
        }

        /**
         * 先读取Settings.Global中的值,未设置时再读取Settings.System中的值
         */
        private fun getSettingInt(property: String): Int {
            // -3 stands for unset, which mergeTrackType treats as setting the bit.
            if (TextUtils.isEmpty(property)) {
                return -3
            }
            var type = -3
            try {
                type = Settings.Global.getInt(GlobalConfigHelper.getContext().contentResolver, property, -3)
                // Settings.System is read only when Settings.Global has no value, and an exception
                // is logged and leaves -3.
                if (type == -3) {
                    type = Settings.System.getInt(GlobalConfigHelper.getContext().contentResolver, property, -3)
                }
            } catch (ex: Exception) {
                getLogger().error("TrackTypeHelper", ex.toString())
            }

            return type
        }

        /**
         * 获取系统设置的trackType 10进制
         */
        @Suppress("BitwiseOperationOnSmallerType")
        private fun getSystemTrackTypeDecimal(): Int {
            // Starts at 0, so entries without a setting never add a bit here; with both settings
            // unset the result is 2 or 4, which is 6.
            var trackTypeDecimal = 0
            for (trackType in trackTypes) {
                if (trackType.systemProperty.isNotEmpty()) {
                    val property = getSettingInt(trackType.systemProperty)
                    getLogger().debug("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime systemProperty=[${trackType.systemProperty}] trackType=[${trackType.trackType}] property=[${property}]")
                    trackTypeDecimal = mergeTrackType(property, trackTypeDecimal, trackType.trackType)
                }
                getLogger().debug("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime trackTypeDecimal=[${trackTypeDecimal}]")
            }
            getLogger().debug("TrackTypeHelper", "getSystemTrackTypeDecimalRealTime trackTypeDecimal is $trackTypeDecimal")
            return trackTypeDecimal
        }

        /**
         * 计算2进制[trackTypeBinary],并返回结果
         */
        @Suppress("BitwiseOperationOnSmallerType")
        private fun computeTrackTypeBinary(): String {
            // Uses the same formula as checkTrackType but reads the settings afresh on every call
            // and leaves systemTrackType untouched.
            val calculateType = getSystemTrackTypeDecimal() and getUserHasInit().inv() or getUserDecimal()
            val calculateTypeBinary = Integer.toBinaryString(calculateType)
            setTrackTypeBinary(padTrackType(calculateTypeBinary))
            getLogger().debug("TrackTypeHelper", "getTrackTypeBinary trackTypeBinary[${trackTypeBinary}]")
            return trackTypeBinary
        }

        /**
         * 获取10进制[userDecimal],用户配置值
         */
        private fun getUserDecimal(): Int {
            // The default is the OR of the bits of entries without a system property, and it
            // applies until the preference is written.
            var hasInitBinary = 0
            for (trackType in trackTypes) {
                if (trackType.systemProperty.isEmpty()) {
                    hasInitBinary = hasInitBinary or trackType.trackType
                }
            }
            // Read from preferences on every call, so a newly stored value takes effect at once.
            userDecimal = SharePreferenceHelper.getDefaultPreference().getInt("TRACK_TYPES_USER_DECIMAL", hasInitBinary)
            return userDecimal
        }

        /**
         * 获取10进制[userHasInit],用户第一次初始化设置值
         */
        private fun getUserHasInit(): Int {
            // -1 means not loaded yet; after one read the value is cached, so later preference
            // changes are not seen in this process.
            if (userHasInit == -1) {
                var hasInitBinary = 0
                for (trackType in trackTypes) {
                    if (trackType.systemProperty.isEmpty()) {
                        hasInitBinary = hasInitBinary or trackType.trackType
                    }
                }
                userHasInit = SharePreferenceHelper.getDefaultPreference().getInt("TRACK_TYPES_USER_HAS_INIT", hasInitBinary)
            }
            return userHasInit
        }

        private fun setTrackTypeBinary(binary: String) {
            trackTypeBinary = binary
        }

        private fun padTrackType(trackType: String): String {
            // Pads on the left only: "11" with 3 digits becomes "011", and a string that is
            // already that long or longer is returned unchanged.
            if (trackType.length >= maxBinaryFigures) {
                return trackType
            }
            val buffer = StringBuffer(trackType)
            while (buffer.length < maxBinaryFigures) {
                buffer.insert(0, "0")
            }
            getLogger().debug("TrackTypeHelper", "appendTrackTypeToMaxFigures : $buffer")
            return buffer.toString()
        }
    }
}
