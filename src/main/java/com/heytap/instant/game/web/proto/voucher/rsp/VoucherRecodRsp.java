/*
 * Describes one voucher record as five protostuff-tagged fields: an id, content text, a count, a
 * record type code and a creation Date. The fields also carry Swagger ApiModelProperty metadata
 * for generated API documentation. Getters and setters are traced with paired TraceWeaver.i and
 * TraceWeaver.o calls sharing one number. Every field is a reference type that stays null until
 * set.
 */
package com.heytap.instant.game.web.proto.voucher.rsp;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * The ApiModel text only feeds generated documentation. Protostuff encoding goes by the Tag
 * numbers and is not affected by it.
 */
@ApiModel("VoucherRecodRsp(\u5361\u5238\u8bb0\u5f55\ufffd?)")
public class VoucherRecodRsp {

    /**
     * 记录的id
     */
    @Tag(value = 1)
    @ApiModelProperty(value = "id", example = "1")
    private Long id;

    /**
     * 内容
     */
    @Tag(value = 2)
    @ApiModelProperty(value = "内容", example = "\u4f7f\u7528\u96c6\u5e02\ufffd?")
    private String content;

    /**
     * 数量
     */
    @Tag(value = 3)
    @ApiModelProperty(value = "数量", example = "1")
    private Integer voucherNum;

    /**
     * recordType is a boxed Integer, so it can be null. Any integer is accepted and stored, and
     * nothing here checks it against a fixed set of codes.
     */
    @Tag(value = 4)
    @ApiModelProperty(value = "\u8bb0\u5f55\u7c7b\u578b:1-\u53d1\u653e(-)\ufffd?2-\u4f7f\u7528(+)\ufffd?3-\u8fc7\u671f(-)", example = "1")
    private Integer recordType;

    /**
     * 记录时间
     */
    @Tag(value = 5)

    @ApiModelProperty(value = "记录时间", example = "2020-09-04 18:34:18")
    private Date createTime;

    public void setContent(String content) {
        TraceWeaver.i(55499);
        this.content = content;
        TraceWeaver.o(55499);
    }

    /**
     * Stores the Date object itself, so a caller that later mutates that Date also changes this
     * record's creation time. getCreateTime likewise hands out the same mutable instance.
     */
    public void setCreateTime(Date createTime) {
        TraceWeaver.i(55504);
        this.createTime = createTime;
        TraceWeaver.o(55504);
    }

    public void setId(Long id) {
        TraceWeaver.i(55494);
        this.id = id;
        TraceWeaver.o(55494);
    }

    public void setRecordType(Integer recordType) {
        TraceWeaver.i(55510);
        this.recordType = recordType;
        TraceWeaver.o(55510);
    }

    public void setVoucherNum(Integer voucherNum) {
        TraceWeaver.i(55501);
        this.voucherNum = voucherNum;
        TraceWeaver.o(55501);
    }

    public VoucherRecodRsp() {
        TraceWeaver.i(55487);
        TraceWeaver.o(55487);
    }

    public String getContent() {
        TraceWeaver.i(55496);
        String content = this.content;
        TraceWeaver.o(55496);
        return content;
    }

    public Date getCreateTime() {
        TraceWeaver.i(55503);
        Date createTime = this.createTime;
        TraceWeaver.o(55503);
        return createTime;
    }

    public Long getId() {
        TraceWeaver.i(55491);
        Long id = this.id;
        TraceWeaver.o(55491);
        return id;
    }

    public Integer getRecordType() {
        TraceWeaver.i(55507);
        Integer recordType = this.recordType;
        TraceWeaver.o(55507);
        return recordType;
    }

    public Integer getVoucherNum() {
        TraceWeaver.i(55500);
        Integer voucherNum = this.voucherNum;
        TraceWeaver.o(55500);
        return voucherNum;
    }
}
