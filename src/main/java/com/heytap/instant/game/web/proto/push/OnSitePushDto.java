/*
 * Holds one on-site push record as a mutable bean: its text and picture, jump target, audience,
 * delivery window, red-dot and reach settings, state values and create/update audit fields. The
 * protostuff @Tag annotations give each field a fixed number from 1 to 24 for serialization,
 * independent of declaration order. Every accessor, the constructor and toString run their work
 * between TraceWeaver.i and TraceWeaver.o calls that carry the same integer. No setter validates
 * or copies its argument, and toString renders all 24 fields on one line.
 */
package com.heytap.instant.game.web.proto.push;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;

/**
 * A new instance has id and every int at 0 and every String and Date at null, and it stays
 * mutable. No field is checked against another, so a startTime later than endTime is accepted as
 * given.
 */
public class OnSitePushDto {
    /**
     * id
     */
    @Tag(1)
    private long id;

    /**
     * 推送名称
     */
    @Tag(2)
    private String pushName;

    /**
     * 推送标题
     */
    @Tag(3)
    private String title;

    /**
     * 推送类型
     */
    @Tag(4)
    private int type;

    /**
     * 推送内容
     */
    @Tag(5)
    private String content;

    /**
     * 图片地址
     */
    @Tag(6)
    private String pushPic;


    /**
     * 跳转类型
     */
    @Tag(7)
    private int jumpType;


    /**
     * 跳转内容
     */
    @Tag(8)
    private String jumpContent;

    /**
     * 入口参数
     */
    @Tag(9)
    private String entranceExt;

    /**
     * 推送用户群体
     */
    @Tag(10)
    private int sendUserType;

    /**
     * 开始投放时间
     */
    @Tag(11)
    private Date startTime;

    /**
     * 结束投放时间
     */
    @Tag(12)
    private Date endTime;

    /**
     * 透出红点
     */
    @Tag(13)
    private int transparentRedDots;

    /**
     * Tag 14 is an int with no meaning fixed in this class. Like every int field it reads 0 until
     * its setter runs, and toString prints it as notStartGroup=.
     */
    @Tag(14)
    private int notStartGroup;


    /**
     * 到达规则
     */
    @Tag(15)
    private int reachRuleId;
    /**
     * 状态
     */
    @Tag(16)
    private int state;

    /**
     * Tag 17 is an int that is only written by setAuditState and read by getAuditState, and it is
     * 0 when never set.
     */
    @Tag(17)
    private int auditState;

    /**
     * Tag 18 is an int that the class only stores and returns. Nothing here links it to
     * reachRuleId or state.
     */
    @Tag(18)
    private int reached;

    /**
     * 是否结束投放
     */
    @Tag(19)
    private Date isEndTime;


    /**
     * 创建时间
     */
    @Tag(20)
    private Date createTime;


    /**
     * 更新时间
     */
    @Tag(21)
    private Date updateTime;


    /**
     * 创建人
     */
    @Tag(22)
    private String createOperator;


    /**
     * 更新人
     */
    @Tag(23)
    private String updateOperator;

    /**
     * Tag 24 is the highest tag in use. A new field needs an unused number such as 25, because
     * reusing or renumbering a tag would misread data encoded under the old numbers.
     */
    @Tag(24)
    private String jumpUrl;

    /**
     * Each setter assigns its argument unchanged between the paired trace calls. A null String or
     * Date is stored as null, and an int of any value, negative included, is accepted.
     */
    public void setAuditState(int auditState) {
        TraceWeaver.i(65615);
        this.auditState = auditState;
        TraceWeaver.o(65615);
    }


    public void setContent(String content) {
        TraceWeaver.i(65591);
        this.content = content;
        TraceWeaver.o(65591);
    }


    public void setCreateOperator(String createOperator) {
        TraceWeaver.i(65625);
        this.createOperator = createOperator;
        TraceWeaver.o(65625);
    }


    /**
     * The caller's Date object is kept by reference, not copied. If the caller later calls setTime
     * on it, getCreateTime and toString show the new instant.
     */
    public void setCreateTime(Date createTime) {
        TraceWeaver.i(65621);
        this.createTime = createTime;
        TraceWeaver.o(65621);
    }


    /**
     * endTime is not compared with startTime here. Setting an end before the start, or leaving
     * either one null, is stored without complaint.
     */
    public void setEndTime(Date endTime) {
        TraceWeaver.i(65605);
        this.endTime = endTime;
        TraceWeaver.o(65605);
    }


    public void setEntranceExt(String entranceExt) {
        TraceWeaver.i(65599);
        this.entranceExt = entranceExt;
        TraceWeaver.o(65599);
    }


    /**
     * id is a long, so it holds values past the int range. Zero is both its default and an
     * accepted value, so 0 alone does not show whether setId was called.
     */
    public void setId(long id) {
        TraceWeaver.i(65583);
        this.id = id;
        TraceWeaver.o(65583);
    }


    public void setIsEndTime(Date isEndTime) {
        TraceWeaver.i(65619);
        this.isEndTime = isEndTime;
        TraceWeaver.o(65619);
    }


    public void setJumpContent(String jumpContent) {
        TraceWeaver.i(65597);
        this.jumpContent = jumpContent;
        TraceWeaver.o(65597);
    }


    public void setJumpType(int jumpType) {
        TraceWeaver.i(65595);
        this.jumpType = jumpType;
        TraceWeaver.o(65595);
    }


    /**
     * jumpUrl is stored separately from jumpContent and jumpType. This class never chooses between
     * them, and both are serialized and printed.
     */
    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(65629);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(65629);
    }


    public void setNotStartGroup(int notStartGroup) {
        TraceWeaver.i(65609);
        this.notStartGroup = notStartGroup;
        TraceWeaver.o(65609);
    }


    public void setPushName(String pushName) {
        TraceWeaver.i(65585);
        this.pushName = pushName;
        TraceWeaver.o(65585);
    }


    public void setPushPic(String pushPic) {
        TraceWeaver.i(65593);
        this.pushPic = pushPic;
        TraceWeaver.o(65593);
    }


    public void setReachRuleId(int reachRuleId) {
        TraceWeaver.i(65611);
        this.reachRuleId = reachRuleId;
        TraceWeaver.o(65611);
    }


    public void setReached(int reached) {
        TraceWeaver.i(65617);
        this.reached = reached;
        TraceWeaver.o(65617);
    }


    public void setSendUserType(int sendUserType) {
        TraceWeaver.i(65601);
        this.sendUserType = sendUserType;
        TraceWeaver.o(65601);
    }


    public void setStartTime(Date startTime) {
        TraceWeaver.i(65603);
        this.startTime = startTime;
        TraceWeaver.o(65603);
    }


    public void setState(int state) {
        TraceWeaver.i(65613);
        this.state = state;
        TraceWeaver.o(65613);
    }


    public void setTitle(String title) {
        TraceWeaver.i(65587);
        this.title = title;
        TraceWeaver.o(65587);
    }


    public void setTransparentRedDots(int transparentRedDots) {
        TraceWeaver.i(65607);
        this.transparentRedDots = transparentRedDots;
        TraceWeaver.o(65607);
    }


    public void setType(int type) {
        TraceWeaver.i(65589);
        this.type = type;
        TraceWeaver.o(65589);
    }


    public void setUpdateOperator(String updateOperator) {
        TraceWeaver.i(65627);
        this.updateOperator = updateOperator;
        TraceWeaver.o(65627);
    }


    public void setUpdateTime(Date updateTime) {
        TraceWeaver.i(65623);
        this.updateTime = updateTime;
        TraceWeaver.o(65623);
    }


    /**
     * Each getter reads the field into a local before the exit trace call, so the value returned
     * is the one read between TraceWeaver.i and TraceWeaver.o.
     */
    public int getAuditState() {
        TraceWeaver.i(65614);
        int auditState = this.auditState;
        TraceWeaver.o(65614);
        return auditState;
    }


    public String getContent() {
        TraceWeaver.i(65590);
        String content = this.content;
        TraceWeaver.o(65590);
        return content;
    }


    public String getCreateOperator() {
        TraceWeaver.i(65624);
        String createOperator = this.createOperator;
        TraceWeaver.o(65624);
        return createOperator;
    }


    /**
     * Returns the held Date itself rather than a copy. A caller that mutates it changes this DTO,
     * and any object sharing that Date, as well.
     */
    public Date getCreateTime() {
        TraceWeaver.i(65620);
        Date createTime = this.createTime;
        TraceWeaver.o(65620);
        return createTime;
    }


    public Date getEndTime() {
        TraceWeaver.i(65604);
        Date endTime = this.endTime;
        TraceWeaver.o(65604);
        return endTime;
    }


    public String getEntranceExt() {
        TraceWeaver.i(65598);
        String entranceExt = this.entranceExt;
        TraceWeaver.o(65598);
        return entranceExt;
    }


    public long getId() {
        TraceWeaver.i(65582);
        long id = this.id;
        TraceWeaver.o(65582);
        return id;
    }


    public Date getIsEndTime() {
        TraceWeaver.i(65618);
        Date isEndTime = this.isEndTime;
        TraceWeaver.o(65618);
        return isEndTime;
    }


    public String getJumpContent() {
        TraceWeaver.i(65596);
        String jumpContent = this.jumpContent;
        TraceWeaver.o(65596);
        return jumpContent;
    }


    public int getJumpType() {
        TraceWeaver.i(65594);
        int jumpType = this.jumpType;
        TraceWeaver.o(65594);
        return jumpType;
    }


    public String getJumpUrl() {
        TraceWeaver.i(65628);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(65628);
        return jumpUrl;
    }


    public int getNotStartGroup() {
        TraceWeaver.i(65608);
        int notStartGroup = this.notStartGroup;
        TraceWeaver.o(65608);
        return notStartGroup;
    }


    public String getPushName() {
        TraceWeaver.i(65584);
        String pushName = this.pushName;
        TraceWeaver.o(65584);
        return pushName;
    }


    public String getPushPic() {
        TraceWeaver.i(65592);
        String pushPic = this.pushPic;
        TraceWeaver.o(65592);
        return pushPic;
    }


    public int getReachRuleId() {
        TraceWeaver.i(65610);
        int reachRuleId = this.reachRuleId;
        TraceWeaver.o(65610);
        return reachRuleId;
    }


    public int getReached() {
        TraceWeaver.i(65616);
        int reached = this.reached;
        TraceWeaver.o(65616);
        return reached;
    }


    public int getSendUserType() {
        TraceWeaver.i(65600);
        int sendUserType = this.sendUserType;
        TraceWeaver.o(65600);
        return sendUserType;
    }


    public Date getStartTime() {
        TraceWeaver.i(65602);
        Date startTime = this.startTime;
        TraceWeaver.o(65602);
        return startTime;
    }


    public int getState() {
        TraceWeaver.i(65612);
        int state = this.state;
        TraceWeaver.o(65612);
        return state;
    }


    public String getTitle() {
        TraceWeaver.i(65586);
        String title = this.title;
        TraceWeaver.o(65586);
        return title;
    }


    public int getTransparentRedDots() {
        TraceWeaver.i(65606);
        int transparentRedDots = this.transparentRedDots;
        TraceWeaver.o(65606);
        return transparentRedDots;
    }


    public int getType() {
        TraceWeaver.i(65588);
        int type = this.type;
        TraceWeaver.o(65588);
        return type;
    }


    public String getUpdateOperator() {
        TraceWeaver.i(65626);
        String updateOperator = this.updateOperator;
        TraceWeaver.o(65626);
        return updateOperator;
    }


    public Date getUpdateTime() {
        TraceWeaver.i(65622);
        Date updateTime = this.updateTime;
        TraceWeaver.o(65622);
        return updateTime;
    }


    /**
     * Does nothing beyond the trace pair. Every field keeps its Java default until a setter or
     * deserialization fills it.
     */
    public OnSitePushDto() {
        TraceWeaver.i(65581);
        TraceWeaver.o(65581);
    }


    @Override
    public String toString() {
        TraceWeaver.i(65630);
        // String fields are wrapped in single quotes, while numbers and Dates are not. Java
        // concatenation turns a null String into the text null, so a missing title prints as
        // title='null' and a missing startTime as startTime=null. Dates print through
        // Date.toString in the JVM default time zone.
        String result = "OnSitePushDto{id=" + this.id + ", pushName='" + this.pushName + "', title='" + this.title + "', type=" + this.type + ", content='" + this.content + "', pushPic='" + this.pushPic + "', jumpType=" + this.jumpType + ", jumpContent='" + this.jumpContent + "', entranceExt='" + this.entranceExt + "', sendUserType=" + this.sendUserType + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", transparentRedDots=" + this.transparentRedDots + ", notStartGroup=" + this.notStartGroup + ", reachRuleId=" + this.reachRuleId + ", state=" + this.state + ", auditState=" + this.auditState + ", reached=" + this.reached + ", isEndTime=" + this.isEndTime + ", createTime=" + this.createTime + ", updateTime=" + this.updateTime + ", createOperator='" + this.createOperator + "', updateOperator='" + this.updateOperator + "', jumpUrl='" + this.jumpUrl + "'}";
        TraceWeaver.o(65630);
        return result;
    }
}
