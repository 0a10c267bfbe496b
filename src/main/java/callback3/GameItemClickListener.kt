/*
 * Callback interface that receives a selected GameInfo together with an int argument.
 */
package callback3

import com.nearme.play.model.data.entity.GameInfo

interface GameItemClickListener {
    fun onGameSelected(gameInfo: GameInfo, i: Int)
}
