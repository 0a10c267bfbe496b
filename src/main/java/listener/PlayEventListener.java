package listener;

import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;

/**
 * Listener of play event
 * 
 */
public interface PlayEventListener {

    /**
     * Start to play
     * @param startType play startType
     */
    void onPlayStart(PlayStartEnum startType);

    /**
     * Resume play from interrupt
     * @param interruptDuration interrupt period time
     */
    void onPlayResume(long interruptDuration);

    /**
     * Interrupt play
     */
    void onPlayInterrupt(int playTag, PlayInterruptEnum reason, long playDuration);

    /**
     * Finish play
     */
    void onPlayFinish(int playTag, long playDuration);
}
