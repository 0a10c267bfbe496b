/*
 * Holds one card's list of tags and two string identifiers, and extends BaseCardDto so protostuff
 * serializes these fields together with the inherited card fields. Each accessor only reads or
 * writes a field between a TraceWeaver.i and a TraceWeaver.o call that share one number, and no
 * method checks or copies its input.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

public class ClassifyTagCardDto extends BaseCardDto {
    /**
     * Tags 51 to 53 are the wire numbers of these fields, and they share one numbering with the
     * fields inherited from BaseCardDto. Renumbering or reusing one makes data that was already
     * written decode into the wrong field.
     */
    @Tag(51)
    private List<TagDto> tagDtoList;
    @Tag(52)
    private String deliveryId;
    @Tag(53)
    private String tagRecAlgId;

    public void setDeliveryId(String deliveryId) {
        TraceWeaver.i(61183);
        this.deliveryId = deliveryId;
        TraceWeaver.o(61183);
    }

    public void setTagDtoList(List<TagDto> tagDtoList) {
        TraceWeaver.i(61179);
        this.tagDtoList = tagDtoList;
        TraceWeaver.o(61179);
    }

    public void setTagRecAlgId(String tagRecAlgId) {
        TraceWeaver.i(61188);
        this.tagRecAlgId = tagRecAlgId;
        TraceWeaver.o(61188);
    }

    @Override
    public String toString() {
        TraceWeaver.i(61191);
        StringBuilder sb = new StringBuilder();
        sb.append("ClassifyTagCardDto{");
        sb.append("tagDtoList=").append(this.tagDtoList);
        sb.append(", deliveryId='").append(this.deliveryId).append('\'');
        sb.append(", tagRecAlgId='").append(this.tagRecAlgId).append('\'');
        // The base card's text comes after a closing brace and a space, for example
        // ClassifyTagCardDto{tagDtoList=null, deliveryId='d1', tagRecAlgId='null'} followed by
        // BaseCardDto.toString().
        sb.append("} ").append(super.toString());
        String result = sb.toString();
        TraceWeaver.o(61191);
        return result;
    }

    public ClassifyTagCardDto() {
        TraceWeaver.i(61175);
        TraceWeaver.o(61175);
    }

    public String getDeliveryId() {
        TraceWeaver.i(61181);
        String deliveryId = this.deliveryId;
        TraceWeaver.o(61181);
        return deliveryId;
    }

    public List<TagDto> getTagDtoList() {
        TraceWeaver.i(61177);
        List<TagDto> tagDtoList = this.tagDtoList;
        TraceWeaver.o(61177);
        return tagDtoList;
    }

    public String getTagRecAlgId() {
        TraceWeaver.i(61186);
        String tagRecAlgId = this.tagRecAlgId;
        TraceWeaver.o(61186);
        return tagRecAlgId;
    }
}
