/*
 * Carries one commodity as a protostuff message of thirty fields tagged 1 to 30 in declaration
 * order: identity, exchange and cash prices, images, inventory counts, labels, a promotion and
 * redemption limits. Callers fill it through setters and read it through getters, and each of
 * these only stores or returns a field. So no value is validated, converted or copied, and lists
 * and nested DTOs are shared by reference. Every method body sits between TraceWeaver.i and
 * TraceWeaver.o calls that carry the same number, and toString renders all fields in tag order.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.math.BigDecimal;
import java.util.List;

public class CommodityDto {
    /**
     * Tags 1 to 30 are the identities of the fields on the wire. Changing or reusing a number
     * makes old data decode into the wrong field.
     */
    @Tag(1)
    private String commodityId;

    @Tag(2)
    private String commodityName;

    @Tag(3)
    private String commodityType;

    @Tag(4)
    private String commodityDetailType;

    @Tag(5)
    private String exchangeType;

    @Tag(6)
    private String exchangePriceType;

    @Tag(7)
    private String country;

    @Tag(8)
    private String brand;

    /**
     * exchangePrice is a primitive int, so an instance that was never set, or a decoded message
     * without tag 9, reads as 0, which cannot be told apart from a real price of 0.
     */
    @Tag(9)
    private int exchangePrice;

    /**
     * marketPrice is a BigDecimal and keeps the scale it was given: 9.9 and 9.90 are equal under
     * compareTo but not under equals, and toString prints each one as written.
     */
    @Tag(10)
    private BigDecimal marketPrice;

    /**
     * cashPrice and cashAmount are boxed Integers, unlike exchangePrice, so they stay null when
     * unset. Unboxing either into an int without a null check throws NullPointerException.
     */
    @Tag(11)
    private Integer cashPrice;

    @Tag(12)
    private Integer cashAmount;

    @Tag(13)
    private String currency;

    @Tag(14)
    private String commodityImgUrl;

    @Tag(15)
    private String commodityBannerUrl;

    /**
     * Holds the caller's list itself, and null and empty lists are both accepted.
     */
    @Tag(16)
    private List<String> detailImgUrlList;

    /**
     * The three inventory counts are primitive ints that default to 0. Nothing here ties
     * commodityInventoryToday or commodityInventoryDay to commodityInventory or keeps any of them
     * non-negative.
     */
    @Tag(17)
    private int commodityInventory;

    @Tag(18)
    private int commodityInventoryToday;

    @Tag(19)
    private int commodityInventoryDay;

    @Tag(20)
    private List<CommodityLableDto> commodityLableList;

    /**
     * Kept as plain text, and this class does no URL parsing or validation.
     */
    @Tag(21)
    private String commodityDetailJumpURL;

    @Tag(22)
    private String pricingType;

    /**
     * A nested DTO that protostuff writes as its own message under tag 23; when it is null,
     * protostuff leaves the field out.
     */
    @Tag(23)
    private PromotionActivityDto promotionActivity;

    /**
     * issueAmount, redeemLimit, redeemLimitCycle, redeemedAmount and maxRedeemCount are
     * independent ints. No method compares redeemedAmount with redeemLimit or builds
     * redeemLimitString from them, so whoever sets them must keep them consistent.
     */
    @Tag(24)
    private int issueAmount;

    @Tag(25)
    private int redeemLimit;

    @Tag(26)
    private int redeemLimitCycle;

    @Tag(27)
    private int redeemedAmount;

    @Tag(28)
    private String redeemLimitString;

    /**
     * cornerMarkerList holds the caller's list reference, like the other list fields.
     */
    @Tag(29)
    private List<String> cornerMarkerList;

    /**
     * Tag 30 is the highest number in use, so a new field would take 31.
     */
    @Tag(30)
    private int maxRedeemCount;

    /**
     * Setters store the argument as given, with no null or range checks. The order of the calls
     * does not matter, because no setter reads another field.
     */
    public void setBrand(String brand) {
        TraceWeaver.i(67138);
        this.brand = brand;
        TraceWeaver.o(67138);
    }

    /**
     * setCashAmount and setCashPrice take Integer, so passing null returns the field to unset.
     */
    public void setCashAmount(Integer cashAmount) {
        TraceWeaver.i(67146);
        this.cashAmount = cashAmount;
        TraceWeaver.o(67146);
    }

    public void setCashPrice(Integer cashPrice) {
        TraceWeaver.i(67144);
        this.cashPrice = cashPrice;
        TraceWeaver.o(67144);
    }

    public void setCommodityBannerUrl(String commodityBannerUrl) {
        TraceWeaver.i(67152);
        this.commodityBannerUrl = commodityBannerUrl;
        TraceWeaver.o(67152);
    }

    public void setCommodityDetailJumpURL(String commodityDetailJumpURL) {
        TraceWeaver.i(67162);
        this.commodityDetailJumpURL = commodityDetailJumpURL;
        TraceWeaver.o(67162);
    }

    public void setCommodityDetailType(String commodityDetailType) {
        TraceWeaver.i(67130);
        this.commodityDetailType = commodityDetailType;
        TraceWeaver.o(67130);
    }

    public void setCommodityId(String commodityId) {
        TraceWeaver.i(67124);
        this.commodityId = commodityId;
        TraceWeaver.o(67124);
    }

    public void setCommodityImgUrl(String commodityImgUrl) {
        TraceWeaver.i(67150);
        this.commodityImgUrl = commodityImgUrl;
        TraceWeaver.o(67150);
    }

    /**
     * Any int is stored, including negative ones, and no inventory rule is enforced here.
     */
    public void setCommodityInventory(int commodityInventory) {
        TraceWeaver.i(67156);
        this.commodityInventory = commodityInventory;
        TraceWeaver.o(67156);
    }

    public void setCommodityInventoryDay(int commodityInventoryDay) {
        TraceWeaver.i(67160);
        this.commodityInventoryDay = commodityInventoryDay;
        TraceWeaver.o(67160);
    }

    public void setCommodityInventoryToday(int commodityInventoryToday) {
        TraceWeaver.i(67158);
        this.commodityInventoryToday = commodityInventoryToday;
        TraceWeaver.o(67158);
    }

    /**
     * Keeps the caller's list reference, so adding to that list later also changes what this DTO
     * serializes and prints.
     */
    public void setCommodityLableList(List<CommodityLableDto> commodityLableList) {
        TraceWeaver.i(67164);
        this.commodityLableList = commodityLableList;
        TraceWeaver.o(67164);
    }

    public void setCommodityName(String commodityName) {
        TraceWeaver.i(67126);
        this.commodityName = commodityName;
        TraceWeaver.o(67126);
    }

    public void setCommodityType(String commodityType) {
        TraceWeaver.i(67128);
        this.commodityType = commodityType;
        TraceWeaver.o(67128);
    }

    public void setCornerMarkerList(List<String> cornerMarkerList) {
        TraceWeaver.i(67180);
        this.cornerMarkerList = cornerMarkerList;
        TraceWeaver.o(67180);
    }

    public void setCountry(String country) {
        TraceWeaver.i(67136);
        this.country = country;
        TraceWeaver.o(67136);
    }

    public void setCurrency(String currency) {
        TraceWeaver.i(67148);
        this.currency = currency;
        TraceWeaver.o(67148);
    }

    public void setDetailImgUrlList(List<String> detailImgUrlList) {
        TraceWeaver.i(67154);
        this.detailImgUrlList = detailImgUrlList;
        TraceWeaver.o(67154);
    }

    /**
     * Takes a primitive int, so this field cannot be cleared to null, and 0 is the only reset
     * value.
     */
    public void setExchangePrice(int exchangePrice) {
        TraceWeaver.i(67140);
        this.exchangePrice = exchangePrice;
        TraceWeaver.o(67140);
    }

    public void setExchangePriceType(String exchangePriceType) {
        TraceWeaver.i(67134);
        this.exchangePriceType = exchangePriceType;
        TraceWeaver.o(67134);
    }

    public void setExchangeType(String exchangeType) {
        TraceWeaver.i(67132);
        this.exchangeType = exchangeType;
        TraceWeaver.o(67132);
    }

    public void setIssueAmount(int issueAmount) {
        TraceWeaver.i(67170);
        this.issueAmount = issueAmount;
        TraceWeaver.o(67170);
    }

    /**
     * Accepts null, which makes protostuff leave out tag 10 and makes toString print
     * marketPrice=null.
     */
    public void setMarketPrice(BigDecimal marketPrice) {
        TraceWeaver.i(67142);
        this.marketPrice = marketPrice;
        TraceWeaver.o(67142);
    }

    /**
     * maxRedeemCount is stored unchecked and is not compared with redeemLimit or issueAmount here.
     */
    public void setMaxRedeemCount(int maxRedeemCount) {
        TraceWeaver.i(67182);
        this.maxRedeemCount = maxRedeemCount;
        TraceWeaver.o(67182);
    }

    public void setPricingType(String pricingType) {
        TraceWeaver.i(67166);
        this.pricingType = pricingType;
        TraceWeaver.o(67166);
    }

    /**
     * Stores the nested DTO by reference, so later changes to that object show through
     * getPromotionActivity and toString.
     */
    public void setPromotionActivity(PromotionActivityDto promotionActivity) {
        TraceWeaver.i(67168);
        this.promotionActivity = promotionActivity;
        TraceWeaver.o(67168);
    }

    public void setRedeemLimit(int redeemLimit) {
        TraceWeaver.i(67172);
        this.redeemLimit = redeemLimit;
        TraceWeaver.o(67172);
    }

    public void setRedeemLimitCycle(int redeemLimitCycle) {
        TraceWeaver.i(67174);
        this.redeemLimitCycle = redeemLimitCycle;
        TraceWeaver.o(67174);
    }

    public void setRedeemLimitString(String redeemLimitString) {
        TraceWeaver.i(67178);
        this.redeemLimitString = redeemLimitString;
        TraceWeaver.o(67178);
    }

    public void setRedeemedAmount(int redeemedAmount) {
        TraceWeaver.i(67176);
        this.redeemedAmount = redeemedAmount;
        TraceWeaver.o(67176);
    }

    /**
     * The no-argument constructor leaves every field at its Java default: object fields are null
     * and int fields are 0.
     */
    public CommodityDto() {
        TraceWeaver.i(67122);
        TraceWeaver.o(67122);
    }

    /**
     * Each getter copies its field into a local before TraceWeaver.o runs, so the exit call comes
     * after the read and right before the value is returned.
     */
    public String getBrand() {
        TraceWeaver.i(67137);
        String brand = this.brand;
        TraceWeaver.o(67137);
        return brand;
    }

    /**
     * Returns null when cashAmount was never set, so callers that need an int must check first.
     */
    public Integer getCashAmount() {
        TraceWeaver.i(67145);
        Integer cashAmount = this.cashAmount;
        TraceWeaver.o(67145);
        return cashAmount;
    }

    public Integer getCashPrice() {
        TraceWeaver.i(67143);
        Integer cashPrice = this.cashPrice;
        TraceWeaver.o(67143);
        return cashPrice;
    }

    public String getCommodityBannerUrl() {
        TraceWeaver.i(67151);
        String commodityBannerUrl = this.commodityBannerUrl;
        TraceWeaver.o(67151);
        return commodityBannerUrl;
    }

    public String getCommodityDetailJumpURL() {
        TraceWeaver.i(67161);
        String commodityDetailJumpURL = this.commodityDetailJumpURL;
        TraceWeaver.o(67161);
        return commodityDetailJumpURL;
    }

    public String getCommodityDetailType() {
        TraceWeaver.i(67129);
        String commodityDetailType = this.commodityDetailType;
        TraceWeaver.o(67129);
        return commodityDetailType;
    }

    public String getCommodityId() {
        TraceWeaver.i(67123);
        String commodityId = this.commodityId;
        TraceWeaver.o(67123);
        return commodityId;
    }

    public String getCommodityImgUrl() {
        TraceWeaver.i(67149);
        String commodityImgUrl = this.commodityImgUrl;
        TraceWeaver.o(67149);
        return commodityImgUrl;
    }

    /**
     * Returns 0 for an instance where this count was never set.
     */
    public int getCommodityInventory() {
        TraceWeaver.i(67155);
        int commodityInventory = this.commodityInventory;
        TraceWeaver.o(67155);
        return commodityInventory;
    }

    public int getCommodityInventoryDay() {
        TraceWeaver.i(67159);
        int commodityInventoryDay = this.commodityInventoryDay;
        TraceWeaver.o(67159);
        return commodityInventoryDay;
    }

    public int getCommodityInventoryToday() {
        TraceWeaver.i(67157);
        int commodityInventoryToday = this.commodityInventoryToday;
        TraceWeaver.o(67157);
        return commodityInventoryToday;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this DTO.
     */
    public List<CommodityLableDto> getCommodityLableList() {
        TraceWeaver.i(67163);
        List<CommodityLableDto> commodityLableList = this.commodityLableList;
        TraceWeaver.o(67163);
        return commodityLableList;
    }

    public String getCommodityName() {
        TraceWeaver.i(67125);
        String commodityName = this.commodityName;
        TraceWeaver.o(67125);
        return commodityName;
    }

    public String getCommodityType() {
        TraceWeaver.i(67127);
        String commodityType = this.commodityType;
        TraceWeaver.o(67127);
        return commodityType;
    }

    public List<String> getCornerMarkerList() {
        TraceWeaver.i(67179);
        List<String> cornerMarkerList = this.cornerMarkerList;
        TraceWeaver.o(67179);
        return cornerMarkerList;
    }

    public String getCountry() {
        TraceWeaver.i(67135);
        String country = this.country;
        TraceWeaver.o(67135);
        return country;
    }

    public String getCurrency() {
        TraceWeaver.i(67147);
        String currency = this.currency;
        TraceWeaver.o(67147);
        return currency;
    }

    public List<String> getDetailImgUrlList() {
        TraceWeaver.i(67153);
        List<String> detailImgUrlList = this.detailImgUrlList;
        TraceWeaver.o(67153);
        return detailImgUrlList;
    }

    public int getExchangePrice() {
        TraceWeaver.i(67139);
        int exchangePrice = this.exchangePrice;
        TraceWeaver.o(67139);
        return exchangePrice;
    }

    public String getExchangePriceType() {
        TraceWeaver.i(67133);
        String exchangePriceType = this.exchangePriceType;
        TraceWeaver.o(67133);
        return exchangePriceType;
    }

    public String getExchangeType() {
        TraceWeaver.i(67131);
        String exchangeType = this.exchangeType;
        TraceWeaver.o(67131);
        return exchangeType;
    }

    public int getIssueAmount() {
        TraceWeaver.i(67169);
        int issueAmount = this.issueAmount;
        TraceWeaver.o(67169);
        return issueAmount;
    }

    /**
     * Returns the same BigDecimal instance; BigDecimal is immutable, so sharing it cannot change
     * this DTO.
     */
    public BigDecimal getMarketPrice() {
        TraceWeaver.i(67141);
        BigDecimal marketPrice = this.marketPrice;
        TraceWeaver.o(67141);
        return marketPrice;
    }

    public int getMaxRedeemCount() {
        TraceWeaver.i(67181);
        int maxRedeemCount = this.maxRedeemCount;
        TraceWeaver.o(67181);
        return maxRedeemCount;
    }

    public String getPricingType() {
        TraceWeaver.i(67165);
        String pricingType = this.pricingType;
        TraceWeaver.o(67165);
        return pricingType;
    }

    /**
     * Returns null when no promotion was set or when tag 23 was absent from the decoded message.
     */
    public PromotionActivityDto getPromotionActivity() {
        TraceWeaver.i(67167);
        PromotionActivityDto promotionActivity = this.promotionActivity;
        TraceWeaver.o(67167);
        return promotionActivity;
    }

    public int getRedeemLimit() {
        TraceWeaver.i(67171);
        int redeemLimit = this.redeemLimit;
        TraceWeaver.o(67171);
        return redeemLimit;
    }

    public int getRedeemLimitCycle() {
        TraceWeaver.i(67173);
        int redeemLimitCycle = this.redeemLimitCycle;
        TraceWeaver.o(67173);
        return redeemLimitCycle;
    }

    public String getRedeemLimitString() {
        TraceWeaver.i(67177);
        String redeemLimitString = this.redeemLimitString;
        TraceWeaver.o(67177);
        return redeemLimitString;
    }

    /**
     * Returns only what setRedeemedAmount or decoding stored, because nothing here increments it.
     */
    public int getRedeemedAmount() {
        TraceWeaver.i(67175);
        int redeemedAmount = this.redeemedAmount;
        TraceWeaver.o(67175);
        return redeemedAmount;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(67183);
        StringBuilder sb = new StringBuilder();
        // Fields appear in tag order. String fields are wrapped in single quotes, so a null String
        // prints as 'null', while a null number or list prints as a bare null.
        sb.append("CommodityDto{commodityId='");
        sb.append(this.commodityId);
        sb.append('\'');
        sb.append(", commodityName='");
        sb.append(this.commodityName);
        sb.append('\'');
        sb.append(", commodityType='");
        sb.append(this.commodityType);
        sb.append('\'');
        sb.append(", commodityDetailType='");
        sb.append(this.commodityDetailType);
        sb.append('\'');
        sb.append(", exchangeType='");
        sb.append(this.exchangeType);
        sb.append('\'');
        sb.append(", exchangePriceType='");
        sb.append(this.exchangePriceType);
        sb.append('\'');
        sb.append(", country='");
        sb.append(this.country);
        sb.append('\'');
        sb.append(", brand='");
        sb.append(this.brand);
        sb.append('\'');
        // Numbers are not quoted: an exchangePrice of 100 with a marketPrice of 9.90 renders as
        // exchangePrice=100, marketPrice=9.90.
        sb.append(", exchangePrice=");
        sb.append(this.exchangePrice);
        sb.append(", marketPrice=");
        sb.append(this.marketPrice);
        sb.append(", cashPrice=");
        sb.append(this.cashPrice);
        sb.append(", cashAmount=");
        sb.append(this.cashAmount);
        sb.append(", currency='");
        sb.append(this.currency);
        sb.append('\'');
        sb.append(", commodityImgUrl='");
        sb.append(this.commodityImgUrl);
        sb.append('\'');
        sb.append(", commodityBannerUrl='");
        sb.append(this.commodityBannerUrl);
        sb.append('\'');
        // Lists go through their own toString; for example, an ArrayList of two URLs prints as
        // [u1, u2], and a list of DTOs prints each element's toString.
        sb.append(", detailImgUrlList=");
        sb.append(this.detailImgUrlList);
        sb.append(", commodityInventory=");
        sb.append(this.commodityInventory);
        sb.append(", commodityInventoryToday=");
        sb.append(this.commodityInventoryToday);
        sb.append(", commodityInventoryDay=");
        sb.append(this.commodityInventoryDay);
        sb.append(", commodityLableList=");
        sb.append(this.commodityLableList);
        sb.append(", commodityDetailJumpURL='");
        sb.append(this.commodityDetailJumpURL);
        sb.append('\'');
        sb.append(", pricingType='");
        sb.append(this.pricingType);
        sb.append('\'');
        // The nested promotion DTO is rendered by its own toString.
        sb.append(", promotionActivity=");
        sb.append(this.promotionActivity);
        sb.append(", issueAmount=");
        sb.append(this.issueAmount);
        sb.append(", redeemLimit=");
        sb.append(this.redeemLimit);
        sb.append(", redeemLimitCycle=");
        sb.append(this.redeemLimitCycle);
        sb.append(", redeemedAmount=");
        sb.append(this.redeemedAmount);
        sb.append(", redeemLimitString='");
        sb.append(this.redeemLimitString);
        sb.append('\'');
        sb.append(", cornerMarkerList=");
        sb.append(this.cornerMarkerList);
        sb.append(", maxRedeemCount=");
        sb.append(this.maxRedeemCount);
        // No super.toString() is appended, because the class extends only Object.
        sb.append('}');
        String result = sb.toString();
        // The result is held in a local so that TraceWeaver.o runs after all formatting and just
        // before the return.
        TraceWeaver.o(67183);
        return result;
    }
}
