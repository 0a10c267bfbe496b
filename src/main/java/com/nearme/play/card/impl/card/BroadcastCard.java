/*
 * Hosts a broadcast view inside a LINEARLAYOUT container and pauses or resumes its playback as the
 * outer list scrolls. The body builds one BroadcastCardItem, takes its BroadcastView once the item
 * view exists, links the view to the container's card callback and registers it as the container's
 * expose provider. The card reads that view lazily from its body and caches it. Scroll-state
 * callbacks and refresh notices then act on the cached view, and they do nothing while it is still
 * null.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.BroadcastCardItem;
import com.nearme.play.card.impl.view.BroadcastView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import app.card.horizontal.LinearLayoutCard;

/**
 * description: 广播卡
 * @see BaseCard2
 */
public class BroadcastCard extends BaseCard2 {

    /**
     * Cached view taken from the body; it stays null until the body has seen a BroadcastCardItem
     * in onItemViewCreated.
     */
    private BroadcastView broadcastView;

    public BroadcastCard(Context context) {
        super(context);
        TraceWeaver.i(116338);
        TraceWeaver.o(116338);
    }
    /**
     * Looks the view up again on each call while the cache is null, so a call made before item
     * creation returns null and a later call can still succeed.
     */
    public BroadcastView getBroadcastView() {
        TraceWeaver.i(116341);
        if (broadcastView == null) {
            CardBody body = getCardBody();
            if (body instanceof BroadcastCardBody) {
                broadcastView =  ((BroadcastCardBody)body).getBroadcastView();
            }
        }
        BroadcastView broadcastView = this.broadcastView;
        TraceWeaver.o(116341);
        return broadcastView;
    }
    //数据刷新通知
    public void notifyRefreshStatus() {
        TraceWeaver.i(116343);
        BroadcastView broadcastView = getBroadcastView();
        if (broadcastView == null) {
            TraceWeaver.o(116343);
            return;
        }
        broadcastView.setNeedResetDataOnSetContent(true);
        TraceWeaver.o(116343);
    }

    /**
     * true calls start(false), false calls stopOrPause(true); nothing happens when the view is
     * missing.
     */
    public void startOrPause(boolean isStart) {
        TraceWeaver.i(116345);
        BroadcastView broadcastView = getBroadcastView();
        if (broadcastView == null) {
            TraceWeaver.o(116345);
            return;
        }
        if (isStart) {
            broadcastView.start(false);
        } else {
            broadcastView.stopOrPause(true);
        }
        TraceWeaver.o(116345);
    }
    /**
     * 外层recycleView停止滚动时，恢复播放
     */
    @Override
    public void onListScrollIdle() {
        TraceWeaver.i(116348);
        // The parent's scroll-idle handling runs before playback resumes.
        super.onListScrollIdle();
        startOrPause(true);
        TraceWeaver.o(116348);
    }

    /**
     * 外层recycleView滚动时，暂停播放
     */
    @Override
    public void onListScrolling() {
        TraceWeaver.i(116351);
        // The parent's scrolling handling runs before playback is paused.
        super.onListScrolling();
        startOrPause(false);
        TraceWeaver.o(116351);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(116339);
        BroadcastCardBody cardBody = new BroadcastCardBody(getContext());
        TraceWeaver.o(116339);
        return cardBody;
    }


    /**
     * Static nested class, so it keeps its own item and view fields and the card reaches them only
     * through getBroadcastView.
     */
    static class BroadcastCardBody extends QgCardBody {
        private BroadcastCardItem broadcastCardItem;
        private BroadcastView broadcastView;

        public BroadcastCardBody(Context context) {
            super(context);
            TraceWeaver.i(116295);
            TraceWeaver.o(116295);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116301);
            if (this.container instanceof LinearLayoutCard) {
                // Passes the fixed values 16, 16 and 8 to onScrollProgress, onScrollEnd and
                // onScrollStart, but only for a LinearLayoutCard container.
                this.container.onScrollProgress(16.0F);
                this.container.onScrollEnd(16.0F);
                this.container.onScrollStart(8.0F);
            }
            TraceWeaver.o(116301);
        }

        /**
         * Created on first call and reused afterwards, so every caller gets the same item
         * instance.
         */
        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116315);
            if (broadcastCardItem == null) {
                broadcastCardItem = new BroadcastCardItem();
            }
            BroadcastCardItem broadcastCardItem = this.broadcastCardItem;
            TraceWeaver.o(116315);
            return broadcastCardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int pos) {
            TraceWeaver.i(116322);
            if (item instanceof BroadcastCardItem) {
                broadcastView = ((BroadcastCardItem) item).getBroadcastView();
                // Connects the view to the container's card callback before it becomes the expose
                // provider.
                broadcastView.setICardExpose(this.container.getCardCallback());
                // 上报联动 exposeProvider
                ((LinearLayoutCard) this.container).setExposeProvider(broadcastView);
            }
            TraceWeaver.o(116322);
        }

        public BroadcastView getBroadcastView() {
            TraceWeaver.i(116291);
            BroadcastView broadcastView = this.broadcastView;
            TraceWeaver.o(116291);
            return broadcastView;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116297);
            TraceWeaver.o(116297);
            return 45;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116300);
            CardContainerType cardContainerType = CardContainerType.LINEARLAYOUT;
            TraceWeaver.o(116300);
            return cardContainerType;
        }
    }
}
