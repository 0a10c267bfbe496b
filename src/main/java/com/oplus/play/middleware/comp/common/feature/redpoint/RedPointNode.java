/*
 * Describes one red point path with its parent path, which is the text before the last slash. It
 * also records whether child changes roll up into it, and holds the parent and child links that
 * RedPointTree sets once all nodes exist.
 */
package com.oplus.play.middleware.comp.common.feature.redpoint;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

class RedPointNode {
    private final String path;
    private final String parentPath;
    private final boolean expandable;
    private RedPointNode parent;
    /**
     * Null until linkChildren sets it, and stays null for leaf nodes.
     */
    private List<RedPointNode> children;

    public RedPointNode(String path, boolean expandable) {
        TraceWeaver.i(107212);
        this.path = path;
        this.expandable = expandable;
        // "/mine/setting/about" gives "/mine/setting", and "/mine" gives the empty string. A path
        // with no slash makes lastIndexOf return -1, and substring then throws.
        parentPath = path.substring(0, path.lastIndexOf("/"));
        TraceWeaver.o(107212);
    }

    public void setChildren(List<RedPointNode> children) {
        TraceWeaver.i(107208);
        this.children = children;
        TraceWeaver.o(107208);
    }

    public void setParent(RedPointNode parent) {
        TraceWeaver.i(107200);
        this.parent = parent;
        TraceWeaver.o(107200);
    }

    public List<RedPointNode> getChildren() {
        TraceWeaver.i(107204);
        List<RedPointNode> ret = children;
        TraceWeaver.o(107204);
        return ret;
    }

    public String getPath() {
        TraceWeaver.i(107190);
        String ret = path;
        TraceWeaver.o(107190);
        return ret;
    }

    public String getParentPath() {
        TraceWeaver.i(107189);
        String ret = parentPath;
        TraceWeaver.o(107189);
        return ret;
    }

    public RedPointNode getParent() {
        TraceWeaver.i(107196);
        RedPointNode ret = parent;
        TraceWeaver.o(107196);
        return ret;
    }

    public boolean isExpandable() {
        TraceWeaver.i(107193);
        boolean ret = expandable;
        TraceWeaver.o(107193);
        return ret;
    }
}
