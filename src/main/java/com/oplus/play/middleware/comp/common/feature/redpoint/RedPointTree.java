/*
 * Builds a fixed tree of red point nodes from slash-separated paths. initTree registers each path,
 * linkParents attaches each node to the node at its parent path and groups nodes by parent path,
 * and linkChildren turns each group into that parent's child list. linkChildren reads the groups
 * that linkParents fills, so that order is required, and getNode finds nothing until initTree has
 * run.
 */
package com.oplus.play.middleware.comp.common.feature.redpoint;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashMap;

class RedPointTree {
    private final HashMap<String, RedPointNode> nodes;
    /**
     * Maps a parent path to its children keyed by path. Top-level nodes sit under the empty
     * string, which no node owns, so that group never becomes a child list.
     */
    private final HashMap<String, HashMap<String, RedPointNode>> childrenByParent;

    RedPointTree() {
        TraceWeaver.i(107229);
        nodes = new HashMap<>();
        childrenByParent = new HashMap<>();
        TraceWeaver.o(107229);
    }

    private void addExpandableNode(String path) {
        TraceWeaver.i(107241);
        addNode(path, true);
        TraceWeaver.o(107241);
    }

    private void addNode(String path, boolean expandable) {
        TraceWeaver.i(107244);
        RedPointNode node = new RedPointNode(path, expandable);
        // A repeated path replaces the earlier node.
        nodes.put(path, node);
        TraceWeaver.o(107244);
    }

    private void linkParents() {
        TraceWeaver.i(107248);
        for (String key : nodes.keySet()) {
            RedPointNode node = nodes.get(key);
            if (node != null) {
                // A top-level node's parent path is empty, so getNode returns null and the parent
                // stays unset.
                RedPointNode parent = getNode(node.getParentPath());
                if (parent != null) {
                    node.setParent(parent);
                }

                HashMap<String, RedPointNode> children;
                if (childrenByParent.containsKey(node.getParentPath())) {
                    children = childrenByParent.get(node.getParentPath());
                } else {
                    children = new HashMap<>();
                }
                if (children != null) {
                    children.put(node.getPath(), node);
                }
                childrenByParent.put(node.getParentPath(), children);
            }
        }
        TraceWeaver.o(107248);
    }

    private void linkChildren() {
        TraceWeaver.i(107257);
        for (String key : nodes.keySet()) {
            RedPointNode node = nodes.get(key);

            if (node != null) {
                HashMap<String, RedPointNode> children = childrenByParent.get(node.getPath());

                if (children != null) {
                    // Children come out in HashMap order, not in the order initTree added them.
                    ArrayList<RedPointNode> childrenList = new ArrayList<>();
                    for (String childKey : children.keySet()) {
                        childrenList.add(children.get(childKey));
                    }
                    // Nodes that head no group, the leaves, keep a null child list.
                    node.setChildren(childrenList);
                }
            }
        }
        TraceWeaver.o(107257);
    }

    public void initTree() {
        TraceWeaver.i(107233);
        //预设节点
        addExpandableNode("/mine");
        addExpandableNode("/mine/event");
        addExpandableNode("/mine/setting");
        addExpandableNode("/mine/setting/about");
        addExpandableNode("/mine/setting/about/app_verrsion");
        addExpandableNode("/mine/setting/about/old_engine_verrsion");
        addExpandableNode("/mine/setting/about/new_engine_verrsion");
        // These are the only non-expandable nodes. Updates under /mine/edit_info stop there
        // instead of reaching /mine, and /mine/login has no children.
        addNode("/mine/login", false);
        addNode("/mine/edit_info", false);
        addExpandableNode("/mine/edit_info/icon");
        addExpandableNode("/mine/edit_info/nickname");
        addExpandableNode("/mine/edit_info/sex");
        addExpandableNode("/mine/edit_info/birthday");
        addExpandableNode("/mine/edit_info/location");
        addExpandableNode("/mine/edit_info/sign");

        addExpandableNode("/welfare");
        addExpandableNode("/welfare/gloden_market");
        addExpandableNode("/welfare/task");
        addExpandableNode("/message");
        addExpandableNode("/message/friends_message");
        addExpandableNode("/message/friends_apply");
        addExpandableNode("/message/assistant");
        addExpandableNode("/welfare/sign_in");

        addExpandableNode("/download_apk");
        addExpandableNode("/download_apk/wait_update");
        addExpandableNode("/download_apk/downloading");
        addExpandableNode("/welfare/week_amber");
        linkParents();
        linkChildren();
        TraceWeaver.o(107233);
    }


    /**
     * Returns null for any path that initTree did not add.
     */
    public RedPointNode getNode(String path) {
        TraceWeaver.i(107264);
        RedPointNode node = nodes.get(path);
        TraceWeaver.o(107264);
        return node;
    }
}
