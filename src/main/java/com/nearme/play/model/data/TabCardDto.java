/*
 * A tab card that extends ResourceDto and pairs one GameCardInfo header with a list of ItemInfo
 * entries, a title, and three boolean flags for visible, loaded and expanded state. Every accessor
 * stores or returns its field unchanged, wrapped in TraceWeaver.i/o calls that share a number.
 * Nothing here ties the flags to each other or to the items.
 */
package com.nearme.play.model.data;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class TabCardDto extends ResourceDto {

    /**
     * info and items are held by reference. Changes made to the GameCardInfo object or the list
     * after setInfo or setItems are seen by later getInfo and getItems calls.
     */
    private GameCardInfo info;
    private List<ItemInfo> items;
    private String title;
    private boolean visible;

    public void setLoaded(boolean loaded) {
        TraceWeaver.i(133314);
        this.loaded = loaded;
        TraceWeaver.o(133314);
    }

    public void setExpanded(boolean expanded) {
        TraceWeaver.i(133316);
        this.expanded = expanded;
        TraceWeaver.o(133316);
    }

    /**
     * loaded and expanded, like visible, start false. A newly built card therefore reads as
     * hidden, not loaded and not expanded until the setters run. Any combination is accepted, such
     * as expanded while not loaded.
     */
    private boolean loaded;
    private boolean expanded;

    public void setInfo(GameCardInfo info) {
        TraceWeaver.i(133304);
        this.info = info;
        TraceWeaver.o(133304);
    }

    public void setItems(List<ItemInfo> items) {
        TraceWeaver.i(133306);
        this.items = items;
        TraceWeaver.o(133306);
    }

    public void setVisible(boolean visible) {
        TraceWeaver.i(133312);
        this.visible = visible;
        TraceWeaver.o(133312);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133308);
        this.title = title;
        TraceWeaver.o(133308);
    }

    public TabCardDto() {
        TraceWeaver.i(133301);
        TraceWeaver.o(133301);
    }

    public GameCardInfo getInfo() {
        TraceWeaver.i(133303);
        GameCardInfo gameCardInfo = info;
        TraceWeaver.o(133303);
        return gameCardInfo;
    }

    public List<ItemInfo> getItems() {
        TraceWeaver.i(133305);
        List<ItemInfo> list = items;
        TraceWeaver.o(133305);
        return list;
    }

    public boolean isLoaded() {
        TraceWeaver.i(133313);
        boolean isLoaded = loaded;
        TraceWeaver.o(133313);
        return isLoaded;
    }

    public boolean isExpanded() {
        TraceWeaver.i(133315);
        boolean isExpanded = expanded;
        TraceWeaver.o(133315);
        return isExpanded;
    }

    public boolean isVisible() {
        TraceWeaver.i(133311);
        boolean isVisible = visible;
        TraceWeaver.o(133311);
        return isVisible;
    }

    public String getTitle() {
        TraceWeaver.i(133307);
        String result = title;
        TraceWeaver.o(133307);
        return result;
    }
}
