/*
 * Backs a RecyclerView of cards made of an optional header, a list of CardDto, and a footer that
 * is counted only while the list is non-empty. Positions shift by one when a header exists.
 * getItemViewType returns 1001 for the header, 1009 for the footer, and otherwise the card's code,
 * and onCreateCardViewHolder asks the CardFactory for a card of that type. The list can be
 * replaced with a full refresh, replaced silently, appended with a range insert, or diffed on the
 * calling thread and applied on the UI thread. Binding is skipped when the holder's card already
 * holds the same unchanged DTO.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.GameRankDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;

import java.util.ArrayList;
import java.util.List;

import app.card.bind.CardEventListener;

import app.card.base.CardCallback2;

import app.card.CardFactory;

import logging.Logger2;

public class CardAdapter extends BaseCardAdapter {

    private static final String TAG = "CardAdapter";
    protected Context mContext;
    /**
     * Cards only, without header or footer slots; its contents are replaced in place, and
     * getDataList hands out this live list rather than a copy.
     */
    private List<CardDto> mDataList;
    private final CardFactory mCardConfig;
    /**
     * Copied onto each DTO at bind time, so a change reaches only cards bound afterwards.
     */
    private boolean enablePersonal = true;

    public CardAdapter(Context ctx, CardFactory cardConfig) {
        TraceWeaver.i(100139);
        mContext = ctx;
        mCardConfig = cardConfig;
        mDataList = new ArrayList<>();
        TraceWeaver.o(100139);
    }

    @Override
    public int getItemCount() {
        TraceWeaver.i(100176);
        // Example: a header, 3 cards and a footer give 5; a header, a footer and no cards give 1,
        // because the footer is dropped while the list is empty.
        int count = mDataList.size() + (getHeaderView() == null ? 0 : 1) + ((getFooterView() == null || mDataList.size() == 0) ? 0 : 1);
        TraceWeaver.o(100176);
        return count;
    }

    @Override
    public synchronized CardDto getCardItem(int position) {
        TraceWeaver.i(100180);
        // Subtracts the header slot; header, footer and out-of-range positions all yield null.
        int realPosition = position - ((getHeaderView() == null) ? 0 : 1);
        if (realPosition < 0 || realPosition >= mDataList.size()) {
            TraceWeaver.o(100180);
            return null;
        }
        CardDto dto = mDataList.get(realPosition);
        TraceWeaver.o(100180);
        return dto;
    }

    @Override
    public int getItemViewType(int position) {
        TraceWeaver.i(100170);
        // Header and footer are checked before card codes, so a card whose code equals 1001 or
        // 1009 would share their view type.
        if (position == 0 && null != getHeaderView()) {
            TraceWeaver.o(100170);
            return 1001;
        }
        if (position == getItemCount() - 1 && null != getFooterView()) {
            TraceWeaver.o(100170);
            return 1009;
        }
        // Reached only for card positions, because header and footer positions have already
        // returned.
        int type = getCardItem(position).getCode();
        TraceWeaver.o(100170);
        return type;
    }

    @Override
    public void onBindCardViewHolder(@NonNull CardViewHolder holder, int position, CardDto data) {
        TraceWeaver.i(100160);
        // Out-of-range positions are only logged, and nothing is bound.
        if (position < 0 || position >= getItemCount()) {
            Logger2.debug(TAG, "invalid position=" + position + ",data=" + data);
            TraceWeaver.o(100160);
            return;
        }

        BaseCard2 card = holder.getCard();
        Logger2.debug(TAG, "onBindCardViewHolder position " + position + " " + card.getClass().getSimpleName());

        // 防止数据一样卡片多次刷新
        if (data != card.getCardDto() || data.isChanged() || data.getSvrCode() == 1067) {
            // 注意data如果与oldData一样，不会刷新卡片，无法获取data变化的情况
            data.setEnablePersonal(enablePersonal);
            // Clearing the flag means a later bind with the same object is skipped unless it is
            // marked changed again; code 1067 always rebinds.
            data.setChanged(false);
            // Stored before binding so the identity check above sees this DTO on the next bind.
            card.setCardDto(data);
            card.bindData(holder, data, mCallback);

            // For 1067 cards whose first resource is a GameRankDto2, the item view is tagged with
            // that item's status under R.id.waterfall_id.
            if (data.getSvrCode() == 1067) {
                List<ResourceDto> list = data.getResourceDtoList();
                if (list != null && list.size() > 0) {
                    ResourceDto resourceDto = list.get(0);
                    if (resourceDto instanceof GameRankDto2) {
                        holder.itemView.setTag(R.id.waterfall_id, String.valueOf(((GameRankDto2) resourceDto).getStatus()));
                    }
                }
            }
        }

        TraceWeaver.o(100160);
    }

    @Override
    public CardViewHolder onCreateCardViewHolder(@NonNull ViewGroup parent, int viewType) {
        TraceWeaver.i(100156);
        // Each holder gets its own card, built from the view type, which is the card code for card
        // rows.
        BaseCard2 card = mCardConfig.getCard(mContext, viewType);
        Logger2.debug(TAG, "onCreateCardViewHolder " + card.getClass().getSimpleName());
        CardViewHolder holder = new CardViewHolder((card), viewType);
        holder.itemView.setLayoutParams(getLayoutParams(viewType, holder.itemView.getLayoutParams()));
        // Passes the current exposure callback; cards created earlier keep whatever they were
        // given.
        card.setICardExpose(iCardExpose);
        TraceWeaver.o(100156);
        return holder;
    }

    @Override
    public void onViewRecycled(@NonNull CardViewHolder holder) {
        TraceWeaver.i(100131);
        BaseCard2 baseCard = holder.getCard();
        if (baseCard != null) {
            CardBody cardBody = baseCard.getCardBody();
            if (cardBody != null) {
                LinearLayout linearLayout = cardBody.getLayout();
                // Releases each QgShadowCardView child of the card body before the base class
                // recycles the holder.
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    View view = linearLayout.getChildAt(i);
                    if (view instanceof QgShadowCardView) {
                        ((QgShadowCardView) view).release();
                    }
                }
            }
        }
        super.onViewRecycled(holder);
        TraceWeaver.o(100131);
    }

    public void setCallBack(CardEventListener callBack) {
        TraceWeaver.i(100142);
        // Passed to bindData, so only cards bound after this call receive the new listener.
        mCallback = callBack;
        TraceWeaver.o(100142);
    }

    public synchronized void setDataList(List<CardDto> dataList) {
        TraceWeaver.i(100186);
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        // dataList must not be null, because addAll needs a collection.
        mDataList.addAll(dataList);
        notifyDataSetChanged();
        TraceWeaver.o(100186);
    }

    /**
     * Replaces the contents without any notify call, so the caller must notify before the
     * RecyclerView reads the new positions.
     */
    public synchronized void setDataListNotChangeData(List<CardDto> dataList) {
        TraceWeaver.i(100199);
        if (mDataList == null) {
            TraceWeaver.o(100199);
            return;
        }
        mDataList.clear();
        mDataList.addAll(dataList);
        TraceWeaver.o(100199);
    }

    public void setEnablePersonal(boolean enablePersonal) {
        TraceWeaver.i(100153);
        this.enablePersonal = enablePersonal;
        TraceWeaver.o(100153);
    }

    public synchronized void addDataList(List<CardDto> dataList) {
        TraceWeaver.i(100195);
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // The insert range begins after the last card, before the footer slot. Example: header and
        // 3 cards give pos 4; a footer shown for the first time is counted in the range.
        int pos = (getHeaderView() == null ? 0 : 1) + mDataList.size();
        // Example: a header, a footer and no cards give a before value of 1; adding 2 cards gives
        // 4, so 3 rows are inserted at position 1.
        int before = getItemCount();
        mDataList.addAll(dataList);
        notifyItemRangeInserted(pos, getItemCount() - before);
        TraceWeaver.o(100195);
    }

    /**
     * 采用差异化数据刷新
     */
    public synchronized void updateDataList(List<CardDto> dataList) {
        TraceWeaver.i(100189);
        List<CardDto> newList = null;
        if (null != dataList) {
            // Copies the list so later changes to the caller's list do not alter the diff or the
            // posted update.
            newList = new ArrayList<>(dataList);
        } else {
            newList = new ArrayList<>();
        }
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        final List<CardDto> finalNewList = newList;
        // Compares the current list with the copy through CardDiffCallback on whatever thread
        // called this method.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CardDiffCallback(mDataList, finalNewList));
        ThreadUtils.runOnUiThread(() -> {
            try {
                // The list is replaced and the updates are dispatched in one UI-thread step, so
                // the adapter's contents match the notifications.
                mDataList.clear();
                mDataList.addAll(finalNewList);
                // Read after the list is replaced, so this holds the new item count that
                // CardUpdateCallback receives.
                final int before = CardAdapter.this.getItemCount();
                diffResult.dispatchUpdatesTo(new CardUpdateCallback(CardAdapter.this, before));
            } catch (Exception ite) {
                // Any failure while applying the diff is logged and swallowed, and the list stays
                // replaced.
                Logger2.debug(TAG, "updateDataList:" + ite);
            }
        });
        TraceWeaver.o(100189);
    }

    public Context getContext() {
        TraceWeaver.i(100183);
        Context context = mContext;
        TraceWeaver.o(100183);
        return context;
    }

    public List<CardDto> getDataList() {
        TraceWeaver.i(100184);
        List<CardDto> dataList = mDataList;
        TraceWeaver.o(100184);
        return dataList;
    }

    public CardCallback2 getiCardExpose() {
        TraceWeaver.i(100149);
        CardCallback2 cardCallback2 = iCardExpose;
        TraceWeaver.o(100149);
        return cardCallback2;
    }

    public void setICardExpose(CardCallback2 iCardExpose) {
        TraceWeaver.i(100146);
        this.iCardExpose = iCardExpose;
        TraceWeaver.o(100146);
    }

    /**
     * Handed to each card when its holder is created.
     */
    private CardCallback2 iCardExpose;
    /**
     * Passed to every bindData call.
     */
    private CardEventListener mCallback;
}
