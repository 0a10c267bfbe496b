/*
 * Groups everything describing one sign-in turn for a user into one serializable object. That
 * covers the date span, the per-day sign-in records, the award schedule, the server time, the
 * streak count, the reminder switch and the nested SignInRemindConfig. Each field is read and
 * written only through its own traced accessor, and no method checks or derives one field from
 * another. Consistency between fields is therefore left to whoever fills the object, for example
 * whether the continuous count matches the records in signIns.
 */
package com.heytap.instant.game.web.proto.signin;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.Date;
import java.util.List;

public class CurrentTurnSignInDto {
    @Tag(1)
    private String uid;
    /**
     * beginDate and endDate are plain strings while currentTime is a Date. Nothing here parses or
     * checks their format, and nothing checks that beginDate falls before endDate.
     */
    @Tag(2)
    private String beginDate;
    @Tag(3)
    private String endDate;
    /**
     * Holds one SignInDto per record in this turn. The order and length come entirely from the
     * producer and are not checked against the award list.
     */
    @Tag(4)
    private List<SignInDto> signIns;
    /**
     * The award schedule for the turn, one SignInAwardConfigItemDto per step. Nothing ties its
     * size to the size of signIns.
     */
    @Tag(5)
    private List<SignInAwardConfigItemDto> awardConfigs;
    /**
     * 当前系统时间
     */
    @Tag(6)
    private Date currentTime;
    /**
     * 满足额外奖次
     */
    @Tag(7)
    private Integer extraAwardSequence;
    /**
     * 用户等级
     */
    @Tag(8)
    private String level;
    /**
     * 签到持续次数
     */
    @Tag(9)
    private Integer continuousSignInTimes;
    /**
     * 订阅提醒开关状态
     */
    @Tag(10)
    private Boolean subscriptRemind;

    /**
     * 签到提醒配置
     */
    @Tag(11)
    private SignInRemindConfig signInRemindConfig;

    /**
     * Stores the caller's list reference as it is. Later changes the caller makes to that list
     * show through this object, and a null argument leaves the field null.
     */
    public void setAwardConfigs(List<SignInAwardConfigItemDto> awardConfigs) {
        TraceWeaver.i(67426);
        this.awardConfigs = awardConfigs;
        TraceWeaver.o(67426);
    }

    public void setBeginDate(String beginDate) {
        TraceWeaver.i(67420);
        this.beginDate = beginDate;
        TraceWeaver.o(67420);
    }

    public void setContinuousSignInTimes(Integer continuousSignInTimes) {
        TraceWeaver.i(67412);
        this.continuousSignInTimes = continuousSignInTimes;
        TraceWeaver.o(67412);
    }

    public void setCurrentTime(Date currentTime) {
        TraceWeaver.i(67428);
        this.currentTime = currentTime;
        TraceWeaver.o(67428);
    }

    public void setEndDate(String endDate) {
        TraceWeaver.i(67422);
        this.endDate = endDate;
        TraceWeaver.o(67422);
    }

    public void setExtraAwardSequence(Integer extraAwardSequence) {
        TraceWeaver.i(67414);
        this.extraAwardSequence = extraAwardSequence;
        TraceWeaver.o(67414);
    }

    public void setLevel(String level) {
        TraceWeaver.i(67416);
        this.level = level;
        TraceWeaver.o(67416);
    }

    public void setSignInRemindConfig(SignInRemindConfig signInRemindConfig) {
        TraceWeaver.i(67430);
        this.signInRemindConfig = signInRemindConfig;
        TraceWeaver.o(67430);
    }

    public void setSignIns(List<SignInDto> signIns) {
        TraceWeaver.i(67424);
        this.signIns = signIns;
        TraceWeaver.o(67424);
    }

    public void setSubscriptRemind(Boolean subscriptRemind) {
        TraceWeaver.i(67410);
        this.subscriptRemind = subscriptRemind;
        TraceWeaver.o(67410);
    }

    public void setUid(String uid) {
        TraceWeaver.i(67418);
        this.uid = uid;
        TraceWeaver.o(67418);
    }

    /**
     * Leaves every field null, because all of them are reference types. Readers must expect null
     * on anything the producer did not set.
     */
    public CurrentTurnSignInDto() {
        TraceWeaver.i(67408);
        TraceWeaver.o(67408);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * object's state.
     */
    public List<SignInAwardConfigItemDto> getAwardConfigs() {
        TraceWeaver.i(67425);
        List<SignInAwardConfigItemDto> awardConfigs = this.awardConfigs;
        TraceWeaver.o(67425);
        return awardConfigs;
    }

    public String getBeginDate() {
        TraceWeaver.i(67419);
        String beginDate = this.beginDate;
        TraceWeaver.o(67419);
        return beginDate;
    }

    public Integer getContinuousSignInTimes() {
        TraceWeaver.i(67411);
        Integer continuousSignInTimes = this.continuousSignInTimes;
        TraceWeaver.o(67411);
        return continuousSignInTimes;
    }

    /**
     * Returns the stored Date object itself. Date is mutable, so calling a setter on the result
     * changes the value this object holds.
     */
    public Date getCurrentTime() {
        TraceWeaver.i(67427);
        Date currentTime = this.currentTime;
        TraceWeaver.o(67427);
        return currentTime;
    }

    public String getEndDate() {
        TraceWeaver.i(67421);
        String endDate = this.endDate;
        TraceWeaver.o(67421);
        return endDate;
    }

    public Integer getExtraAwardSequence() {
        TraceWeaver.i(67413);
        Integer extraAwardSequence = this.extraAwardSequence;
        TraceWeaver.o(67413);
        return extraAwardSequence;
    }

    public String getLevel() {
        TraceWeaver.i(67415);
        String level = this.level;
        TraceWeaver.o(67415);
        return level;
    }

    public SignInRemindConfig getSignInRemindConfig() {
        TraceWeaver.i(67429);
        SignInRemindConfig signInRemindConfig = this.signInRemindConfig;
        TraceWeaver.o(67429);
        return signInRemindConfig;
    }

    public List<SignInDto> getSignIns() {
        TraceWeaver.i(67423);
        List<SignInDto> signIns = this.signIns;
        TraceWeaver.o(67423);
        return signIns;
    }

    public Boolean getSubscriptRemind() {
        TraceWeaver.i(67409);
        Boolean subscriptRemind = this.subscriptRemind;
        TraceWeaver.o(67409);
        return subscriptRemind;
    }

    public String getUid() {
        TraceWeaver.i(67417);
        String uid = this.uid;
        TraceWeaver.o(67417);
        return uid;
    }

    @Override // java.lang.Object
    public String toString() {
        TraceWeaver.i(67431);
        // Builds the text by string concatenation. The two lists and signInRemindConfig each
        // contribute their own toString output, so large lists make the string long, and
        // currentTime prints through Date.toString in the default time zone.
        String result = "CurrentTurnSignInDto{uid='" + this.uid + "', beginDate='" + this.beginDate + "', endDate='" + this.endDate + "', signIns=" + this.signIns + ", awardConfigs=" + this.awardConfigs + ", currentTime=" + this.currentTime + ", extraAwardSequence=" + this.extraAwardSequence + ", level='" + this.level + "', continuousSignInTimes=" + this.continuousSignInTimes + ", subscriptRemind=" + this.subscriptRemind + ", signInRemindConfig=" + this.signInRemindConfig + '}';
        TraceWeaver.o(67431);
        return result;
    }
}
