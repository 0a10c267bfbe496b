package game

import android.content.Context
import app.game.GameStartUtil
import app.navigation.TransferUtil
import com.oplus.play.feature.game.internal.controller.JumpWxMineGameManager
import com.oplus.play.middleware.comp.common.app.BaseApp

/**
 * Starts what a "game" or "favorite" link names: a WeChat mini program, a game by its package, or
 * the favourites page of a game (asked from the game process).
 */
object GameLauncher {

    /** Opens the mini program's release version at the page path. */
    fun launchMiniProgram(context: Context, miniProgramId: String?, path: String?) {
        JumpWxMineGameManager.launchMiniProgram(context, miniProgramId, 0, path)
    }

    /** Loads the game's info by its package and starts it. */
    fun startGame(context: Context, pkgName: String) {
        GameStartUtil.startGameById(context, pkgName)
    }

    /** Opens the favourites page of the game from the app's context (the caller is the game process). */
    fun launchFavorite(pkgName: String) {
        TransferUtil.openMyCollection(BaseApp.getSharedBaseApp(), pkgName, "", "")
    }
}
