/*
 * Receives a room's GameInfo and reports checked and ready flags as Boolean.
 */
package view;

import com.nearme.play.model.data.entity.GameInfo;

public interface GameInfoView{

    void onGameInfo(int roomId, GameInfo gameInfo);

    Boolean isChecked();

    Boolean isReady();

}
