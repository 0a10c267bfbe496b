/*
 * Holds one invite's room code, battle id, timestamp, Integer status and nickname. Each accessor
 * sits between TraceWeaver.i and TraceWeaver.o calls that share one number.
 */
package app.battle.result;

import com.dalreren.perftest.trace.TraceWeaver;

public class InviteInfo {
    public InviteInfo() {
        TraceWeaver.i(112704);
        TraceWeaver.o(112704);
    }

    /**
     * status is a boxed Integer, so it starts as null and can be set to null, unlike the primitive
     * timestamp, which starts at 0.
     */
    public void setStatus(Integer status) {
        TraceWeaver.i(112716);
        this.status = status;
        TraceWeaver.o(112716);
    }

    public void setBattleId(String battleId) {
        TraceWeaver.i(112723);
        this.battleId = battleId;
        TraceWeaver.o(112723);
    }

    /**
     * The class states no unit or clock for the timestamp; it is stored and returned exactly as
     * given.
     */
    public void setTimestamp(long timestamp) {
        TraceWeaver.i(112732);
        this.timestamp = timestamp;
        TraceWeaver.o(112732);
    }

    public void setRoomCode(String roomCode) {
        TraceWeaver.i(112711);
        this.roomCode = roomCode;
        TraceWeaver.o(112711);
    }

    public void setNickName(String nickName) {
        TraceWeaver.i(112740);
        this.nickName = nickName;
        TraceWeaver.o(112740);
    }

    public String getBattleId() {
        TraceWeaver.i(112720);
        String battleId = this.battleId;
        TraceWeaver.o(112720);
        return battleId;
    }

    public long getTimestamp() {
        TraceWeaver.i(112728);
        long timestamp = this.timestamp;
        TraceWeaver.o(112728);
        return timestamp;
    }

    public String getNickName() {
        TraceWeaver.i(112736);
        String nickName = this.nickName;
        TraceWeaver.o(112736);
        return nickName;
    }

    private String roomCode;
    private String battleId;
    private long timestamp;
    private Integer status;
    private String nickName;
}
