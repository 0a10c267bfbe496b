/*
 * Adapts a list of ResourceDto entries to a banner whose pages are built and bound through the
 * card body's item callbacks. Both view-creation methods, l and m, take a fresh BaseCardItem from
 * the CardBody and let the ItemViewListener create and set up its view. Each then stretches that
 * view to fill its parent and tags it with the item. g wraps the view in a QgBannerViewHolder,
 * which reads the item back from the tag. Binding hands the item, the view, the position, the
 * ResourceDto and the adapter's current bindInfo to the listener.
 */
package com.nearme.play.card.base.body.container.base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garberex.appcompat.banner.adapter.COUIBannerBaseAdapter;
import com.garberex.appcompat.recyclerview.COUIBaseViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;

import s1.TouchListenerBase;
import feedback.BannerTouchHelper;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

/**
 * @des 组件卡片自动滚动的adapter
 */
@SuppressLint("RestrictedApi")
public class QgBannerCardAdapter extends COUIBannerBaseAdapter<ResourceDto, QgBannerCardAdapter.QgBannerViewHolder> {

    protected CardBody cardBody;
    protected ItemViewListener callback;
    /**
     * Holders read this at bind time, not at creation, so setBindInfo affects every later bind; it
     * stays null until setBindInfo is called.
     */
    public  CardEventListener bindInfo;

    public QgBannerCardAdapter(CardBody cardBody, ItemViewListener callback){
        TraceWeaver.i(100852);
        this.cardBody = cardBody;
        this.callback = callback;

        TraceWeaver.o(100852);
    }

    @NonNull
    @Override
    public View l(ViewGroup viewGroup, int viewType) {
        TraceWeaver.i(100879);
        BaseCardItem baseCardItem = cardBody.getCardItem();
        View view = callback.onCreateItemView(baseCardItem, viewType);
        // MATCH_PARENT on both axes makes each page fill its parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callback.onItemViewCreated(baseCardItem, viewType);
        // The holder built in g finds its item through this tag; a view without a BaseCardItem tag
        // yields a holder that never binds.
        view.setTag(baseCardItem);
        TraceWeaver.o(100879);
        return view;
    }

    @NonNull
    @Override
    public View m(ViewGroup viewGroup, int viewType) {
        TraceWeaver.i(100871);
        BaseCardItem baseCardItem = cardBody.getCardItem();
        View view = callback.onCreateItemView(baseCardItem, viewType);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        callback.onItemViewCreated(baseCardItem, viewType);
        view.setTag(baseCardItem);
        TraceWeaver.o(100871);
        return view;
    }

    public void setBindInfo(CardEventListener bindInfo){
        TraceWeaver.i(100864);
        this.bindInfo = bindInfo;
        TraceWeaver.o(100864);
    }


    @Override
    public QgBannerViewHolder g(@NonNull View view) {
        TraceWeaver.i(100859);
        QgBannerViewHolder qgBannerViewHolder = new QgBannerViewHolder(view, callback);
        TraceWeaver.o(100859);
        return qgBannerViewHolder;
    }

    public class QgBannerViewHolder extends COUIBaseViewHolder<ResourceDto> {
        protected ItemViewListener callback;
        private final View rootView;
        private BaseCardItem cardItem;
        private final BannerTouchHelper touchHelper;

        @SuppressLint("ClickableViewAccessibility")
        public QgBannerViewHolder(@NonNull View itemView, ItemViewListener callback) {
            super(itemView);
            TraceWeaver.i(100805);
            this.callback = callback;
            this.rootView = itemView;
            Object tag = itemView.getTag();
            if (tag instanceof BaseCardItem) {
                cardItem = ( BaseCardItem) tag;
            }
            this.touchHelper = new BannerTouchHelper(itemView, 0);

            // Drives the pressed state: down sets it, up or cancel clears it, and other actions
            // leave it unchanged. Returning true consumes every event after the base listener has
            // also handled it.
            itemView.setOnTouchListener(new TouchListenerBase() {
                {
                    TraceWeaver.i(100778);
                    TraceWeaver.o(100778);
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    TraceWeaver.i(100783);
                    super.onTouch(v, event);
                    switch(event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchHelper.setPressed(true);
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            touchHelper.setPressed(false);
                            break;
                    }
                    boolean result = true;

                    TraceWeaver.o(100783);
                    return result;
                }
            });
            TraceWeaver.o(100805);
        }

        @Override
        public void a(ResourceDto resourceDto,int i) {

            TraceWeaver.i(100814);
            // Holders whose view carried no BaseCardItem tag skip binding, so the page stays as it
            // was created.
            if (cardItem != null) {
                callback.onBindItemView(cardItem, rootView, i, resourceDto,bindInfo);
            }
            TraceWeaver.o(100814);

        }
    }
}
