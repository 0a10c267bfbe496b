package sf;

/**
 * Posted on the event bus by the voice room for the chat screens; the type says what happened
 * (e.g. 5 self joined the channel, 10 channel left with both microphones off).
 */
public class VoiceRoomEvent {
    private final int type;

    public VoiceRoomEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
