/*
 * Carries the fields of one action resource entry as a ResourceDto subclass: strings for text,
 * images and the jump parameter, long times, nullable Boolean switches and an Integer position,
 * all written and read through plain accessors. Most accessors wrap their single read or write
 * between TraceWeaver.i and TraceWeaver.o calls that share one number. The getters read the field
 * into a local first, so the o call runs before the return. equals and hashCode use the same
 * sixteen fields, so equal objects hash alike. The tag, icon, current time and countdown fields
 * sit outside both.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Objects;

/**
 * visible, enabled and position are boxed, so each can be null as a state apart from false or
 * zero, and equals treats two nulls as a match; hidden is a primitive that starts false.
 */
public class ActionResourceDto extends ResourceDto {

    /**
     * 图片url 数据格式 string
     */
    private String picUrl;

    /**
     * 副标题 数据格式 string
     */
    private String subtitle;

    /**
     * 摘要 数据格式 string
     */
    private String summary;

    /**
     * 额外信息 数据格式 string
     */
    private String extra;


    /**
     * 标题 数据格式 string
     */
    private String title;

    /**
     * 开始时间 数据格式 long
     */
    private long startTime; // 数据格式 long

    /**
     * 结束时间 数据格式 long
     */
    private long endTime; // 数据格式 long

    /**
     * 过期时间 数据格式 long
     */
    private long expireTime; // 数据格式 long

    /**
     * 页面显示开关 数据格式 boolean
     */
    private Boolean visible; // 数据格式 boolean

    /**
     * 启用状态 数据格式 boolean
     */
    private Boolean enabled; // 数据格式 boolean

    /**
     * 跳转参数 数据格式 string
     */
    private String actionParam;

    /**
     * 位置
     */
    private Integer position;

    /**
     * 投放消息ID
     */
    private String deliveryId;

    /**
     * 动态图标资源
     */
    private String dynamicIcon;

    /**
     * 动态配置项id
     */
    private String dynamicExpItemId;

    /**
     * 是否隐藏
     */
    private boolean hidden = false;

    /**
     * 活动标签文字与颜色
     */
    private String tagText;
    /**
     * Held as a plain string that nothing in this class parses or checks, so its format is
     * whatever the caller sets, and it can be set without tagText.
     */
    private String tagColor;

    /**
     * 活动图标
     */
    private String iconUrl;

    /**
     * 服务器当前时间, 数据格式 long
     */
    private long currentTime;

    /**
     * 是否显示倒计时
     */
    private boolean needShowCountDown;

    /**
     * Sets nothing beyond the defaults: strings, Booleans and position start null, the long times
     * start at 0 and hidden starts false.
     */
    public ActionResourceDto() {
        TraceWeaver.i(133399);
        TraceWeaver.o(133399);
    }

    public void setHidden(boolean hidden) {
        TraceWeaver.i(133400);
        this.hidden = hidden;
        TraceWeaver.o(133400);
    }

    public boolean getHidden() {
        TraceWeaver.i(133401);
        boolean result = hidden;
        TraceWeaver.o(133401);
        return result;
    }

    public void setDynamicIcon(String dynamicIcon) {
        TraceWeaver.i(133403);
        this.dynamicIcon = dynamicIcon;
        TraceWeaver.o(133403);
    }

    public String getDynamicIcon() {
        TraceWeaver.i(133402);
        String result = dynamicIcon;
        TraceWeaver.o(133402);
        return result;
    }

    public void setDynamicExpItemId(String dynamicExpItemId) {
        TraceWeaver.i(133406);
        this.dynamicExpItemId = dynamicExpItemId;
        TraceWeaver.o(133406);
    }


    public void setTitle(String title) {
        TraceWeaver.i(133409);
        this.title = title;
        TraceWeaver.o(133409);
    }

    public void setPicUrl(String picUrl) {
        TraceWeaver.i(133412);
        this.picUrl = picUrl;
        TraceWeaver.o(133412);
    }

    public void setSummary(String summary) {
        TraceWeaver.i(133415);
        this.summary = summary;
        TraceWeaver.o(133415);
    }

    public void setExtra(String extra) {
        TraceWeaver.i(133417);
        this.extra = extra;
        TraceWeaver.o(133417);
    }

    public void setEndTime(long endTime) {
        TraceWeaver.i(133419);
        this.endTime = endTime;
        TraceWeaver.o(133419);
    }

    public void setExpireTime(long expireTime) {
        TraceWeaver.i(133421);
        this.expireTime = expireTime;
        TraceWeaver.o(133421);
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(133423);
        this.subtitle = subtitle;
        TraceWeaver.o(133423);
    }

    public void setStartTime(long startTime) {
        TraceWeaver.i(133425);
        this.startTime = startTime;
        TraceWeaver.o(133425);
    }

    /**
     * Accepts null and keeps it as-is, so getVisible can return null and equals matches it only
     * against another null.
     */
    public void setVisible(Boolean visible) {
        TraceWeaver.i(133428);
        this.visible = visible;
        TraceWeaver.o(133428);
    }

    public void setEnabled(Boolean enabled) {
        TraceWeaver.i(133431);
        this.enabled = enabled;
        TraceWeaver.o(133431);
    }

    public void setActionParam(String actionParam) {
        TraceWeaver.i(133433);
        this.actionParam = actionParam;
        TraceWeaver.o(133433);
    }

    public void setPosition(Integer position) {
        TraceWeaver.i(133435);
        this.position = position;
        TraceWeaver.o(133435);
    }

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(133437);
        this.deliveryId = deliveryId;
        TraceWeaver.o(133437);
    }

    @Override
    public boolean equals(Object obj) {
        TraceWeaver.i(133438);
        // The same reference returns true at once, before any field is read.
        if (this == obj) {
            TraceWeaver.o(133438);
            return true;
        }

        // Compares runtime classes rather than using instanceof, so a subclass instance never
        // equals a plain ActionResourceDto even with matching fields. Fields inherited from
        // ResourceDto are not compared, because super.equals is not called.
        if (obj == null || getClass() != obj.getClass()) {
            TraceWeaver.o(133438);
            return false;
        }

        ActionResourceDto that = (ActionResourceDto) obj;

        // Primitives compare with == and objects with Objects.equals, which treats two nulls as
        // equal, and the && chain stops at the first mismatch. Example: two objects alike except
        // for startTime 100 against 200 fail the first test and give false. A field added here
        // must also go into hashCode, or equal objects may hash apart.
        boolean result = startTime == that.startTime && endTime == that.endTime && expireTime == that.expireTime
                && hidden == that.hidden && Objects.equals(picUrl, that.picUrl) && Objects.equals(subtitle,
                that.subtitle) && Objects.equals(summary, that.summary) && Objects.equals(extra, that.extra)
                && Objects.equals(title, that.title) && Objects.equals(visible, that.visible) && Objects.equals(
                enabled, that.enabled) && Objects.equals(actionParam, that.actionParam) && Objects.equals(position,
                that.position) && Objects.equals(deliveryId, that.deliveryId) && Objects.equals(dynamicIcon,
                that.dynamicIcon) && Objects.equals(dynamicExpItemId, that.dynamicExpItemId);
        TraceWeaver.o(133438);
        return result;
    }

    public String getPicUrl() {
        TraceWeaver.i(133411);
        String result = picUrl;
        TraceWeaver.o(133411);
        return result;
    }

    public String getSummary() {
        TraceWeaver.i(133414);
        String result = summary;
        TraceWeaver.o(133414);
        return result;
    }

    public String getExtra() {
        TraceWeaver.i(133416);
        String result = extra;
        TraceWeaver.o(133416);
        return result;
    }

    public long getEndTime() {
        TraceWeaver.i(133418);
        long result = endTime;
        TraceWeaver.o(133418);
        return result;
    }

    public long getExpireTime() {
        TraceWeaver.i(133420);
        long j = expireTime;
        TraceWeaver.o(133420);
        return j;
    }

    public String getSubtitle() {
        TraceWeaver.i(133422);
        String result = subtitle;
        TraceWeaver.o(133422);
        return result;
    }

    public long getStartTime() {
        TraceWeaver.i(133424);
        long result = startTime;
        TraceWeaver.o(133424);
        return result;
    }

    public Boolean getVisible() {
        TraceWeaver.i(133426);
        Boolean result = visible;
        TraceWeaver.o(133426);
        return result;
    }

    public Boolean getEnabled() {
        TraceWeaver.i(133429);
        Boolean result = enabled;
        TraceWeaver.o(133429);
        return result;
    }

    public String getActionParam() {
        TraceWeaver.i(133432);
        String result = actionParam;
        TraceWeaver.o(133432);
        return result;
    }

    public Integer getPosition() {
        TraceWeaver.i(133434);
        Integer result = position;
        TraceWeaver.o(133434);
        return result;
    }

    public String getDeliveryId() {
        TraceWeaver.i(133436);
        String result = deliveryId;
        TraceWeaver.o(133436);
        return result;
    }

    public String getTitle() {
        TraceWeaver.i(133407);
        String result = title;
        TraceWeaver.o(133407);
        return result;
    }

    /**
     * These ten accessors read and write their fields directly with no TraceWeaver calls. Changing
     * any of these fields leaves the results of equals and hashCode unchanged.
     */
    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Returns 0 until setCurrentTime is called, since the primitive field has no initializer.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * False until set; nothing in this class ties it to startTime, endTime or currentTime.
     */
    public boolean isNeedShowCountDown() {
        return needShowCountDown;
    }

    public void setNeedShowCountDown(boolean needShowCountDown) {
        this.needShowCountDown = needShowCountDown;
    }

    @Override
    public int hashCode() {
        TraceWeaver.i(133439);
        // Objects.hash boxes the long and boolean fields and combines all sixteen values in order,
        // with a null element contributing 0 at its position. Keep this list and the equals chain
        // over the same fields.
        int hash = Objects.hash(picUrl, subtitle, summary, extra, title, startTime, endTime, expireTime, visible,
                enabled, actionParam, position, deliveryId, dynamicIcon, dynamicExpItemId, hidden);
        TraceWeaver.o(133439);
        return hash;
    }

}
