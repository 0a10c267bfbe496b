/*
 * Callback for a click on a game entry; it receives the view, originRelative and the GameInfo.
 */
package app.callback4;

import android.view.View;

import com.nearme.play.model.data.entity.GameInfo;

public interface GameItemClickListener {
    void onGameClick(View view, int originRelative, GameInfo gameInfo);
}
