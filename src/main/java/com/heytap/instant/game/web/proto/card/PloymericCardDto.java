/*
 * Carries one card's payload for protostuff serialization. It holds two lists of GameDto and one
 * list of AdGameDto, plus several timing, count and flag settings, on top of whatever BaseCardDto
 * holds. Each field is written and read only through its own setter and getter. Every one of those
 * accessors brackets its work with a TraceWeaver.i call and a TraceWeaver.o call that pass the
 * same number. No method checks or transforms a value, so a field that is never set stays null, or
 * false for the one boolean flag.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class PloymericCardDto extends BaseCardDto {
    @Tag(101)
    private List<GameDto> gameDtos;

    @Tag(102)
    private List<GameDto> defaultGameDtos;

    @Tag(103)
    private Integer updateDelayTime;

    @Tag(104)
    private Integer reportDelayTime;

    @Tag(105)
    private Integer recommendGameIsCarousel;

    @Tag(106)
    private Long carouselIntervalTime;

    @Tag(107)
    private Long exposureInterval;

    /**
     * This is a primitive boolean, so an unset flag reads as false rather than null, unlike the
     * boxed fields around it.
     */
    @Tag(108)
    private boolean isClearExposureGame;

    @Tag(109)
    private Integer adSpotCount;

    @Tag(110)
    private List<AdGameDto> adGameDtos;

    /**
     * The list reference is stored as given, so later changes the caller makes to that list are
     * visible through getAdGameDtos.
     */
    public void setAdGameDtos(List<AdGameDto> adGameDtos) {
        TraceWeaver.i(56547);
        this.adGameDtos = adGameDtos;
        TraceWeaver.o(56547);
    }

    public void setAdSpotCount(Integer adSpotCount) {
        TraceWeaver.i(56543);
        this.adSpotCount = adSpotCount;
        TraceWeaver.o(56543);
    }

    public void setCarouselIntervalTime(Long carouselIntervalTime) {
        TraceWeaver.i(56526);
        this.carouselIntervalTime = carouselIntervalTime;
        TraceWeaver.o(56526);
    }

    /**
     * The field name carries the is prefix, but the accessors are setClearExposureGame and
     * isClearExposureGame. Bean-style tools therefore see a property named clearExposureGame,
     * while protostuff goes by the field and its tag 108.
     */
    public void setClearExposureGame(boolean clearExposureGame) {
        TraceWeaver.i(56538);
        isClearExposureGame = clearExposureGame;
        TraceWeaver.o(56538);
    }

    public void setDefaultGameDtos(List<GameDto> defaultGameDtos) {
        TraceWeaver.i(56512);
        this.defaultGameDtos = defaultGameDtos;
        TraceWeaver.o(56512);
    }

    public void setExposureInterval(Long exposureInterval) {
        TraceWeaver.i(56531);
        this.exposureInterval = exposureInterval;
        TraceWeaver.o(56531);
    }

    public void setGameDtos(List<GameDto> gameDtos) {
        TraceWeaver.i(56507);
        this.gameDtos = gameDtos;
        TraceWeaver.o(56507);
    }

    public void setRecommendGameIsCarousel(Integer recommendGameIsCarousel) {
        TraceWeaver.i(56523);
        this.recommendGameIsCarousel = recommendGameIsCarousel;
        TraceWeaver.o(56523);
    }

    public void setReportDelayTime(Integer reportDelayTime) {
        TraceWeaver.i(56519);
        this.reportDelayTime = reportDelayTime;
        TraceWeaver.o(56519);
    }

    public void setUpdateDelayTime(Integer updateDelayTime) {
        TraceWeaver.i(56516);
        this.updateDelayTime = updateDelayTime;
        TraceWeaver.o(56516);
    }

    /**
     * This public no-argument constructor does nothing beyond the trace pair, so every field
     * starts at its Java default.
     */
    public PloymericCardDto() {
        TraceWeaver.i(56503);
        TraceWeaver.o(56503);
    }

    /**
     * The field is read into a local first so that TraceWeaver.o runs after the read and before
     * the return. Every getter below repeats this pattern.
     */
    public List<AdGameDto> getAdGameDtos() {
        TraceWeaver.i(56545);
        List<AdGameDto> adGameDtos = this.adGameDtos;
        TraceWeaver.o(56545);
        return adGameDtos;
    }

    public Integer getAdSpotCount() {
        TraceWeaver.i(56540);
        Integer adSpotCount = this.adSpotCount;
        TraceWeaver.o(56540);
        return adSpotCount;
    }

    public Long getCarouselIntervalTime() {
        TraceWeaver.i(56524);
        Long intervalTime = this.carouselIntervalTime;
        TraceWeaver.o(56524);
        return intervalTime;
    }

    public List<GameDto> getDefaultGameDtos() {
        TraceWeaver.i(56509);
        List<GameDto> defaultGameDtos = this.defaultGameDtos;
        TraceWeaver.o(56509);
        return defaultGameDtos;
    }

    public Long getExposureInterval() {
        TraceWeaver.i(56528);
        Long interval = this.exposureInterval;
        TraceWeaver.o(56528);
        return interval;
    }

    public List<GameDto> getGameDtos() {
        TraceWeaver.i(56506);
        List<GameDto> gameDtos = this.gameDtos;
        TraceWeaver.o(56506);
        return gameDtos;
    }

    public Integer getRecommendGameIsCarousel() {
        TraceWeaver.i(56521);
        Integer recommendGameIsCarousel = this.recommendGameIsCarousel;
        TraceWeaver.o(56521);
        return recommendGameIsCarousel;
    }

    public Integer getReportDelayTime() {
        TraceWeaver.i(56517);
        Integer reportDelayTime = this.reportDelayTime;
        TraceWeaver.o(56517);
        return reportDelayTime;
    }

    public Integer getUpdateDelayTime() {
        TraceWeaver.i(56514);
        Integer updateDelayTime = this.updateDelayTime;
        TraceWeaver.o(56514);
        return updateDelayTime;
    }

    public boolean isClearExposureGame() {
        TraceWeaver.i(56535);
        boolean clearExposureGame = this.isClearExposureGame;
        TraceWeaver.o(56535);
        return clearExposureGame;
    }

    @Override
    public String toString() {
        TraceWeaver.i(56551);
        // Only fields declared in this class appear; nothing from BaseCardDto is included. Unset
        // boxed numbers and lists print as null.
        String result = "PloymericCardDto{gameDtos=" + this.gameDtos + ", defaultGameDtos=" + this.defaultGameDtos + ", updateDelayTime=" + this.updateDelayTime + ", reportDelayTime=" + this.reportDelayTime + ", recommendGameIsCarousel=" + this.recommendGameIsCarousel + ", carouselIntervalTime=" + this.carouselIntervalTime + ", exposureInterval=" + this.exposureInterval + ", isClearExposureGame=" + this.isClearExposureGame + ", adSpotCount=" + this.adSpotCount + ", adGameDtos=" + this.adGameDtos + '}';
        TraceWeaver.o(56551);
        return result;
    }
}
