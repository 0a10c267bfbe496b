/*
 * Describes one goods item as a protostuff bean with tags 1 to 29: name and text, price and cost,
 * stock counts, redemption limits and counters, card fields, image data, tag and corner lists,
 * several time points and a stock flag. Every value is stored and returned exactly as set, and no
 * field is derived from another, so usedStock, totalStock and haveStock can disagree unless
 * whoever fills them keeps them consistent. Each accessor wraps its field access in TraceWeaver.i
 * and TraceWeaver.o with one shared number.
 */
package com.heytap.instant.game.web.proto.coinMarket;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;
import java.util.List;

public class GoodsDetailDto {

    /**
     * Tag numbers run from 1 to 29 with no gaps or repeats. Protostuff keys each field by its
     * number, so the numbers must stay fixed when fields move, and a new field takes 30 or above.
     */
    @Tag(1)
    private Integer id;

    @Tag(2)
    private String name;

    @Tag(3)
    private String detail;

    /**
     * price is a String, not a number, so a value such as "9.90" keeps its formatting, and any
     * arithmetic or comparison needs parsing by the caller.
     */
    @Tag(4)
    private String price;

    @Tag(5)
    private String smallImage;

    /**
     * usedStock and totalStock are independent boxed counts, and nothing here checks usedStock <=
     * totalStock. A caller working out what is left, e.g. 100 - 40 = 60, must check both for null
     * first.
     */
    @Tag(6)
    private Integer usedStock;

    @Tag(7)
    private Integer totalStock;

    @Tag(8)
    private Integer type;

    /**
     * costValue is a String stored apart from the Integer costType at tag 20, and nothing here
     * ties one to the other.
     */
    @Tag(9)
    private String costValue;

    @Tag(10)
    private String operationRule;

    @Tag(11)
    private String cardSecret;

    @Tag(12)
    private String exchangeRule;

    /**
     * imageList is a single String, not a List, so splitting it into separate images is left to
     * the caller.
     */
    @Tag(13)
    private String imageList;

    /**
     * endRedeemTime, startTime and endTime are mutable Date objects kept by reference, so altering
     * a Date obtained from a getter alters this DTO.
     */
    @Tag(14)
    private Date endRedeemTime;

    @Tag(15)
    private Date startTime;

    @Tag(16)
    private Date endTime;

    /**
     * goldStatus and marketCardStatus are bare Integer codes whose values are not defined here,
     * and null means unset.
     */
    @Tag(17)
    private Integer goldStatus;

    @Tag(18)
    private Integer marketCardNum;

    @Tag(19)
    private Integer marketCardStatus;

    @Tag(20)
    private Integer costType;

    @Tag(21)
    private Integer redeemLimit;

    @Tag(22)
    private Integer redeemLimitCycle;

    /**
     * thingCount is stored as given with no range check, so zero or negative values pass through
     * unchanged.
     */
    @Tag(23)
    private Integer thingCount;

    /**
     * Both lists are stored and returned as the same objects, so adding an entry through a getter
     * changes this DTO. A null list is kept as null, not turned into an empty one.
     */
    @Tag(24)
    private List<String> tagList;

    @Tag(25)
    private List<String> cornerMarkerList;

    /**
     * maxRedeemTimes and userRedeemedTimes are kept separately, and either may be null. Remaining
     * redemptions, e.g. 3 - 1 = 2, are not computed here.
     */
    @Tag(26)
    private Integer maxRedeemTimes;

    @Tag(27)
    private Integer userRedeemedTimes;

    /**
     * currentTime is a Long, unlike the Date fields, and this class fixes no unit for it. A caller
     * comparing it with a Date must convert one side, e.g. with Date.getTime(), which gives
     * milliseconds since 1970 UTC.
     */
    @Tag(28)
    private Long currentTime;

    /**
     * The boxed Boolean has three states: true, false, and null when unset. Using a null value
     * directly in an if unboxes it and throws NullPointerException.
     */
    @Tag(29)
    private Boolean haveStock;

    public GoodsDetailDto() {
        TraceWeaver.i(53754);
        TraceWeaver.o(53754);
    }

    /**
     * The accessors appear in a different order from the fields, starting with marketCardNum.
     * Protostuff goes by the field tags, so method order has no effect on the wire.
     */
    public Integer getMarketCardNum() {
        TraceWeaver.i(53757);
        Integer marketCardNum = this.marketCardNum;
        TraceWeaver.o(53757);
        return marketCardNum;
    }

    public void setMarketCardNum(Integer marketCardNum) {
        TraceWeaver.i(53759);
        this.marketCardNum = marketCardNum;
        TraceWeaver.o(53759);
    }

    public Integer getMarketCardStatus() {
        TraceWeaver.i(53762);
        Integer marketCardStatus = this.marketCardStatus;
        TraceWeaver.o(53762);
        return marketCardStatus;
    }

    public void setMarketCardStatus(Integer marketCardStatus) {
        TraceWeaver.i(53765);
        this.marketCardStatus = marketCardStatus;
        TraceWeaver.o(53765);
    }

    public Integer getId() {
        TraceWeaver.i(53769);
        Integer id = this.id;
        TraceWeaver.o(53769);
        return id;
    }

    public void setId(Integer id) {
        TraceWeaver.i(53771);
        this.id = id;
        TraceWeaver.o(53771);
    }

    public String getName() {
        TraceWeaver.i(53774);
        String name = this.name;
        TraceWeaver.o(53774);
        return name;
    }

    public void setName(String name) {
        TraceWeaver.i(53777);
        this.name = name;
        TraceWeaver.o(53777);
    }

    public String getDetail() {
        TraceWeaver.i(53778);
        String detail = this.detail;
        TraceWeaver.o(53778);
        return detail;
    }

    public void setDetail(String detail) {
        TraceWeaver.i(53780);
        this.detail = detail;
        TraceWeaver.o(53780);
    }

    public String getPrice() {
        TraceWeaver.i(53781);
        String price = this.price;
        TraceWeaver.o(53781);
        return price;
    }

    public void setPrice(String price) {
        TraceWeaver.i(53786);
        this.price = price;
        TraceWeaver.o(53786);
    }

    public String getSmallImage() {
        TraceWeaver.i(53787);
        String smallImage = this.smallImage;
        TraceWeaver.o(53787);
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        TraceWeaver.i(53791);
        this.smallImage = smallImage;
        TraceWeaver.o(53791);
    }

    public Integer getTotalStock() {
        TraceWeaver.i(53795);
        Integer totalStock = this.totalStock;
        TraceWeaver.o(53795);
        return totalStock;
    }

    public void setTotalStock(Integer totalStock) {
        TraceWeaver.i(53799);
        this.totalStock = totalStock;
        TraceWeaver.o(53799);
    }

    public Integer getType() {
        TraceWeaver.i(53800);
        Integer type = this.type;
        TraceWeaver.o(53800);
        return type;
    }

    public void setType(Integer type) {
        TraceWeaver.i(53801);
        this.type = type;
        TraceWeaver.o(53801);
    }

    public String getCostValue() {
        TraceWeaver.i(53803);
        String costValue = this.costValue;
        TraceWeaver.o(53803);
        return costValue;
    }

    public void setCostValue(String costValue) {
        TraceWeaver.i(53808);
        this.costValue = costValue;
        TraceWeaver.o(53808);
    }

    public String getOperationRule() {
        TraceWeaver.i(53813);
        String operationRule = this.operationRule;
        TraceWeaver.o(53813);
        return operationRule;
    }

    public void setOperationRule(String operationRule) {
        TraceWeaver.i(53814);
        this.operationRule = operationRule;
        TraceWeaver.o(53814);
    }

    public String getCardSecret() {
        TraceWeaver.i(53819);
        String cardSecret = this.cardSecret;
        TraceWeaver.o(53819);
        return cardSecret;
    }

    public void setCardSecret(String cardSecret) {
        TraceWeaver.i(53822);
        this.cardSecret = cardSecret;
        TraceWeaver.o(53822);
    }

    public String getExchangeRule() {
        TraceWeaver.i(53827);
        String exchangeRule = this.exchangeRule;
        TraceWeaver.o(53827);
        return exchangeRule;
    }

    public void setExchangeRule(String exchangeRule) {
        TraceWeaver.i(53832);
        this.exchangeRule = exchangeRule;
        TraceWeaver.o(53832);
    }

    public String getImageList() {
        TraceWeaver.i(53836);
        String imageList = this.imageList;
        TraceWeaver.o(53836);
        return imageList;
    }

    public void setImageList(String imageList) {
        TraceWeaver.i(53838);
        this.imageList = imageList;
        TraceWeaver.o(53838);
    }

    public Integer getUsedStock() {
        TraceWeaver.i(53843);
        Integer usedStock = this.usedStock;
        TraceWeaver.o(53843);
        return usedStock;
    }

    public void setUsedStock(Integer usedStock) {
        TraceWeaver.i(53846);
        this.usedStock = usedStock;
        TraceWeaver.o(53846);
    }

    public Date getEndRedeemTime() {
        TraceWeaver.i(53850);
        Date endRedeemTime = this.endRedeemTime;
        TraceWeaver.o(53850);
        return endRedeemTime;
    }

    public void setEndRedeemTime(Date endRedeemTime) {
        TraceWeaver.i(53854);
        this.endRedeemTime = endRedeemTime;
        TraceWeaver.o(53854);
    }

    public Date getStartTime() {
        TraceWeaver.i(53858);
        Date startTime = this.startTime;
        TraceWeaver.o(53858);
        return startTime;
    }

    public void setStartTime(Date startTime) {
        TraceWeaver.i(53862);
        this.startTime = startTime;
        TraceWeaver.o(53862);
    }

    public Date getEndTime() {
        TraceWeaver.i(53866);
        Date endTime = this.endTime;
        TraceWeaver.o(53866);
        return endTime;
    }

    public void setEndTime(Date endTime) {
        TraceWeaver.i(53868);
        this.endTime = endTime;
        TraceWeaver.o(53868);
    }

    public Integer getGoldStatus() {
        TraceWeaver.i(53869);
        Integer goldStatus = this.goldStatus;
        TraceWeaver.o(53869);
        return goldStatus;
    }

    public void setGoldStatus(Integer goldStatus) {
        TraceWeaver.i(53873);
        this.goldStatus = goldStatus;
        TraceWeaver.o(53873);
    }

    public Integer getCostType() {
        TraceWeaver.i(53877);
        Integer costType = this.costType;
        TraceWeaver.o(53877);
        return costType;
    }

    public void setCostType(Integer costType) {
        TraceWeaver.i(53882);
        this.costType = costType;
        TraceWeaver.o(53882);
    }

    public Integer getRedeemLimit() {
        TraceWeaver.i(53887);
        Integer redeemLimit = this.redeemLimit;
        TraceWeaver.o(53887);
        return redeemLimit;
    }

    public void setRedeemLimit(Integer redeemLimit) {
        TraceWeaver.i(53891);
        this.redeemLimit = redeemLimit;
        TraceWeaver.o(53891);
    }

    public Integer getRedeemLimitCycle() {
        TraceWeaver.i(53897);
        Integer redeemLimitCycle = this.redeemLimitCycle;
        TraceWeaver.o(53897);
        return redeemLimitCycle;
    }

    public void setRedeemLimitCycle(Integer redeemLimitCycle) {
        // Trace numbers are not consecutive across a getter and its setter: this setter uses 54004
        // while the getter uses 53897. Within each method, i and o still receive the same value.
        TraceWeaver.i(54004);
        this.redeemLimitCycle = redeemLimitCycle;
        TraceWeaver.o(54004);
    }

    public Integer getThingCount() {
        TraceWeaver.i(54006);
        Integer thingCount = this.thingCount;
        TraceWeaver.o(54006);
        return thingCount;
    }

    public void setThingCount(Integer thingCount) {
        TraceWeaver.i(54010);
        this.thingCount = thingCount;
        TraceWeaver.o(54010);
    }

    public List<String> getTagList() {
        TraceWeaver.i(54012);
        List<String> tagList = this.tagList;
        TraceWeaver.o(54012);
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        TraceWeaver.i(54014);
        this.tagList = tagList;
        TraceWeaver.o(54014);
    }

    public List<String> getCornerMarkerList() {
        TraceWeaver.i(54017);
        List<String> cornerMarkerList = this.cornerMarkerList;
        TraceWeaver.o(54017);
        return cornerMarkerList;
    }

    public void setCornerMarkerList(List<String> cornerMarkerList) {
        TraceWeaver.i(54019);
        this.cornerMarkerList = cornerMarkerList;
        TraceWeaver.o(54019);
    }

    public Integer getMaxRedeemTimes() {
        TraceWeaver.i(54022);
        Integer maxRedeemTimes = this.maxRedeemTimes;
        TraceWeaver.o(54022);
        return maxRedeemTimes;
    }

    public void setMaxRedeemTimes(Integer maxRedeemTimes) {
        TraceWeaver.i(54028);
        this.maxRedeemTimes = maxRedeemTimes;
        TraceWeaver.o(54028);
    }

    public Integer getUserRedeemedTimes() {
        TraceWeaver.i(54031);
        Integer userRedeemedTimes = this.userRedeemedTimes;
        TraceWeaver.o(54031);
        return userRedeemedTimes;
    }

    public void setUserRedeemedTimes(Integer userRedeemedTimes) {
        TraceWeaver.i(54038);
        this.userRedeemedTimes = userRedeemedTimes;
        TraceWeaver.o(54038);
    }

    public Long getCurrentTime() {
        TraceWeaver.i(54046);
        Long currentTime = this.currentTime;
        TraceWeaver.o(54046);
        return currentTime;
    }

    public void setCurrentTime(Long currentTime) {
        TraceWeaver.i(54049);
        this.currentTime = currentTime;
        TraceWeaver.o(54049);
    }

    public Boolean getHaveStock() {
        TraceWeaver.i(54055);
        Boolean haveStock = this.haveStock;
        TraceWeaver.o(54055);
        return haveStock;
    }

    public void setHaveStock(Boolean haveStock) {
        TraceWeaver.i(54060);
        this.haveStock = haveStock;
        TraceWeaver.o(54060);
    }

    /**
     * All 29 fields print in tag order. String fields are single-quoted, so a null detail prints
     * as detail='null' while a null usedStock prints as usedStock=null, and lists print through
     * their own toString, e.g. tagList=[hot, new].
     */
    @Override
    public String toString() {
        // The full string is built into a local before TraceWeaver.o runs, so the pair of trace
        // calls encloses the whole concatenation.
        TraceWeaver.i(54064);
        String result = "GoodsDetailDto{id=" + id + ", name='" + name + "', detail='" + detail + "', price='" + price + "', smallImage='" + smallImage + "', usedStock=" + usedStock + ", totalStock=" + totalStock + ", type=" + type + ", costValue='" + costValue + "', operationRule='" + operationRule + "', cardSecret='" + cardSecret + "', exchangeRule='" + exchangeRule + "', imageList='" + imageList + "', endRedeemTime=" + endRedeemTime + ", startTime=" + startTime + ", endTime=" + endTime + ", goldStatus=" + goldStatus + ", marketCardNum=" + marketCardNum + ", marketCardStatus=" + marketCardStatus + ", costType=" + costType + ", redeemLimit=" + redeemLimit + ", redeemLimitCycle=" + redeemLimitCycle + ", thingCount=" + thingCount + ", tagList=" + tagList + ", cornerMarkerList=" + cornerMarkerList + ", maxRedeemTimes=" + maxRedeemTimes + ", userRedeemedTimes=" + userRedeemedTimes + ", currentTime=" + currentTime + ", haveStock=" + haveStock + '}';
        TraceWeaver.o(54064);
        return result;
    }
}
