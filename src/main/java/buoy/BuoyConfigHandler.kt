/*
 * Applies a buoy game config to the active float tag when that tag's display policy is a
 * OneClickGameManager. A non-empty game list replaces the policy's fallback list and, while
 * enabled, triggers one fetch for the first game.
 */
package buoy

import app.game2.OneClickGameManager
import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp
import com.heytap.instant.game.web.proto.card.GameDto
import com.dalreren.perftest.trace.TraceWeaver

object BuoyConfigHandler {
    // 仅首次收到配置时拉取第一个游戏
    private var enabled: Boolean = true

    init {
        TraceWeaver.i(89446)
        TraceWeaver.o(89446)
    }

    fun handleConfig(rsp: BuoyGameConfigRsp) {
        TraceWeaver.i(89455)
        val policy = FloatTagManager.getActiveTag()?.displayPolicy
        // A missing active tag or any other policy type causes the config to be ignored.
        if (policy !is OneClickGameManager) {
            TraceWeaver.o(89455)
            return
        }
        val games: List<GameDto> = rsp.games
        if (games.isNotEmpty()) {
            policy.fallbackList = games
            if (enabled) {
                policy.fetchCurrentPage(
                    games[0],
                    rsp.actionType,
                    rsp.actionContent,
                    null
                )
                enabled = false
            }
        }
        TraceWeaver.o(89455)
    }

    /**
     * Passing true lets the next non-empty config trigger a fetch again.
     */
    fun setEnabled(enabled: Boolean) {
        TraceWeaver.i(89452)
        this.enabled = enabled
        TraceWeaver.o(89452)
    }
}
