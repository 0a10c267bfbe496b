/*
 * Describes one prize as a protostuff message: a prizeType number plus two nested config objects,
 * a KeBiConfigDto and an AdFreeConfigDto. Nothing in this class ties prizeType to which nested
 * object is filled, so one, both or neither may be set. SignPrizeDto holds a list of these in its
 * prizes field.
 */
package com.heytap.game.instant.platform.proto.activity.sign;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PrizeDto {
     
    @Tag(1)
   private Integer prizeType;
    
    @Tag(2)
   private KeBiConfigDto keBiConfigDto;
    
    /**
     * Both nested objects are held by reference; the setters store exactly the object passed in,
     * and a null stays null.
     */
    @Tag(3)
   private AdFreeConfigDto adFreeConfigDto;

    public void setAdFreeConfigDto(AdFreeConfigDto adFreeConfigDto) {
        TraceWeaver.i(50049);
        this.adFreeConfigDto = adFreeConfigDto;
        TraceWeaver.o(50049);
    }

    public void setKeBiConfigDto(KeBiConfigDto keBiConfigDto) {
        TraceWeaver.i(50034);
        this.keBiConfigDto = keBiConfigDto;
        TraceWeaver.o(50034);
    }

    public void setPrizeType(Integer prizeType) {
        TraceWeaver.i(50021);
        this.prizeType = prizeType;
        TraceWeaver.o(50021);
    }

    public PrizeDto() {
        TraceWeaver.i(50008);
        TraceWeaver.o(50008);
    }

    public AdFreeConfigDto getAdFreeConfigDto() {
        TraceWeaver.i(50042);
        AdFreeConfigDto adFreeConfigDto = this.adFreeConfigDto;
        TraceWeaver.o(50042);
        return adFreeConfigDto;
    }

    public KeBiConfigDto getKeBiConfigDto() {
        TraceWeaver.i(50029);
        KeBiConfigDto keBiConfigDto = this.keBiConfigDto;
        TraceWeaver.o(50029);
        return keBiConfigDto;
    }

    public Integer getPrizeType() {
        TraceWeaver.i(50014);
        Integer prizeType = this.prizeType;
        TraceWeaver.o(50014);
        return prizeType;
    }

    public String toString() {
        TraceWeaver.i(50051);
        // Concatenating the nested objects calls their own toString, so the result includes their
        // full text, and a null nested object prints as null.
        String result = "PrizeDto{prizeType=" + this.prizeType + ", keBiConfigDto=" + this.keBiConfigDto + ", adFreeConfigDto=" + this.adFreeConfigDto + "}";
        TraceWeaver.o(50051);
        return result;
    }
}
