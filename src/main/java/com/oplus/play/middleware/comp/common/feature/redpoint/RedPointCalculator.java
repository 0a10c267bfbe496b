package com.oplus.play.middleware.comp.common.feature.redpoint;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 红点计算器
 */
abstract class RedPointCalculator {

    private final RedPointStore store;
    private final RedPointTree tree;

    public RedPointCalculator(RedPointStore store) {
        TraceWeaver.i(106942);
        this.store = store;
        tree = new RedPointTree();
        tree.initTree();
        TraceWeaver.o(106942);
    }

    /**
     * ADD returns the stored count of the node at the path plus num, and any other type returns
     * num unchanged.
     */
    public int calculate(String path, int num, RedPointCalculateType type) {
        TraceWeaver.i(106945);
        if (type == RedPointCalculateType.ADD) {
            RedPointNode node = tree.getNode(path);
            num = store.getCount(node) + num;
            TraceWeaver.o(106945);
            return num;
        } else {
            TraceWeaver.o(106945);
            return num;
        }
    }
}
