/*
 * Holds one user task on top of ResourceDto: its identity and type, display texts, jump targets,
 * award descriptions, status, score, amount and sort order, plus a group of placement values such
 * as card id, page index, page id, card position, server card code and target bind id. The getters
 * for taskId, title, desc, jump and icon turn null into 0 or an empty string. equals and hashCode
 * use only those five values plus status, so two tasks that match on these six are equal whatever
 * their other fields hold. hashCode and the placement accessors are plain code, while every other
 * method is bracketed by TraceWeaver.i and TraceWeaver.o with one number per method.
 */
package com.nearme.play.model.data;

import androidx.annotation.Nullable;

import java.util.Objects;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class UserTaskDto2 extends ResourceDto {
    /**
     * Boxed so it can be unset; getTaskId maps null to 0, which equals and hashCode then treat the
     * same as an explicit 0.
     */
    private Long taskId;
    private String bizType;
    private String title;
    private String desc;
    private String jump;
    private String icon;
    private String img;
    private String awardDesc;//奖励描述
    private String extAwardDesc;//扩展奖励补充描述
    //任务状态
    private int status;

    /**
     * score and amount are boxed and returned as stored, so they are null until set.
     */
    private Integer score;

    private String bindId;

    private String rpkJump;

    private Integer amount;

    private String extraTag;

    private String extraDesc;

    /**
     * Stored and returned only; it is not used by equals, hashCode or toString.
     */
    private int sortOrder;

    public void setTaskId(Long taskId) {
        TraceWeaver.i(134008);
        this.taskId = taskId;
        TraceWeaver.o(134008);
    }

    public void setExtraTag(String extraTag) {
        TraceWeaver.i(134002);
        this.extraTag = extraTag;
        TraceWeaver.o(134002);
    }

    public void setExtraDesc(String extraDesc) {
        TraceWeaver.i(134000);
        this.extraDesc = extraDesc;
        TraceWeaver.o(134000);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        TraceWeaver.i(134039);
        // The getClass comparison means a subclass instance never equals a plain UserTaskDto2, and
        // null is rejected before the cast.
        if (o == null || getClass() != o.getClass()) {
            TraceWeaver.o(134039);
            return false;
        }
        UserTaskDto2 otherDto2 = (UserTaskDto2) o;
        // Each operand comes from a defaulting getter or is the primitive status, so no comparison
        // here meets null. For example, a task with taskId null and one with taskId 0 both yield
        // 0L, and Long.equals reports them equal on that field.
        boolean result = this.getTaskId().equals(otherDto2.getTaskId())
                && this.getTitle().equals(otherDto2.getTitle())
                && this.getDesc().equals(otherDto2.getDesc())
                && this.getJump().equals(otherDto2.getJump())
                && this.getIcon().equals(otherDto2.getIcon())
                && this.status == otherDto2.status;
        TraceWeaver.o(134039);
        return result;
    }

    @Override
    public int hashCode() {
        // Objects.hash receives the same defaulted values that equals compares, with status
        // autoboxed, so equal tasks always hash alike.
        return Objects.hash(getTaskId(), getTitle(), getDesc(), getJump(), getIcon(), status);
    }

    /**
     * A null icon becomes an empty string, so equals and hashCode can use the result directly.
     */
    public String getIcon() {
        TraceWeaver.i(134016);
        if (icon == null) {
            TraceWeaver.o(134016);
            return "";
        } else {
            TraceWeaver.o(134016);
            return icon;
        }
    }

    public String getDesc() {
        TraceWeaver.i(134012);
        if (desc == null) {
            TraceWeaver.o(134012);
            return "";
        } else {
            TraceWeaver.o(134012);
            return desc;
        }
    }

    public String getTitle() {
        TraceWeaver.i(134010);
        if (title == null) {
            TraceWeaver.o(134010);
            return "";
        } else {
            TraceWeaver.o(134010);
            return title;
        }
    }

    public String getJump() {
        TraceWeaver.i(134014);
        if (jump == null) {
            TraceWeaver.o(134014);
            return "";
        } else {
            TraceWeaver.o(134014);
            return jump;
        }
    }

    /**
     * A null id is reported as 0, so callers cannot tell an unset id from an explicit 0 through
     * this getter.
     */
    public Long getTaskId() {
        TraceWeaver.i(134007);
        if (taskId == null) {
            Long result = Long.valueOf(0);
            TraceWeaver.o(134007);
            return result;
        } else {
            TraceWeaver.o(134007);
            return taskId;
        }
    }

    public void setAmount(Integer amount) {
        TraceWeaver.i(134005);
        this.amount = amount;
        TraceWeaver.o(134005);
    }

    public void setAwardDesc(String awardDesc) {
        TraceWeaver.i(134021);
        this.awardDesc = awardDesc;
        TraceWeaver.o(134021);
    }

    public void setBindId(String bindId) {
        TraceWeaver.i(134029);
        this.bindId = bindId;
        TraceWeaver.o(134029);
    }

    public void setBizType(String bizType) {
        TraceWeaver.i(134032);
        this.bizType = bizType;
        TraceWeaver.o(134032);
    }

    public void setExtAwardDesc(String extAwardDesc) {
        TraceWeaver.i(134024);
        this.extAwardDesc = extAwardDesc;
        TraceWeaver.o(134024);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(134013);
        this.desc = desc;
        TraceWeaver.o(134013);
    }

    public void setTitle(String title) {
        TraceWeaver.i(134011);
        this.title = title;
        TraceWeaver.o(134011);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(134017);
        this.icon = icon;
        TraceWeaver.o(134017);
    }

    public void setImg(String img) {
        TraceWeaver.i(134019);
        this.img = img;
        TraceWeaver.o(134019);
    }

    public void setJump(String jump) {
        TraceWeaver.i(134015);
        this.jump = jump;
        TraceWeaver.o(134015);
    }

    public void setSortOrder(int sortOrder) {
        TraceWeaver.i(134038);
        this.sortOrder = sortOrder;
        TraceWeaver.o(134038);
    }

    public void setRpkJump(String rpkJump) {
        TraceWeaver.i(134034);
        this.rpkJump = rpkJump;
        TraceWeaver.o(134034);
    }

    public void setStatus(int status) {
        TraceWeaver.i(134026);
        this.status = status;
        TraceWeaver.o(134026);
    }

    public void setScore(Integer score) {
        TraceWeaver.i(134036);
        this.score = score;
        TraceWeaver.o(134036);
    }

    /**
     * Apart from targetBindId these placement fields are primitives that read as 0 until set, and
     * their accessors make no TraceWeaver calls.
     */
    private long cardId;
    private int pageIndex;
    private int svrCardCode;
    private int cardPos;
    private long pageId;
    private String targetBindId;

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public long getCardId() {
        return cardId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setSvrCardCode(int svrCardCode) {
        this.svrCardCode = svrCardCode;
    }

    public int getSvrCardCode() {
        return svrCardCode;
    }

    public void setCardPos(int cardPos) {
        this.cardPos = cardPos;
    }

    public int getCardPos() {
        return cardPos;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public long getPageId() {
        return pageId;
    }

    public void setTargetBindId(String targetBindId) {
        this.targetBindId = targetBindId;
    }

    /**
     * Returns the raw field, so it is null until setTargetBindId runs.
     */
    public String getTargetBindId() {
        return targetBindId;
    }

    public UserTaskDto2() {
        TraceWeaver.i(133999);
        TraceWeaver.o(133999);
    }

    public Integer getAmount() {
        TraceWeaver.i(134004);
        Integer num = this.amount;
        TraceWeaver.o(134004);
        return num;
    }

    /**
     * Unlike the getters used by equals, this getter and the ones after it return fields as
     * stored, so unset text fields come back as null.
     */
    public String getAwardDesc() {
        TraceWeaver.i(134020);
        String awardDesc = this.awardDesc;
        TraceWeaver.o(134020);
        return awardDesc;
    }

    public String getBizType() {
        TraceWeaver.i(134031);
        String bizType = this.bizType;
        TraceWeaver.o(134031);
        return bizType;
    }

    public String getBindId() {
        TraceWeaver.i(134028);
        String bindId = this.bindId;
        TraceWeaver.o(134028);
        return bindId;
    }

    public String getImg() {
        TraceWeaver.i(134018);
        String img = this.img;
        TraceWeaver.o(134018);
        return img;
    }

    public String getExtAwardDesc() {
        TraceWeaver.i(134022);
        String extAwardDesc = this.extAwardDesc;
        TraceWeaver.o(134022);
        return extAwardDesc;
    }

    public int getSortOrder() {
        TraceWeaver.i(134037);
        int i = this.sortOrder;
        TraceWeaver.o(134037);
        return i;
    }

    public int getStatus() {
        TraceWeaver.i(134025);
        int i = this.status;
        TraceWeaver.o(134025);
        return i;
    }

    public Integer getScore() {
        TraceWeaver.i(134035);
        Integer num = this.score;
        TraceWeaver.o(134035);
        return num;
    }

    public String getExtraTag() {
        TraceWeaver.i(134003);
        String extraTag = this.extraTag;
        TraceWeaver.o(134003);
        return extraTag;
    }

    public String getExtraDesc() {
        TraceWeaver.i(134001);
        String extraDesc = this.extraDesc;
        TraceWeaver.o(134001);
        return extraDesc;
    }

    @Override
    public String toString() {
        TraceWeaver.i(134040);
        // Reads the fields directly rather than through the defaulting getters, so unset values
        // print as null. It covers taskId through amount but leaves out score, sortOrder,
        // extraTag, extraDesc and the placement fields.
        String result = "UserTaskDto{taskId=" + this.taskId + ", bizType='" + this.bizType + "', title='" + this.title + "', desc='" + this.desc + "', jump='" + this.jump + "', icon='" + this.icon + "', img='" + this.img + "', awardDesc='" + this.awardDesc + "', extAwardDesc='" + this.extAwardDesc + "', status=" + this.status + ", bindId='" + this.bindId + "', rpkJump='" + this.rpkJump + "', amount=" + this.amount + "}";
        TraceWeaver.o(134040);
        return result;
    }
}
