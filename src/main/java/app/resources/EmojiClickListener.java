package app.resources;

import com.nearme.play.emojicon.emoji.Emojicon;

/**
 * Told of each cell clicked on the emoji panel: an emoji, or the panel's back or send key.
 */
public interface EmojiClickListener {
    void onEmojiconClicked(Emojicon emojicon);
}
