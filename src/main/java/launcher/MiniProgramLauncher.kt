package launcher

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.instance.ServiceHolder
import app.view.GameLauncherService
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import logging.Logger2

/**
 * Opens third-party mini programs: a WeChat mini program by its id (through WeChat's mini-program
 * link), any other by its link. Set up at start with the app context (init); until the user has
 * passed the permission step (setAutoStart(false)) no mini program is opened by itself.
 */
object MiniProgramLauncher {

    private const val TAG = "MiniProgramLauncher"
    private const val WECHAT_PACKAGE = "com.tencent.mm"
    private const val WECHAT_MINI_PROGRAM_LINK = "weixin://dl/business/"

    @Volatile
    private var appContext: Context? = null

    @Volatile
    private var autoStart = true

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun setAutoStart(autoStart: Boolean) {
        this.autoStart = autoStart
    }

    /**
     * Opens the mini program of a link; false when there is no link or nothing on the device opens
     * it.
     */
    fun launchByUrl(context: Context?, url: String?): Boolean {
        val ctx = context ?: appContext
        if (ctx == null || url.isNullOrEmpty()) {
            Logger2.error(TAG, "launchByUrl: no context or url")
            return false
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            ctx.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Logger2.error(TAG, "launchByUrl: nothing opens $url")
            false
        }
    }

    /**
     * Opens the WeChat mini program miniProgramId at the page path; false for an empty id or when
     * WeChat isn't installed.
     */
    fun launchWechatMiniProgram(context: Context?, miniProgramId: String?, path: String?): Boolean {
        val ctx = context ?: appContext
        if (ctx == null || miniProgramId.isNullOrEmpty()) {
            Logger2.error(TAG, "launchWechatMiniProgram: empty mini program id")
            return false
        }
        if (!isInstalled(ctx, WECHAT_PACKAGE)) {
            Logger2.error(TAG, "launchWechatMiniProgram: WeChat not installed")
            return false
        }
        val link = Uri.parse(WECHAT_MINI_PROGRAM_LINK).buildUpon()
            .appendQueryParameter("appid", miniProgramId)
        if (!path.isNullOrEmpty()) {
            link.appendQueryParameter("path", path)
        }
        return launchByUrl(ctx, link.build().toString())
    }

    /** The same start as startGame, by the name the recommend lists and the quick-game link use. */
    @JvmStatic
    fun launchGame(gameInfo: GameInfo?): Boolean = startGame(gameInfo)

    /**
     * A game card's click: starts the game over the activity in front through the app's game
     * launcher (its account checks, then the start by the game's kind); false when there is no
     * game or no activity, or the start fails.
     */
    @JvmStatic
    fun startGame(gameInfo: GameInfo?): Boolean {
        if (gameInfo == null) {
            Logger2.error(TAG, "startGame: no game")
            return false
        }
        val activity = FeatureManager.getCurrentActivity() ?: FeatureManager.getTopActivity()
        if (activity == null) {
            Logger2.error(TAG, "startGame: no activity for ${gameInfo.pkgName}")
            return false
        }
        return ServiceHolder.getInstance(GameLauncherService::class.java).launchGame(activity, gameInfo)
    }

    /** The same start as startGame, by the name the lists' adapters use. */
    @JvmStatic
    fun launch(gameInfo: GameInfo?): Boolean = startGame(gameInfo)

    /**
     * From a web page: opens the WeChat mini program appId over the page's activity.
     */
    fun openMiniProgram(activity: Activity?, appId: String?, path: String?): Boolean {
        if (activity == null || activity.isFinishing) {
            Logger2.error(TAG, "openMiniProgram: no activity")
            return false
        }
        return launchWechatMiniProgram(activity, appId, path)
    }

    private fun isInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: Exception) {
            false
        }
    }
}
