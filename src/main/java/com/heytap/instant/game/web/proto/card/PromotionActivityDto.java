/*
 * Describes one promotion activity for protostuff transfer. It holds an ID, a title, start and end
 * dates and times kept as raw strings, a state kept as a string, a label object, and several
 * integer price, discount and credit amounts. Every accessor just moves one field in or out,
 * bracketed by TraceWeaver.i and TraceWeaver.o with a shared number. Nothing is parsed, validated
 * or cross-checked. All fields are reference types, so any field never set is null.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PromotionActivityDto {
    @Tag(1)
    private Long id;

    @Tag(2)
    private String promotionTitle;

    /**
     * Dates and times are plain strings with no format enforced here. This class never combines
     * the separate date and time fields or compares start with end; consumers decide how to read
     * them.
     */
    @Tag(3)
    private String startDate;

    @Tag(4)
    private String endDate;

    @Tag(5)
    private String startTime;

    @Tag(6)
    private String endTime;

    /**
     * The discount, price, cash amount, benchmark pricing and credit bounds are boxed Integer
     * values with no unit or range check. Nothing here keeps min credits at or below max credits,
     * or ties the price to the benchmark.
     */
    @Tag(7)
    private Integer promotionDiscount;

    /**
     * The label object is held by reference, and its own toString is what appears in this class's
     * string form.
     */
    @Tag(8)
    private CommodityLableDto commodityLableDto;

    /**
     * The state is a String rather than a Java enum, so any text is accepted and callers must
     * compare it as a string.
     */
    @Tag(9)
    private String promotionStateEnum;

    @Tag(10)
    private Integer promotionPrice;

    @Tag(11)
    private Integer promotionCashAmount;

    @Tag(12)
    private Integer promotionBenchmarkPricing;

    @Tag(13)
    private Integer promotionMinCredits;

    @Tag(14)
    private Integer promotionMaxCredits;

    /**
     * The setter stores the reference without copying it, so the caller and this object share one
     * label instance.
     */
    public void setCommodityLableDto(CommodityLableDto commodityLableDto) {
        TraceWeaver.i(65444);
        this.commodityLableDto = commodityLableDto;
        TraceWeaver.o(65444);
    }

    public void setEndDate(String endDate) {
        TraceWeaver.i(65436);
        this.endDate = endDate;
        TraceWeaver.o(65436);
    }

    public void setEndTime(String endTime) {
        TraceWeaver.i(65440);
        this.endTime = endTime;
        TraceWeaver.o(65440);
    }

    public void setId(Long id) {
        TraceWeaver.i(65430);
        this.id = id;
        TraceWeaver.o(65430);
    }

    public void setPromotionBenchmarkPricing(Integer promotionBenchmarkPricing) {
        TraceWeaver.i(65452);
        this.promotionBenchmarkPricing = promotionBenchmarkPricing;
        TraceWeaver.o(65452);
    }

    public void setPromotionCashAmount(Integer promotionCashAmount) {
        TraceWeaver.i(65450);
        this.promotionCashAmount = promotionCashAmount;
        TraceWeaver.o(65450);
    }

    public void setPromotionDiscount(Integer promotionDiscount) {
        TraceWeaver.i(65442);
        this.promotionDiscount = promotionDiscount;
        TraceWeaver.o(65442);
    }

    public void setPromotionMaxCredits(Integer promotionMaxCredits) {
        TraceWeaver.i(65456);
        this.promotionMaxCredits = promotionMaxCredits;
        TraceWeaver.o(65456);
    }

    public void setPromotionMinCredits(Integer promotionMinCredits) {
        TraceWeaver.i(65454);
        this.promotionMinCredits = promotionMinCredits;
        TraceWeaver.o(65454);
    }

    public void setPromotionPrice(Integer promotionPrice) {
        TraceWeaver.i(65448);
        this.promotionPrice = promotionPrice;
        TraceWeaver.o(65448);
    }

    public void setPromotionStateEnum(String promotionStateEnum) {
        TraceWeaver.i(65446);
        this.promotionStateEnum = promotionStateEnum;
        TraceWeaver.o(65446);
    }

    public void setPromotionTitle(String promotionTitle) {
        TraceWeaver.i(65432);
        this.promotionTitle = promotionTitle;
        TraceWeaver.o(65432);
    }

    public void setStartDate(String startDate) {
        TraceWeaver.i(65434);
        this.startDate = startDate;
        TraceWeaver.o(65434);
    }

    public void setStartTime(String startTime) {
        TraceWeaver.i(65438);
        this.startTime = startTime;
        TraceWeaver.o(65438);
    }

    /**
     * The constructor only emits the trace pair and leaves every field null.
     */
    public PromotionActivityDto() {
        TraceWeaver.i(65428);
        TraceWeaver.o(65428);
    }

    /**
     * The field is copied to a local so the exit trace call runs between the read and the return.
     * The same shape recurs in each getter below.
     */
    public CommodityLableDto getCommodityLableDto() {
        TraceWeaver.i(65443);
        CommodityLableDto commodityLableDto = this.commodityLableDto;
        TraceWeaver.o(65443);
        return commodityLableDto;
    }

    public String getEndDate() {
        TraceWeaver.i(65435);
        String endDate = this.endDate;
        TraceWeaver.o(65435);
        return endDate;
    }

    public String getEndTime() {
        TraceWeaver.i(65439);
        String endTime = this.endTime;
        TraceWeaver.o(65439);
        return endTime;
    }

    public Long getId() {
        TraceWeaver.i(65429);
        Long id = this.id;
        TraceWeaver.o(65429);
        return id;
    }

    public Integer getPromotionBenchmarkPricing() {
        TraceWeaver.i(65451);
        Integer promotionBenchmarkPricing = this.promotionBenchmarkPricing;
        TraceWeaver.o(65451);
        return promotionBenchmarkPricing;
    }

    public Integer getPromotionCashAmount() {
        TraceWeaver.i(65449);
        Integer promotionCashAmount = this.promotionCashAmount;
        TraceWeaver.o(65449);
        return promotionCashAmount;
    }

    public Integer getPromotionDiscount() {
        TraceWeaver.i(65441);
        Integer promotionDiscount = this.promotionDiscount;
        TraceWeaver.o(65441);
        return promotionDiscount;
    }

    public Integer getPromotionMaxCredits() {
        TraceWeaver.i(65455);
        Integer promotionMaxCredits = this.promotionMaxCredits;
        TraceWeaver.o(65455);
        return promotionMaxCredits;
    }

    public Integer getPromotionMinCredits() {
        TraceWeaver.i(65453);
        Integer promotionMinCredits = this.promotionMinCredits;
        TraceWeaver.o(65453);
        return promotionMinCredits;
    }

    public Integer getPromotionPrice() {
        TraceWeaver.i(65447);
        Integer promotionPrice = this.promotionPrice;
        TraceWeaver.o(65447);
        return promotionPrice;
    }

    public String getPromotionStateEnum() {
        TraceWeaver.i(65445);
        String promotionStateEnum = this.promotionStateEnum;
        TraceWeaver.o(65445);
        return promotionStateEnum;
    }

    public String getPromotionTitle() {
        TraceWeaver.i(65431);
        String promotionTitle = this.promotionTitle;
        TraceWeaver.o(65431);
        return promotionTitle;
    }

    public String getStartDate() {
        TraceWeaver.i(65433);
        String startDate = this.startDate;
        TraceWeaver.o(65433);
        return startDate;
    }

    public String getStartTime() {
        TraceWeaver.i(65437);
        String startTime = this.startTime;
        TraceWeaver.o(65437);
        return startTime;
    }

    public String toString() {
        TraceWeaver.i(65457);
        // The printed label is PromotionActivityInfo, not the class name. String fields are
        // wrapped in single quotes, so an unset string prints as 'null' with quotes, while unset
        // numbers print as null without them.
        String result = "PromotionActivityInfo{id=" + this.id + ", promotionTitle='" + this.promotionTitle + '\'' + ", startDate='" + this.startDate + '\'' + ", endDate='" + this.endDate + '\'' + ", startTime='" + this.startTime + '\'' + ", endTime='" + this.endTime + '\'' + ", promotionDiscount=" + this.promotionDiscount + ", commodityLableDto=" + this.commodityLableDto + ", promotionStateEnum='" + this.promotionStateEnum + '\'' + ", promotionPrice=" + this.promotionPrice + ", promotionCashAmount=" + this.promotionCashAmount + ", promotionBenchmarkPricing=" + this.promotionBenchmarkPricing + ", promotionMinCredits=" + this.promotionMinCredits + ", promotionMaxCredits=" + this.promotionMaxCredits + '}';
        TraceWeaver.o(65457);
        return result;
    }
}
