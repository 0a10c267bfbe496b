package com.nearme.play.common.model.business.impl.voiceRoomBusiness;

import java.util.Map;

/**
 * What the voice-room states share: each side's room state (1 in the room, 3 left, 4 dropped and
 * waiting to rejoin), each side's microphone state (1 on, 2 off), the channel token and whether the
 * voice channel has been joined.
 */
public class VoiceRoomContext {
    public static final String KEY_SELF_ROOM_STATE = "self_room_state";
    public static final String KEY_FRIEND_ROOM_STATE = "friend_room_state";
    public static final String KEY_SELF_MICROPHONE_STATE = "self_microphone_state";
    public static final String KEY_FRIEND_MICROPHONE_STATE = "friend_microphone_state";
    public static final String KEY_UNIQUE_TOKEN = "unique_token";

    private int selfRoomState;
    private int friendRoomState;
    private int selfMicrophoneState;
    private int friendMicrophoneState;
    private String uniqueToken;
    private boolean joinedChannel;

    public void reset() {
        selfRoomState = 0;
        friendRoomState = 0;
        selfMicrophoneState = 0;
        friendMicrophoneState = 0;
        uniqueToken = null;
        joinedChannel = false;
    }

    void update(Map<String, Object> params) {
        if (params == null) {
            return;
        }
        if (params.get(KEY_SELF_ROOM_STATE) instanceof Integer) {
            selfRoomState = (Integer) params.get(KEY_SELF_ROOM_STATE);
        }
        if (params.get(KEY_FRIEND_ROOM_STATE) instanceof Integer) {
            friendRoomState = (Integer) params.get(KEY_FRIEND_ROOM_STATE);
        }
        if (params.get(KEY_SELF_MICROPHONE_STATE) instanceof Integer) {
            selfMicrophoneState = (Integer) params.get(KEY_SELF_MICROPHONE_STATE);
        }
        if (params.get(KEY_FRIEND_MICROPHONE_STATE) instanceof Integer) {
            friendMicrophoneState = (Integer) params.get(KEY_FRIEND_MICROPHONE_STATE);
        }
        if (params.containsKey(KEY_UNIQUE_TOKEN)) {
            uniqueToken = (String) params.get(KEY_UNIQUE_TOKEN);
        }
    }

    public int getSelfRoomState() {
        return selfRoomState;
    }

    public void setSelfRoomState(int selfRoomState) {
        this.selfRoomState = selfRoomState;
    }

    public int getFriendRoomState() {
        return friendRoomState;
    }

    public void setFriendRoomState(int friendRoomState) {
        this.friendRoomState = friendRoomState;
    }

    public int getSelfMicrophoneState() {
        return selfMicrophoneState;
    }

    public void setSelfMicrophoneState(int selfMicrophoneState) {
        this.selfMicrophoneState = selfMicrophoneState;
    }

    public int getFriendMicrophoneState() {
        return friendMicrophoneState;
    }

    public void setFriendMicrophoneState(int friendMicrophoneState) {
        this.friendMicrophoneState = friendMicrophoneState;
    }

    public String getUniqueToken() {
        return uniqueToken;
    }

    public boolean hasJoinedChannel() {
        return joinedChannel;
    }

    public void setHasJoinedChannel(boolean joinedChannel) {
        this.joinedChannel = joinedChannel;
    }
}
