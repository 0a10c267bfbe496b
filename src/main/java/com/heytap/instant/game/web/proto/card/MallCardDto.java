/*
 * Carries a card with a list of MallChannelDto and an Integer show count, read and written through
 * accessors wrapped in paired TraceWeaver.i/o calls.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class MallCardDto extends BaseCardDto {
    /**
     * required = true only marks the field in the Swagger model; setMallChannels still accepts
     * null, and nothing here checks the value.
     */
    @Tag(51)
    @ApiModelProperty(required = true, value = "商城渠道列表")
    private List<MallChannelDto> mallChannels;

    /**
     * Boxed, so null means no count was set; nothing compares it with the list size.
     */
    @Tag(52)
    private Integer showCount;

    public void setMallChannels(List<MallChannelDto> mallChannels) {
        TraceWeaver.i(69823);
        this.mallChannels = mallChannels;
        TraceWeaver.o(69823);
    }

    public void setShowCount(Integer showCount) {
        TraceWeaver.i(69828);
        this.showCount = showCount;
        TraceWeaver.o(69828);
    }

    public MallCardDto() {
        TraceWeaver.i(69820);
        TraceWeaver.o(69820);
    }

    public List<MallChannelDto> getMallChannels() {
        TraceWeaver.i(69821);
        List<MallChannelDto> mallChannels = this.mallChannels;
        TraceWeaver.o(69821);
        return mallChannels;
    }

    public Integer getShowCount() {
        TraceWeaver.i(69825);
        Integer showCount = this.showCount;
        TraceWeaver.o(69825);
        return showCount;
    }
}
