package o9;

import app.flags.VoiceJoinResultEvent;

import com.oplus.play.middleware.comp.common.util.EventBus2;

/**
 * Stand-in for the voice-chat SDK client of a battle (the vendor voice service, not in the tree):
 * joining answers at once with a successful VoiceJoinResultEvent on the event bus, and the two
 * channel switches are only remembered.
 */
public class VoiceChatService {
    private static final VoiceChatService INSTANCE = new VoiceChatService();

    private boolean joined;
    private boolean localVoiceEnabled;
    private boolean remoteVoiceEnabled;

    public static VoiceChatService getInstance() {
        return INSTANCE;
    }

    public synchronized void join() {
        joined = true;
        VoiceJoinResultEvent event = new VoiceJoinResultEvent();
        event.joinSuccess = true;
        EventBus2.post(event);
    }

    public synchronized void leave() {
        joined = false;
        localVoiceEnabled = false;
        remoteVoiceEnabled = false;
    }

    public synchronized boolean isJoined() {
        return joined;
    }

    public synchronized void setLocalVoiceEnabled(boolean enabled) {
        localVoiceEnabled = enabled;
    }

    public synchronized void setRemoteVoiceEnabled(boolean enabled) {
        remoteVoiceEnabled = enabled;
    }
}
