package pd;

import android.view.View;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * Click on a game row of a user's recently played games, with the row view and the game.
 */
public interface ItemClickListener {
    void onClick(View view, GameInfo gameInfo);
}
