package com.nearme.play.module.appwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.PageDto
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.model.data.entity.SettingsHolder
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.middleware.comp.common.util.PlatformCompat
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper
import app.account.LoginHelper
import app.model.AppSession
import app.net.response.ResponseError
import logging.Logger2
import net.ralrero.UrlParams
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * The recent-play desktop widget's data and views: the recently played games are asked of the
 * server (the same recent-play list the "recently played" card shows), kept on the device for
 * offline updates, and drawn into the widget: the first three games as rows (icon and name), the
 * next four as small icons of the "more games" block. A tap opens the game (or the my-games page)
 * through RecentPlayAppWidgetGameTransferActivity.
 */
object RecentPlayAppWidgetUtil {

    private const val TAG = "recent_play_app_widget"

    private const val PROVIDER = "com.nearme.play.module.appwidget.RecentPlayAppWidget"
    private const val TRANSFER_ACTIVITY = "com.nearme.play.module.appwidget.RecentPlayAppWidgetGameTransferActivity"

    /** Games shown as rows, then games shown as small icons in the "more" block. */
    const val ROW_COUNT = 3
    const val MORE_ICON_COUNT = 4

    /** Size of the recent-play list asked of the server. */
    private const val REQUEST_SIZE = 30

    /** The games last drawn into the widget, kept as JSON for updates without network. */
    const val KEY_LOCAL_GAMES = "recent_play_app_widget_games"

    private val ROW_IDS = intArrayOf(R.id.widget_game_row_0, R.id.widget_game_row_1, R.id.widget_game_row_2)
    private val ROW_ICON_IDS = intArrayOf(R.id.widget_game_icon_0, R.id.widget_game_icon_1, R.id.widget_game_icon_2)
    private val ROW_NAME_IDS = intArrayOf(R.id.widget_game_name_0, R.id.widget_game_name_1, R.id.widget_game_name_2)
    private val MORE_ICON_IDS = intArrayOf(R.id.widget_more_icon_0, R.id.widget_more_icon_1,
        R.id.widget_more_icon_2, R.id.widget_more_icon_3)

    private val iconExecutor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Asks the server for the recently played games and hands them to the callback on the main
     * thread; the answer is also kept on the device. Without an answer (request failed, no game
     * card) the games kept from the last answer are handed on instead.
     */
    @JvmStatic
    fun requestWidgetGames(callback: (List<GameDto>) -> Unit) {
        val params = UrlParams.Builder()
        params.putString("type", "25")
        params.putInt("contentKey", SettingsHolder.getInstance().level)
        params.putInt("pageNo", 0)
        params.putInt("size", REQUEST_SIZE)
        val ext = JSONObject()
        ext.put("token", LoginHelper.getPlatformToken2())
        params.putString("ext", ext.toString())
        val sessionId = AppSession.getInstance().sessionId
        if (!TextUtils.isEmpty(sessionId)) {
            params.putString("contentId", sessionId)
        }
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.listGameUrl(), params.build(), Response::class.java,
            object : ResponseCallback<Response<*>>() {
                override fun onSuccess(data: Response<*>?) {
                    val games = toGames(data?.data)
                    if (games == null) {
                        Logger2.debug(TAG, "requestWidgetGames: no game card, local games used")
                        deliver(callback, loadLocalGames())
                        return
                    }
                    saveLocalGames(games)
                    deliver(callback, games)
                }

                override fun onFailure(error: ResponseError?) {
                    Logger2.error(TAG, "requestWidgetGames fail: " + error?.message)
                    deliver(callback, loadLocalGames())
                }
            })
    }

    /**
     * Updates every placed widget from the games kept on the device (used without network).
     */
    @JvmStatic
    fun loadLocalGameData() {
        val context: Context = BaseApp.getSharedBaseApp()
        val manager = AppWidgetManager.getInstance(context) ?: return
        val ids = placedWidgetIds(context, manager)
        if (ids.isEmpty()) {
            return
        }
        loadIconsAndUpdate(context, manager, ids, loadLocalGames())
    }

    /**
     * Draws the games into the given widgets at once (names, default icons, tap targets), then
     * loads the game icons off the main thread and draws the widgets again with them.
     */
    @JvmStatic
    fun loadIconsAndUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, gameDtos: List<GameDto>) {
        val games = widgetGames(gameDtos)
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, games, emptyMap()))
        val urls = games.mapNotNull { it.gameInfo?.iconUrl }.filter { it.isNotEmpty() }.distinct()
        if (urls.isEmpty()) {
            return
        }
        iconExecutor.execute {
            val icons = HashMap<String, Bitmap>()
            val size = context.resources.getDimensionPixelSize(R.dimen.widget_game_icon_size)
            for (url in urls) {
                try {
                    icons[url] = Glide.with(context).asBitmap().load(url).submit(size, size).get()
                } catch (e: Exception) {
                    Logger2.error(TAG, "icon load fail: $url " + e.message)
                }
            }
            if (icons.isNotEmpty()) {
                mainHandler.post {
                    appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, games, icons))
                }
            }
        }
    }

    /**
     * Asks the placed widgets to update (from Android M on); nothing is sent while none is placed.
     */
    @JvmStatic
    fun refresh() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WidgetUpdater.update()
        }
    }

    /**
     * After a game was opened from the widget, the widgets are updated so that game moves up.
     */
    @JvmStatic
    fun notifyWidgetUpdate(context: Context?) {
        if (context == null) {
            return
        }
        refresh()
    }

    /**
     * The games the widget shows, in list order: those with a package name, each package once,
     * at most the rows plus the "more" icons.
     */
    @JvmStatic
    fun widgetGames(games: List<GameDto>?): List<GameDto> {
        val result = ArrayList<GameDto>()
        val seen = HashSet<String>()
        for (game in games ?: emptyList()) {
            val pkg = game.gameInfo?.pkgName
            if (TextUtils.isEmpty(pkg) || !seen.add(pkg!!)) {
                continue
            }
            result.add(game)
            if (result.size == ROW_COUNT + MORE_ICON_COUNT) {
                break
            }
        }
        return result
    }

    /**
     * The link a game row opens: the game by its package, with its place in the widget (pos)
     * and the ids the widget click report reads.
     */
    @JvmStatic
    fun gameLink(game: GameDto, pos: Int): String {
        val info = game.gameInfo
        val params = LinkedHashMap<String, String>()
        params["pkgName"] = info?.pkgName ?: ""
        params["pos"] = pos.toString()
        info?.appid?.let { params["app_id"] = it.toString() }
        info?.vid?.let { params["versionId"] = it.toString() }
        info?.odsId?.let { params["odsId"] = it }
        game.deliveryId?.let { params["deliveryId"] = it }
        return JumpRouter.buildUrl(JumpContants.ActionEnum.GAME.path(), true, params)
    }

    /** The link the "more games" block opens: the my-games page. */
    @JvmStatic
    fun moreLink(): String = JumpRouter.buildUrl(JumpContants.ActionEnum.MY_GAMES_PAGE.path(), true, null)

    private fun buildViews(context: Context, games: List<GameDto>, icons: Map<String, Bitmap>): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.recent_play_app_widget)
        for (i in 0 until ROW_COUNT) {
            val game = games.getOrNull(i)
            if (game == null) {
                views.setViewVisibility(ROW_IDS[i], android.view.View.INVISIBLE)
                continue
            }
            views.setViewVisibility(ROW_IDS[i], android.view.View.VISIBLE)
            views.setTextViewText(ROW_NAME_IDS[i], game.gameInfo?.displayName ?: "")
            setIcon(views, ROW_ICON_IDS[i], icons[game.gameInfo?.iconUrl])
            views.setOnClickPendingIntent(ROW_IDS[i], openIntent(context, gameLink(game, i), i + 1))
        }
        for (i in 0 until MORE_ICON_COUNT) {
            val game = games.getOrNull(ROW_COUNT + i)
            if (game == null) {
                views.setViewVisibility(MORE_ICON_IDS[i], android.view.View.INVISIBLE)
            } else {
                views.setViewVisibility(MORE_ICON_IDS[i], android.view.View.VISIBLE)
                setIcon(views, MORE_ICON_IDS[i], icons[game.gameInfo?.iconUrl])
            }
        }
        views.setOnClickPendingIntent(R.id.widget_more, openIntent(context, moreLink(), 0))
        return views
    }

    private fun setIcon(views: RemoteViews, viewId: Int, icon: Bitmap?) {
        if (icon != null) {
            views.setImageViewBitmap(viewId, icon)
        } else {
            views.setImageViewResource(viewId, R.drawable.widget_game_icon_placeholder)
        }
    }

    private fun openIntent(context: Context, link: String, requestCode: Int): PendingIntent {
        val intent = Intent().setClassName(context, TRANSFER_ACTIVITY)
            .setData(Uri.parse(link))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(context, requestCode, intent,
            PlatformCompat.getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT))
    }

    private fun placedWidgetIds(context: Context, manager: AppWidgetManager): IntArray {
        val provider = android.content.ComponentName(context, PROVIDER)
        return manager.getAppWidgetIds(provider) ?: IntArray(0)
    }

    private fun deliver(callback: (List<GameDto>) -> Unit, games: List<GameDto>) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback(games)
        } else {
            mainHandler.post { callback(games) }
        }
    }

    /** The games of the page's first card when it is a game card; null without one. */
    private fun toGames(data: Any?): List<GameDto>? {
        val page = data as? PageDto<*> ?: return null
        val card = page.cardDtos?.firstOrNull() as? GameCardDto ?: return null
        val games = card.games ?: return null
        return games.map { CardGameConverter.toGameDto(it) }
    }

    /** Keeps what the widget draws of each game: package, name, icon and the click-report ids. */
    @JvmStatic
    fun saveLocalGames(games: List<GameDto>) {
        val array = JSONArray()
        for (game in widgetGames(games)) {
            val info = game.gameInfo ?: continue
            val json = JSONObject()
            json.put("pkgName", info.pkgName)
            json.put("name", info.displayName)
            json.put("icon", info.iconUrl)
            info.appid?.let { json.put("appId", it) }
            info.vid?.let { json.put("vId", it) }
            info.odsId?.let { json.put("odsId", it) }
            array.put(json)
        }
        PreferenceHelper.getDefaultPreference().putValue(KEY_LOCAL_GAMES, array.toString())
    }

    @JvmStatic
    fun loadLocalGames(): List<GameDto> {
        val text: String? = PreferenceHelper.getDefaultPreference().getString(KEY_LOCAL_GAMES)
        if (TextUtils.isEmpty(text)) {
            return emptyList()
        }
        val result = ArrayList<GameDto>()
        try {
            val array = JSONArray(text)
            for (i in 0 until array.length()) {
                val json = array.getJSONObject(i)
                val info = GameInfo()
                info.pkgName = json.optString("pkgName")
                info.displayName = json.optString("name")
                info.iconUrl = json.optString("icon")
                if (json.has("appId")) info.appid = json.getLong("appId")
                if (json.has("vId")) info.vid = json.getLong("vId")
                if (json.has("odsId")) info.odsId = json.getString("odsId")
                val game = GameDto()
                game.gameInfo = info
                result.add(game)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "local games unreadable: " + e.message)
        }
        return result
    }
}
