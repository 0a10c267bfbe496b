/*
 * Container holder for rows that use neither left nor right alignment. The base class stores the
 * message holder, and this subclass also inserts that holder's view into the container so it
 * appears in the row.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;

/**
 * 中间容器ViewHolder
 *
 */
public class IMContainerMiddleViewHolder extends IMContainerViewHolder {

    public IMContainerMiddleViewHolder(View view, int itemSpacing, int contentOffset, IMMessageAdapter adapter) {
        super(view, itemSpacing, contentOffset, adapter);
        TraceWeaver.i(91238);
        TraceWeaver.o(91238);
    }

    @Override
    public void setMessageHolder(IMMessageViewHolder holder) {
        TraceWeaver.i(91252);
        super.setMessageHolder(holder);
        if (container != null && null != holder) {
            // Runs only when the layout has a container and a holder was given. The holder's view
            // must not already have a parent, because addView rejects a child that is attached
            // elsewhere.
            container.addView(holder.getView());
        }
        TraceWeaver.o(91252);
    }
}
