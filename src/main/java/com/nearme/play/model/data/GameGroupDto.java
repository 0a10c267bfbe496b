/*
 * Bundles a group's display strings, image addresses, a GameDto list, a TaskItemDto list, a count
 * and a has-more flag as a mutable bean built on ResourceDto. Values go in through setters after
 * the no-argument constructor and come out through getters. Nothing is computed, checked or kept
 * in step between fields. Each method wraps its field access in TraceWeaver.i and TraceWeaver.o
 * calls that share one number per method.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class GameGroupDto extends ResourceDto {
    private String cover;
    private String name;
    /**
     * count is a separate int and is not derived from the size of games or items. A group holding
     * 3 games can still carry count 10, or 0 if setCount is never called.
     */
    private int count;
    private String actionParam;
    private List<GameDto> games;
    /**
     * Defaults to false until setHasMore(true) is called.
     */
    private boolean hasMore;
    private List<TaskItemDto> items;
    private String desc;
    private String jumpUrl;
    private String pic;

    public void setCover(String cover) {
        TraceWeaver.i(133625);
        this.cover = cover;
        TraceWeaver.o(133625);
    }

    public void setName(String name) {
        TraceWeaver.i(133610);
        this.name = name;
        TraceWeaver.o(133610);
    }

    /**
     * Stores the given list reference unchanged; later edits to that list show through getGames.
     */
    public void setGames(List<GameDto> games) {
        TraceWeaver.i(133615);
        this.games = games;
        TraceWeaver.o(133615);
    }

    public void setCount(int count) {
        TraceWeaver.i(133617);
        this.count = count;
        TraceWeaver.o(133617);
    }

    public void setHasMore(boolean hasMore) {
        TraceWeaver.i(133605);
        this.hasMore = hasMore;
        TraceWeaver.o(133605);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(133621);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(133621);
    }

    public void setPic(String pic) {
        TraceWeaver.i(133623);
        this.pic = pic;
        TraceWeaver.o(133623);
    }

    public void setItems(List<TaskItemDto> items) {
        TraceWeaver.i(133613);
        this.items = items;
        TraceWeaver.o(133613);
    }

    public void setDesc(String desc) {
        TraceWeaver.i(133619);
        this.desc = desc;
        TraceWeaver.o(133619);
    }

    public void setActionParam(String actionParam) {
        TraceWeaver.i(133607);
        this.actionParam = actionParam;
        TraceWeaver.o(133607);
    }

    public GameGroupDto() {
        TraceWeaver.i(133604);
        TraceWeaver.o(133604);
    }

    public String getCover() {
        TraceWeaver.i(133626);
        String cover = this.cover;
        TraceWeaver.o(133626);
        return cover;
    }

    public String getName() {
        TraceWeaver.i(133612);
        String name = this.name;
        TraceWeaver.o(133612);
        return name;
    }

    /**
     * Returns the held list, or null when setGames was never called.
     */
    public List<GameDto> getGames() {
        TraceWeaver.i(133616);
        List<GameDto> list = this.games;
        TraceWeaver.o(133616);
        return list;
    }

    /**
     * The "is" prefix for a boolean getter follows JavaBeans naming, so bean tools map this method
     * to the property hasMore.
     */
    public boolean isHasMore() {
        TraceWeaver.i(133606);
        boolean hasMore = this.hasMore;
        TraceWeaver.o(133606);
        return hasMore;
    }

    public String getJumpUrl() {
        TraceWeaver.i(133622);
        String jumpUrl = this.jumpUrl;
        TraceWeaver.o(133622);
        return jumpUrl;
    }

    public String getPic() {
        TraceWeaver.i(133624);
        String pic = this.pic;
        TraceWeaver.o(133624);
        return pic;
    }

    public List<TaskItemDto> getItems() {
        TraceWeaver.i(133614);
        List<TaskItemDto> list = this.items;
        TraceWeaver.o(133614);
        return list;
    }

    public String getActionParam() {
        TraceWeaver.i(133608);
        String actionParam = this.actionParam;
        TraceWeaver.o(133608);
        return actionParam;
    }

    public String getDesc() {
        TraceWeaver.i(133620);
        String desc = this.desc;
        TraceWeaver.o(133620);
        return desc;
    }
}
