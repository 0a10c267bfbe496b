/*
 * Decides which offline-area games to preload and tells the game runtime through hap requests. A
 * query is sent through CacheRequestBuilder, and ListQueryCallback turns the response into a
 * package list and switch flags. It hands these to a UrlListCallback: CacheListCallback when the
 * network changes, or EnablePreloadCallback when the switch is turned on. Both build the preload
 * list from the cached card page in CacheSubPageManager, minus games the runtime has already
 * cached. The enter-no-network-page preference written during that step gates later preloads. A
 * network listener triggers the check once each time the network type becomes 1, and the object
 * holds switch, preload and network state shared by all callers.
 */
package com.oplus.play.middleware.comp.common.feature.nonetwork

import android.text.TextUtils
import cache.CacheRequestBuilder
import com.nearme.play.model.data.GameDto
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AppConstants
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import hap.HapRequestBuilder
import logger.Logger2
import org.json.JSONArray
import org.json.JSONObject
import router.callback.CursorCallback
import url.UrlListCallback

/**
 * description: 离线区,即时预加载管理器
 */
object NoNetWorkInstantManager {
    private var isOfflineSwitch = true
    private var allowPreload = true
    private var currentNetworkState = -1

    /**
     * 请求缓存开关及已缓存的游戏包名列表
     */
    fun requestPreloadList(listListener: UrlListCallback?) {
        CacheRequestBuilder.create(appKey, appSecret)
            .setCallback(ListQueryCallback(listListener))
            .build().send(BaseApp.getSharedBaseApp())
    }

    class CacheListCallback : UrlListCallback {
        override fun deliverUrls(
            cacheGamesList: List<String>,
            switchOn: Boolean?,
            offlineConfig: Boolean?
        ) {
            // Nothing is sent unless the reported switch is exactly true, and a null switch counts
            // as off. buildPreloadJson runs before the network check, so it updates the
            // enter-no-network-page preference even when no request follows.
            if (switchOn != true) {
                return
            }
            val preloadJson = buildPreloadJson(cacheGamesList)

            if (!TextUtils.isEmpty(preloadJson)) {
                // 仅在网络类型为1时触发预加载
                val networkType: Int =
                    NetworkStateManager.getNetType(BaseApp.getSharedBaseApp())
                if (networkType == 1) {
                    // 触发预缓存
                    HapRequestBuilder.create(appKey, appSecret)
                        .setUri("hap://game/preload_for_offline_zone")
                        .addParam("preload_list", preloadJson)
                        .build().send(BaseApp.getSharedBaseApp())
                }
            }
        }
    }

    /**
     * @param listener 网络请求结果监听器
     */
    class ListQueryCallback(private val listener: UrlListCallback?) : CursorCallback() {
        override fun onResult(response: CursorCallback.Response2?) {
            val PkgList = ArrayList<String>()
            // A missing response or data map turns the switch off and still notifies the listener
            // with an empty list. A response with a code other than 1 returns without notifying
            // it.
            if (response == null || response.data == null ) {
                setOfflineSwitch(false)
                listener?.deliverUrls(PkgList,false,null)
            } else {
                if ( response.code != 1) {
                    return
                }
                // Values are read as strings; toBoolean is true only for "true" in any letter
                // case, so a missing or different value turns the local switch off.
                val responseMap = response.data
                val pkgNames = responseMap[KEY_GAME_RESULT] as String?
                val switchEnable = responseMap[KEY_PRELOAD_SWITCH_VALUE] as String?
                setOfflineSwitch(switchEnable?.toBoolean() ?: false)
                val offlineConfigKey = responseMap[KEY_OFFLINE_CONFIG_KEY] as String?
                val offlineConfigKeyBoolean = offlineConfigKey?.toBoolean()
                try {
                    if (!TextUtils.isEmpty(pkgNames)) {
                        // pkgNames holds a JSON array of objects with a pkgName field. An element
                        // without that field makes get throw, and the catch below delivers the
                        // names gathered so far: for [{"pkgName":"a"},{"id":1}] the listener gets
                        // ["a"].
                        val jsonArray = JSONArray(pkgNames)
                        val size = jsonArray.length()
                        var i = 0
                        while (i < size) {
                            val pkgJson = jsonArray[i] as JSONObject?
                            val pkgName = pkgJson?.get(PKG_NAME) as String?
                            if (pkgName != null) {
                                PkgList.add(pkgName)
                            }
                            i++
                        }
                    }
                    Logger2.a("NoNetWorkInstantManager", "reqCacheSwitchAndGamesPkg_cacheGamesList=$PkgList")
                    listener?.deliverUrls(PkgList, switchEnable?.toBoolean(), offlineConfigKeyBoolean)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger2.a("NoNetWorkInstantManager", Unit.toString())
                    listener?.deliverUrls(PkgList, switchEnable?.toBoolean(), offlineConfigKeyBoolean)
                }
            }
        }
    }

    /**
     *@param listener 监听器
     */
    fun requestCacheSwitch(listener: UrlListCallback?) {
        CacheRequestBuilder.create(appKey, appSecret)
            .setCallback(SwitchOnCallback(listener))
            .build().send(BaseApp.getSharedBaseApp())
    }

    /**
     * Reads only the switch value and always passes an empty package list; a code other than 1
     * leaves the listener uncalled.
     */
    class SwitchOnCallback(private val listener: UrlListCallback?) : CursorCallback() {
        override fun onResult(response: CursorCallback.Response2?) {
            if (response == null || response.data == null ) {
                listener?.deliverUrls(
                    ArrayList(),
                    false,
                    null
                )
            } else {
                if (response.code != 1) {
                    return
                }
                val responseMap = response.data
                val switchEnable = responseMap[KEY_PRELOAD_SWITCH_VALUE] as String?
                setOfflineSwitch(switchEnable?.toBoolean() ?: false)
                listener?.deliverUrls(ArrayList(), switchEnable?.toBoolean(), null)
            }
        }
    }

    /**
     *@param list 已缓存的游戏包名
     */
    private fun getLocalGamesExcluding(list: List<String>): List<GameDto>? {
        // Returns local games whose package is not in the given list, or null when there are no
        // local games. With local games a, b and c and cached b, the result is a and c.
        val localGames: List<GameDto>? = CacheSubPageManager.instance.parseLocalGames()
        if (localGames == null || localGames.size <= 0) {
            return null
        }
        val notCacheGame: MutableList<GameDto> = ArrayList()
        for (game in localGames) {
            if (!list.contains(game.getGameInfo().getPkgName())) {
                notCacheGame.add(game)
            }
        }
        Logger2.a("NoNetWorkInstantManager","localIntersectionEngineGame_notCacheGames=$notCacheGame")
        return notCacheGame
    }

    fun buildPreloadJson(cacheGamesList: List<String>): String {
        val games = getLocalGamesExcluding(cacheGamesList)
        // The preference records whether any local game still needs preloading: it is set false
        // with an empty result when none do, and true otherwise. preloadIfConnected reads it to
        // decide whether a network-triggered check runs at all. Output looks like
        // [{"pkgName":"a"},{"pkgName":"c"}]. A JSON error also yields "", after the preference has
        // already been set true.
        if (games == null || games.size == 0) {
            PreferenceHelper.setEnterNoNetworkPage(BaseApp.getSharedBaseApp(), false)
            return ""
        }
        PreferenceHelper.setEnterNoNetworkPage(BaseApp.getSharedBaseApp(), true)
        val array = JSONArray()
        try {
            for (game in games) {
                val gameJson = JSONObject()
                gameJson.put(PKG_NAME, game.getGameInfo().getPkgName())
                array.put(gameJson)
            }
        } catch (e: Exception) {
            return ""
        }
        Logger2.a("NoNetWorkInstantManager", "jsonArray=$array")
        return array.toString()
    }

    /**
     *@return 是否跳过预加载
     */
    fun shouldSkipPreload(): Boolean {
        // Skips when not on Wi-Fi; on Wi-Fi, skips only when the enter-no-network-page preference
        // is false.
        return if (!NetworkStateManager.isInWifi()){
            true
        }else{
            !PreferenceHelper.isEnterNoNetworkPage()
        }
    }

    /**
     * 打开开关并在需要时附带待预加载列表
     */
    class EnablePreloadCallback : UrlListCallback {
        override fun deliverUrls(
            cacheGamesList: List<String>,
            switchOn: Boolean?,
            offlineConfig: Boolean?
        ) {
            // The switch is always sent as true and set locally, whatever the delivered switch
            // says. buildPreloadJson sets the preference to true whenever it returns games, so the
            // list is then attached only on Wi-Fi.
            val preloadJson = buildPreloadJson(cacheGamesList)
            val builder = HapRequestBuilder.create(appKey, appSecret)
                .setUri("hap://game/preload_for_offline_zone")
            builder.addParam(PRELOAD_SWITCH_VALUE, "true")
            setOfflineSwitch(true)
            if (!TextUtils.isEmpty(preloadJson) && !shouldSkipPreload()) {
                builder.addParam("preload_list", preloadJson)
            }
            builder.build().send(BaseApp.getSharedBaseApp())
        }
    }

    fun preloadWithSwitchOn() {
        requestPreloadList(EnablePreloadCallback())
    }

    /**
     * 发起离线区预加载请求
     */
    fun preloadIfConnected() {
        // After an empty list was built the preference is false and nothing is requested. This
        // path stays idle until the preference is set true again, as buildPreloadJson does when it
        // finds games.
        if (!PreferenceHelper.isEnterNoNetworkPage()){
            return
        }
        requestPreloadList(CacheListCallback())
    }

    @JvmStatic
    val appKey: String
        get() = AppConstants.getAppId()
    @JvmStatic
    val appSecret: String
        get() = AppConstants.getAppKey()

    fun setOfflineSwitch(switch: Boolean) {
        isOfflineSwitch = switch
    }

    fun setAllowPreload(allowPreload: Boolean) {
        this.allowPreload = allowPreload
    }

    fun setNetworkStatus(networkState: Int) {
        currentNetworkState = networkState
    }

    val isAllowPreload: Boolean
        get() = allowPreload
    val networkStatus: Int
        get() = currentNetworkState
    val isOfflineSwitchOn: Boolean
        get() = isOfflineSwitch

    //通知开关状态
    fun setPreloadSwitch(enable: Boolean) {
        // The runtime is told first, and the local flag follows without waiting for any result.
        HapRequestBuilder.create(appKey, appSecret)
            .setUri("hap://game/preload_for_offline_zone")
            .addParam(PRELOAD_SWITCH_VALUE, enable.toString())
            .build().send(BaseApp.getSharedBaseApp())
        isOfflineSwitch = enable
    }

    private var canTriggerPreload = true

    // 网络类型切换为1时只触发一次预加载
    private fun onNetworkChanged(connected: Boolean, supplierType: Int) {
        // Only the first report of type 1 after any other type schedules a check on a worker
        // thread. For reports 1, 1, 0, 1 the check runs twice, on the first and the fourth.
        if (supplierType == 1) {
            if (canTriggerPreload) {
                canTriggerPreload = false
                ThreadUtils.executeWork( ::onNetworkRecovered)
            }
        } else {
            canTriggerPreload = true
        }
    }

    private fun onNetworkRecovered() {
        preloadIfConnected()
    }

    private var screenStateListener: NetworkStateManager.NetworkChangeListener? = null

    fun registerNetworkListener() {
        // Only the first call creates and registers a listener; later calls leave the existing one
        // in place.
        if (null == screenStateListener) {
            screenStateListener = NetworkStateManager.NetworkChangeListener { newNetworkState: Boolean, supplierType: Int ->
                onNetworkChanged(
                    newNetworkState,
                    supplierType
                )
            }
            NetworkStateManager.addListener((screenStateListener)!!)
        }
    }

    private const val KEY_GAME_RESULT = "game_cache_pkg_list_result"
    /**
     * Holds the same string as PRELOAD_SWITCH_VALUE: this one reads the switch from query
     * responses, the other names the parameter in hap requests.
     */
    private const val KEY_PRELOAD_SWITCH_VALUE = "preload_switch_value"
    private const val PKG_NAME = "pkgName"
    private const val KEY_OFFLINE_CONFIG_KEY = "offline_config_key"
    private const val PRELOAD_SWITCH_VALUE = "preload_switch_value"
}
