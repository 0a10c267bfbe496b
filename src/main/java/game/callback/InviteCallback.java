/*
 * Invite operations for game rooms: change an invite's status, answer or send an invite, and query
 * the invited game, whose details arrive as five values in one callback.
 */
package game.callback;

import com.heytap.game.instant.platform.proto.request.ChangeInviteStatusReq;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import app.callback5.FiveArgCallback;

/**
 * App维度 -- 游戏房间邀请
 */
public interface InviteCallback {

    void changeInviteStatus(ChangeInviteStatusReq invite);

    /**
     * alwaysIgnore is a boxed Boolean, so callers can pass null.
     */
    void respondInvite(String gamingId, String inviteId, int inviteResult, String msg, Boolean alwaysIgnore);

    void sendInvite(String inviteId, String inviteType, String msg, String gameIds);

    void queryInviteGame(FiveArgCallback<String, GameInfo, String, GameInvitationState, Integer> callback);
}
