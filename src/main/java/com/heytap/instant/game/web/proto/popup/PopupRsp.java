/*
 * Base popup response shared by TextPopupRsp, RefundPopupRsp, SubscribePopupRsp and
 * FeedbackPopupRsp. It carries a return code, optional title, content and footer texts, a show
 * count and the popup id, under protostuff tags 1 to 6. The subclasses add their own fields from
 * tag 101 upward, and the two ranges have to stay apart when fields are added on either side.
 * Every getter and setter only moves a boxed value, so an unset field reads as null, not zero.
 */
package com.heytap.instant.game.web.proto.popup;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

public class PopupRsp {
    /**
     * 返回码
     */
    @Tag(1)
    private Integer code;

    /**
     * 标题文案，可能为空
     */
    @Tag(2)
    private String title;

    /**
     * 主要内容，可能为空
     */
    @Tag(3)
    private String content;

    /**
     * 底部文案，可能为空
     */
    @Tag(4)
    private String footer;

    /**
     * 展示次数
     */
    @Tag(5)
    private Integer showCount;

    /**
     * 弹窗id
     */
    @Tag(6)
    private Long popupId;

    /**
     * The code is stored without any range check, and any Integer is accepted, null included.
     */
    public void setCode(Integer code) {
        TraceWeaver.i(68019);
        this.code = code;
        TraceWeaver.o(68019);
    }

    public void setContent(String content) {
        TraceWeaver.i(68023);
        this.content = content;
        TraceWeaver.o(68023);
    }

    public void setFooter(String footer) {
        TraceWeaver.i(68025);
        this.footer = footer;
        TraceWeaver.o(68025);
    }

    public void setPopupId(Long popupId) {
        TraceWeaver.i(68029);
        this.popupId = popupId;
        TraceWeaver.o(68029);
    }

    public void setShowCount(Integer showCount) {
        TraceWeaver.i(68027);
        this.showCount = showCount;
        TraceWeaver.o(68027);
    }

    public void setTitle(String title) {
        TraceWeaver.i(68021);
        this.title = title;
        TraceWeaver.o(68021);
    }

    public PopupRsp() {
        TraceWeaver.i(68017);
        TraceWeaver.o(68017);
    }

    public Integer getCode() {
        TraceWeaver.i(68018);
        Integer code = this.code;
        TraceWeaver.o(68018);
        return code;
    }

    public String getContent() {
        TraceWeaver.i(68022);
        String content = this.content;
        TraceWeaver.o(68022);
        return content;
    }

    public String getFooter() {
        TraceWeaver.i(68024);
        String footer = this.footer;
        TraceWeaver.o(68024);
        return footer;
    }

    public Long getPopupId() {
        TraceWeaver.i(68028);
        Long popupId = this.popupId;
        TraceWeaver.o(68028);
        return popupId;
    }

    public Integer getShowCount() {
        TraceWeaver.i(68026);
        Integer showCount = this.showCount;
        TraceWeaver.o(68026);
        return showCount;
    }

    public String getTitle() {
        TraceWeaver.i(68020);
        String title = this.title;
        TraceWeaver.o(68020);
        return title;
    }

    @Override // java.lang.Object
    public String toString() {
        // With only code, title, showCount and popupId set, this produces PopupRsp{code=0,
        // title='Hi', content='null', footer='null', showCount=3, popupId=9}. The subclasses embed
        // this text right after their own father= prefix.
        TraceWeaver.i(68030);
        StringBuilder sb = new StringBuilder();
        sb.append("PopupRsp{code=");
        sb.append(this.code);
        sb.append(", title='");
        sb.append(this.title);
        sb.append('\'');
        sb.append(", content='");
        sb.append(this.content);
        sb.append('\'');
        sb.append(", footer='");
        sb.append(this.footer);
        sb.append('\'');
        sb.append(", showCount=");
        sb.append(this.showCount);
        sb.append(", popupId=");
        sb.append(this.popupId);
        sb.append('}');
        TraceWeaver.o(68030);
        return sb.toString();
    }
}
