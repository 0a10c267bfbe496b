/*
 * A plain mutable holder for a card entry's enabled flag, label, icon, url and integer order. Each
 * field is read and written through its own accessor, and each accessor wraps the field access in
 * TraceWeaver.i/o calls that share a number.
 */
package com.nearme.play.model.data;

import com.dalreren.perftest.trace.TraceWeaver;

public class GameCardInfo {

    /**
     * enabled starts false and order starts 0 on a new instance. An object built with the no-arg
     * constructor and never configured therefore reports itself as disabled with order 0.
     */
    private boolean enabled;
    private String label;
    /**
     * label, icon and url stay null until set. The setters accept null, and the getters return it
     * unchanged.
     */
    private String icon;
    private String url;
    private int order;

    public void setEnabled(boolean enabled) {
        TraceWeaver.i(133286);
        this.enabled = enabled;
        TraceWeaver.o(133286);
    }

    public void setLabel(String label) {
        TraceWeaver.i(133288);
        this.label = label;
        TraceWeaver.o(133288);
    }

    public void setUrl(String url) {
        TraceWeaver.i(133298);
        this.url = url;
        TraceWeaver.o(133298);
    }

    public void setOrder(int order) {
        TraceWeaver.i(133284);
        this.order = order;
        TraceWeaver.o(133284);
    }

    public void setIcon(String icon) {
        TraceWeaver.i(133290);
        this.icon = icon;
        TraceWeaver.o(133290);
    }

    public GameCardInfo() {
        TraceWeaver.i(133282);
        TraceWeaver.o(133282);
    }

    public String getLabel() {
        TraceWeaver.i(133287);
        String result = label;
        TraceWeaver.o(133287);
        return result;
    }

    public String getUrl() {
        TraceWeaver.i(133297);
        String result = url;
        TraceWeaver.o(133297);
        return result;
    }

    public int getOrder() {
        TraceWeaver.i(133283);
        int i = order;
        TraceWeaver.o(133283);
        return i;
    }

    public String getIcon() {
        TraceWeaver.i(133289);
        String result = icon;
        TraceWeaver.o(133289);
        return result;
    }

    public boolean isEnabled() {
        TraceWeaver.i(133285);
        boolean isEnabled = enabled;
        TraceWeaver.o(133285);
        return isEnabled;
    }

}
