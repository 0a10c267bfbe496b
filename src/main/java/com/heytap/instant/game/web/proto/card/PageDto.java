/*
 * Wraps one page of results: a list of cards of any type T, a flag for whether this is the last
 * page, a page id and optional welfare data. New instances start with end set to TRUE, so a page
 * counts as the last one until setEnd(Boolean.FALSE) is called. Fields are serialized by their
 * protostuff @Tag numbers. briefInfo gives a short summary, while toString prints every field,
 * including the card list.
 */
package com.heytap.instant.game.web.proto.card;

import com.dalreren.perftest.trace.TraceWeaver;

import io.protostuff.Tag;

import java.util.List;

/**
 * 页面数据-通用分页Dto
 */
public class PageDto<T> {
    /**
     * 卡片列表
     */
    @Tag(1)
    private List<T> cardDtos;
    /**
     * 是否最后一页
     */
    @Tag(2)
    private Boolean end;
    /**
     * pageId
     */
    @Tag(3)
    private Long pageId;
    /**
     * 福利信息
     */
    @Tag(4)
    private PageWelfareDto pageWelfareDto;

    public PageDto() {
        TraceWeaver.i(67868);
        this.end = Boolean.TRUE;
        TraceWeaver.o(67868);
    }

    /**
     * Reports only the card count and the end flag, using 0 for a null list; three cards on a last
     * page give PageDto{cardDtos size=3,end=true,}, and a null end prints as end=null.
     */
    public String briefInfo() {
        TraceWeaver.i(67877);
        String result = "PageDto{cardDtos size=" + (this.cardDtos == null ? 0 : this.cardDtos.size()) + ",end=" + this.end + ",}";
        TraceWeaver.o(67877);
        return result;
    }

    public void setCardDtos(List<T> cardDtos) {
        TraceWeaver.i(67872);
        this.cardDtos = cardDtos;
        TraceWeaver.o(67872);
    }

    public void setEnd(Boolean end) {
        TraceWeaver.i(67874);
        this.end = end;
        TraceWeaver.o(67874);
    }

    public void setPageId(Long pageId) {
        TraceWeaver.i(67870);
        this.pageId = pageId;
        TraceWeaver.o(67870);
    }

    public void setPageWelfareDto(PageWelfareDto pageWelfareDto) {
        TraceWeaver.i(67876);
        this.pageWelfareDto = pageWelfareDto;
        TraceWeaver.o(67876);
    }

    /**
     * Returns the stored list itself, which may be null; briefInfo treats null as size 0, but this
     * getter does not.
     */
    public List<T> getCardDtos() {
        TraceWeaver.i(67871);
        List<T> cardDtos = this.cardDtos;
        TraceWeaver.o(67871);
        return cardDtos;
    }

    public Boolean getEnd() {
        TraceWeaver.i(67873);
        Boolean end = this.end;
        TraceWeaver.o(67873);
        return end;
    }

    public Long getPageId() {
        TraceWeaver.i(67869);
        Long pageId = this.pageId;
        TraceWeaver.o(67869);
        return pageId;
    }

    public PageWelfareDto getPageWelfareDto() {
        TraceWeaver.i(67875);
        PageWelfareDto pageWelfareDto = this.pageWelfareDto;
        TraceWeaver.o(67875);
        return pageWelfareDto;
    }

    @Override
    public String toString() {
        TraceWeaver.i(67878);
        StringBuilder sb = new StringBuilder("PageDto{cardDtos=");
        sb.append(this.cardDtos);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", pageId=");
        sb.append(this.pageId);
        sb.append(", pageWelfareDto=");
        sb.append(this.pageWelfareDto);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(67878);
        return result;
    }
}
