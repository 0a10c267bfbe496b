/*
 * A ListView that registers itself as its own scroll listener and forwards every scroll callback
 * to all listeners added through addOnScrollListener, so several components can watch the same
 * list.
 */
package com.nearme.play.module.preview.components.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ComponentRootLayout extends ListView implements AbsListView.OnScrollListener {
    /**
     * CopyOnWriteArraySet ignores a listener added twice and lets the loops below iterate a
     * snapshot, so a listener added during a callback does not disturb the current dispatch.
     */
    private final Set<AbsListView.OnScrollListener> listeners;

    public ComponentRootLayout(Context context) {
        super(context);
        TraceWeaver.i(118618);
        listeners = new CopyOnWriteArraySet<>();
        // AbsListView holds one scroll listener; a later setOnScrollListener call would replace
        // this fan-out, so observers must use addOnScrollListener.
        setOnScrollListener(this);
        TraceWeaver.o(118618);
    }

    public ComponentRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TraceWeaver.i(118622);
        listeners = new CopyOnWriteArraySet<>();
        setOnScrollListener(this);
        // Only the XML constructor removes dividers and scrollbars; the code-only constructor
        // keeps the ListView defaults.
        setDividerHeight(0);
        setDivider(null);
        setFastScrollAlwaysVisible(false);
        setVerticalScrollBarEnabled(false);
        TraceWeaver.o(118622);
    }

    public void addOnScrollListener(OnScrollListener listener) {
        TraceWeaver.i(118631);
        listeners.add(listener);
        TraceWeaver.o(118631);
    }

    @Override
    protected void onFinishInflate() {
        TraceWeaver.i(118625);
        super.onFinishInflate();
        TraceWeaver.o(118625);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        TraceWeaver.i(118626);
        if (listeners != null && listeners.size() > 0) {
            for (Iterator<OnScrollListener> itr = listeners.iterator(); itr != null && itr.hasNext(); ) {
                OnScrollListener listener = itr.next();
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }
        }
        TraceWeaver.o(118626);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        TraceWeaver.i(118629);
        if (listeners != null && listeners.size() > 0) {
            for (Iterator<OnScrollListener> itr = listeners.iterator(); itr != null && itr.hasNext(); ) {
                OnScrollListener listener = itr.next();
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
        TraceWeaver.o(118629);
    }
}
