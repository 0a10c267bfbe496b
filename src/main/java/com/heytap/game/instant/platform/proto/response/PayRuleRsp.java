/*
 * A protostuff-tagged payment-rule record that Swagger annotations also describe for API
 * documentation. It holds an id, a config reference, a title, an age range, two spending caps and
 * a unit code for the accumulated cap. Every accessor only stores or returns one field inside a
 * matched TraceWeaver.i/o pair. No method enforces startAge < endAge or relates the two caps to
 * each other, so any such rule must be applied by whoever builds or reads the object.
 */
package com.heytap.game.instant.platform.proto.response;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "PayRuleRsp", description = "支付管控规则")
public class PayRuleRsp {
    /**
     * Every field is a wrapper type, so any of them may be null. Comparisons against ages or
     * amounts must handle null before unboxing.
     */
    @ApiModelProperty("id")
    @Tag(1)
    private Integer id;

    @ApiModelProperty("防沉迷配置表id")
    @Tag(2)
    private Integer configId;

    @ApiModelProperty("名称，如0~8岁支付限制规\ufffd?")
    @Tag(3)
    private String title;

    /**
     * The label describes this value as the lower age bound of the rule.
     */
    @ApiModelProperty("该条规则适用的年龄下限（包括\ufffd?")
    @Tag(4)
    private Integer startAge;

    /**
     * The label marks the upper age bound as not included. A rule with startAge 0 and endAge 8
     * therefore matches an age of 7 but not 8, provided the lower bound is read as inclusive.
     */
    @ApiModelProperty("该条规则适用的年龄上限（不包括）")
    @Tag(5)
    private Integer endAge;

    /**
     * The unit text in this label is unreadable, so the unit of the amount is not stated here.
     * Both caps are plain integers with no range check.
     */
    @ApiModelProperty("单笔消费上限，单位：\ufffd?")
    @Tag(6)
    private Integer singleCap;

    @ApiModelProperty("累计消费上限，单位：\ufffd?")
    @Tag(7)
    private Integer addupCap;

    /**
     * The label lists 0 as month and 1 as week for the accumulation period. No code here rejects
     * other values.
     */
    @ApiModelProperty("累计单位\ufffd?0-月；1-周；")
    @Tag(8)
    private Integer addupUnit;

    public void setAddupCap(Integer addupCap) {
        TraceWeaver.i(67790);
        this.addupCap = addupCap;
        TraceWeaver.o(67790);
    }

    public void setAddupUnit(Integer addupUnit) {
        TraceWeaver.i(67792);
        this.addupUnit = addupUnit;
        TraceWeaver.o(67792);
    }

    public void setConfigId(Integer configId) {
        TraceWeaver.i(67780);
        this.configId = configId;
        TraceWeaver.o(67780);
    }

    /**
     * No check against startAge is made. An inverted or empty range is stored as given.
     */
    public void setEndAge(Integer endAge) {
        TraceWeaver.i(67786);
        this.endAge = endAge;
        TraceWeaver.o(67786);
    }

    public void setId(Integer id) {
        TraceWeaver.i(67778);
        this.id = id;
        TraceWeaver.o(67778);
    }

    public void setSingleCap(Integer singleCap) {
        TraceWeaver.i(67788);
        this.singleCap = singleCap;
        TraceWeaver.o(67788);
    }

    public void setStartAge(Integer startAge) {
        TraceWeaver.i(67784);
        this.startAge = startAge;
        TraceWeaver.o(67784);
    }

    public void setTitle(String title) {
        TraceWeaver.i(67782);
        this.title = title;
        TraceWeaver.o(67782);
    }

    public PayRuleRsp() {
        TraceWeaver.i(67776);
        TraceWeaver.o(67776);
    }

    public Integer getAddupCap() {
        TraceWeaver.i(67789);
        Integer addupCap = this.addupCap;
        TraceWeaver.o(67789);
        return addupCap;
    }

    public Integer getAddupUnit() {
        TraceWeaver.i(67791);
        Integer addupUnit = this.addupUnit;
        TraceWeaver.o(67791);
        return addupUnit;
    }

    public Integer getConfigId() {
        TraceWeaver.i(67779);
        Integer configId = this.configId;
        TraceWeaver.o(67779);
        return configId;
    }

    public Integer getEndAge() {
        TraceWeaver.i(67785);
        Integer endAge = this.endAge;
        TraceWeaver.o(67785);
        return endAge;
    }

    public Integer getId() {
        TraceWeaver.i(67777);
        Integer id = this.id;
        TraceWeaver.o(67777);
        return id;
    }

    public Integer getSingleCap() {
        TraceWeaver.i(67787);
        Integer singleCap = this.singleCap;
        TraceWeaver.o(67787);
        return singleCap;
    }

    public Integer getStartAge() {
        TraceWeaver.i(67783);
        Integer startAge = this.startAge;
        TraceWeaver.o(67783);
        return startAge;
    }

    public String getTitle() {
        TraceWeaver.i(67781);
        String title = this.title;
        TraceWeaver.o(67781);
        return title;
    }

    /**
     * Only title is quoted. The Integer fields print their value or null, for example
     * "startAge=null".
     */
    public String toString() {
        TraceWeaver.i(67793);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PayRuleRsp{id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", configId=");
        stringBuilder.append(this.configId);
        stringBuilder.append(", title='");
        stringBuilder.append(this.title);
        stringBuilder.append('\'');
        stringBuilder.append(", startAge=");
        stringBuilder.append(this.startAge);
        stringBuilder.append(", endAge=");
        stringBuilder.append(this.endAge);
        stringBuilder.append(", singleCap=");
        stringBuilder.append(this.singleCap);
        stringBuilder.append(", addupCap=");
        stringBuilder.append(this.addupCap);
        stringBuilder.append(", addupUnit=");
        stringBuilder.append(this.addupUnit);
        stringBuilder.append('}');
        String toString = stringBuilder.toString();
        TraceWeaver.o(67793);
        return toString;
    }
}
