package videodata;

/**
 * Posted on the event bus when a full-screen video card's player changes state (the player's
 * state code, e.g. 20003 once the first frame shows).
 */
public class VideoPlayStateEvent {

    private final int state;

    public VideoPlayStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
