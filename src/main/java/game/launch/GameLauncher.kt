/*
 * Implements the game launch service as three steps: startGameInner decides whether a game may
 * start, launchGame starts it through GameStartHelper, and recordLaunch reports the start.
 * startGameInner runs login checks only for some games, and each failing check returns false
 * instead of starting anything. Every method wraps its body in TraceWeaver.i and TraceWeaver.o
 * calls with a matching number, and every return path calls o first. The constructor, init and
 * release2 do nothing beyond that tracing.
 */
package game.launch

import android.app.Activity
import android.content.Context
import app.view.GameLauncherService
import app.connection.Connection
import app.stat2.StatContext
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.game.internal.controller.GameStartHelper
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.LoginHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import app.storage.GameStorage
import logging.Logger2
import app.account.AccountFacade
import app.account.LoginHelper as AccountLoginHelper
import app.account.UserSession
import app.instance.ServiceHolder
import app.login.PreLoginInfoHolder

class GameLauncher : GameLauncherService {

    init {
        TraceWeaver.i(81267)
        TraceWeaver.o(81267)
    }

    override fun release2() {
        TraceWeaver.i(81273)
        TraceWeaver.o(81273)
    }

    override fun init(context: Context) {
        TraceWeaver.i(81269)
        TraceWeaver.o(81269)
    }

    override fun startGameInner(
        context: Context?,
        mStartGameInfo: GameInfo,
        gameInfo: GameInfo,
        tag: String,
        mAfterLoginCallback: FutureCallback<Boolean>
    ): Boolean {
        // Returns true when the game may start now, and false when a login is missing or one has
        // been started.
        TraceWeaver.i(81275)
        // Only games that need an account go through the login checks
        if (CommonConfigUtil.isOpenGameNeedLogin() || gameInfo.getPlayType() == 2 ||
            (AppBusinessProxy.getCommonStore().isRhinoOs() && gameInfo.getResourceType() != 3)
        ) {
            val userSession = ServiceHolder.getInstance(UserSession::class.java)
            // When this returns true, the method records a start exception event and returns false
            // without opening any login screen.
            val needLogin: Boolean = AccountFacade.logoutIfNeeded()
            if (needLogin) {
                Logger2.info(tag, "没有登录acme账号，无法启动游戏, 执行登录")
                StatContext.getInstance().createEvent(
                    StatConstant.StatEvent.DEV_GAME_START_EXCEPTION,
                    StatContext.getDefaultType(true)
                ).add("cont_type", "exception").add("cont_desc", "game_start")
                    .add("rela_cont_desc", "startGameInner have not login in").send()
                TraceWeaver.o(81275)
                return false
            }
            // The lobby login is missing here. PreLoginInfoHolder is reset and given
            // mStartGameInfo rather than gameInfo, the state is set to 1005 and the session is
            // cleared. The loading activity opens only when isSupported() is true; otherwise the
            // method just returns false.
            if (!AccountLoginHelper.isUserLoggedIn()) {
                Logger2.info(tag, "没有登录大厅, 执行登录")
                PreLoginInfoHolder.clearInstance()
                PreLoginInfoHolder.getInstance().setGameInfo(mStartGameInfo)
                GameStorage.StateHolder.setState(1005)
                userSession.clearSession()
                if (AccountLoginHelper.isSupported()) {
                    LoginHelper.openLoadingActivity(context, mAfterLoginCallback)
                }
                StatContext.getInstance().createEvent(
                    StatConstant.StatEvent.DEV_GAME_START_EXCEPTION,
                    StatContext.getDefaultType(true)
                ).add("cont_type", "exception").add("cont_desc", "game_start")
                    .add("rela_cont_desc", "startGameInner have not login in").send()
                TraceWeaver.o(81275)
                return false
            }
            // Play type 2 also needs a LOGINED connection. Unlike the two checks above, this
            // branch sends no stat event and always opens the loading activity with
            // mAfterLoginCallback.
            if (gameInfo.getPlayType() == 2 && ServiceHolder.getInstance(
                    Connection::class.java
                ).getConnectionState() != ConnectionState.LOGINED
            ) {
                ServiceHolder.getInstance(UserSession::class.java).runWhenLoggedIn(null)
                LoginHelper.openLoadingActivity(context, mAfterLoginCallback)
                TraceWeaver.o(81275)
                return false
            }
        }
        // Reached when the game needs no login or passes all three checks.
        TraceWeaver.o(81275)
        return true
    }

    override fun launchGame(activity: Activity, gameInfo: GameInfo): Boolean {
        TraceWeaver.i(81286)
        // Only the success flag of the start result is returned to the caller.
        val boolean = GameStartHelper.startGame(activity, gameInfo).isSuccess()
        TraceWeaver.o(81286)
        return boolean
    }


    override fun recordLaunch(gameInfo: GameInfo) {
        TraceWeaver.i(81283)
        // Goes through AppBusinessProxy.INSTANCE, while startGameInner reads the store through
        // getCommonStore().
        AppBusinessProxy.INSTANCE.recordGameStart(gameInfo)
        TraceWeaver.o(81283)
    }

    companion object
}
