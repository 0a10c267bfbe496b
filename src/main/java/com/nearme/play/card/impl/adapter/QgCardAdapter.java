/*
 * Drives a card-feed RecyclerView: besides binding cards through CardAdapter, it reacts to
 * scrolling, picks one video card to auto-play, renumbers card positions after data changes and
 * pushes refresh data into specific card types. A scroll-state listener, which the caller fetches
 * with getOnScrollListener and registers itself, runs on idle the auto-play pass, the exposure
 * check, the cards' idle hooks and the tab-listener reattachment, and it forwards every callback
 * to listeners added through addOnScrollListener. A separate view-tree scroll listener works out
 * the scroll direction and slides the most recently bound card into place. The last played video
 * item lives in VideoCardCache under this adapter and is shared by autoPlayVideo, pauseVideo,
 * stopVideo and resumeVideo; release, also run by onDestroy, detaches the listeners.
 */
package com.nearme.play.card.impl.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listener.ResumeState;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.common.util.NetworkUtil;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardAdapter;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.container.impl.HorizontalAutomaticLoopContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.body.AbstractRecommendGameCardBody;
import com.nearme.play.card.impl.callback.DataChangeListener;
import com.nearme.play.card.impl.card.AmberMemberWelfareCard;
import com.nearme.play.card.impl.card.BroadcastCard;
import com.nearme.play.card.impl.card.GameTimeCard;
import com.nearme.play.card.impl.card.KeCoinWelfareAccrueCard;
import com.nearme.play.card.impl.card.KeCoinWelfareRechargeCard;
import com.nearme.play.card.impl.card.MultipleContentBannerCard;
import com.nearme.play.card.impl.card.RecentPlayScrollCard;
import com.nearme.play.card.impl.card.SingleVideoCard;
import com.nearme.play.card.impl.card.TaskHorizontalScrollCard;
import com.nearme.play.card.impl.card.TopicAutoScrollCard;
import com.nearme.play.card.impl.card.MelviNexCard;
import com.nearme.play.card.impl.card.WelfareWaresCard;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.card.impl.config.VideoCardCache;
import com.nearme.play.card.impl.item.AmberMemberWelfareItem;
import com.nearme.play.card.impl.item.GameTimeCardItem;
import com.nearme.play.card.impl.item.KeCoinWelfareAccrueItem;
import com.nearme.play.card.impl.item.KeCoinWelfareRechargeItem;
import com.nearme.play.card.impl.item.MultipleContentBannerCardItem;
import com.nearme.play.card.impl.item.SingleVideoCardItem;
import com.nearme.play.card.impl.item.TaskHorizontalScrollItem;
import com.nearme.play.card.impl.item.VideoCardWrapper;
import com.nearme.play.card.impl.item.WelfareWaresCardItem;
import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.BannerResourceDto;
import com.nearme.play.model.data.GameCardDto3;
import com.nearme.play.model.data.GameGroupDto;
import com.nearme.play.model.data.GameRankDto2;
import com.nearme.play.model.data.ResourceListDto;
import com.nearme.play.model.data.ResourceListDto2;
import com.nearme.play.model.data.TabCardDto;
import com.nearme.play.model.data.TimedGroupDto;
import com.nearme.play.model.data.TimedResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import app.card.base.BaseCardView;
import app.card.horizontal.AutoScrollContainer2;
import app.func.Function1;
import res.StringRes;
import logging.Logger2;
import playback.PlayStateHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video wrappers and MelviNexCard get this adapter as their ResumeState and DataChangeListener in
 * onBindCardViewHolder. Their hand-pause reports come back through onChanged, which stores them in
 * the card item's ext map, and autoPlayVideo later reads them to skip hand-paused cards.
 */
public class QgCardAdapter extends CardAdapter implements ResumeState, DataChangeListener {
    public static final String TAG = QgCardAdapter.class.getSimpleName();
    /**
     * The only message code AutoPlayHandler acts on. postPlayDelay queues it, and postPlayCancel
     * removes every pending copy of it.
     */
    private static final int STATE_AUTO_PLAY = 1;
    /**
     * Extra listeners that get the same scroll callbacks as mOnScrollListener, after the adapter's
     * own handling and in the order they were registered. addOnScrollListener ignores null and
     * duplicates, and release empties the list.
     */
    private final List<RecyclerView.OnScrollListener> onScrollListeners;
    /**
     * Built in the constructor but not attached to any list here. Until the caller registers it
     * through getOnScrollListener, nothing runs the idle auto-play, the exposure callbacks or the
     * forwarding to onScrollListeners.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener;
    private final LinearLayoutManager linearLayoutManager;
    /**
     * The list this adapter reads its visible positions and children from. The constructor
     * dereferences it, so it must not be null, and each scroll-state callback replaces it with the
     * recycler that fired.
     */
    private RecyclerView attachedView;
    /**
     * The itemView of the most recently bound holder. startAni animates it once and then sets it
     * to null, so each bind arms at most one entrance animation.
     */
    private View aniView;
    /**
     * Set together with mRecommendCardPos by notifyRecommendGameCard. Its recommend view is
     * removed on the first scroll-state change after that position has left the visible range.
     */
    private AbstractRecommendGameCardBody mRecommendGameCardBody;
    /**
     * The adapter position of the video card most recently started or resumed by autoPlayVideo,
     * and -1 before the first one. When it falls outside the visible range, the cached player is
     * stopped at the start of the next pass.
     */
    private int mVideoAppCardPosition = -1;
    /**
     * Together with lastBottomVisibleItemPosition, this holds the visible range from the previous
     * scroll change. Both start at NO_POSITION, which is -1, and mAniScrollListener fills them on
     * its first call.
     */
    private int lastTopVisibleItemPosition = -1;
    private int lastBottomVisibleItemPosition = -1;
    /**
     * The direction inferred from the last scroll change that moved either edge of the visible
     * range. startAni uses it to pick the sign of the start offset.
     */
    private boolean mScrollDown;
    /**
     * Entrance animations are off until setEnableAni(true).
     */
    private boolean mEnableAni = false;
    /**
     * -1 means no recommended card is tracked. Once the card scrolls out of view, the scroll-state
     * callback resets this to -1, so the removal happens only once for each
     * notifyRecommendGameCard.
     */
    private int mRecommendCardPos = -1;
    /**
     * When false, the data observer skips updateCardExtra and existing srcCardPos and cardPos
     * values stay as they were.
     */
    private boolean needUpdateCardExtra = true;
    /**
     * Registered on the list's view-tree observer in the constructor and removed in release. It
     * fires on every scroll change in that view tree, not only on scroll-state transitions.
     */
    private final ViewTreeObserver.OnScrollChangedListener mAniScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // Every method opens with TraceWeaver.i and closes with TraceWeaver.o using the same
            // id, and each early return calls o before leaving so the pairs stay balanced.
            TraceWeaver.i(115371);
            final int visibleFirst = LayoutManagerUtil.findFirstVisibleItemPosition(attachedView.getLayoutManager());
            final int visibleLast = LayoutManagerUtil.findLastVisibleItemPosition(attachedView.getLayoutManager());
            // With nothing visible there is no range to compare, so the stored positions are left
            // as they were.
            if (visibleLast == RecyclerView.NO_POSITION) {
                TraceWeaver.o(115371);
                return;
            }
            // On the first call the stored edges are seeded with the current ones. The strict
            // comparisons below then find no movement, so neither the direction nor an animation
            // is triggered.
            if (lastBottomVisibleItemPosition == RecyclerView.NO_POSITION) {
                lastBottomVisibleItemPosition = visibleLast;
            }
            if (lastTopVisibleItemPosition == RecyclerView.NO_POSITION) {
                lastTopVisibleItemPosition = visibleFirst;
            }
            // A move of either edge toward lower positions means scrolling up and wins over a move
            // toward higher ones. For example, a previous range of 3..6 and a new one of 4..7 set
            // mScrollDown to true, and then 7 > 6 starts the animation from +400. A new range of
            // 2..7 sets it to false, and 2 < 3 starts from -400. An unchanged range keeps the old
            // direction and starts nothing.
            if (visibleFirst < lastTopVisibleItemPosition || visibleLast < lastBottomVisibleItemPosition) {
                mScrollDown = false;
            } else if (visibleFirst > lastTopVisibleItemPosition || visibleLast > lastBottomVisibleItemPosition) {
                mScrollDown = true;
            }
            if (mScrollDown && visibleLast > lastBottomVisibleItemPosition && lastBottomVisibleItemPosition != RecyclerView.NO_POSITION) {
                startAni();
            } else if (!mScrollDown && visibleFirst < lastTopVisibleItemPosition && lastTopVisibleItemPosition != RecyclerView.NO_POSITION) {
                startAni();
            }
            // The current range becomes the baseline for the next scroll change.
            lastTopVisibleItemPosition = visibleFirst;
            lastBottomVisibleItemPosition = visibleLast;
            TraceWeaver.o(115371);
        }
    };
    /**
     * The time of the last auto-play pass that was not throttled. A call that comes within 200 ms
     * of it is dropped without updating it.
     */
    private long lastAutoPlayTime = 0;
    /**
     * Half of the real screen height in pixels, computed on the first autoPlayVideo call; 0 means
     * not yet known. For a 2400 px screen it is 1200, and a video card counts as centered when its
     * on-screen span covers that row.
     */
    private int centerLineY;
    /**
     * A buffer reused by checkViewOnCenter for getLocationOnScreen, so no array is allocated per
     * child.
     */
    private final int[] viewPoint = new int[2];
    /**
     * Created through AutoPlayHandler's no-argument constructor, which calls Handler(), so it is
     * bound to the Looper of the thread that constructs the adapter. Delayed auto-play passes run
     * on that thread.
     */
    private final Handler mHandler = new AutoPlayHandler();

    /**
     * The card config singleton goes to the base adapter. The RecyclerView given here is used at
     * once to register the view-tree scroll listener.
     */
    public QgCardAdapter(Context context, RecyclerView view) {
        super(context, QgCardConfig.getInstance());
        TraceWeaver.i(115486);
        this.mContext = context;
        onScrollListeners = new ArrayList<>();
        attachedView = view;
        linearLayoutManager = null;
        // Reacts only to full change notifications. The card positions are renumbered first, then
        // the exposure helper is told about the change, then the default handling runs.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                TraceWeaver.i(115312);
                if (needUpdateCardExtra) {
                    updateCardExtra();
                }
                if (getiCardExpose() != null) {
                    getiCardExpose().onDataChanged();
                }
                super.onChanged();
                TraceWeaver.o(115312);
            }
        });
        // Removed again in release. Without that call the view tree keeps a reference to this
        // adapter.
        attachedView.getViewTreeObserver().addOnScrollChangedListener(mAniScrollListener);
        WindowManager windowManager = (WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The listener's parameter is typed QgRecyclerView, but it is stored as a plain
        // RecyclerView.OnScrollListener, so the callbacks only run once the caller registers the
        // listener on a list.
        this.mOnScrollListener = new QgRecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
                TraceWeaver.i(115326);
                // Idle work runs in this order: attachedView is updated first so every following
                // lookup uses the list that stopped, then auto-play, the exposure check, the
                // cards' idle hooks, clearing the entrance animation and reattaching the tab
                // listeners.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    attachedView = recyclerView;
                    autoPlayVideo();
                    if (getiCardExpose() != null) {
                        getiCardExpose().checkExposure();
                    }
                    onCardScrollIdle();
                    endAni();
                    reattachWelfareWareTabListener();
                } else {
                    if (getiCardExpose() != null) {
                        getiCardExpose().onScrolling();
                    }
                    onCardScrolling();
                }
                // The extra listeners are called for every state, after the adapter's own work.
                for (RecyclerView.OnScrollListener scrollListener : onScrollListeners) {
                    scrollListener.onScrollStateChanged(recyclerView, newState);
                }
                int topPosition = LayoutManagerUtil.findFirstVisibleItemPosition(attachedView.getLayoutManager());
                int bottomPosition = LayoutManagerUtil.findLastVisibleItemPosition(attachedView.getLayoutManager());
                Logger2.debug(TAG, "recommendCardPos=" + mRecommendCardPos + " topPosition=" + topPosition + " bottomPosition=" + bottomPosition);
                // The tracked card is hidden once it is fully outside the visible range. With the
                // card at 5 and positions 0..4 visible, 5 > 4 removes the recommend view and
                // resets the position to -1. With 3..8 visible nothing happens.
                if (mRecommendCardPos != -1 && (topPosition > mRecommendCardPos || mRecommendCardPos > bottomPosition)) {
                    Logger2.debug(TAG, "滑出屏幕隐藏推荐游戏 recommendCardBody=" + (mRecommendGameCardBody != null));
                    mRecommendCardPos = -1;
                    if (mRecommendGameCardBody != null) {
                        mRecommendGameCardBody.removeRecommendGameView();
                    }
                }
                TraceWeaver.o(115326);
            }

            // Each scroll delta is forwarded to the extra listeners first and only then to the
            // exposure helper.
            @Override
            public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(115333);
                for (RecyclerView.OnScrollListener scrollListener : onScrollListeners) {
                    scrollListener.onScrolled(recyclerView, dx, dy);
                }
                if (getiCardExpose() != null) {
                    getiCardExpose().onScrolled();
                }
                TraceWeaver.o(115333);
            }
        };
        TraceWeaver.o(115486);
    }

    /**
     * Reports whether the child's vertical span on screen contains centerLineY, with both edges
     * included. For top 1000, height 400 and center 1200, 1000 <= 1200 and 1400 >= 1200 give true.
     * Null gives false.
     */
    private boolean checkViewOnCenter(View childView) {
        TraceWeaver.i(115552);
        if (childView == null) {
            TraceWeaver.o(115552);
            return false;
        }
        // Screen coordinates include the list's own offset on screen, so the test compares
        // directly against half the screen height.
        childView.getLocationOnScreen(viewPoint);
        int top = viewPoint[1];
        int bottom = top + childView.getHeight();
        boolean centered = top <= centerLineY && bottom >= centerLineY;
        TraceWeaver.o(115552);
        return centered;
    }

    /**
     * Runs on every scroll idle. It only acts while aniView is still set, which means no startAni
     * has consumed the most recently bound view.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void endAni() {
        TraceWeaver.i(115634);
        if (aniView != null) {
            Logger2.verbose(TAG, "endAni---------------->aniView clearAnimation");
            aniView.clearAnimation();
        }
        TraceWeaver.o(115634);
    }

    /**
     * Builds a fresh 360 ms animator on aniView's translationY each time. The caller sets the
     * start and end values. The curve rises steeply at first and flattens toward the end, so most
     * of the movement happens early.
     */
    private ObjectAnimator getObjAnimator() {
        TraceWeaver.i(115622);
        ObjectAnimator translationY = new ObjectAnimator();
        translationY.setTarget(aniView);
        translationY.setDuration(360);
        android.animation.TimeInterpolator interpolator = new PathInterpolator(.05f, .15f, .15f, 1);
        translationY.setInterpolator(interpolator);
        translationY.setPropertyName("translationY");
        TraceWeaver.o(115622);
        return translationY;
    }

    /**
     * Tells every visible card that the list is scrolling. A card's own onListScrolling hook
     * decides what to do with that.
     */
    private void onCardScrolling() {
        TraceWeaver.i(115499);
        int topPosition = LayoutManagerUtil.findFirstVisibleItemPosition(attachedView.getLayoutManager());
        int bottomPosition = LayoutManagerUtil.findLastVisibleItemPosition(attachedView.getLayoutManager());
        for (int i = topPosition; i <= bottomPosition; i++) {
            // The child index is the adapter position minus the first visible position, which
            // assumes the attached children follow adapter order from the first visible item. For
            // example, with first visible 4, position 6 maps to child 2.
            View childView = attachedView.getChildAt(i - topPosition);
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childView);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card != null) {
                        card.onListScrolling();
                    }
                }
            }
        }
        TraceWeaver.o(115499);
    }

    /**
     * Needs both a bound view and animations switched on. The card slides in from 400 px below
     * when scrolling down and from 400 px above when scrolling up, ending at its resting position.
     */
    private void startAni() {
        TraceWeaver.i(115628);
        if (aniView == null || !mEnableAni) {
            TraceWeaver.o(115628);
            return;
        }
        ObjectAnimator translationY = getObjAnimator();
        if (mScrollDown) {
            translationY.setFloatValues(400f, 0f);
        } else {
            translationY.setFloatValues(-400f, 0f);
        }

        translationY.start();
        // Cleared so the same view is not animated again; the next bind arms a new one.
        aniView = null;
        TraceWeaver.o(115628);
    }

    /**
     * Gives each CardDto a srcCardPos: consecutive cards with the same cardId share an index, and
     * the index grows by one whenever the id differs from the previous card's. For example, ids A,
     * A, B, A get 0, 0, 1, 2, because the last A is compared only with B. Resources of each card
     * after the first also get that index as their cardPos.
     */
    private void updateCardExtra() {
        TraceWeaver.i(115606);
        List<CardDto> dataList = getDataList();
        if (dataList != null && dataList.size() > 0) {
            // The first card always gets 0 and becomes the baseline id. The loop starts at index
            // 1, so the first card's resources keep the cardPos they already had.
            CardDto cardParent = dataList.get(0);
            cardParent.setSrcCardPos(0);
            long baseCardId = cardParent.getCardId();
            int cardPosCompat = 0;
            for (int i = 1, size = dataList.size(); i < size; i++) {
                CardDto card = dataList.get(i);
                long cardId = card.getCardId();
                if (cardId == baseCardId) {
                    card.setSrcCardPos(cardPosCompat);
                } else {
                    baseCardId = cardId;
                    cardPosCompat += 1;
                    card.setSrcCardPos(cardPosCompat);
                }
                List<ResourceDto> resourceDtoList = card.getResourceDtoList();
                if (resourceDtoList != null && resourceDtoList.size() > 0) {
                    for (ResourceDto resourceDto : resourceDtoList) {
                        // For a list resource the index goes onto each nested item rather than the
                        // wrapper. The items come from a raw List and are cast to ResourceDto, so
                        // an element of another type would throw ClassCastException.
                        if (resourceDto instanceof ResourceListDto2) {
                            List resourceDtos = ((ResourceListDto2) resourceDto).getItems();
                            int resourceSize = resourceDtos.size();
                            for (int j = 0; j < resourceSize; j++) {
                                ((ResourceDto) resourceDtos.get(j)).setCardPos(cardPosCompat);
                            }
                        } else {
                            // Rank resources are left untouched and keep whatever cardPos they
                            // had.
                            if (resourceDto instanceof GameRankDto2) {
                                continue;
                            }
                            resourceDto.setCardPos(cardPosCompat);
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115606);
    }

    /**
     * Listeners are kept in the order added. A null listener or one already in the list is
     * ignored.
     */
    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        TraceWeaver.i(115515);
        if (onScrollListener != null && !onScrollListeners.contains(onScrollListener)) {
            onScrollListeners.add(onScrollListener);
        }
        TraceWeaver.o(115515);
    }

    /**
     * Synchronized on the adapter, like setDataList. The pass stops the cached player if its card
     * scrolled away, collects the visible video items that cross the screen's center line and
     * pauses the rest. It then starts the first candidate that is not hand-paused, or stops the
     * cached item if none qualifies.
     */
    public synchronized void autoPlayVideo() {
        TraceWeaver.i(115556);
        // Computed lazily because the screen height is read through the context on the first call.
        if (centerLineY == 0) {
            centerLineY = (int) (QgCardUtils.getScreenRealHeight(mContext) * 0.5);
        }

        // If the screen height still yields 0, no pass runs and the throttle time is not updated.
        if (centerLineY == 0) {
            TraceWeaver.o(115556);
            return;
        }
        // For example, if the last accepted pass ran at t = 1000, a call at 1150 returns early and
        // leaves the timestamp alone, while a call at 1250 proceeds and records 1250.
        long current = System.currentTimeMillis();
        if (current - lastAutoPlayTime < 200) {
            Logger2.info("QG_VIDEO_CARD_TAG", " autoPlayVideo aborted by short dur time");
            TraceWeaver.o(115556);
            return;
        }
        lastAutoPlayTime = current;
        // Holds the adapter positions, in visible order, whose video item crosses the center line.
        List<Integer> itemMap = new ArrayList<>();
        try {
            int firstPosition = LayoutManagerUtil.findFirstVisibleItemPosition(attachedView.getLayoutManager());
            int lastPosition = LayoutManagerUtil.findLastVisibleItemPosition(attachedView.getLayoutManager());
            Logger2.debug("QG_VIDEO_CARD_TAG", " firstVisiblePosition = " + firstPosition + " lastVisiblePosition = " + lastPosition + " mVideoAppCardPosition = " + mVideoAppCardPosition);

            // Before the first auto-play mVideoAppCardPosition is -1, so this stop also runs
            // whenever the first visible position is 0 or more. Clearing the hand pause lets that
            // card be chosen automatically once it is back in view.
            if (mVideoAppCardPosition < firstPosition || mVideoAppCardPosition > lastPosition) {
                Logger2.debug("QG_VIDEO_CARD_TAG", " video card position is out of range");
                SingleVideoCardItem item = VideoCardCache.getInstance().getLastVideoCardItem(this);
                if (item != null && item.getVideoCardWrapper() != null) {
                    item.getVideoCardWrapper().clearHandPause();
                    Logger2.debug("QG_VIDEO_CARD_TAG", " video card position is out of range stop player");
                    item.getVideoCardWrapper().stopPlayer();
                }
            }

            BaseCardItem autoPlayCardItem = null;
            //可见高度
            int totalVisibleHeight = 0;
            int listViewPaddingTop = attachedView.getPaddingTop();
            int listViewPaddingBottom = attachedView.getHeight();

            // Children are reached with the same position-to-index mapping as onCardScrolling.
            // Unlike the other loops there is no null check here, so a missing child throws and
            // the outer catch ends the pass.
            for (int i = firstPosition; i <= lastPosition; i++) {
                autoPlayCardItem = null;
                View childView = attachedView.getChildAt(i - firstPosition);
                int childViewHeight = childView.getHeight();
                totalVisibleHeight += childViewHeight;
                if (i == firstPosition) {
                    totalVisibleHeight += childView.getTop();
                }
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childView);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    // Only these two card types can supply an auto-play item. Any other card
                    // leaves autoPlayCardItem null and is ignored below.
                    if (card instanceof SingleVideoCard) {
                        autoPlayCardItem = ((SingleVideoCard) card).getCardItem();
                    } else if (card instanceof MelviNexCard) {
                        autoPlayCardItem = ((MelviNexCard) card).getAutoPlayCardItem();
                    }
                    boolean viewOnCenter = checkViewOnCenter(childView);
                    // The first, last and middle branches apply the same rule: a centered item
                    // becomes a candidate and any other item has its player paused. Only the first
                    // and last branches skip an item of zero height, and they skip it without
                    // pausing it.
                    if (autoPlayCardItem instanceof SingleVideoCardItem) {
                        if (i == firstPosition) {
                            int viewH = childView.getHeight();
                            Logger2.debug("QG_VIDEO_CARD_TAG", "viewH = " + viewH + " top = " + childView.getTop() + " listViewPaddingTop = " + listViewPaddingTop + " i = " + i + " viewOnCenter = " + viewOnCenter);
                            if (viewH == 0) {
                                continue;
                            }
                            if (viewOnCenter) {
                                itemMap.add(i);
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + i + " video card is in first position.");
                            } else {
                                ((SingleVideoCardItem) autoPlayCardItem).getVideoCardWrapper().pausePlayer();
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + i + " video card is to out of first position.");
                            }
                        } else if (i == lastPosition) {
                            int lastDisH = listViewPaddingBottom - totalVisibleHeight;
                            int viewH = childView.getHeight();
                            if (viewH == 0) {
                                continue;
                            }
                            if (viewOnCenter) {
                                itemMap.add(i);
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + i + " video card is in last position height = " + viewH + " lastDisH = " + lastDisH);
                            } else {
                                ((SingleVideoCardItem) autoPlayCardItem).getVideoCardWrapper().pausePlayer();
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + i + " video card is out of last  position");
                            }

                        } else {
                            if (viewOnCenter) {
                                itemMap.add(i);
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + i + " video card is in middle  position.");
                            } else {
                                ((SingleVideoCardItem) autoPlayCardItem).getVideoCardWrapper().pausePlayer();
                                Logger2.debug("QG_VIDEO_CARD_TAG", "no." + i + " video card is out of middle  position");
                            }

                        }
                    }
                }
            }

            // With no centered candidate, the cached item is paused without clearing the cache and
            // the pass returns early, so pending delayed passes are not cancelled on this path.
            if (itemMap.size() < 1) {
                SingleVideoCardItem item = VideoCardCache.getInstance().getLastVideoCardItem(this);
                if (item != null) {
                    Logger2.info("QG_VIDEO_CARD_TAG", " adapter pauseVideo case 3");
                    pauseVideo(false);
                    Logger2.debug("QG_VIDEO_CARD_TAG", " there is no video card");
                }
                TraceWeaver.o(115556);
                return;
            }
            // The first candidate whose card is not marked hand-paused wins. Cards without a card
            // item at their position are skipped.
            SingleVideoCardItem curVideoCardItem = null;

            int adapterPosition = -1;
            for (int i = 0, size = itemMap.size(); i < size; i++) {
                if (getCardItem(itemMap.get(i)) == null) {
                    continue;
                }
                // The + 0 leaves the index unchanged. This is the same position-to-index mapping
                // as in the collection loop.
                View childView = attachedView.getChildAt(itemMap.get(i) + 0 - firstPosition);
                if (childView == null) {
                    continue;
                }
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childView);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card != null) {
                        if (card instanceof SingleVideoCard) {
                            autoPlayCardItem = ((SingleVideoCard) card).getCardItem();
                        } else if (card instanceof MelviNexCard) {
                            autoPlayCardItem = ((MelviNexCard) card).getAutoPlayCardItem();
                        } else {
                            autoPlayCardItem = null;
                        }
                        // The hand-pause flag is read from the card's DTO, so a card the user
                        // paused is passed over even when it is centered.
                        boolean handPause = VideoCardWrapper.isHandPause(card.getCardDto());
                        if (autoPlayCardItem instanceof SingleVideoCardItem && !handPause) {
                            adapterPosition = itemMap.get(i);
                            curVideoCardItem = (SingleVideoCardItem) autoPlayCardItem;
                            break;
                        }
                    }
                }
            }
            // Comparing with the cached item separates resuming the same player through autoPlay
            // from starting a different one through startPlay.
            SingleVideoCardItem lastVideoCardItem = VideoCardCache.getInstance().getLastVideoCardItem(this);
            Logger2.debug("QG_VIDEO_CARD_TAG", " auto play lastVideoCardItem = " + lastVideoCardItem + " curVideoCardItem = " + curVideoCardItem);

            if ((getCardItem(adapterPosition) != null && curVideoCardItem != null)) {
                if (lastVideoCardItem != null && lastVideoCardItem == curVideoCardItem) {
                    curVideoCardItem.getVideoCardWrapper().autoPlay();
                } else {
                    Logger2.info("QG_VIDEO_CARD_TAG", " adapter pauseVideo case 2 not pause");
                    curVideoCardItem.getVideoCardWrapper().startPlay();
                    Logger2.info("QG_VIDEO_CARD_TAG", " video card is new to start");
                }
                VideoCardCache.getInstance().setLastVideoCardItem(this, curVideoCardItem);
                // The cache and mVideoAppCardPosition are updated together so the out-of-range
                // check in the next pass refers to this card.
                mVideoAppCardPosition = 0 + adapterPosition;
            } else {
                // Reached when every centered candidate was hand-paused or had no card item; the
                // cached item is stopped rather than paused.
                if (lastVideoCardItem instanceof SingleVideoCardItem) {
                    Logger2.info("QG_VIDEO_CARD_TAG", " adapter pauseVideo case 1");
                    stopVideo();
                }
            }
            // This pass has run, so any delayed auto-play message still queued is removed.
            postPlayCancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(115556);
    }

    /**
     * Returns the index in the data list of the first card whose code matches, or -1 when the list
     * is null, empty or has no match.
     */
    public int findCardPos(int code) {
        TraceWeaver.i(115645);
        List<CardDto> dataList = getDataList();
        if (dataList == null || dataList.isEmpty()) {
            TraceWeaver.o(115645);
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            CardDto cardDto = dataList.get(i);
            if (cardDto.getCode() == code) {
                TraceWeaver.o(115645);
                return i;
            }
        }
        TraceWeaver.o(115645);
        return -1;
    }

    /**
     * Returns the index among the list's attached children, not an adapter position, of the first
     * card whose DTO code matches, or -1. Each matched card must have a non-null DTO.
     */
    public int findVisibleCardPos(int code) {
        TraceWeaver.i(115651);
        int childCount = attachedView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = attachedView.getChildAt(i);
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childView);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card != null) {
                        int cardCode = card.getCardDto().getCode();
                        if (code == cardCode) {
                            TraceWeaver.o(115651);
                            return i;
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115651);
        return -1;
    }

    /**
     * Calls action for each visible CardViewHolder's card, which may be null. Holders of other
     * types are skipped.
     */
    public void forEachVisibleCard(Function1<BaseCard2, Void> action) {
        // Used by onPause, onResume and onDestroy. The action's return value is ignored, and
        // children are reached with the same position-to-index mapping as onCardScrolling.
        TraceWeaver.i(115531);
        int topPosition = LayoutManagerUtil.findFirstVisibleItemPosition(attachedView.getLayoutManager());
        int bottomPosition = LayoutManagerUtil.findLastVisibleItemPosition(attachedView.getLayoutManager());
        for (int i = topPosition; i <= bottomPosition; i++) {
            View childAt = attachedView.getChildAt(i - topPosition);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    action.invoke(((CardViewHolder) viewHolder).getCard());
                }
            }
        }
        TraceWeaver.o(115531);
    }

    /**
     * Runs on every scroll idle. For each attached welfare-wares card it calls b0 and then z on
     * the card's tab layout with the one shared listener, always in that order.
     */
    public void reattachWelfareWareTabListener() {
        TraceWeaver.i(115708);
        // The bound is the adapter's item count, but i indexes the attached children.
        // ViewGroup.getChildAt returns null for an index past the child count, so those indices
        // are skipped.
        for (int i = 0; i < getItemCount(); i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof WelfareWaresCard) {
                        BaseCardItem cardItem = ((WelfareWaresCard) card).getCardItem();
                        if (cardItem instanceof WelfareWaresCardItem) {
                            WelfareWaresCardItem cItem = ((WelfareWaresCardItem) cardItem);
                            // A card without a tab layout ends the whole scan, so welfare-wares
                            // cards at later child indices are not reached in this call.
                            if (cItem.getTabLayout() == null) {
                                TraceWeaver.o(115708);
                                return;
                            }
                            cItem.getTabLayout().b0(onTabSelectedWelfareWareListener);
                            cItem.getTabLayout().z(onTabSelectedWelfareWareListener);
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115708);
    }

    /**
     * Refreshes the login state only on the amber-member welfare card whose cardId equals
     * cardCode. The Long is unboxed for the comparison, so a null cardCode throws once a non-null
     * card is reached.
     */
    public void notifyAmberMemberWelfareCard(TabCardDto tabCardDto, boolean isLogin, Long cardCode) {
        TraceWeaver.i(115689);
        for (int i = 0; i < getItemCount(); i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card != null && card.getCardDto().getCardId() == cardCode && card instanceof AmberMemberWelfareCard) {
                        BaseCardItem cardItem = ((AmberMemberWelfareCard) card).getCardItem();
                        if (cardItem instanceof AmberMemberWelfareItem) {
                            ((AmberMemberWelfareItem) cardItem).refreshCardLoginStatus(tabCardDto, isLogin);
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115689);
    }

    /**
     * No id is matched here: every attached game-time card gets the group's items, jump URL,
     * picture and cover. gameGroupDto must be non-null when such a card is attached.
     */
    public void notifyGameTimeCard(GameGroupDto gameGroupDto, boolean hasReserve) {
        TraceWeaver.i(115694);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof GameTimeCard) {
                        BaseCardItem cardItem = ((GameTimeCard) card).getCardItem();
                        if (cardItem instanceof GameTimeCardItem) {
                            ((GameTimeCardItem) cardItem).addTaskBos(gameGroupDto.getItems(), gameGroupDto.getJumpUrl(), gameGroupDto.getPic(), gameGroupDto.getCover(), hasReserve);
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115694);
    }

    /**
     * Only the accrue card whose cardId matches the DTO's is rebuilt from it. Other cards of that
     * type keep their data.
     */
    public void notifyKeCoinWelfareAccrueCard(TimedResourceDto timedResourceDto) {
        TraceWeaver.i(115717);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof KeCoinWelfareAccrueCard) {
                        if (((KeCoinWelfareAccrueCard) card).getCardDto().getCardId() == timedResourceDto.getCardId()) {
                            BaseCardItem cardItem = ((KeCoinWelfareAccrueCard) card).getCardItem();
                            if (cardItem instanceof KeCoinWelfareAccrueItem) {
                                ((KeCoinWelfareAccrueItem) cardItem).makeData(timedResourceDto);
                            }
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115717);
    }

    /**
     * Same card-id match as the accrue variant, for recharge cards and a group DTO.
     */
    public void notifyKeCoinWelfareRechargeCard(TimedGroupDto timedGroupDto) {
        TraceWeaver.i(115721);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof KeCoinWelfareRechargeCard) {
                        if (((KeCoinWelfareRechargeCard) card).getCardDto().getCardId() == timedGroupDto.getCardId()) {
                            BaseCardItem cardItem = ((KeCoinWelfareRechargeCard) card).getCardItem();
                            if (cardItem instanceof KeCoinWelfareRechargeItem) {
                                ((KeCoinWelfareRechargeItem) cardItem).makeData(timedGroupDto);
                            }
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115721);
    }

    /**
     * For each attached multi-content banner card, finds the resources whose getDuration equals
     * taskId, gives them the task-complete summary and tells the matching inner item. It then
     * hands the card's list back to the inner adapter. For example, with taskId 7, the entry at
     * inner position 2 with duration 7 is the one updated.
     */
    public void notifyMultipleBannerTaskDes(long taskId) {
        TraceWeaver.i(115676);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof MultipleContentBannerCard) {
                        // The inner list is reached only through an automatic loop container. Its
                        // layout manager must be a QgLinearLayoutManager and its adapter a
                        // HorizontalDelayAnimationAdapter, or the casts throw.
                        BaseCardView autoHolderLoop = ((MultipleContentBannerCard) card).getContainer();
                        if (autoHolderLoop instanceof HorizontalAutomaticLoopContainer) {
                            RecyclerView recyclerView = ((HorizontalAutomaticLoopContainer) autoHolderLoop).getRecyclerView();
                            QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
                            HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter adapter = (HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter) recyclerView.getAdapter();
                            if (layoutManager != null) {
                                List<ResourceDto> multipleCardRecyclerDatas = ((MultipleContentBannerCard) card).getCardDto().getResourceDtoList();
                                // The bound is the inner layout manager's child count. Holders are
                                // looked up by adapter position, and a position without an
                                // attached holder is skipped.
                                for (int i2 = 0; i2 < layoutManager.getChildCount(); i2++) {
                                    HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter.TransCardItemViewHolder transCardItemViewHolder = (HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i2);
                                    if (multipleCardRecyclerDatas != null && multipleCardRecyclerDatas.size() > 0) {
                                        // Index i2 is used both as an inner adapter position and
                                        // as a list index. This relies on the inner adapter
                                        // mapping positions one-to-one onto the card's resource
                                        // list, with every element being a BannerResourceDto.
                                        BannerResourceDto taskDto = (BannerResourceDto) multipleCardRecyclerDatas.get(i2);
                                        if (transCardItemViewHolder != null) {
                                            if (taskDto.getDuration() == taskId) {
                                                taskDto.setSummary(mContext.getResources().getString(StringRes.taskCompleteSummary));
                                                BaseCardItem cardItem = transCardItemViewHolder.getCardItem();
                                                // Removing and re-adding the same object at the same
                                                // index keeps the list's size and order unchanged.
                                                multipleCardRecyclerDatas.remove(i2);
                                                multipleCardRecyclerDatas.add(i2, taskDto);
                                                if (cardItem != null && cardItem instanceof MultipleContentBannerCardItem) {
                                                    ((MultipleContentBannerCardItem) cardItem).TaskCompleteDes();
                                                }
                                            }
                                        }
                                    }
                                }
                                // Runs for every banner card that has a layout manager, even when
                                // no entry matched taskId.
                                if (adapter != null) {
                                    adapter.setDataList(multipleCardRecyclerDatas);
                                }
                            }
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115676);
    }

    /**
     * Each attached recent-play card refreshes its own banner.
     */
    public void notifyRecentPlayCardBanner() {
        TraceWeaver.i(115713);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof RecentPlayScrollCard) {
                        ((RecentPlayScrollCard) card).notifyRecentPlayCardBanner();
                    }
                }
            }
        }
        TraceWeaver.o(115713);
    }

    /**
     * Only records the body and position. Nothing is hidden until a later scroll-state change
     * finds the position outside the visible range.
     */
    public void notifyRecommendGameCard(AbstractRecommendGameCardBody recommendCardBody, int recommendCardPos) {
        TraceWeaver.i(115701);
        mRecommendGameCardBody = recommendCardBody;
        mRecommendCardPos = recommendCardPos;
        TraceWeaver.o(115701);
    }

    /**
     * Topic cards with an auto-scroll container are flagged with setRefresh(true), and broadcast
     * cards get their own refresh call.
     */
    public void notifyRefreshStatus() {
        TraceWeaver.i(115666);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof TopicAutoScrollCard) {
                        BaseCardView container = ((TopicAutoScrollCard) card).getContainer();
                        if (container instanceof AutoScrollContainer2) {
                            ((AutoScrollContainer2) container).setRefresh(true);
                        }
                    } else if (card instanceof BroadcastCard) {
                        ((BroadcastCard) card).notifyRefreshStatus();
                    }
                }
            }
        }
        TraceWeaver.o(115666);
    }

    /**
     * Every attached task-scroll card that holds a TaskHorizontalScrollItem gets the day-task
     * progress. Cards are not filtered by code.
     */
    public void notifyTaskCardItem(GameCardDto3 dayTaskDto, int cardCode) {
        TraceWeaver.i(115655);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    BaseCardItem cardItem = null;
                    if (card instanceof TaskHorizontalScrollCard) {
                        cardItem = ((TaskHorizontalScrollCard) card).getCardItem();
                    }
                    if (cardItem instanceof TaskHorizontalScrollItem) {
                        ((TaskHorizontalScrollItem) cardItem).notifyTaskProgress(dayTaskDto);
                    }
                }
            }
        }
        TraceWeaver.o(115655);
    }

    /**
     * true starts and false stops the auto-scroll animation of every attached topic card.
     */
    public void notifyTopicAutoScrollCard(boolean visible) {
        TraceWeaver.i(115659);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof TopicAutoScrollCard) {
                        BaseCardView container = ((TopicAutoScrollCard) card).getContainer();
                        if (container instanceof AutoScrollContainer2) {
                            if (!visible) {
                                ((AutoScrollContainer2) container).stopAnimation();
                            } else {
                                ((AutoScrollContainer2) container).playAnimation();
                            }
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115659);
    }

    /**
     * Every attached welfare-wares card is refreshed with the same list and tab-line flag.
     */
    public void notifyWaresCard(ResourceListDto resourceListDto, boolean isDrawTabLine) {
        TraceWeaver.i(115704);
        for (int i = 0, size = getItemCount(); i < size; i++) {
            View childAt = attachedView.getChildAt(i);
            if (childAt != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childAt);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card instanceof WelfareWaresCard) {
                        BaseCardItem cardItem = ((WelfareWaresCard) card).getCardItem();
                        if (cardItem instanceof WelfareWaresCardItem) {
                            ((WelfareWaresCardItem) cardItem).refreshWareItem(resourceListDto, isDrawTabLine);
                        }
                    }
                }
            }
        }
        TraceWeaver.o(115704);
    }

    @Override
    public void onBindCardViewHolder(@NonNull CardViewHolder cardViewHolder, int position, CardDto cardDto) {
        TraceWeaver.i(115492);
        // The base bind runs first, so the card and its items exist before the extra wiring below.
        super.onBindCardViewHolder(cardViewHolder, position, cardDto);
        // Each bind replaces the armed view, so the next qualifying scroll change animates
        // whichever card was bound last.
        aniView = cardViewHolder.itemView;
        BaseCard2 card = cardViewHolder.getCard();
        // The first card does not get the banner corner radius.
        if (card != null) {
            // The video wrapper learns its adapter position here, and onChanged later uses that
            // position to find the card item for hand-pause updates.
            if (card instanceof SingleVideoCard) {
                BaseCardItem cardItem = ((SingleVideoCard) card).getCardItem();
                if (cardItem instanceof SingleVideoCardItem) {
                    ((SingleVideoCardItem) cardItem).getVideoCardWrapper().setIFragmentVisible(this);
                    ((SingleVideoCardItem) cardItem).getVideoCardWrapper().setDataChange(position, this);
                }
            } else if (card instanceof MelviNexCard) {
                ((MelviNexCard) card).setCardPos(position);
                ((MelviNexCard) card).setiFragmentVisible(this);
                ((MelviNexCard) card).setDataChangeListener(this);
            } else if (card instanceof MultipleContentBannerCard && position != 0) {
                // Banner cards at any position other than 0 get a 12 px corner radius.
                BaseCardView container = ((MultipleContentBannerCard) card).getContainer();
                container.setCornerRadius(12f);
            }
        }
        TraceWeaver.o(115492);
    }

    /**
     * Called from the scroll-state listener on idle. It has the same shape as onCardScrolling but
     * calls each visible card's idle hook.
     */
    public void onCardScrollIdle() {
        TraceWeaver.i(115640);
        int topPosition = LayoutManagerUtil.findFirstVisibleItemPosition(attachedView.getLayoutManager());
        int bottomPosition = LayoutManagerUtil.findLastVisibleItemPosition(attachedView.getLayoutManager());
        for (int i = topPosition; i <= bottomPosition; i++) {
            View childView = attachedView.getChildAt(i - topPosition);
            if (childView != null) {
                RecyclerView.ViewHolder viewHolder = attachedView.getChildViewHolder(childView);
                if (viewHolder instanceof CardViewHolder) {
                    BaseCard2 card = ((CardViewHolder) viewHolder).getCard();
                    if (card != null) {
                        card.onListScrollIdle();
                    }
                }
            }
        }
        TraceWeaver.o(115640);
    }

    /**
     * Stores the two flags under handPause and isAllowReplay in the card item's ext map, creating
     * the map when absent. A position without a card item returns at once, and any exception is
     * only logged.
     */
    @Override
    public void onChanged(int position, boolean isHandPause, boolean isReplay) {
        TraceWeaver.i(115506);
        Logger2.debug(TAG, "onChanged position = " + position + " handPause = " + isHandPause + " allowPlay = " + isReplay);

        Map<String, Object> ext;
        try {
            if (getCardItem(position) == null) {
                TraceWeaver.o(115506);
                return;
            }
            ext = getCardItem(position).getExt();
            if (ext == null) {
                ext = new HashMap<>();
            }
            ext.put("handPause", isHandPause);
            ext.put("isAllowReplay", isReplay);
            getCardItem(position).setExt(ext);
        } catch (Exception e) {
            Logger2.info("QG_VIDEO_CARD_TAG", "exception = " + e);
        }
        TraceWeaver.o(115506);
    }

    /**
     * The visible cards are destroyed before release detaches the listeners. Cards that are bound
     * but off screen are not reached.
     */
    public void onDestroy() {
        TraceWeaver.i(115537);
        forEachVisibleCard(baseCard -> {
            if (baseCard != null) {
                baseCard.onDestroy();
            }
            return null;
        });
        release();
        TraceWeaver.o(115537);
    }

    /**
     * Only visible cards are paused. Broadcast cards also stop their own playback through
     * startOrPause(false).
     */
    public void onPause() {
        TraceWeaver.i(115525);
        forEachVisibleCard(baseCard -> {
            if (baseCard != null) {
                baseCard.onPause();
            }
            if (baseCard instanceof BroadcastCard) {
                ((BroadcastCard) baseCard).startOrPause(false);
            }
            return null;
        });
        TraceWeaver.o(115525);
    }

    /**
     * Mirrors onPause: visible cards resume, and broadcast cards restart with startOrPause(true).
     */
    public void onResume() {
        TraceWeaver.i(115521);
        forEachVisibleCard(baseCard -> {
            if (baseCard != null) {
                baseCard.onResume();
            }
            if (baseCard instanceof BroadcastCard) {
                ((BroadcastCard) baseCard).startOrPause(true);
            }
            return null;
        });
        TraceWeaver.o(115521);
    }

    public void onStop() {
        TraceWeaver.i(115534);
        TraceWeaver.o(115534);
    }

    /**
     * Acts only on the cached item; isClearCache is passed straight to the wrapper's
     * pauseCurrentPlayer.
     */
    public void pauseVideo(boolean isClearCache) {
        TraceWeaver.i(115575);
        SingleVideoCardItem videoCardItem = VideoCardCache.getInstance().getLastVideoCardItem(this);
        Logger2.debug("QG_VIDEO_CARD_TAG", " adapter pauseVideo player isClearCache = " + isClearCache + " item = " + videoCardItem);

        if (videoCardItem != null) {
            videoCardItem.getVideoCardWrapper().pauseCurrentPlayer(isClearCache);
        }
        TraceWeaver.o(115575);
    }

    /**
     * Removes every queued STATE_AUTO_PLAY message. autoPlayVideo calls this at the end of each
     * pass that gets past the candidate check.
     */
    public void postPlayCancel() {
        TraceWeaver.i(115593);
        mHandler.removeMessages(STATE_AUTO_PLAY);
        TraceWeaver.o(115593);
    }

    /**
     * Nothing is scheduled while the device has no network connection. Each call queues its own
     * message, but throttling in autoPlayVideo and its closing postPlayCancel keep those from all
     * running as full passes.
     */
    public void postPlayDelay(int timeMillis) {
        TraceWeaver.i(115589);
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            TraceWeaver.o(115589);
            return;
        }
        Message message = Message.obtain();
        message.what = STATE_AUTO_PLAY;
        mHandler.sendMessageDelayed(message, timeMillis);
        TraceWeaver.o(115589);
    }

    public void release() {
        TraceWeaver.i(115540);
        if (attachedView != null) {
            // setOnScrollListener(null) clears only the single listener slot set through that
            // method. Listeners added with RecyclerView.addOnScrollListener are kept separately by
            // RecyclerView.
            attachedView.setOnScrollListener(null);
            attachedView.getViewTreeObserver().removeOnScrollChangedListener(mAniScrollListener);
        }
        if (!onScrollListeners.isEmpty()) {
            onScrollListeners.clear();
        }
        TraceWeaver.o(115540);
    }

    /**
     * A null listener or one that is not registered leaves the list unchanged.
     */
    public void removeOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        TraceWeaver.i(115518);
        if (onScrollListener != null) {
            onScrollListeners.remove(onScrollListener);
        }
        TraceWeaver.o(115518);
    }

    /**
     * Restores the cached video according to the shared PlayStateHolder flags. After playback
     * ended, it resumes, and if the user had paused, pauses again 100 ms later; then it clears
     * ended. Otherwise it pauses or resumes according to paused.
     */
    public void resumeVideo() {
        TraceWeaver.i(115545);
        SingleVideoCardItem item = VideoCardCache.getInstance().getLastVideoCardItem(this);
        Logger2.debug("QG_VIDEO_CARD_TAG", " adapter onResume player  = " + item);

        if (item != null && item.getVideoCardWrapper() != null) {
            if (PlayStateHolder.getInstance().ended) {
                if (PlayStateHolder.getInstance().paused) {
                    item.getVideoCardWrapper().resumeToPlayInner();
                    // The pause is posted on mHandler, so it runs on the handler's thread 100 ms
                    // after playback was resumed.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            TraceWeaver.i(115404);
                            item.getVideoCardWrapper().pause();
                            TraceWeaver.o(115404);
                        }
                    }, 100);
                } else {
                    item.getVideoCardWrapper().resumeToPlayInner();
                }
                // Reset so the next call takes the plain pause-or-resume branch.
                PlayStateHolder.getInstance().ended = false;
            } else {
                Logger2.debug("QG_VIDEO_CARD_TAG", " adapter onResume isHandPause  = " + PlayStateHolder.getInstance().paused);

                if (PlayStateHolder.getInstance().paused) {
                    item.getVideoCardWrapper().pause();
                } else {
                    item.getVideoCardWrapper().resumeToPlayInner();
                }
            }
        }
        TraceWeaver.o(115545);
    }

    /**
     * Synchronized on the adapter like autoPlayVideo, so replacing the data and an auto-play pass
     * called from different threads do not run at the same time.
     */
    @Override
    public synchronized void setDataList(List<CardDto> cardDtoList) {
        TraceWeaver.i(115619);
        super.setDataList(cardDtoList);
        TraceWeaver.o(115619);
    }

    /**
     * Takes effect on the next scroll change; an animation that has already started is not
     * affected.
     */
    public void setEnableAni(boolean enableAni) {
        TraceWeaver.i(115585);
        mEnableAni = enableAni;
        TraceWeaver.o(115585);
    }

    /**
     * Pass false to stop the data observer from rewriting srcCardPos and cardPos on later full
     * changes.
     */
    public void setNeedUpdateCardExtra(boolean need) {
        TraceWeaver.i(115602);
        needUpdateCardExtra = need;
        TraceWeaver.o(115602);
    }

    /**
     * The cached item's player is stopped, but the item stays in VideoCardCache.
     */
    public void stopVideo() {
        TraceWeaver.i(115582);
        SingleVideoCardItem item = VideoCardCache.getInstance().getLastVideoCardItem(this);
        if (item != null) {
            item.getVideoCardWrapper().stopPlayer();
        }
        TraceWeaver.o(115582);
    }

    /**
     * The caller must register this on the list; the constructor does not.
     */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        TraceWeaver.i(115483);
        RecyclerView.OnScrollListener onScrollListener = mOnScrollListener;
        TraceWeaver.o(115483);
        return onScrollListener;
    }

    /**
     * Returns the current attachedView, which may be a different list from the one passed to the
     * constructor once a scroll-state callback has replaced it.
     */
    public RecyclerView getRecyclerView() {
        TraceWeaver.i(115528);
        RecyclerView recyclerView = attachedView;
        TraceWeaver.o(115528);
        return recyclerView;
    }

    @Override
    public boolean isResume() {
        TraceWeaver.i(115512);
        TraceWeaver.o(115512);
        return false;
    }

    /**
     * Shared by every welfare-wares tab layout through reattachWelfareWareTabListener. Only
     * selection does anything.
     */
    private COUITabLayout.c_2 onTabSelectedWelfareWareListener = new COUITabLayout.c_2() {
        @Override
        public void onTabSelected(b_2 tab) {
            TraceWeaver.i(115423);
            // The exposure check runs one second after the tab is selected, through ThreadUtils
            // rather than mHandler.
            ThreadUtils.postDelayed(() -> {
                if (getiCardExpose() != null) {
                    getiCardExpose().checkExposure();
                }
            }, 1000L);
            TraceWeaver.o(115423);
        }

        @Override
        public void onTabUnselected(b_2 tab) {
            TraceWeaver.i(115427);
            TraceWeaver.o(115427);
        }

        @Override
        public void onTabReselected(b_2 tab) {
            TraceWeaver.i(115430);
            TraceWeaver.o(115430);
        }
    };

    /**
     * An inner class, so each queued message keeps a reference to the adapter until it is handled
     * or removed by postPlayCancel.
     */
    class AutoPlayHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            TraceWeaver.i(115457);
            super.handleMessage(message);
            // Any other message code is passed to the base Handler only.
            if (message.what == STATE_AUTO_PLAY) {
                autoPlayVideo();
            }
            TraceWeaver.o(115457);
        }

        /**
         * The implicit super() call binds the handler to the constructing thread's Looper.
         */
        AutoPlayHandler() {
            TraceWeaver.i(115450);
            TraceWeaver.o(115450);
        }
    }
}
