/*
 * Receives either the parsed game details with their card id or the request error.
 */
package game.voucher;

import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;

import app.net.response.ResponseError;

public interface GameDetailCallback {
    void onGameDetailLoaded(GameDetailRsp gameDetailRsp, String cardId);
    void onError(ResponseError error);
}
