package bg;

/**
 * The voice-chat service the voice room uses: joining the channel named by the room's token and
 * leaving it.
 */
public interface VoiceBusiness {

    void joinChannel(String uniqueToken, JoinCallback callback);

    void leaveChannel();

    interface JoinCallback {
        void onSuccess();

        void onFail();
    }
}
