/*
 * The top-level response for the buoy. It holds which buoy type to show, an open-VIP icon flag, a
 * page of cards and the list of tab types selected by default, serialized under tags 1 to 4. It
 * has no behaviour beyond storing these four references and printing them.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 快应用悬浮球信息
 */
public class BuoyInfoRsp {

    /**
     * The page is typed as PageDto<BaseCardDto>. Java generics are invariant, so a
     * PageDto<BuoyTabCardDto> is rejected at compile time even though BuoyTabCardDto extends
     * BaseCardDto.
     */
    public void setPageDto(PageDto<BaseCardDto> pageDto) {
        TraceWeaver.i(43285);
        this.pageDto = pageDto;
        TraceWeaver.o(43285);
    }

    /**
     * The list holds type numbers as Integer and is stored as given. Duplicate or unknown values
     * are not filtered here.
     */
    public void setSelectedTypes(List<Integer> selectedTypes) {
        TraceWeaver.i(43296);
        this.selectedTypes = selectedTypes;
        TraceWeaver.o(43296);
    }

    /**
     * showBuoyType is an Integer rather than an int, so null stays distinct from every number. A
     * null field is simply left out when protostuff serializes the object.
     */
    public void setShowBuoyType(Integer showBuoyType) {
        TraceWeaver.i(43264);
        this.showBuoyType = showBuoyType;
        TraceWeaver.o(43264);
    }

    public void setShowOpenVipIcon(Integer showOpenVipIcon) {
        TraceWeaver.i(43277);
        this.showOpenVipIcon = showOpenVipIcon;
        TraceWeaver.o(43277);
    }

    /**
     * 显示的类型
     */
    @Tag(1)
    private Integer showBuoyType;

    /**
     * 是否显示开通会员icon
     */
    @Tag(2)
    private Integer showOpenVipIcon;

    /**
     * 悬浮球的tab
     */
    @Tag(3)
    private PageDto<BaseCardDto> pageDto;

    /**
     * 默认选中tab列表
     */
    @Tag(4)
    private List<Integer> selectedTypes;

    public BuoyInfoRsp() {
        TraceWeaver.i(43251);
        TraceWeaver.o(43251);
    }

    public PageDto<BaseCardDto> getPageDto() {
        TraceWeaver.i(43282);
        PageDto<BaseCardDto> tmp = pageDto;
        TraceWeaver.o(43282);
        return tmp;
    }

    public List<Integer> getSelectedTypes() {
        TraceWeaver.i(43292);
        List<Integer> tmp = selectedTypes;
        TraceWeaver.o(43292);
        return tmp;
    }

    public Integer getShowBuoyType() {
        TraceWeaver.i(43257);
        Integer tmp = showBuoyType;
        TraceWeaver.o(43257);
        return tmp;
    }

    public Integer getShowOpenVipIcon() {
        TraceWeaver.i(43272);
        Integer tmp = showOpenVipIcon;
        TraceWeaver.o(43272);
        return tmp;
    }

    @Override
    public String toString() {
        TraceWeaver.i(43299);
        // All four fields are printed in tag order, for example "BuoyInfoRsp{showBuoyType=1,
        // showOpenVipIcon=null, pageDto=.., selectedTypes=[2]}".
        final StringBuilder sb = new StringBuilder("BuoyInfoRsp{");
        sb.append("showBuoyType=").append(showBuoyType);
        sb.append(", showOpenVipIcon=").append(showOpenVipIcon);
        sb.append(", pageDto=").append(pageDto);
        sb.append(", selectedTypes=").append(selectedTypes);
        sb.append('}');
        TraceWeaver.o(43299);
        return sb.toString();
    }
}
