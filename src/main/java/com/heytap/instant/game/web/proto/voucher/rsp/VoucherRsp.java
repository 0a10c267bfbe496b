/*
 * Describes one voucher as seven protostuff-tagged fields with Swagger ApiModelProperty metadata:
 * id, name, title, content, a validity window held as two Dates, and a status code. The
 * constructor and each accessor sit between TraceWeaver.i and TraceWeaver.o calls that share one
 * number per method. All fields are reference types, so unset ones are null. Apart from the
 * constructor, the class has only getters and setters and derives no values.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * The ApiModel and ApiModelProperty text only feed generated API docs. The protostuff wire form
 * goes by the Tag numbers 1 to 7.
 */
@ApiModel("VoucherRsp(\u5361\u5238\ufffd?)")
public class VoucherRsp {

    /**
     * 卡券的id
     */
    @Tag(value = 1)
    @ApiModelProperty(value = "id", example = "1")
    private Long id;

    /**
     * 卡券名称
     */
    @Tag(value = 2)
    @ApiModelProperty(value = "卡券名称", example = "\u96c6\u5e02\ufffd?")
    private String name;

    /**
     * 卡券标题
     */
    @Tag(value = 3)
    @ApiModelProperty(value = "卡券标题", example = "****\u53ef\u5151\ufffd?")
    private String title;

    /**
     * 卡券内容
     */
    @Tag(value = 4)
    @ApiModelProperty(value = "卡券内容", example = "****\u53ef\u90e8\u5206\u4f7f\ufffd?")
    private String content;

    /**
     * startTime and endTime are separate Date values. Nothing here requires startTime to precede
     * endTime, and either one may be null.
     */
    @Tag(value = 5)
    @ApiModelProperty(value = "\u5361\u5238\u6709\u6548\u671f\u5f00\u59cb\u65f6\ufffd?", example = "2020/9/4")
    private Date startTime;

    @Tag(value = 6)
    @ApiModelProperty(value = "\u5361\u5238\u6709\u6548\u671f\u7ed3\u675f\u65f6\ufffd?", example = "2020/9/4")
    private Date endTime;

    /**
     * voucherStatus accepts any Integer or null, and no code here maps or validates status values.
     */
    @Tag(value = 7)
    @ApiModelProperty(value = "\u5361\u5238\u72b6\ufffd?\ufffd\uff1a1-\u672a\u4f7f\u7528\uff1b2-\u5df2\u4f7f\u7528\uff1b3-\u5df2\u8fc7\ufffd?")
    private Integer voucherStatus;

    public void setContent(String content) {
        TraceWeaver.i(68147);
        this.content = content;
        TraceWeaver.o(68147);
    }

    /**
     * The Date reference is kept as passed. Mutating it afterwards, through the caller's copy of
     * the reference or through getEndTime, changes this voucher's end time.
     */
    public void setEndTime(Date endTime) {
        TraceWeaver.i(68151);
        this.endTime = endTime;
        TraceWeaver.o(68151);
    }

    public void setId(Long id) {
        TraceWeaver.i(68141);
        this.id = id;
        TraceWeaver.o(68141);
    }

    public void setName(String name) {
        TraceWeaver.i(68143);
        this.name = name;
        TraceWeaver.o(68143);
    }

    /**
     * The same shared-reference rule as setEndTime applies to startTime.
     */
    public void setStartTime(Date startTime) {
        TraceWeaver.i(68149);
        this.startTime = startTime;
        TraceWeaver.o(68149);
    }

    public void setTitle(String title) {
        TraceWeaver.i(68145);
        this.title = title;
        TraceWeaver.o(68145);
    }

    public void setVoucherStatus(Integer voucherStatus) {
        TraceWeaver.i(68153);
        this.voucherStatus = voucherStatus;
        TraceWeaver.o(68153);
    }

    public VoucherRsp() {
        TraceWeaver.i(68139);
        TraceWeaver.o(68139);
    }

    public String getContent() {
        TraceWeaver.i(68146);
        String content = this.content;
        TraceWeaver.o(68146);
        return content;
    }

    /**
     * Returns the stored mutable Date rather than a copy, so changing the returned Date changes
     * this voucher.
     */
    public Date getEndTime() {
        TraceWeaver.i(68150);
        Date endTime = this.endTime;
        TraceWeaver.o(68150);
        return endTime;
    }

    public Long getId() {
        TraceWeaver.i(68140);
        Long id = this.id;
        TraceWeaver.o(68140);
        return id;
    }

    public String getName() {
        TraceWeaver.i(68142);
        String name = this.name;
        TraceWeaver.o(68142);
        return name;
    }

    public Date getStartTime() {
        TraceWeaver.i(68148);
        Date startTime = this.startTime;
        TraceWeaver.o(68148);
        return startTime;
    }

    public String getTitle() {
        TraceWeaver.i(68144);
        String title = this.title;
        TraceWeaver.o(68144);
        return title;
    }

    public Integer getVoucherStatus() {
        TraceWeaver.i(68152);
        Integer voucherStatus = this.voucherStatus;
        TraceWeaver.o(68152);
        return voucherStatus;
    }
}
