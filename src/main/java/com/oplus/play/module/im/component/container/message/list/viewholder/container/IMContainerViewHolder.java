/*
 * The base for container rows in the IM list. It finds the row's container view, keeps the adapter
 * and an inflater, and on bind sets the row's bottom margin so only the last row has spacing below
 * it. setMessageViewHolder records an inner message holder and its root view. Subclasses decide
 * whether and how that root is attached.
 */
package com.oplus.play.module.im.component.container.message.list.viewholder.container;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.nearme.play.app.BaseApp;
import com.nearme.play.module.base.holder.BaseViewHolder;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.im.R;
import com.oplus.play.module.im.component.container.message.IMMessageAdapter;
import com.oplus.play.module.im.component.im.IMMessageViewHolder;

import chatmodel.ChatMessage;

import action.MessageActionCallback;

public abstract class IMContainerViewHolder extends BaseViewHolder {

    /**
     * Looked up from ll_item_container and may be null if the layout lacks it, so users of this
     * field check it first.
     */
    protected ViewGroup container;
    private IMMessageViewHolder messageViewHolder;
    protected IMMessageAdapter adapter;
    protected LayoutInflater layoutInflater;
    protected View contentView;
    private final int viewType2;

    public IMContainerViewHolder(@NonNull View itemView, int viewType, int viewType2, IMMessageAdapter adapter) {
        super(itemView, viewType);
        TraceWeaver.i(96903);
        this.viewType2 = viewType2;
        layoutInflater = (LayoutInflater) getContext2().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = itemView.findViewById(R.id.ll_item_container);
        this.adapter = adapter;
        TraceWeaver.o(96903);
    }

    /**
     * A row is last when its position equals getItemCount() - 1 at bind time. With 4 rows, only
     * position 3 gets the margin and the others get 0. A row bound as last keeps its margin until
     * it is bound again, which is why the adapter refreshes the previous last row after an append.
     */
    private void applyBottomMargin(int position, ChatMessage message, int viewType) {
        TraceWeaver.i(96917);
        if (adapter != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            // A row that is not yet attached may have no layout params, so match-parent by
            // wrap-content params are created here.
            if (params == null) {
                params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            }
            boolean isLastItem;
            isLastItem = position == adapter.getItemCount() - 1;
            if (isLastItem) {
                params.bottomMargin = BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.im_item_container_vertical_margin);
            } else {
                params.bottomMargin = 0;
            }
            itemView.setLayoutParams(params);
        }
        TraceWeaver.o(96917);
    }

    public IMMessageViewHolder getMessageViewHolder() {
        TraceWeaver.i(96926);
        IMMessageViewHolder iMMessageViewHolder = messageViewHolder;
        TraceWeaver.o(96926);
        return iMMessageViewHolder;
    }


    /**
     * bind data and view
     */
    public void bind(int position, ChatMessage message, MessageActionCallback callback) {
        TraceWeaver.i(96909);
        applyBottomMargin(position, message, viewType2);
        TraceWeaver.o(96909);
    }

    /**
     * Records the holder and, when both the holder and the container exist, its root view as
     * contentView. The root is not added to the container here.
     */
    public void setMessageViewHolder(IMMessageViewHolder messageViewHolder) {
        TraceWeaver.i(96928);
        this.messageViewHolder = messageViewHolder;
        if (container != null && messageViewHolder != null) {
            contentView = messageViewHolder.getRootView();
        }
        TraceWeaver.o(96928);
    }

}
