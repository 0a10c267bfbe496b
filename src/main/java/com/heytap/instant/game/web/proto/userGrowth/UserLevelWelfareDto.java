/*
 * Holds one row of level-and-welfare data as twelve protostuff-tagged fields: who the user is, the
 * user's own level and growth value, and one level's name, growth threshold, welfare list,
 * achieved flag and two pictures. Setters only store and getters only return, each wrapped in a
 * TraceWeaver.i and TraceWeaver.o pair that shares one number. No field is validated or derived
 * from another, so keeping userLevel, level and achieveLevel consistent rests with whoever fills
 * the object. Every field is a boxed or reference type, so an unset field stays null.
 * UserLevelWelfareRsp carries a list of these, and each one carries WelfareDto entries.
 */
package com.heytap.instant.game.web.proto.userGrowth;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class UserLevelWelfareDto {
    /**
     * 用户昵称
     */
    @Tag(1)
    private String userName;
    /**
     * Tag numbers are the field identity in the protostuff encoding. Tags 1 to 12 are each used
     * once here, so a new field needs an unused number, and moving an existing number to another
     * field breaks data encoded before the move.
     */
    @Tag(2)
    private String avatar;
    /**
     * 用户等级
     */
    @Tag(3)
    private Integer userLevel;
    /**
     * 用户成长值
     */
    @Tag(4)
    private Long userRelativeGrowthValue;
    /**
     * Separate from userLevel at tag 3; nothing in this class ties the two together or sets
     * achieveLevel from them.
     */
    @Tag(5)
    private Integer level;
    /**
     * 等级名称
     */
    @Tag(6)
    private String levelName;
    /**
     * 等级昵称
     */
    @Tag(7)
    private String levelNickName;
    /**
     * 达到该等级所需成长值
     */
    @Tag(8)
    private Long needGrowth;
    /**
     * 等级福利列表
     */
    @Tag(9)
    private List<WelfareDto> welfares;
    /**
     * 是否达成等级
     */
    @Tag(10)
    private Boolean achieveLevel;

    /**
     * 达成等级图片
     */
    @Tag(11)
    private String unlockPicture;

    /**
     * 未达成等级图片
     */
    @Tag(12)
    private String lockPicture;

    /**
     * Stores the flag as given, null included; getAchieveLevel then returns null, which throws
     * NullPointerException if a caller unboxes it in a condition.
     */
    public void setAchieveLevel(Boolean achieveLevel) {
        TraceWeaver.i(70436);
        this.achieveLevel = achieveLevel;
        TraceWeaver.o(70436);
    }

    public void setAvatar(String avatar) {
        TraceWeaver.i(70414);
        this.avatar = avatar;
        TraceWeaver.o(70414);
    }

    public void setLevel(Integer level) {
        TraceWeaver.i(70420);
        this.level = level;
        TraceWeaver.o(70420);
    }

    public void setLevelName(String levelName) {
        TraceWeaver.i(70422);
        this.levelName = levelName;
        TraceWeaver.o(70422);
    }

    public void setLevelNickName(String levelNickName) {
        TraceWeaver.i(70424);
        this.levelNickName = levelNickName;
        TraceWeaver.o(70424);
    }

    public void setLockPicture(String lockPicture) {
        TraceWeaver.i(70444);
        this.lockPicture = lockPicture;
        TraceWeaver.o(70444);
    }

    public void setNeedGrowth(Long needGrowth) {
        TraceWeaver.i(70427);
        this.needGrowth = needGrowth;
        TraceWeaver.o(70427);
    }

    public void setUnlockPicture(String unlockPicture) {
        TraceWeaver.i(70439);
        this.unlockPicture = unlockPicture;
        TraceWeaver.o(70439);
    }

    public void setUserLevel(Integer userLevel) {
        TraceWeaver.i(70416);
        this.userLevel = userLevel;
        TraceWeaver.o(70416);
    }

    public void setUserName(String userName) {
        TraceWeaver.i(70412);
        this.userName = userName;
        TraceWeaver.o(70412);
    }

    public void setUserRelativeGrowthValue(Long userRelativeGrowthValue) {
        TraceWeaver.i(70418);
        this.userRelativeGrowthValue = userRelativeGrowthValue;
        TraceWeaver.o(70418);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getWelfares and toString; null is stored as is.
     */
    public void setWelfares(List<WelfareDto> welfares) {
        TraceWeaver.i(70432);
        this.welfares = welfares;
        TraceWeaver.o(70432);
    }

    /**
     * Sets nothing, so every field starts null and each getter returns null until its setter runs.
     */
    public UserLevelWelfareDto() {
        TraceWeaver.i(70408);
        TraceWeaver.o(70408);
    }

    public Boolean getAchieveLevel() {
        TraceWeaver.i(70434);
        Boolean achieveLevel = this.achieveLevel;
        TraceWeaver.o(70434);
        return achieveLevel;
    }

    public String getAvatar() {
        TraceWeaver.i(70413);
        String avatar = this.avatar;
        TraceWeaver.o(70413);
        return avatar;
    }

    public Integer getLevel() {
        TraceWeaver.i(70419);
        Integer level = this.level;
        TraceWeaver.o(70419);
        return level;
    }

    public String getLevelName() {
        TraceWeaver.i(70421);
        String levelName = this.levelName;
        TraceWeaver.o(70421);
        return levelName;
    }

    public String getLevelNickName() {
        TraceWeaver.i(70423);
        String levelNickName = this.levelNickName;
        TraceWeaver.o(70423);
        return levelNickName;
    }

    public String getLockPicture() {
        TraceWeaver.i(70440);
        String lockPicture = this.lockPicture;
        TraceWeaver.o(70440);
        return lockPicture;
    }

    public Long getNeedGrowth() {
        TraceWeaver.i(70426);
        Long needGrowth = this.needGrowth;
        TraceWeaver.o(70426);
        return needGrowth;
    }

    public String getUnlockPicture() {
        TraceWeaver.i(70437);
        String unlockPicture = this.unlockPicture;
        TraceWeaver.o(70437);
        return unlockPicture;
    }

    public Integer getUserLevel() {
        TraceWeaver.i(70415);
        Integer userLevel = this.userLevel;
        TraceWeaver.o(70415);
        return userLevel;
    }

    public String getUserName() {
        TraceWeaver.i(70410);
        String userName = this.userName;
        TraceWeaver.o(70410);
        return userName;
    }

    public Long getUserRelativeGrowthValue() {
        TraceWeaver.i(70417);
        Long userRelativeGrowthValue = this.userRelativeGrowthValue;
        TraceWeaver.o(70417);
        return userRelativeGrowthValue;
    }

    public List<WelfareDto> getWelfares() {
        TraceWeaver.i(70429);
        List<WelfareDto> welfares = this.welfares;
        TraceWeaver.o(70429);
        return welfares;
    }

    /**
     * Concatenates all twelve fields in tag order. String fields are wrapped in single quotes, so
     * a null name prints as userName='null'. welfares prints through List.toString and each
     * WelfareDto.toString, for example welfares=[WelfareDto{name='a', type=1, awardDesc='b'}], or
     * welfares=null when unset.
     */
    @Override
    public String toString() {
        TraceWeaver.i(70449);
        String result = "UserLevelWelfareDto{userName='" + this.userName + "', avatar='" + this.avatar + "', userLevel=" + this.userLevel + ", userRelativeGrowthValue=" + this.userRelativeGrowthValue + ", level=" + this.level + ", levelName='" + this.levelName + "', levelNickName='" + this.levelNickName + "', needGrowth=" + this.needGrowth + ", welfares=" + this.welfares + ", achieveLevel=" + this.achieveLevel + ", unlockPicture='" + this.unlockPicture + "', lockPicture='" + this.lockPicture + "'}";
        TraceWeaver.o(70449);
        return result;
    }
}
