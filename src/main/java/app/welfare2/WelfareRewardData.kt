/*
 * Immutable reward record for a task; rewardDto and expandResource are private to the class.
 */
package app.welfare2

import com.heytap.instant.game.web.proto.userTask.TaskRewardDto

data class WelfareRewardData(
        private val rewardDto: TaskRewardDto?,
        val taskId: Long?,
        val taskCardType: Int?,
        private val expandResource: Int?,
        val state: Int
)
