/*
 * Result holder for a list of GameInfo entries, a string-to-string map of extra data and a
 * message. Its toString prints each game's package and display name.
 */
package game.data;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameInvitationList {
    public List<GameInfo> gameList;

    public Map<String, String> extraInfo;

    private String resultMessage;

    public GameInvitationList() {
        TraceWeaver.i(108476);
        // extraInfo starts as an empty map, so callers can put into it without a null check;
        // gameList stays null until it is set.
        this.extraInfo = new HashMap();
        TraceWeaver.o(108476);
    }

    public void setGameList(List<GameInfo> list) {
        TraceWeaver.i(108483);
        this.gameList = list;
        TraceWeaver.o(108483);
    }

    public void setResultMessage(String resultMessage) {
        TraceWeaver.i(108473);
        this.resultMessage = resultMessage;
        TraceWeaver.o(108473);
    }

    @Override
    public String toString() {
        TraceWeaver.i(108491);
        StringBuilder sb = new StringBuilder();
        // Example: one game with package a and name b and no extras gives
        // GameInvitationBattleResult{gameList = gamePkg = a gameName =b followed by a newline,
        // then , extraInfo={}}. A null or empty list prints gameList =null.
        if (this.gameList == null || this.gameList.size() == 0) {
            sb.append("null");
        } else {
            for(int i = 0; i < this.gameList.size(); ++i) {
                GameInfo gameInfo = this.gameList.get(i);
                sb.append(" gamePkg = " + gameInfo.getPkgName());
                sb.append(" gameName =" + gameInfo.getDisplayName() + "\n");
            }
        }
        String result = "GameInvitationBattleResult{gameList =" + sb + ", extraInfo=" + this.extraInfo + '}';
        TraceWeaver.o(108491);
        return result;
    }

    public List<GameInfo> getGameList() {
        TraceWeaver.i(108480);
        List<GameInfo> list = this.gameList;
        TraceWeaver.o(108480);
        return list;
    }

    public String getResultMessage() {
        TraceWeaver.i(108471);
        String resultMessage = this.resultMessage;
        TraceWeaver.o(108471);
        return resultMessage;
    }
}
