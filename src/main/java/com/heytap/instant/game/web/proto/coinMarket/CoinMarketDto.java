/*
 * Carries one coin market entry as a protostuff bean with tags 1 to 11: a name, several image
 * addresses, two links, a status code and three time points. Nothing here checks or relates the
 * values; for instance, startTime is not required to come before endTime. Each method calls
 * TraceWeaver.i and TraceWeaver.o with one number of its own around its single field access.
 */
package com.heytap.instant.game.web.proto.coinMarket;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

public class CoinMarketDto {

    /**
     * Protostuff writes these tag numbers, so they, not the field order, must stay unchanged for
     * any peer that already reads this type.
     */
    @Tag(1)
    private Integer id;

    @Tag(2)
    private String name;

    @Tag(3)
    private String image;

    @Tag(4)
    private String bgImage;

    @Tag(5)
    private String link;

    /**
     * The three Date fields are mutable objects kept by reference, so a caller that changes a
     * returned Date changes this DTO too.
     */
    @Tag(6)
    private Date startTime;

    @Tag(7)
    private Date endTime;

    @Tag(8)
    private Date onlineStartTime;

    /**
     * status is a bare Integer code whose values are not defined in this class. Null means it was
     * never set.
     */
    @Tag(9)
    private Integer status;

    @Tag(10)
    private String headImage;

    @Tag(11)
    private String rpkLink;

    public CoinMarketDto() {
        TraceWeaver.i(44778);
        TraceWeaver.o(44778);
    }

    public Integer getId() {
        TraceWeaver.i(44788);
        Integer id = this.id;
        TraceWeaver.o(44788);
        return id;
    }

    public void setId(Integer id) {
        TraceWeaver.i(44790);
        this.id = id;
        TraceWeaver.o(44790);
    }

    public String getName() {
        TraceWeaver.i(44793);
        String name = this.name;
        TraceWeaver.o(44793);
        return name;
    }

    public void setName(String name) {
        TraceWeaver.i(44796);
        this.name = name;
        TraceWeaver.o(44796);
    }

    public String getImage() {
        TraceWeaver.i(44801);
        String image = this.image;
        TraceWeaver.o(44801);
        return image;
    }

    public void setImage(String image) {
        TraceWeaver.i(44809);
        this.image = image;
        TraceWeaver.o(44809);
    }

    public String getBgImage() {
        TraceWeaver.i(44815);
        String bgImage = this.bgImage;
        TraceWeaver.o(44815);
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        TraceWeaver.i(44820);
        this.bgImage = bgImage;
        TraceWeaver.o(44820);
    }

    public String getLink() {
        TraceWeaver.i(44823);
        String link = this.link;
        TraceWeaver.o(44823);
        return link;
    }

    public void setLink(String link) {
        TraceWeaver.i(44829);
        this.link = link;
        TraceWeaver.o(44829);
    }

    public Date getStartTime() {
        TraceWeaver.i(44837);
        Date startTime = this.startTime;
        TraceWeaver.o(44837);
        return startTime;
    }

    public void setStartTime(Date startTime) {
        TraceWeaver.i(44843);
        this.startTime = startTime;
        TraceWeaver.o(44843);
    }

    public Date getEndTime() {
        TraceWeaver.i(44849);
        Date endTime = this.endTime;
        TraceWeaver.o(44849);
        return endTime;
    }

    public void setEndTime(Date endTime) {
        TraceWeaver.i(44853);
        this.endTime = endTime;
        TraceWeaver.o(44853);
    }

    public Date getOnlineStartTime() {
        TraceWeaver.i(44859);
        Date onlineStartTime = this.onlineStartTime;
        TraceWeaver.o(44859);
        return onlineStartTime;
    }

    public void setOnlineStartTime(Date onlineStartTime) {
        TraceWeaver.i(44865);
        this.onlineStartTime = onlineStartTime;
        TraceWeaver.o(44865);
    }

    public Integer getStatus() {
        TraceWeaver.i(44870);
        Integer status = this.status;
        TraceWeaver.o(44870);
        return status;
    }

    public void setStatus(Integer status) {
        TraceWeaver.i(44874);
        this.status = status;
        TraceWeaver.o(44874);
    }

    public String getHeadImage() {
        TraceWeaver.i(44879);
        String headImage = this.headImage;
        TraceWeaver.o(44879);
        return headImage;
    }

    public void setHeadImage(String headImage) {
        TraceWeaver.i(44882);
        this.headImage = headImage;
        TraceWeaver.o(44882);
    }

    /**
     * Like every other accessor, this passes one number to both TraceWeaver.i and TraceWeaver.o,
     * and a new accessor should keep that pairing.
     */
    public String getRpkLink() {
        TraceWeaver.i(44780);
        String rpkLink = this.rpkLink;
        TraceWeaver.o(44780);
        return rpkLink;
    }

    public void setRpkLink(String rpkLink) {
        TraceWeaver.i(44785);
        this.rpkLink = rpkLink;
        TraceWeaver.o(44785);
    }

    /**
     * All 11 fields print in tag order. Strings are single-quoted and numbers are not, so a null
     * name shows as name='null' but a null status as status=null. Dates use Date.toString in the
     * JVM default time zone, and the label reads MarketDto rather than the class name.
     */
    @Override
    public String toString() {
        TraceWeaver.i(44888);
        String result = "MarketDto{id=" + id + ", name='" + name + "', image='" + image + "', bgImage='" + bgImage + "', link='" + link + "', startTime=" + startTime + ", endTime=" + endTime + ", onlineStartTime=" + onlineStartTime + ", status=" + status + ", headImage='" + headImage + "', rpkLink='" + rpkLink + "'}";
        TraceWeaver.o(44888);
        return result;
    }
}
