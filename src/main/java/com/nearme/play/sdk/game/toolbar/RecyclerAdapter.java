/*
 * Binds DialogListItem entries to row views inside a dialog. Each row inflates a landscape or
 * portrait layout chosen by the current orientation and carries its item as the view tag. One
 * shared handler forwards row clicks to the external listener and then dismisses the dialog. For
 * the favorite-mark item, the icon and title come from the mark state parsed from its extraData.
 */
package com.nearme.play.sdk.game.toolbar;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;

import app.resid.LayoutIds;
import app.resid.ViewIds;
import sdkbase.ToastType;

/**
 * Adapter for the items shown in the toolbar dialog.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ItemViewHolder> {
    /**
     * A null list from the caller is replaced with an empty one, so getItemCount and
     * onBindViewHolder need no null checks.
     */
    public ArrayList<DialogListItem> items;
    private Context context;
    private View.OnClickListener itemClickListener;
    /**
     * Dismissed after each row click that is forwarded to the listener.
     */
    private Dialog dialog;

    public RecyclerAdapter(Context context, ArrayList<DialogListItem> items, Dialog dialog) {
        TraceWeaver.i(847);
        this.context = context;
        if (items == null) {
            items = new ArrayList<>();
        }
        this.items = items;
        this.dialog = dialog;
        TraceWeaver.o(847);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        TraceWeaver.i(860);
        DialogListItem item = items.get(position);
        // Holders are reused, so the tag is set again on every bind. The click handler relies on
        // it to recognise item rows.
        holder.rootView.setTag(item);
        holder.titleView.setText(item.mainText);
        holder.iconView.setImageResource(item.iconResId);
        // This is a reference comparison with the MARK_GAME constant, so only that exact instance
        // gets the mark handling.
        if (item == DialogListItem.MARK_GAME) {
            final DialogDataWrapper.MARK_STATE state = DialogDataWrapper.MARK_STATE.stringToEnum(item.extraData);
            switch (state) {
                case UNMARK:
                    holder.iconView.setImageResource(ToastType.unmarkIcon);
                    // The unmarked state shows an add-to-favorites label and the marked state a
                    // remove label. Both taken-down states share one label and differ only by
                    // icon.
                    holder.titleView.setText("添加至收藏");
                    break;
                case MARK:
                    holder.iconView.setImageResource(ToastType.markIcon);
                    holder.titleView.setText("取消收藏");
                    break;
                case OFF_MARK:
                    holder.iconView.setImageResource(ToastType.offMarkIcon);
                    holder.titleView.setText("游戏已下架");
                    break;
                case OFF_UNMARK:
                    holder.iconView.setImageResource(ToastType.offUnmarkIcon);
                    holder.titleView.setText("游戏已下架");
                    break;
                default:
                    break;
            }
        }
        TraceWeaver.o(860);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(867);
        int count = items.size();
        TraceWeaver.o(867);
        return count;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(854);
        View view;
        // The orientation is checked only when a holder is created, so existing holders keep their
        // layout until new ones are inflated.
        if (parent.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.itemLandscape, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.itemPortrait, parent, false);
        }
        ItemViewHolder holder = new ItemViewHolder(view);
        // Every row shares one handler, and the per-row behaviour comes from the tag set in
        // onBindViewHolder.
        view.setOnClickListener(itemClickHandler);
        TraceWeaver.o(854);
        return holder;
    }

    /**
     * With no listener set, row clicks do nothing and the dialog stays open.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        TraceWeaver.i(871);
        this.itemClickListener = listener;
        TraceWeaver.o(871);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleView;
        ImageView iconView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            TraceWeaver.i(842);
            rootView = itemView;
            titleView = (TextView) itemView.findViewById(ViewIds.itemTitle);
            iconView = (ImageView) itemView.findViewById(ViewIds.itemIcon);
            TraceWeaver.o(842);
        }
    }

    private View.OnClickListener itemClickHandler = new View.OnClickListener() {
        {
            TraceWeaver.i(814);
            TraceWeaver.o(814);
        }

        @Override
        public void onClick(View v) {
            TraceWeaver.i(819);
            // The listener runs before the dialog is dismissed, and only for views tagged with an
            // item.
            if (v.getTag() instanceof DialogListItem) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                    dialog.dismiss();
                }
            }
            TraceWeaver.o(819);
        }
    };
}
