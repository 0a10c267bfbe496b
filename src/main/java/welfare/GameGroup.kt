/*
 * Holds a titled group of games, where the game list may be null.
 */
package welfare

import com.nearme.play.model.data.entity.GameInfo

class GameGroup(val title: String, val games: List<GameInfo>?)
