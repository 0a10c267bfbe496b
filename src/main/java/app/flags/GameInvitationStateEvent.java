/*
 * An immutable event describing one step of a game invitation: its id, the sender and receiver
 * ids, the new GameInvitationState and an int sequence. The constructor stores all five values and
 * then logs the state under the APP_PLAY tag. The getters hand each value back unchanged.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;
import logging.Logger2;

public final class GameInvitationStateEvent {

    private final GameInvitationState invitationState;
    private final String invitationId;
    private final String senderId;
    private final String receiverId;
    private final int sequence;

    /**
     * Arguments arrive in the order id, sender, receiver, state, sequence, which differs from the
     * order in which the fields are declared.
     */
    public GameInvitationStateEvent(String invitationId,
                                    String senderId,
                                    String receiverId,
                                    GameInvitationState invitationState,
                                    int sequence) {
        TraceWeaver.i(112150);
        this.invitationId = invitationId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.invitationState = invitationState;
        this.sequence = sequence;
        // This runs after every field is assigned. A null invitationState throws
        // NullPointerException here, so the state must be non-null.
        Logger2.log("APP_PLAY", "Build GameInvitationStateEvent " + invitationState.toString());
        TraceWeaver.o(112150);
    }

    public String getSenderId() {
        TraceWeaver.i(112145);
        String temp = senderId;
        TraceWeaver.o(112145);
        return temp;
    }

    public String getInvitationId() {
        TraceWeaver.i(112143);
        String temp = invitationId;
        TraceWeaver.o(112143);
        return temp;
    }

    public GameInvitationState getInvitationState() {
        TraceWeaver.i(112147);
        GameInvitationState temp = invitationState;
        TraceWeaver.o(112147);
        return temp;
    }

    public String getReceiverId() {
        TraceWeaver.i(112146);
        String temp = receiverId;
        TraceWeaver.o(112146);
        return temp;
    }

    /**
     * The sequence is returned as given; nothing here compares or orders events by it.
     */
    public int getSequence() {
        TraceWeaver.i(112148);
        int temp = sequence;
        TraceWeaver.o(112148);
        return temp;
    }
}
