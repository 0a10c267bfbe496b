package com.oplus.play.feature.settings.internal.telvelia

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.account.LoginHelper
import app.net.response.ResponseError
import com.google.gson.Gson
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.user.AdressInfoReq
import com.heytap.instant.game.web.proto.user.AdressInfoResp
import com.heytap.instant.game.web.proto.user.AliPayInfoReq
import com.heytap.instant.game.web.proto.user.AliPayInfoResp
import com.nearme.play.account.auth.RealNameManager
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import net.ralrero.UrlParams
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The personal information the app has collected, kept on the device for the "collected personal
 * information" list: each CollectInfoType has its records (what was collected and when), stored
 * in preferences so the list survives restarts. The detail page filters them by a time range
 * (0 = seven days, 1 = one month, 2 = three months, 3 = one year). The delivery address and the
 * payment account for deliveries live on the server and are asked for on demand; the real-name and
 * ID-card state comes from the real-name service.
 */
object PersonalInfoCollectManager {

    private const val PREFS_NAME = "personal_info_collect"
    private const val KEY_TIME_RANGE = "time_range"
    private const val KEY_RECORDS_PREFIX = "records_"

    /** A record that only marks "this was collected"; its content is not shown. */
    private const val COLLECTED_MARK = "*"

    private const val DAY_MILLIS = 24L * 60 * 60 * 1000
    private val RANGE_DAYS = longArrayOf(7, 30, 90, 365)

    private val gson = Gson()
    private var aliPayInfo: CollectRecordNetInfo? = null
    private var addressInfo: CollectRecordNetInfo? = null

    private fun prefs(): SharedPreferences =
        BaseApp.getSharedBaseApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getAllTypes(): List<CollectInfoType> = CollectInfoType.values().toList()

    @JvmStatic
    fun getTimeRange(): Int = prefs().getInt(KEY_TIME_RANGE, 0).coerceIn(0, RANGE_DAYS.size - 1)

    @JvmStatic
    fun setTimeRange(range: Int) {
        prefs().edit().putInt(KEY_TIME_RANGE, range).apply()
    }

    /** The stored records of a type, newest first; collectRecords is null when none was ever stored. */
    @JvmStatic
    fun getDetailInfo(type: CollectInfoType): CollectDetailInfo {
        val info = CollectDetailInfo(type.id)
        info.collectRecords = readRecords(type)
        return info
    }

    @JvmStatic
    fun addRecord(type: CollectInfoType, record: CollectRecordInfo) {
        val records = readRecords(type) ?: ArrayList()
        records.add(0, record)
        writeRecords(type, records)
    }

    @JvmStatic
    fun clearRecords(type: CollectInfoType) {
        prefs().edit().remove(KEY_RECORDS_PREFIX + type.id).apply()
    }

    /** The records collected within the range (see the class comment), in their order. */
    @JvmStatic
    fun filterRecordsByRange(range: Int, records: ArrayList<CollectRecordInfo>): ArrayList<CollectRecordInfo> {
        val days = RANGE_DAYS[range.coerceIn(0, RANGE_DAYS.size - 1)]
        val since = System.currentTimeMillis() - days * DAY_MILLIS
        return ArrayList(records.filter { it.recordTime >= since })
    }

    /** Held on the server only (delivery address, payment account), so asked for on demand. */
    @JvmStatic
    fun isServerCollected(type: CollectInfoType): Boolean =
        type == CollectInfoType.GOODS_ADDRESS || type == CollectInfoType.GOODS_ZFB

    @JvmStatic
    fun getAliPayInfo(): CollectRecordNetInfo? = aliPayInfo

    @JvmStatic
    fun getAddressInfo(): CollectRecordNetInfo? = addressInfo

    /**
     * Asks the server for the delivery address (GOODS_ADDRESS) or the payment account
     * (GOODS_ZFB) collected within the range; showLoading runs as the request leaves, onResult
     * with whether an answer came back.
     */
    @JvmStatic
    fun requestNetworkInfo(
        type: CollectInfoType,
        range: Int,
        onResult: (Boolean) -> Unit,
        showLoading: () -> Unit
    ) {
        val token = LoginHelper.getPlatformToken2()
        showLoading()
        if (type == CollectInfoType.GOODS_ZFB) {
            val req = AliPayInfoReq()
            req.token = token
            req.type = range
            post(PlayApiUrls.CoinMarketApi.aliPayInfoUrl(), req, onResult) { data ->
                val resp = data as? AliPayInfoResp
                aliPayInfo = resp?.redPacketAccount?.takeIf { it.isNotEmpty() }
                    ?.let { CollectRecordNetInfo(it, 1) }
            }
        } else {
            val req = AdressInfoReq()
            req.token = token
            req.type = range
            post(PlayApiUrls.CoinMarketApi.addressInfoUrl(), req, onResult) { data ->
                val resp = data as? AdressInfoResp
                val addresses = resp?.addresses.orEmpty()
                addressInfo = if (addresses.isEmpty()) null
                else CollectRecordNetInfo(addresses[0].address, addresses.size)
            }
        }
    }

    private fun post(url: String, req: Any, onResult: (Boolean) -> Unit, onData: (Any?) -> Unit) {
        NetworkClientUtil.postRequest(url, UrlParams.Builder().setTag(req).build(), Response::class.java,
            object : ResponseCallback<Response<*>>() {
                override fun onSuccess(response: Response<*>?) {
                    val ok = response != null && response.isSuccess
                    if (ok) {
                        onData(response?.data)
                    }
                    onResult(ok)
                }

                override fun onFailure(error: ResponseError?) {
                    onResult(false)
                }
            })
    }

    /**
     * Asks whether the server holds the type's information: for REAL_NAME and ID_CARD, the
     * real-name service's state. showLoading runs as the query leaves, onResult with the answer.
     */
    @JvmStatic
    fun checkCollectStatus(type: CollectInfoType, onResult: (Boolean) -> Unit, showLoading: () -> Unit) {
        showLoading()
        RealNameManager.getInstance().queryRealName(
            BaseApp.getSharedBaseApp(), LoginHelper.getPlatformToken2()
        ) { success, _, _, _, hasRealName, _, _, _ ->
            onResult(success && hasRealName)
        }
    }

    @JvmStatic
    fun collectAccountInfo(phone: String?, email: String?, ssoid: String) {
        collect(CollectInfoType.PHONE, phone)
        collect(CollectInfoType.EMAIL, email)
        collect(CollectInfoType.HEYTAP_ACCOUNT, ssoid)
    }

    @JvmStatic
    fun collectAvatar(url: String?) = collect(CollectInfoType.AVATAR, url)

    @JvmStatic
    fun collectBirthday(time: Long) =
        collect(CollectInfoType.BIRTHDAY, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time)))

    @JvmStatic
    fun collectGender(male: Boolean) {
        val context = BaseApp.getSharedBaseApp()
        collect(CollectInfoType.GENDER, context.getString(if (male) id.StringResIds.genderMale else id.StringResIds.genderFemale))
    }

    @JvmStatic
    fun collectSignature(signature: String) = collect(CollectInfoType.SIGNATURE, signature)

    @JvmStatic
    fun collectUsername(name: String?) = collect(CollectInfoType.USERNAME, name)

    @JvmStatic
    fun collectFeedback(content: String) = collect(CollectInfoType.FEEDBACK_CONTENT, content)

    @JvmStatic
    fun collectInstalledApps(content: String) = collect(CollectInfoType.HAVE_INSTALL_APP_LIST, content)

    @JvmStatic
    fun collectSearchRecord(keyword: String?) = collect(CollectInfoType.SEARCH_RECORD, keyword)

    @JvmStatic
    fun collectLocationText(text: String?) = collect(CollectInfoType.LOCATION_INFO, text)

    /** The location was read; where is not kept. */
    @JvmStatic
    fun collectLocation() = collect(CollectInfoType.LOCATION_INFO, COLLECTED_MARK)

    /** A chat message was sent; its text is not kept. */
    @JvmStatic
    fun collectMessage() = collect(CollectInfoType.MESSAGE, COLLECTED_MARK)

    @JvmStatic
    fun collectIpAddress() {
        val address = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address }?.hostAddress
        } catch (e: Exception) {
            null
        }
        collect(CollectInfoType.IP_ADDRESS, address)
    }

    @JvmStatic
    fun collectDeviceInfo() {
        collect(CollectInfoType.DEVICE_ANDROID_NAME, Build.VERSION.RELEASE)
        collect(CollectInfoType.DEVICE_ANDROID_VERSION, Build.VERSION.SDK_INT.toString())
        collect(CollectInfoType.DEVICE_PHONE_BRAND, Build.BRAND)
        collect(CollectInfoType.DEVICE_TYPE, Build.MODEL)
        collect(CollectInfoType.DEVICE_OS_VERSION, Build.DISPLAY)
    }

    /** Records a collected value; an absent or blank one was not collected. */
    private fun collect(type: CollectInfoType, content: String?) {
        if (content.isNullOrBlank()) {
            return
        }
        addRecord(type, CollectRecordInfo(content))
    }

    private fun readRecords(type: CollectInfoType): ArrayList<CollectRecordInfo>? {
        val json = prefs().getString(KEY_RECORDS_PREFIX + type.id, null) ?: return null
        return try {
            ArrayList(gson.fromJson(json, Array<CollectRecordInfo>::class.java).toList())
        } catch (e: Exception) {
            null
        }
    }

    private fun writeRecords(type: CollectInfoType, records: List<CollectRecordInfo>) {
        prefs().edit().putString(KEY_RECORDS_PREFIX + type.id, gson.toJson(records)).apply()
    }
}
