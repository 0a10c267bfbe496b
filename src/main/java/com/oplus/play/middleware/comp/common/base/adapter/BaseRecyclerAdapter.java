/*
 * Base RecyclerView adapter that can put an optional header view first and an optional footer view
 * last around the subclass's data items. getItemCount and getItemViewType decide what each
 * position holds. onCreateViewHolder wraps the header or footer in a BaseViewHolder for their
 * reserved view types, and all other types and binds go to the abstract data methods. Positions
 * reach the subclass unchanged, so with a header the data item shown at position p is index p - 1.
 */
package com.oplus.play.middleware.comp.common.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder;

/**
 * recyclerView的基础adapter
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 获取数据量
     */
    public abstract int getDataCount();

    /**
     * 获取数据ViewType
     */
    public abstract int getDataItemViewType(int position);

    /**
     * 创建数据ViewHolder
     */
    public abstract BaseViewHolder createDataViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 绑定viewholder
     */
    public abstract void bindDataViewHolder(@NonNull BaseViewHolder holder, int position);


    /**
     * A null footerView means no footer position is counted.
     */
    private View footerView;
    private View headerView;

    public BaseRecyclerAdapter() {
        TraceWeaver.i(96446);
        TraceWeaver.o(96446);
    }

    public void setFooterView(View footerView) {
        TraceWeaver.i(96451);
        this.footerView = footerView;
        TraceWeaver.o(96451);
    }

    public View getFooterView() {
        TraceWeaver.i(96452);
        View view = footerView;
        TraceWeaver.o(96452);
        return view;
    }

    public View getHeaderView() {
        TraceWeaver.i(96454);
        View view = headerView;
        TraceWeaver.o(96454);
        return view;
    }

    /**
     * Uses the adapter position as the id, so ids follow positions rather than items.
     */
    @Override
    public long getItemId(int position) {
        TraceWeaver.i(96457);
        TraceWeaver.o(96457);
        return position;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(96458);
        // 1001: header占位, 1009: footer占位
        if (viewType == 1001) {
            BaseViewHolder myViewHolder = new BaseViewHolder(headerView, viewType);
            TraceWeaver.o(96458);
            return myViewHolder;
        }
        if (viewType == 1009) {
            BaseViewHolder myViewHolder = new BaseViewHolder(footerView, viewType);
            TraceWeaver.o(96458);
            return myViewHolder;
        }
        BaseViewHolder createViewHolder = createDataViewHolder(parent, viewType);
        TraceWeaver.o(96458);
        return  createViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TraceWeaver.i(96462);
        int viewType = holder.getViewType();
        // Header and footer holders carry fixed views and need no binding.
        if (viewType == 1001 || viewType == 1009) {
            TraceWeaver.o(96462);
            return;
        } else {
            bindDataViewHolder(holder, position);
        }
        TraceWeaver.o(96462);
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(96465);
        // The header is checked first, so with a header and no data, position 0 is the header.
        if(position == 0 && getHeaderView() != null) {
            TraceWeaver.o(96465);
            return  1001;
        }
        // The footer is counted only when there is data, so with no data this branch never
        // matches.
        if(position == getItemCount() - 1 && getFooterView() != null) {
            TraceWeaver.o(96465);
            return 1009;
        }

        int dataItemViewType = getDataItemViewType(position);
        TraceWeaver.o(96465);
        return dataItemViewType;
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(96469);
        // Example: 5 data items with a header and a footer give 7 positions: 0 is the header, 1 to
        // 5 are data and 6 is the footer. With 0 data items the footer is dropped, so only the
        // header remains if it is set.
        int count = getDataCount() + (getHeaderView() == null ? 0 : 1) + (getFooterView() == null || getDataCount() == 0 ? 0 : 1);
        TraceWeaver.o(96469);
        return count;
    }
}
