package gameapi;

import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import app.net.response.ResponseError;

/**
 * Receives the answer to a request for one game's detail: the game the server returned, or the
 * request's error.
 */
public interface GameDetailCallback {
    void onSuccess(Game game);

    void onFailure(ResponseError error);
}
