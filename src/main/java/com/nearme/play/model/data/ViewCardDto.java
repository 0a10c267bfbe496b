/*
 * A card record that extends ResourceDto with display values (position, badge count, title,
 * subtitle, action text and a duration) and a live android.view.View used as the icon. Each setter
 * and getter passes its value straight through inside a TraceWeaver.i/o pair. Nothing is derived
 * or validated between fields.
 */
package com.nearme.play.model.data;

import android.view.View;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class ViewCardDto extends ResourceDto {

    public void setDuration(Long duration) {
        TraceWeaver.i(133879);
        this.duration = duration;
        TraceWeaver.o(133879);
    }

    public void setActionText(String actionText) {
        TraceWeaver.i(133871);
        this.actionText = actionText;
        TraceWeaver.o(133871);
    }

    /**
     * Stores the View object itself rather than a description of it. While this card is reachable,
     * that View is reachable too, along with the Context it holds.
     */
    public void setIconView(View iconView) {
        TraceWeaver.i(133882);
        this.iconView = iconView;
        TraceWeaver.o(133882);
    }

    public void setTitle(String title) {
        TraceWeaver.i(133863);
        this.title = title;
        TraceWeaver.o(133863);
    }

    public void setSubtitle(String subtitle) {
        TraceWeaver.i(133867);
        this.subtitle = subtitle;
        TraceWeaver.o(133867);
    }

    public void setBadgeCount(Integer badgeCount) {
        TraceWeaver.i(133875);
        this.badgeCount = badgeCount;
        TraceWeaver.o(133875);
    }

    public void setPosition(Integer position) {
        TraceWeaver.i(133859);
        this.position = position;
        TraceWeaver.o(133859);
    }

    /**
     * position, badgeCount and duration are boxed types, so they are null until set, and null may
     * be stored in them. Reading getBadgeCount() into an int while it is null throws
     * NullPointerException during unboxing.
     */
    private Integer position;
    private Integer badgeCount;
    private String title;
    private String subtitle;
    private String actionText;
    /**
     * duration is a Long whose unit is not fixed in this class. It is stored exactly as passed to
     * setDuration.
     */
    private Long duration;
    private View iconView;

    public ViewCardDto() {
        TraceWeaver.i(133856);
        TraceWeaver.o(133856);
    }

    public Long getDuration() {
        TraceWeaver.i(133877);
        Long result = duration;
        TraceWeaver.o(133877);
        return result;
    }

    public String getActionText() {
        TraceWeaver.i(133869);
        String result = actionText;
        TraceWeaver.o(133869);
        return result;
    }

    public String getTitle() {
        TraceWeaver.i(133861);
        String result = title;
        TraceWeaver.o(133861);
        return result;
    }

    public String getSubtitle() {
        TraceWeaver.i(133865);
        String result = subtitle;
        TraceWeaver.o(133865);
        return result;
    }

    public Integer getBadgeCount() {
        TraceWeaver.i(133873);
        Integer result = badgeCount;
        TraceWeaver.o(133873);
        return result;
    }

    public Integer getPosition() {
        TraceWeaver.i(133858);
        Integer result = position;
        TraceWeaver.o(133858);
        return result;
    }

}
