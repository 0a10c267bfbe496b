/*
 * A buoy tab that holds two gift lists and a separate unclaimed count, serialized under tags 51 to
 * 53 next to the fields inherited from BaseBuoyTabDto. All three values are set independently, and
 * none is worked out from another.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.gamegift.GameGiftInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class BuoyGiftTabDto extends BaseBuoyTabDto {
    /**
     * 礼包信息
     */
    @Tag(value = 51)
    private List<GameGiftInfo> giftInfos;

    /**
     * 已领取的礼包
     */
    @Tag(value = 52)
    private List<GameGiftInfo> claimedGiftInfos;

    /**
     * 总的未领取的礼包数
     */
    @Tag(value = 53)
    private int unclaimedNum;

    public BuoyGiftTabDto() {
        TraceWeaver.i(50992);
        TraceWeaver.o(50992);
    }

    /**
     * The claimed list is separate from giftInfos, and nothing here keeps the two lists disjoint.
     */
    public void setClaimedGiftInfos(List<GameGiftInfo> claimedGiftInfos) {
        TraceWeaver.i(51017);
        this.claimedGiftInfos = claimedGiftInfos;
        TraceWeaver.o(51017);
    }

    public void setGiftInfos(List<GameGiftInfo> giftInfos) {
        TraceWeaver.i(51004);
        this.giftInfos = giftInfos;
        TraceWeaver.o(51004);
    }

    /**
     * unclaimedNum is a primitive int, so it reads 0 until it is set and can never be null. It is
     * not recomputed from either list, so a caller must keep it consistent with them.
     */
    public void setUnclaimedNum(int unclaimedNum) {
        TraceWeaver.i(51028);
        this.unclaimedNum = unclaimedNum;
        TraceWeaver.o(51028);
    }

    public List<GameGiftInfo> getClaimedGiftInfos() {
        TraceWeaver.i(51011);
        List<GameGiftInfo> tmp = claimedGiftInfos;
        TraceWeaver.o(51011);
        return tmp;
    }

    public List<GameGiftInfo> getGiftInfos() {
        TraceWeaver.i(50998);
        List<GameGiftInfo> tmp = giftInfos;
        TraceWeaver.o(50998);
        return tmp;
    }

    public int getUnclaimedNum() {
        TraceWeaver.i(51023);
        int tmp = unclaimedNum;
        TraceWeaver.o(51023);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(51034);
        // Only this tab's three fields are printed, and the inherited tab fields are left out, for
        // example "BuoyGiftTabDto{giftInfos=[..], claimedGiftInfos=[], unclaimedNum=0}".
        final StringBuilder sb = new StringBuilder("BuoyGiftTabDto{");
        sb.append("giftInfos=").append(giftInfos);
        sb.append(", claimedGiftInfos=").append(claimedGiftInfos);
        sb.append(", unclaimedNum=").append(unclaimedNum);
        sb.append('}');
        TraceWeaver.o(51034);
        return sb.toString();
    }
}
