package videodata;

/**
 * Posted on the event bus after a video's like state or count changed, so the lists showing it
 * refresh their like rows.
 */
public class LikeChangedEvent {
}
