package com.heytap.instant.game.web.proto.coinMarket;

import io.protostuff.Tag;

import java.util.List;

/**
 * <p>
 * 描述：商品信息dto类
 * </p>
 */
public class GoodsDto {
    /**
     * 商品id
     */
    @Tag(value = 1)
    private Integer id;
    /**
     * 商品名称
     */
    @Tag(value = 2)
    private String name;
    /**
     * 小图
     */
    @Tag(value = 3)
    private String smallImage;
    /**
     * 用于兑换的数量
     */
    @Tag(value = 4)
    private String costValue;
    /**
     * 商品金额
     */
    @Tag(value = 5)
    private String price;
    /**
     * 库存
     */
    @Tag(value = 6)
    private Integer stock;
    /**
     * 商品排序
     */
    @Tag(value = 7)
    private Integer sequence;
    /**
     * 商品类型
     */
    @Tag(value = 8)
    private Integer type;
    /**
     * 市场卡片数量
     */
    @Tag(value = 9)
    private Integer marketCardNum;
    /**
     * 消耗类型
     */
    @Tag(value = 10)
    private Integer costType;
    /**
     * 兑换限制
     */
    @Tag(value = 11)
    private Integer redeemLimit;
    /**
     * 兑换周期
     */
    @Tag(value = 12)
    private Integer redeemLimitCycle;
    /**
     * 实际内容数量
     */
    @Tag(value = 13)
    private Integer thingCount;
    /**
     * 标签
     */
    @Tag(value = 14)
    private List<String> tagList;
    /**
     * 角标
     */
    @Tag(value = 15)
    private List<String> cornerMarkerList;
    /**
     * 最大兑换次数
     */
    @Tag(value = 16)
    private Integer maxRedeemTimes;
    /**
     * 用户兑换次数
     */
    @Tag(value = 17)
    private Integer userRedeemedTimes;

    /**
     * Stock is a boxed Integer; null means no value was sent, which is different from a stock of
     * zero.
     */
    public void setStock(Integer stock) {
        this.stock = stock;
    }

    /**
     * Price and costValue are carried as strings, so no numeric parsing or rounding happens here;
     * any arithmetic must parse them first.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setCostValue(String costValue) {
        this.costValue = costValue;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRedeemLimitCycle(Integer redeemLimitCycle) {
        this.redeemLimitCycle = redeemLimitCycle;
    }

    public void setMarketCardNum(Integer marketCardNum) {
        this.marketCardNum = marketCardNum;
    }

    /**
     * The list is stored by reference, not copied, so later changes to the caller's list show
     * through this object.
     */
    public void setCornerMarkerList(List<String> cornerMarkerList) {
        this.cornerMarkerList = cornerMarkerList;
    }

    public void setCostType(Integer costType) {
        this.costType = costType;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    /**
     * redeemLimit, redeemLimitCycle and maxRedeemTimes are all independent nullable fields;
     * nothing here checks that they agree with each other or with userRedeemedTimes.
     */
    public void setRedeemLimit(Integer redeemLimit) {
        this.redeemLimit = redeemLimit;
    }

    public void setMaxRedeemTimes(Integer maxRedeemTimes) {
        this.maxRedeemTimes = maxRedeemTimes;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setUserRedeemedTimes(Integer userRedeemedTimes) {
        this.userRedeemedTimes = userRedeemedTimes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setThingCount(Integer thingCount) {
        this.thingCount = thingCount;
    }

    /**
     * Like cornerMarkerList, the tag list is kept by reference, and a null list and an empty list
     * stay distinct after serialization.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    /**
     * Instantiates a new Goods dto.
     */
    public GoodsDto() {
    }

    /**
     * Gets corner marker list.
     *
     * @return the corner marker list
     */
    public List<String> getCornerMarkerList() {
        return cornerMarkerList;
    }

    /**
     * Gets cost type.
     *
     * @return the cost type
     */
    public Integer getCostType() {
        return costType;
    }

    /**
     * Gets cost value.
     *
     * @return the cost value
     */
    public String getCostValue() {
        return costValue;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * Gets market card num.
     *
     * @return the market card num
     */
    public Integer getMarketCardNum() {
        return marketCardNum;
    }

    /**
     * Gets max redeem times.
     *
     * @return the max redeem times
     */
    public Integer getMaxRedeemTimes() {
        return maxRedeemTimes;
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets price.
     *
     * @return the price
     */
    public String getPrice() {
        return price;
    }

    /**
     * Gets redeem limit.
     *
     * @return the redeem limit
     */
    public Integer getRedeemLimit() {
        return redeemLimit;
    }

    /**
     * Gets redeem limit cycle.
     *
     * @return the redeem limit cycle
     */
    public Integer getRedeemLimitCycle() {
        return redeemLimitCycle;
    }

    /**
     * Gets sequence.
     *
     * @return the sequence
     */
    public Integer getSequence() {
        return sequence;
    }

    /**
     * Gets small image.
     *
     * @return the small image
     */
    public String getSmallImage() {
        return smallImage;
    }

    /**
     * Gets stock.
     *
     * @return the stock
     */
    public Integer getStock() {
        return stock;
    }

    /**
     * Gets tag list.
     *
     * @return the tag list
     */
    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Gets thing count.
     *
     * @return the thing count
     */
    public Integer getThingCount() {
        return thingCount;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public Integer getType() {
        return type;
    }

    /**
     * Gets user redeemed times.
     *
     * @return the user redeemed times
     */
    public Integer getUserRedeemedTimes() {
        return userRedeemedTimes;
    }

    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // Every field is printed, including both lists in full, so a long tag or corner-marker
        // list makes the log line long too.
        return "GoodsDto{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", smallImage='" + smallImage + '\'' +
                ", costValue='" + costValue + '\'' +
                ", price='" + price + '\'' +
                ", stock=" + stock +
                ", sequence=" + sequence +
                ", type=" + type +
                ", marketCardNum=" + marketCardNum +
                ", costType=" + costType +
                ", redeemLimit=" + redeemLimit +
                ", redeemLimitCycle=" + redeemLimitCycle +
                ", thingCount=" + thingCount +
                ", tagList=" + tagList +
                ", cornerMarkerList=" + cornerMarkerList +
                ", maxRedeemTimes=" + maxRedeemTimes +
                ", userRedeemedTimes=" + userRedeemedTimes +
                '}';
    }
}
