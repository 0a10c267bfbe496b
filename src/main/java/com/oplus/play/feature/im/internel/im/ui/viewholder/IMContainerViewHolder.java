/*
 * Base for chat rows that wrap an inner message holder inside a container view. The constructor
 * finds the container by id and obtains a layout inflater. setMessageHolder records the inner
 * holder and its view, and bindMessage sets the row's bottom margin so that only the final adapter
 * item gets extra space below it. Subclasses build on these two calls.
 */
package com.oplus.play.feature.im.internel.im.ui.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import im.chat.ItemClickListener;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.im.internel.im.ui.adapter.IMMessageAdapter;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

import message.model.MessageDetails;

import app.res3.DimenIds;
import app.res3.ViewIds;

/**
 * 消息容器ViewHolder
 *
 */
public abstract class IMContainerViewHolder extends BaseViewHolder {

    /**
     * Read for getItemCount when choosing the bottom margin; when it is null the row's margin is
     * left untouched.
     */
    protected IMMessageAdapter adapter;

    /**
     * Found in the row by id and may be null if the layout lacks it, in which case
     * setMessageHolder does not keep the inner view.
     */
    protected ViewGroup container;

    protected View messageView;

    protected LayoutInflater inflater;

    private IMMessageViewHolder messageHolder;

    private final int itemSpacing;

    /**
     * The second argument goes to the base holder and the third is stored as itemSpacing, so
     * callers must pass them in this order.
     */
    public IMContainerViewHolder(View view, int space, int itemSpacing, IMMessageAdapter adapter) {
        super(view, space);
        TraceWeaver.i(91311);
        this.itemSpacing = itemSpacing;
        this.inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.container = view.findViewById(ViewIds.FL_CONTAINER);
        this.adapter = adapter;
        TraceWeaver.o(91311);
    }

    /**
     * Example: with 10 items, position 9 gets the itemBottomMargin dimension and positions 0 to 8
     * get 0, which also clears a margin left on a recycled view. The cast requires the row's
     * existing layout params to be margin params.
     */
    private void updateBottomMargin(int position, MessageDetails msg, int spacing) {
        TraceWeaver.i(91323);
        if (adapter != null) {
            ViewGroup.MarginLayoutParams viewParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            if (viewParams == null) {
                viewParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (position == (adapter.getItemCount() - 1)) {
                viewParams.bottomMargin = BaseApp.getSharedBaseApp().getResources().getDimensionPixelSize(DimenIds.itemBottomMargin);
            } else {
                viewParams.bottomMargin = 0;
            }
            this.itemView.setLayoutParams(viewParams);
        }
        TraceWeaver.o(91323);
    }

    public void bindMessage(int position, MessageDetails msg, ItemClickListener itemClickListener) {
        TraceWeaver.i(91317);
        updateBottomMargin(position, msg, itemSpacing);
        TraceWeaver.o(91317);
    }

    public void setMessageHolder(IMMessageViewHolder holder) {
        TraceWeaver.i(91335);
        this.messageHolder = holder;
        if (container != null && null != holder) {
            messageView = holder.getView();
        }
        TraceWeaver.o(91335);
    }

    /**
     * Returns null until setMessageHolder has been called.
     */
    public IMMessageViewHolder getMessageHolder() {
        TraceWeaver.i(91332);
        IMMessageViewHolder iMMessageViewHolder = messageHolder;
        TraceWeaver.o(91332);
        return iMMessageViewHolder;
    }
}
