package videocontrol;

/**
 * Hears a video view's controls: its playback state changing (the view's STATUS_ codes) and its
 * back control being pressed.
 */
public interface VideoControlListener {

    void onControlChanged(int status);

    void onBack();
}
