/*
 * Models the states for the recent-play and collection game lists as a closed set, so a when
 * expression over UiState is exhaustive. CacheData carries the same lists as Success but requires
 * a non-null titleData.
 */
package app.state2

import com.heytap.instant.game.web.proto.card.EndIconAttrDto
import com.nearme.play.model.data.GameDto

// 使用 sealed class 表示所有可能的状态
sealed class UiState {
    object Loading : UiState()
    object Idle : UiState()
    object Empty : UiState()
    data class Success(
        val recentPlayGames: List<GameDto>,
        val collectionGames: List<GameDto>,
        val titleData: EndIconAttrDto?
    ) : UiState()

    data class CacheData(
        val recentPlayGames: List<GameDto>,
        val collectionGames: List<GameDto>,
        val titleData: EndIconAttrDto
    ) : UiState()

    data class ServerError(val errorMsg: String?) : UiState()
}
