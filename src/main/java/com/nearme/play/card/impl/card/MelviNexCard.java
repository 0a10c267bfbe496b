/*
 * Shows a horizontally scrolling card of video items and keeps playback on the item snapped into
 * place. The inner body builds a HorizontalDelayAnimationContainer, hands it and its RecyclerView
 * to the outer card, and records each bound item in a SparseArray keyed by adapter position. When
 * a snap lands on a new position, the snap listener starts that item's video and posts a task that
 * stops the previous one and records the new item in VideoCardCache. When a video finishes and it
 * is not the last item, play() scrolls one step ahead, and the snap that follows starts the next
 * video with isAutoSwitch passed as true.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import listener.ResumeState;
import listener.PlayEventListener;

import app.card.base.BaseCardView;
import app.card.base.SnapListener;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.header.CardTitleHeader;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.config.VideoCardCache;
import com.nearme.play.card.impl.item.SingleVideoCardItem;
import com.nearme.play.card.impl.item.VideoCardWrapper;
import com.nearme.play.card.impl.item.MelviNexCardItem;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;

import logging.Logger;

public class MelviNexCard extends BaseCard2 {
    /**
     * Items keyed by adapter position, filled on every bind; a position that has not been bound
     * yet reads as null, which onSnap and getAutoPlayCardItem treat as no item.
     */
    private final SparseArray<BaseCardItem> cardItemSparseArray = new SparseArray<>();

    /**
     * Adapter position of the currently snapped item, starting at 0; onSnap updates it and
     * onPlayFinish compares it with the last adapter index.
     */
    private int curSnapPos = 0;
    /**
     * Starts the video at curSnapPos, passing and then clearing isAutoSwitch, and records that
     * item in VideoCardCache for the current visibility state; items that are not
     * SingleVideoCardItem are skipped.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (null != cardItemSparseArray) {
                BaseCardItem baseCardItem = cardItemSparseArray.get(curSnapPos);
                if (baseCardItem instanceof SingleVideoCardItem) {
                    SingleVideoCardItem cur = (SingleVideoCardItem) baseCardItem;
                    VideoCardWrapper cardWrapper = ((SingleVideoCardItem) baseCardItem).getVideoCardWrapper();
                    cardWrapper.startPlay(isAutoSwitch);
                    isAutoSwitch = false;
                    VideoCardCache.getInstance().setLastVideoCardItem(iFragmentVisible, cur);
                    Logger.info("QG_VIDEO_CARD_TAG", "HorizontalScrollVideoCard no." + curSnapPos + " video startPlay! ");
                }
            }
        }
    };
    private RecyclerView recyclerView;
    private ResumeState iFragmentVisible;
    /**
     * -1 means unset; onItemViewCreated wires the video wrappers only after setCardPos has given a
     * real position, so it has to be called before item views are created.
     */
    private int cardPos = -1;
    private DataChangeListener dataChangeListener;
    private HorizontalDelayAnimationContainer viewContainer;
    /**
     * Set by play() and cleared right after the next startPlay call, so only the first start after
     * an automatic scroll receives true.
     */
    private boolean isAutoSwitch;

    public MelviNexCard(Context context) {
        super(context);
    }

    /**
     * Synchronized with getAutoPlayCardItem. The log line casts to SingleVideoCardItem, so any
     * other item type throws ClassCastException before it is stored; binding the same position
     * again replaces the earlier entry.
     */
    public synchronized void addCardItem(int position, BaseCardItem cardItem) {
        Logger.verbose("QG_VIDEO_CARD_TAG", "addCardItem position = " + position + " " + ((SingleVideoCardItem) cardItem).getVideoCardWrapper().getTitle());
        cardItemSparseArray.put(position, cardItem);
    }

    /**
     * Returns the item at the snapped position, or null when nothing has been bound there.
     */
    public synchronized BaseCardItem getAutoPlayCardItem() {
        Logger.info("QG_VIDEO_CARD_TAG", "getAutoPlayCardItem curSnapPos = " + curSnapPos);
        return cardItemSparseArray.get(curSnapPos);
    }

    /**
     * Advances one item automatically and needs onContainerCreated to have set recyclerView first.
     * Adapter animation is turned off for the scroll, and the 168.2 dp step is converted to pixels
     * and eased over 500 ms; the snap that ends the scroll reaches onSnap, which starts the next
     * video with isAutoSwitch true.
     */
    public void play() {
        isAutoSwitch = true;
        if (null != viewContainer) {
            viewContainer.setAdapterAnimationEnabled(false);
        }
        PathInterpolator interpolator = new PathInterpolator(0.3f, 0, 0.2f, 1f);
        recyclerView.smoothScrollBy(ScreenUtils.resourcesDpToPx(getContext().getResources(), 168.2f), 0, interpolator, 500);
    }

    public void setCardPos(int cardPos) {
        this.cardPos = cardPos;
    }

    public void setDataChangeListener(DataChangeListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public void setiFragmentVisible(ResumeState iFragmentVisible) {
        Logger.info("QG_VIDEO_CARD_TAG", "setFragmentVisible iFragmentVisible = " + iFragmentVisible + " MelviNexCard is " + this);
        this.iFragmentVisible = iFragmentVisible;
    }

    public int getCardPos() {
        return cardPos;
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new HorizontalScrollVideoCardBody(getContext());
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        return new HorizontalScrollVideoCardHeader(getContext());
    }

    static class HorizontalScrollVideoCardHeader extends CardTitleHeader {
        public HorizontalScrollVideoCardHeader(Context context) {
            super(context);
        }

        @Override
        public void bindData(View headerView, CardDto cardDto, CardEventListener listener) {
            super.bindData(headerView, cardDto, listener);
            // Runs after the superclass binding so the zero bottom margin overrides whatever that
            // binding set on the DTO.
            cardDto.setHeaderMarginBottom(0L);
        }

        @Override
        public void onCardHeaderCreated(View header) {
            super.onCardHeaderCreated(header);
        }
    }

    class HorizontalScrollVideoCardBody extends QgCardBody implements PlayEventListener {
        public HorizontalScrollVideoCardBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
        }

        @Override
        public void onContainerCreated(BaseCardView createdContainer) {
            // Only a HorizontalDelayAnimationContainer is configured; any other container leaves
            // viewContainer and recyclerView null, so play() cannot run.
            BaseCardView container = this.container;
            if (container instanceof HorizontalDelayAnimationContainer) {
                container.onScrollProgress(10.0F);
                this.container.onScrollEnd(16.0F);
                HorizontalDelayAnimationContainer viewContainer = (HorizontalDelayAnimationContainer) this.container;
                viewContainer.setItemSpace2(-4);
                // Publishes the container and its RecyclerView to the outer card, where play() and
                // onPlayFinish use them.
                MelviNexCard.this.viewContainer = viewContainer;
                MelviNexCard.this.recyclerView = viewContainer.getRecyclerView();
                viewContainer.setSnapListener(new SnapListener() {
                    @Override
                    public void onSnap(int position) {
                        // Negative positions and snaps back onto the current position are ignored,
                        // so a snap that does not move leaves the playing video alone.
                        if (position < 0) {
                            Logger.debug("QG_VIDEO_CARD_TAG", " card onSnap pos < 0");
                            return;
                        }

                        if (curSnapPos == position) {
                            Logger.debug("QG_VIDEO_CARD_TAG", " repeat position " + position);
                            return;
                        }

                        int lastSnapPos = curSnapPos;
                        Logger.info("QG_VIDEO_CARD_TAG", " curSnapPos is " + curSnapPos + " position is " + position + " iFragmentVisible = " + iFragmentVisible);

                        curSnapPos = position;
                        // The previous item is cast without a type check, so it must be a
                        // SingleVideoCardItem or null; it is null when nothing was bound at the
                        // old position.
                        SingleVideoCardItem lastVideoCardItem = (SingleVideoCardItem) cardItemSparseArray.get(lastSnapPos);
                        BaseCardItem cardItem = cardItemSparseArray.get(curSnapPos);
                        boolean isSingleVideo = cardItem instanceof SingleVideoCardItem;
                        if (isSingleVideo) {
                            Logger.verbose("QG_VIDEO_CARD_TAG", " curSnapPos curSnapPos = " + curSnapPos + " title = " + ((SingleVideoCardItem) cardItem).getVideoCardWrapper().getTitle() + " url = " + ((SingleVideoCardItem) cardItem).getVideoCardWrapper().getVideoUrl());
                        }
                        if (isSingleVideo && lastSnapPos == curSnapPos) {
                            ((SingleVideoCardItem) cardItem).getVideoCardWrapper().startPlay(isAutoSwitch);
                            isAutoSwitch = false;
                            Logger.info("QG_VIDEO_CARD_TAG", " card onSnap auto Play !");
                        } else {
                            Logger.info("QG_VIDEO_CARD_TAG", " last video is case 4 ");
                            // Example: snapping from 0 to 1 with both positions bound starts item
                            // 1, clears isAutoSwitch, then posts the stop of item 0 together with
                            // the cache update for item 1.
                            if (null != lastVideoCardItem) {
                                Logger.info("QG_VIDEO_CARD_TAG", " card onSnap stop player!");
                                if (null != cardItemSparseArray) {
                                    Logger.debug("QG_VIDEO_CARD_TAG", "autoPlayTask begin. isAutoSwitch = " + isAutoSwitch);
                                    if (isSingleVideo) {
                                        Logger.debug("QG_VIDEO_CARD_TAG", "autoPlayTask begin case 1 .");
                                        ((SingleVideoCardItem) cardItem).getVideoCardWrapper().startPlay(isAutoSwitch);
                                        Logger.debug("QG_VIDEO_CARD_TAG", "autoPlayTask begin case 2 .");
                                        isAutoSwitch = false;
                                        // stop the previous video after the new one has started
                                        ThreadUtils.post(() -> {
                                            VideoCardWrapper cardWrapper = lastVideoCardItem.getVideoCardWrapper();
                                            Logger.debug("QG_VIDEO_CARD_TAG", "autoPlayTask begin case 3 .");
                                            cardWrapper.stopPlayer();
                                            VideoCardCache.getInstance().setLastVideoCardItem(iFragmentVisible, (SingleVideoCardItem) cardItem);
                                        });

                                        Logger.info("QG_VIDEO_CARD_TAG", "HorizontalScrollVideoCard no." + curSnapPos + " video startPlay! ");
                                    }
                                }
                                Logger.info("QG_VIDEO_CARD_TAG", " last video is case 5");
                            } else {
                                // With no previous item there is nothing to stop, so the new video
                                // is started and cached at once.
                                if (isSingleVideo) {
                                    SingleVideoCardItem cur = (SingleVideoCardItem) cardItem;
                                    ((SingleVideoCardItem) cardItem).getVideoCardWrapper().startPlay(isAutoSwitch);
                                    isAutoSwitch = false;
                                    VideoCardCache.getInstance().setLastVideoCardItem(iFragmentVisible, cur);
                                    Logger.debug("QG_VIDEO_CARD_TAG", "card onSnap lastVideoCardItem null ");
                                }
                            }
                        }
                    }
                });
                // Item clicks are blocked while the list over-scrolls or scrolls slowly.
                COUIRecyclerView recyclerView = ((HorizontalDelayAnimationContainer) this.container).getRecyclerView();
                recyclerView.setItemClickableWhileOverScrolling(false);
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
        }

        @Override
        public BaseCardItem getCardItem() {
            return new MelviNexCardItem(this);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            // Wrappers get the container's RecyclerView, the visibility state and the card
            // position with its listener; items created before setCardPos, or that are not
            // SingleVideoCardItem, are left unwired.
            if (cardItem instanceof SingleVideoCardItem && cardPos != -1) {
                HorizontalDelayAnimationContainer container = (HorizontalDelayAnimationContainer) getContainer();
                ((SingleVideoCardItem) cardItem).getVideoCardWrapper().setContainerRecyclerView(container.getRecyclerView());
                ((SingleVideoCardItem) cardItem).getVideoCardWrapper().setIFragmentVisible(iFragmentVisible);
                ((SingleVideoCardItem) cardItem).getVideoCardWrapper().setDataChange(cardPos, dataChangeListener);
            }
        }

        @Override
        public void onBindItemView(BaseCardItem cardItem,
                                   View itemView,
                                   int position,
                                   ResourceDto resourceDto,
                                   CardEventListener cardEventListener) {
            super.onBindItemView(cardItem, itemView, position, resourceDto, cardEventListener);
            // Records the item after the superclass bind so onSnap and getAutoPlayCardItem can
            // find it by adapter position.
            addCardItem(position, cardItem);
        }

        @Override
        public int getCardCode() {
            return 17;
        }

        @Override
        public void onPlayStart(PlayStartEnum playStartEnum) {

        }

        @Override
        public void onPlayResume(long l) {

        }

        @Override
        public void onPlayInterrupt(int i, PlayInterruptEnum interruptEnum, long l) {

        }

        @Override
        public void onPlayFinish(int i, long l) {
            // Example: with 5 items, finishing at curSnapPos 2 schedules play() 90 ms later and
            // scrolls toward 3; finishing at 4, the last index, ends the chain. Nothing happens if
            // the RecyclerView or its adapter is not set.
            if (recyclerView != null && recyclerView.getAdapter() != null && curSnapPos != recyclerView.getAdapter().getItemCount() - 1) {
                recyclerView.postDelayed(MelviNexCard.this::play, 90);
            }
        }
    }

}
