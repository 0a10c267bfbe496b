package gamestat

import app.stat2.StatContext
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent

/**
 * Statistics of a game started straight from an outside link: a game-start event carrying the
 * launch session id.
 */
object GameLaunchStat {

    fun report(sessionId: String?) {
        StatContext.getInstance().createEvent(StatEvent.GAME_START, StatContext.getDefaultType(true))
            .add("session_id", sessionId ?: "")
            .add("enter_mod", "external_link")
            .send()
    }
}
