/*
 * Holds the data of one card as a protostuff message: a style code, a flag, two WelfareDto
 * objects, a list of GameDto, two Long values and a count. Callers create it with the no-argument
 * constructor, fill it through the setters and read it back through the getters. Nothing is
 * validated or derived, so every field stays null until it is set. Each accessor runs between a
 * TraceWeaver.i and a TraceWeaver.o call that share one number, and each getter reads the field
 * into a local first so the closing call comes after the read.
 */
package com.heytap.instant.game.web.proto.card;

import com.heytap.instant.game.web.proto.welfare.WelfareDto;
import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class LimitTimeWelfareCardDto extends BaseCardDto {
    /**
     * Tag numbers here run from 101 to 108 and fix each field's position on the wire; changing or
     * reusing one breaks decoding of data written with the old number.
     */
    @Tag(101)
    private Integer cardStyle;

    @Tag(102)
    private Boolean receiveMajorWelfare;

    @Tag(103)
    private WelfareDto majorWelfareDto;

    @Tag(104)
    private WelfareDto additionalWelfareDto;

    @Tag(105)
    private List<GameDto> gameDtoList;

    /**
     * exposureTime and minRefreshCardTime are Long while exposureTotalCount is Integer; all three
     * are boxed and read as null until set.
     */
    @Tag(106)
    private Long exposureTime;

    @Tag(107)
    private Integer exposureTotalCount;

    @Tag(108)
    private Long minRefreshCardTime;


    /**
     * Stores the reference as given; passing null clears the field.
     */
    public void setAdditionalWelfareDto(WelfareDto additionalWelfareDto) {
        TraceWeaver.i(67858);
        this.additionalWelfareDto = additionalWelfareDto;
        TraceWeaver.o(67858);
    }

    public void setCardStyle(Integer cardStyle) {
        TraceWeaver.i(67852);
        this.cardStyle = cardStyle;
        TraceWeaver.o(67852);
    }

    public void setExposureTime(Long exposureTime) {
        TraceWeaver.i(67862);
        this.exposureTime = exposureTime;
        TraceWeaver.o(67862);
    }

    public void setExposureTotalCount(Integer exposureTotalCount) {
        TraceWeaver.i(67864);
        this.exposureTotalCount = exposureTotalCount;
        TraceWeaver.o(67864);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getGameDtoList.
     */
    public void setGameDtoList(List<GameDto> gameDtoList) {
        TraceWeaver.i(67860);
        this.gameDtoList = gameDtoList;
        TraceWeaver.o(67860);
    }

    public void setMajorWelfareDto(WelfareDto majorWelfareDto) {
        TraceWeaver.i(67856);
        this.majorWelfareDto = majorWelfareDto;
        TraceWeaver.o(67856);
    }

    public void setMinRefreshCardTime(Long minRefreshCardTime) {
        TraceWeaver.i(67866);
        this.minRefreshCardTime = minRefreshCardTime;
        TraceWeaver.o(67866);
    }

    public void setReceiveMajorWelfare(Boolean receiveMajorWelfare) {
        TraceWeaver.i(67854);
        this.receiveMajorWelfare = receiveMajorWelfare;
        TraceWeaver.o(67854);
    }

    public LimitTimeWelfareCardDto() {
        TraceWeaver.i(67850);
        TraceWeaver.o(67850);
    }


    public WelfareDto getAdditionalWelfareDto() {
        TraceWeaver.i(67857);
        WelfareDto additionalWelfareDto = this.additionalWelfareDto;
        TraceWeaver.o(67857);
        return additionalWelfareDto;
    }

    public Integer getCardStyle() {
        TraceWeaver.i(67851);
        Integer cardStyle = this.cardStyle;
        TraceWeaver.o(67851);
        return cardStyle;
    }

    public Long getExposureTime() {
        TraceWeaver.i(67861);
        Long exposureTime = this.exposureTime;
        TraceWeaver.o(67861);
        return exposureTime;
    }

    public Integer getExposureTotalCount() {
        TraceWeaver.i(67863);
        Integer exposureTotalCount = this.exposureTotalCount;
        TraceWeaver.o(67863);
        return exposureTotalCount;
    }

    public List<GameDto> getGameDtoList() {
        TraceWeaver.i(67859);
        List<GameDto> gameDtoList = this.gameDtoList;
        TraceWeaver.o(67859);
        return gameDtoList;
    }

    public WelfareDto getMajorWelfareDto() {
        TraceWeaver.i(67855);
        WelfareDto majorWelfareDto = this.majorWelfareDto;
        TraceWeaver.o(67855);
        return majorWelfareDto;
    }

    public Long getMinRefreshCardTime() {
        TraceWeaver.i(67865);
        Long minRefreshCardTime = this.minRefreshCardTime;
        TraceWeaver.o(67865);
        return minRefreshCardTime;
    }

    public Boolean getReceiveMajorWelfare() {
        TraceWeaver.i(67853);
        Boolean receiveMajorWelfare = this.receiveMajorWelfare;
        TraceWeaver.o(67853);
        return receiveMajorWelfare;
    }

    @Override 
    public String toString() {
        TraceWeaver.i(67867);
        // Lists only the eight fields declared in this class, not those of BaseCardDto, since
        // super.toString is not called. Null fields print as null, and the lists and WelfareDto
        // objects print through their own toString.
        String result = "LimitTimeWelfareCardDto{cardStyle=" + this.cardStyle + ", receiveMajorWelfare=" + this.receiveMajorWelfare + ", majorWelfareDto=" + this.majorWelfareDto + ", additionalWelfareDto=" + this.additionalWelfareDto + ", gameDtoList=" + this.gameDtoList + ", exposureTime=" + this.exposureTime + ", exposureTotalCount=" + this.exposureTotalCount + ", minRefreshCardTime=" + this.minRefreshCardTime + '}';
        TraceWeaver.o(67867);
        return result;
    }
}
