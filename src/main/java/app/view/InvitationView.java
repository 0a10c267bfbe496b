/*
 * Presenter contract for game invitations identified by string ids. It checks whether an invite is
 * allowed, records invites that are sent, cancelled, received or accepted, and shows, hides or
 * removes them.
 */
package app.view;

import app.host2.BasePresenter;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import java.util.Date;

import game.data.GameInvitation;

public interface InvitationView extends BasePresenter {
    boolean canInvite(String invitationId, String userId, int type);

    void clearInvitations();

    GameInvitation getInvitationDetail(String invitationId);

    void hideInvitation();

    void onInviteCancelled(String invitationId);

    void onInviteSent(String invitationId);

    void onInvitationAccepted(String invitationId, String userId, int type, String extra);

    void onInvitationReceived(String invitationId, String userId, int type, String extra);

    void removeInvitation(String invitationId);

    void setInviteAccepted(String invitationId, boolean accepted);

    /**
     * The count is a boxed Integer and can be null, so implementations must handle null before
     * unboxing it.
     */
    void showInvitation(String invitationId, GameInfo gameInfo, String userId, GameInvitationState state, Integer count, Date date, boolean visible);

    void showInviteDialog(String invitationId, String userId);
}
