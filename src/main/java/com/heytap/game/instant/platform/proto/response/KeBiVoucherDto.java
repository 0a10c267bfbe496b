/*
 * Extends KeBiVoucherAwardDto with four more protostuff fields: an expiring-soon flag, a
 * reason-type code, a valid time and a list of GameDto entries. Inherited data is reached here
 * only through super.toString. The class adds plain traced accessors and no logic of its own.
 */
package com.heytap.game.instant.platform.proto.response;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.welfare.KeBiVoucherAwardDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class KeBiVoucherDto extends KeBiVoucherAwardDto {
    /**
     * These tags start at 51 and are declared out of order. Because the inherited fields are
     * serialized together with these, a new tag must not repeat any number used here or in the
     * superclass.
     */
    @Tag(52)
    private Integer canNotUseReaSonType;
    /**
     * This is a primitive, so it defaults to false and is read through isExpiringSoon rather than
     * a get-prefixed getter.
     */
    @Tag(51)
    private boolean expiringSoon;
    @Tag(54)
    private Long validTime;
    @Tag(53)
    private List<GameDto> voucherScopeGameList;

    public void setCanNotUseReaSonType(Integer canNotUseReaSonType) {
        TraceWeaver.i(65131);
        this.canNotUseReaSonType = canNotUseReaSonType;
        TraceWeaver.o(65131);
    }

    public void setExpiringSoon(boolean expiringSoon) {
        TraceWeaver.i(65127);
        this.expiringSoon = expiringSoon;
        TraceWeaver.o(65127);
    }

    public void setValidTime(Long validTime) {
        TraceWeaver.i(65143);
        this.validTime = validTime;
        TraceWeaver.o(65143);
    }

    public void setVoucherScopeGameList(List<GameDto> voucherScopeGameList) {
        TraceWeaver.i(65136);
        this.voucherScopeGameList = voucherScopeGameList;
        TraceWeaver.o(65136);
    }

    @Override
    public String toString() {
        TraceWeaver.i(65146);
        // The superclass text is inserted directly before expiringSoon with no separator, giving
        // output shaped like KebiVoucherDto{<super text>expiringSoon=false,
        // canNotUseReaSonType=null, ...}.
        String result = "KebiVoucherDto{" + super.toString() + "expiringSoon=" + this.expiringSoon + ", canNotUseReaSonType=" + this.canNotUseReaSonType + ", voucherScopeGameList=" + this.voucherScopeGameList + ", validTime=" + this.validTime + "}";
        TraceWeaver.o(65146);
        return result;
    }

    public KeBiVoucherDto() {
        TraceWeaver.i(65123);
        TraceWeaver.o(65123);
    }

    /**
     * This is a boxed Integer, so null means the reason type was never set, unlike the primitive
     * expiringSoon, which falls back to false.
     */
    public Integer getCanNotUseReaSonType() {
        TraceWeaver.i(65128);
        Integer canNotUseReaSonType = this.canNotUseReaSonType;
        TraceWeaver.o(65128);
        return canNotUseReaSonType;
    }

    public Long getValidTime() {
        TraceWeaver.i(65140);
        Long validTime = this.validTime;
        TraceWeaver.o(65140);
        return validTime;
    }

    public List<GameDto> getVoucherScopeGameList() {
        TraceWeaver.i(65134);
        List<GameDto> voucherScopeGameList = this.voucherScopeGameList;
        TraceWeaver.o(65134);
        return voucherScopeGameList;
    }

    public boolean isExpiringSoon() {
        TraceWeaver.i(65125);
        boolean expiringSoon = this.expiringSoon;
        TraceWeaver.o(65125);
        return expiringSoon;
    }
}
