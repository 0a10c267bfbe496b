/*
 * Shows a card's resources as a horizontally scrolling list, with two optional add-ons: an
 * app-widget prompt banner and an "also play" strip of up to four games below the list. createView
 * inflates the layout and attaches the adapter and scroll listener, and bindData hands the card's
 * resource list to the adapter. The scroll listener records scroll direction and whether the user
 * is scrolling, and the adapter reads these flags to slide newly attached items in. When scrolling
 * goes idle, the listener reports exposure of the visible items and notifies the snap listener and
 * the scroll callback. The banner and the strip change the card's height, either animated through
 * RecentPlayScrollCardAnimUtil or by setting layout params directly.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.stat.CardStat;
import com.nearme.play.card.impl.util.IRecentPlayAppWidgetBannerMgr;
import com.nearme.play.card.impl.util.LayoutInflaterUtil;
import com.nearme.play.card.impl.util.RecentPlayScrollCardAnimUtil;
import com.nearme.play.model.data.GameDto;
import com.nearme.play.model.data.UserProfileDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.model.data.entity.SettingsHolder;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import app.card.bind.CardEventListener;
import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.base.SnapListener;
import logging.Logger2;
import strings.StringRes;
import text.TextViewHelper;
import app.card.util.ViewUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HorizontalTitleAndDelayContainer extends BaseCardView {

    /**
     * Created in createView and used as the icon placeholder in bindGameItem, so createView must
     * run before showAlsoPlay binds any game items.
     */
    private ColorDrawable placeholderDrawable;
    QgCardRecyclerView recyclerView;
    /**
     * The bound card's list as returned by the card; the adapter copies its contents into its own
     * list rather than keeping this reference.
     */
    List<ResourceDto> resourceList;
    HorizontalTitleAndDelayAdapter adapter;
    /**
     * Set by bindData; the scroll listener reads it when idle to build exposure data and while
     * settling to find the last item index.
     */
    CardDto card;

    /**
     * Chooses whether showAppWidgetBanner animates the height change or applies the final height
     * at once.
     */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    private boolean animated;

    /**
     * The adapter is built here, before createView, so createView can attach it to the recycler;
     * bodyView supplies the card item for each view holder.
     */
    public HorizontalTitleAndDelayContainer(Context context, CardBody bodyView,
            ItemViewListener listener) {
        super(context);
        adapter = new HorizontalTitleAndDelayAdapter(context, bodyView, listener);
        this.bodyView = bodyView;
        this.itemViewListener = listener;
        this.context = context;
    }

    private HorizontalScrollView horizontalScrollView;
    private FrameLayout appWidgetBanner;
    /**
     * Non-null only while the also-play strip is shown; getExposeData reports up to its first four
     * items on each call.
     */
    private CardDto alsoPlayCard;
    /**
     * Null means no strip is present; its measured height feeds the banner height calculations.
     */
    private View alsoPlayView;
    private boolean appWidgetShown;
    private int pageSize = 10;
    /**
     * lastSelectPos holds the first visible position at the last snap; notifySnapPosition compares
     * lastItemCount with the visible span and returns early when they match, so with its initial 0
     * an idle state showing a single position never snaps.
     */
    private int lastSelectPos;
    private int lastItemCount;
    /**
     * Both flags are written by the scroll listener and read by onViewAttachedToWindow:
     * scrollingLeft picks the slide direction and userScrolling gates the slide.
     */
    private Boolean scrollingLeft = false;
    private Boolean userScrolling = false;

    /**
     * Banner sizes in dp. showAppWidgetBanner starts the list height at 104 + 24 = 128 dp and ends
     * it 36 dp taller, at 164 dp.
     */
    private static final int HEIGHT_APP_WIDGET_BANNER_TEXT_OFFSET_DP = 104;
    private static final int OFFSET_APP_WIDGET_BANNER_CONTENT_DP = 24;
    private static final int HEIGHT_APP_WIDGET_BANNER_DP = 36;
    private static final int MARGIN_ALSO_PLAY_CARD_DP = 16;
    private static final int MARGIN_GAME_ALSO_PLAY_ITEM_DP = 12;
    /**
     * Caps both how many also-play games are shown and how many are reported as exposed.
     */
    private static final int ITEM_COUNT_GAME_ALSO_PLAY = 4;

    @Override
    public View createView() {
        // Inflated against the body layout so it gets matching layout params, but it is not
        // attached there.
        itemView = LayoutInflater.from(context)
                .inflate(R.layout.card_horizontal_title_delay_layout_container,
                        this.bodyView.getLayout(), false);
        horizontalScrollView = itemView.findViewById(R.id.horizontal_scroll);
        recyclerView = horizontalScrollView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
            // The listener switches this alignment to 0 while settling with the last item fully
            // visible, and back to 1 otherwise and on idle.
            recyclerView.setHorizontalItemAlign(1);
            recyclerView.setClearItemAlignOnOverScrolled(true);
        }
        placeholderDrawable = new ColorDrawable(context.getResources()
                .getColor(R.color.game_icon_place_bg));
        return itemView;
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
        this.card = cardDto;
        resourceList = card.getResourceDtoList();
        // An empty or null list hides the whole card; the adapter ignores such a list and keeps
        // any items it already has.
        if (resourceList == null || resourceList.size() == 0) {
            this.getView().setVisibility(View.GONE);
        } else {
            this.getView().setVisibility(View.VISIBLE);
        }
        adapter.setDataList(resourceList);
        adapter.setItemClickListener(listener);
    }


    @Override
    public ExposureData getExposeData(Map<String, String> propMap, CardDto statCardDto) {
        // Defaults of 0 and -1 make the range check below fail when the layout manager is not a
        // QgLinearLayoutManager, so no item exposure is added; the find methods return -1 when
        // nothing is visible.
        LinearLayoutManager layoutManager = null;
        int firstPosition = 0;
        int lastPosition = -1;
        if (recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
            layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            firstPosition = layoutManager.findFirstVisibleItemPosition();
            lastPosition = layoutManager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(propMap, statCardDto);
        if (firstPosition >= 0 && lastPosition >= 0 && lastPosition >= firstPosition) {
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            for (int idx = firstPosition; idx <= lastPosition; idx++) {
                // Positions without a laid-out holder of the adapter's type are skipped, so only
                // items actually on screen are reported.
                if (!(recyclerView.findViewHolderForAdapterPosition(idx) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder)) {
                    continue;
                }
                HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(idx);
                if (holder != null) {
                    exposureInfoList.addAll(holder.getCardItem().getExposureData(statCardDto, idx, row, column));
                }
            }
            // The banner flag is set only when the visible range is valid, alongside the item
            // exposure list.
            if (appWidgetShown) {
                HashMap<String, Object> cardParams = new HashMap<>();
                cardParams.put("AppWidgetBanner", true);
                exposureData.cardParam = cardParams;
            }
            exposureData.exposureInfoList = exposureInfoList;
        }
        // Also-play exposure is reported right away through the card callback, not folded into the
        // returned data. For example, six games give exposures for indices 0 to 3.
        if (alsoPlayCard != null && bodyView != null) {
            List<ResourceDto> gameList = alsoPlayCard.getResourceDtoList();
            int exposeCount = Math.min(gameList.size(), ITEM_COUNT_GAME_ALSO_PLAY);
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            for (int i = 0; i < exposeCount; i++) {
                exposureInfoList.addAll(bodyView.getCardItem().getExposureData(alsoPlayCard, i, row, column));
            }
            reportAlsoPlayExposure(alsoPlayCard, exposureInfoList);
        }
        return exposureData;
    }

    /**
     * Wraps the items in one ExposureData with no property map and reports it. If the callback
     * provides a stat object, it then records an exposure of the strip's close button using the
     * card's page, card id, source position, code and experiment id.
     */
    private void reportAlsoPlayExposure(CardDto cardDto, List<ExposureInfo> exposureInfoList) {
        if (cardDto != null) {
            ExposureData exposureData = new ExposureData(null, cardDto);
            List<ExposureData> exposureDataList = new ArrayList<>();
            exposureData.exposureInfoList = exposureInfoList;
            exposureDataList.add(exposureData);
            getCardCallback().reportExposure(exposureDataList);
            CardStat cardStat = getCardCallback().getStat();
            if (cardStat!= null) {
                cardStat.exposureRecentAlsoPlayCloseBtn(String.valueOf(cardDto.getPageId()),
                        String.valueOf(cardDto.getCardId()),
                        String.valueOf(cardDto.getSrcCardPos()),
                        String.valueOf(cardDto.getCode()),
                        cardDto.getExperimentId());
            }
        }
    }

    private SnapListener snapListener;
    private HorizontalScrollCallback scrollCallback;

    /**
     * Drives exposure reporting, snapping, item alignment and the flags the adapter uses for
     * slide-in animations.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView view, int newState) {
            try {
                switch (newState) {
                    // On idle, item animations are turned back on and the alignment is reset
                    // before exposure and snap handling. setAdapterAnimEnabled is public, so a
                    // caller may have turned animations off.
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        setAdapterAnimEnabled(true);
                        recyclerView.setHorizontalItemAlign(1);
                        if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                            QgLinearLayoutManager manager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
                            int firstPosition = manager.findFirstVisibleItemPosition();
                            int lastPosition = manager.findLastVisibleItemPosition();
                            notifySnapPosition(view, firstPosition, lastPosition);
                            // Unlike getExposeData, which returns its data, this path reports the
                            // exposure of items that stay visible once scrolling stops directly
                            // through the card callback.
                            List<ExposureData> exposureDataList = new ArrayList<>();
                            if (card != null) {
                                ExposureData exposureData = new ExposureData(null, card);
                                List<ExposureInfo> exposureInfoList = new ArrayList<>();

                                for (int i = firstPosition; i <= lastPosition; i++) {
                                    if (!(recyclerView.findViewHolderForAdapterPosition(i) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder)) {
                                        continue;
                                    }
                                    HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                                    if (holder != null) {
                                        exposureInfoList.addAll(holder.getCardItem().getExposureData(card, i, row, column));
                                    }
                                }
                                exposureData.exposureInfoList = exposureInfoList;
                                exposureDataList.add(exposureData);
                                getCardCallback().reportExposure(exposureDataList);
                            }
                            if (scrollCallback!=null){
                                scrollCallback.onHorizontalScrollIdle();
                            }
                        }
                        // Cleared last, so items attached later by data changes, not by the user,
                        // appear without sliding.
                        userScrolling = false;
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        if (scrollCallback!=null){
                            scrollCallback.onHorizontalScrollDragging();
                        }
                        userScrolling = true;
                        break;
                    }
                    // Example: with 10 resources, if position 9 is fully visible during a fling,
                    // alignment switches to 0; otherwise it stays 1.
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        userScrolling = true;
                        // Cast without a type check; a wrong manager type throws and is caught
                        // below.
                        QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null && card != null) {
                            List<ResourceDto> list = card.getResourceDtoList();
                            if (!list.isEmpty()) {
                                if (layoutManager.findLastCompletelyVisibleItemPosition() == (list.size() - 1)) {
                                    recyclerView.setHorizontalItemAlign(0);
                                } else {
                                    recyclerView.setHorizontalItemAlign(1);
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a state change is only logged, so a scroll callback
                // never throws out of the listener.
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }
        }


        @Override
        public void onScrolled(@NonNull QgRecyclerView view, int dx, int dy) {
            Logger2.debug("animation", "onScrolled layout manager = " + recyclerView.getLayoutManager());
            // A negative dx marks a move toward the list start; dx of 0 counts as not left. For
            // example, dx = -12 makes attached items start at -400 px.
            scrollingLeft = dx < 0;
        }

    };

    /**
     * Tolerates a null adapter, though the constructor always creates one.
     */
    public void setAdapterAnimEnabled(boolean enable){
        if (adapter == null) {
            return;
        }
        adapter.setAnimEnabled(enable);
    }

    /**
     * Notifies the snap listener of the position to snap to after scrolling stops.
     */
    private void notifySnapPosition(QgRecyclerView recyclerView, int firstPosition,
            int lastPosition) {
        // Snap target rule: if the first visible position hasn't moved since the last snap and the
        // last item of the adapter is visible, it snaps one past the first position; otherwise it
        // snaps to the first position. Example: 10 items, last snap at 3, now first 3 and last 9,
        // so onSnap(4) is called. Without an adapter it falls back to the first position.
        // lastSelectPos is updated only when a listener is set.
        Logger2.debug("HorizontalTitleAndDelayContainer", "lastSelectPos=" + lastSelectPos + "firstPos=" + firstPosition + "lastPos=" + lastPosition);
        if (snapListener != null) {
            if (lastItemCount == lastPosition - firstPosition) {
                return;
            }

            if (recyclerView != null && recyclerView.getAdapter() != null) {
                if (lastSelectPos == firstPosition && lastPosition == (recyclerView.getAdapter().getItemCount() - 1)) {
                    snapListener.onSnap(firstPosition + 1);
                } else {
                    snapListener.onSnap(firstPosition);
                }
            } else {
                snapListener.onSnap(firstPosition);
            }
            lastSelectPos = firstPosition;
        }
    }

    /**
     * Keeps its own copy of the data and hands item creation and binding to the ItemViewListener,
     * using a card item from the CardBody for each holder.
     */
    public class HorizontalTitleAndDelayAdapter extends
            RecyclerView.Adapter<HorizontalTitleAndDelayAdapter.TransCardItemViewHolder> {

        private final Context context;
        private final List<ResourceDto> dataList;
        private CardEventListener itemClickListener;
        private final CardBody cardBody;
        private final ItemViewListener itemBinder;
        /**
         * Gates both starting the slide on attach and ending it on detach.
         */
        private boolean animEnabled = true;

        public HorizontalTitleAndDelayAdapter(Context context, CardBody cardBody,
                ItemViewListener itemBinder) {

            this.context = context;
            this.dataList = new ArrayList<>();
            this.cardBody = cardBody;
            this.itemBinder = itemBinder;
        }

        public void setItemClickListener(CardEventListener listener) {
            this.itemClickListener = listener;
        }

        public void setAnimEnabled(boolean enabled){
            this.animEnabled = enabled;
        }

        /**
         * A null or empty list is ignored, so the previous items stay; otherwise the list is
         * replaced and fully refreshed.
         */
        public void setDataList(List<ResourceDto> list) {
            if (list == null || list.isEmpty()) {
                return;
            }
            dataList.clear();
            dataList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            // A position past the end of the list makes the view invisible instead of binding it.
            if (dataList != null && dataList.size() > position) {
                ResourceDto resourceDto = dataList.get(position);
                holder.itemView.setVisibility(View.VISIBLE);
                itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position, resourceDto, itemClickListener);
                Logger2.info("TAG",
                        "onBindViewHolder title and delay container data size = " + dataList.size()
                                + " position = " + position);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @NonNull
        @Override
        public TransCardItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each new holder gets a card item from the body; the view is created,
            // onItemViewCreated is called, and both are wrapped in the holder.
            BaseCardItem cardItem = cardBody.getCardItem();
            View view = itemBinder.onCreateItemView(cardItem, viewType);
            itemBinder.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, view);
        }



        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // slide the item in from the side the list is scrolling from
            if (animEnabled && userScrolling) {
                if(scrollingLeft){
                    // The item starts 400 px off to the side the content is coming from and slides
                    // to 0; this runs only while the user is dragging or flinging.
                    holder.slideAnimator.setFloatValues(-400f, 0.0f);
                }else{
                    holder.slideAnimator.setFloatValues(400f, 0.0f);
                }
                holder.slideAnimator.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // end() jumps the animation to its final value of 0 translation, so a view leaving the
            // window is not left offset when reused.
            if (animEnabled && holder.slideAnimator.isRunning()) {
                holder.slideAnimator.end();
            }

        }

        /**
         * Holds the card item bound into this view and one slide animator that is reused; its
         * start value is set on each attach.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {

            protected BaseCardItem cardItem;
            private final ObjectAnimator slideAnimator;

            public BaseCardItem getCardItem() {
                return cardItem;
            }

            public TransCardItemViewHolder(BaseCardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
                // Animates translationX over 360 ms with a cubic Bézier curve set by the given
                // control points; the values are set later in onViewAttachedToWindow.
                slideAnimator = new ObjectAnimator();
                slideAnimator.setTarget(itemView);
                slideAnimator.setDuration(360L);
                slideAnimator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.0f));
                slideAnimator.setPropertyName("translationX");
            }
        }

    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Converts the dp value to px and applies it as the inner recycler's left padding, keeping its
     * other padding.
     */
    @Override
    public void onScrollProgress(float paddingLeftProgress){
        horizontalScrollView.setRecyclerPadding(ScreenUtils.resourcesDpToPx(horizontalScrollView.getResources(), paddingLeftProgress), horizontalScrollView.getRecyclerView().getPaddingTop(), horizontalScrollView.getRecyclerView().getPaddingRight(), horizontalScrollView.getRecyclerView().getPaddingBottom(), false);

    }

    @Override
    public void onScrollEnd(float paddingLeftProgress){
        // Applies the dp value, in px, as the inner recycler's right padding.
        horizontalScrollView.setRecyclerPadding(horizontalScrollView.getRecyclerView().getPaddingLeft(), horizontalScrollView.getRecyclerView().getPaddingTop(), ScreenUtils.resourcesDpToPx(horizontalScrollView.getResources(), paddingLeftProgress), horizontalScrollView.getRecyclerView().getPaddingBottom(), false);

    }

    @Override
    public void onScrollStart(float paddingLeftProgress){
        // Unlike the two methods above, sets the top padding of the scroll container itself rather
        // than the recycler.
        horizontalScrollView.setPadding(horizontalScrollView.getPaddingLeft(), ScreenUtils.resourcesDpToPx(horizontalScrollView.getResources(), paddingLeftProgress), horizontalScrollView.getPaddingRight(), horizontalScrollView.getPaddingBottom());
    }

    /**
     * Called from the scroll listener when a drag starts and when scrolling goes idle with a
     * QgLinearLayoutManager.
     */
    public interface HorizontalScrollCallback{
        void onHorizontalScrollDragging();
        void onHorizontalScrollIdle();
    }

    /**
     * The banner is inflated into the scroll container once and reused; each call refreshes its
     * text and click handlers, recomputes the heights and marks it shown.
     */
    public void showAppWidgetBanner() {
        if (appWidgetBanner == null) {
            appWidgetBanner =
                    (FrameLayout) LayoutInflater.from(context).inflate(R.layout.banner_recent_play_app_widget, horizontalScrollView, false);
            horizontalScrollView.addView(appWidgetBanner);
        }
        // Settings level above 1 selects one of two fixed labels to insert into the format string.
        String content = SettingsHolder.getInstance().getLevel() > 1
                ? String.format(context.getString(StringRes.app_widget_banner_content_format), "最近爱玩")
                : String.format(context.getString(StringRes.app_widget_banner_content_format), "最近在玩");
        TextView contentView = appWidgetBanner.findViewById(R.id.widget_banner_content);
        contentView.setText(content);
        // The selected state lets a marquee-ellipsized TextView scroll its text.
        contentView.setSelected(true);
        ViewUtils2.bindTouchFeedback(contentView, appWidgetBanner, false);
        // Content and button clicks both go to the manager's add action, tagged 1 and 2; the close
        // icon sends 3 and then folds the banner.
        contentView.setOnClickListener(this::onAppWidgetContentClick);
        TextView buttonView = appWidgetBanner.findViewById(R.id.widget_banner_btn);
        TextViewHelper.apply(buttonView);
        buttonView.setOnClickListener(this::onAppWidgetButtonClick);
        ImageView iconCloseView = appWidgetBanner.findViewById(R.id.widget_banner_close_icon);
        iconCloseView.setOnClickListener(this::onAppWidgetCloseClick);
        int appWidgetPlayOffset =
                ScreenUtils.resourcesDpToPx(context.getResources(), HEIGHT_APP_WIDGET_BANNER_TEXT_OFFSET_DP);
        int appWidgetBannerOffset =
                ScreenUtils.resourcesDpToPx(context.getResources(), OFFSET_APP_WIDGET_BANNER_CONTENT_DP);
        int appWidgetBannerPadding =
                ScreenUtils.resourcesDpToPx(context.getResources(), HEIGHT_APP_WIDGET_BANNER_DP);
        // Traced: start1 = 104 + 24 = 128 dp, end1 = 128 + 36 = 164 dp, both in px. With a strip
        // of height H px and a 16 dp margin, start2 = start1 + H and end2 = end1 + H + margin;
        // without a strip, H and the margin are 0.
        int startH1 = appWidgetPlayOffset + appWidgetBannerOffset;
        int endH1 = startH1 + appWidgetBannerPadding;
        int alsoPlayCardHeight = alsoPlayView == null ? 0 : alsoPlayView.getHeight();
        int margin = alsoPlayCardHeight == 0 ? 0 :
                ScreenUtils.resourcesDpToPx(context.getResources(), MARGIN_ALSO_PLAY_CARD_DP);
        int startH2 = startH1 + alsoPlayCardHeight;
        int endH2 = endH1 + alsoPlayCardHeight + margin;
        // The direct path sets both the scroll container and the card to end1, without adding the
        // strip's height.
        if (animated) {
            RecentPlayScrollCardAnimUtil.INSTANCE.cardExpandAnim(appWidgetBanner, horizontalScrollView, itemView, startH1, endH1, startH2, endH2);
        } else {
            ViewGroup.MarginLayoutParams scrollParams =
                    (ViewGroup.MarginLayoutParams) horizontalScrollView.getLayoutParams();
            scrollParams.height = endH1;
            horizontalScrollView.setLayoutParams(scrollParams);

            ViewGroup.MarginLayoutParams cardParams =
                    (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
            cardParams.height = endH1;
            itemView.setLayoutParams(cardParams);
        }
        appWidgetShown = true;
    }

    /**
     * Shrinks the list by the banner's measured height from the current height. Example: a 500 px
     * list with a 100 px banner ends at 400 px, and the outer heights add the strip height and
     * margin to both. The banner view stays attached for reuse, and nothing happens if it was
     * never inflated.
     */
    public void foldAppWidgetBanner() {
        if (appWidgetBanner != null) {
            int startH1 = horizontalScrollView == null ? 0 : horizontalScrollView.getHeight();
            int endH1 = startH1 - appWidgetBanner.getHeight();
            int alsoPlayCardHeight = alsoPlayView == null ? 0 : alsoPlayView.getHeight();
            int margin = alsoPlayCardHeight == 0 ? 0 :
                    ScreenUtils.resourcesDpToPx(context.getResources(), MARGIN_ALSO_PLAY_CARD_DP);
            int startH2 = startH1 + alsoPlayCardHeight + margin;
            int endH2 = endH1 + alsoPlayCardHeight + margin;
            RecentPlayScrollCardAnimUtil.INSTANCE.cardFoldAnim(appWidgetBanner, horizontalScrollView, itemView, startH1, endH1, startH2, endH2);
            appWidgetShown = false;
        }
    }

    public boolean isAppWidgetShown() {
        return appWidgetShown;
    }

    public void showAlsoPlay(CardDto data, CardEventListener listener, View.OnClickListener closeListener) {
        // The resource list must be non-null here.
        if (data == null || data.getResourceDtoList().isEmpty()) {
            return;
        }
        // The strip is inflated once; only that first call animates, and later calls rebind its
        // content and set the height directly.
        alsoPlayCard = data;
        boolean animating = false;
        if (alsoPlayView == null) {
            alsoPlayView =
                    LayoutInflater.from(context).inflate(R.layout.card_recent_play_four_also, null, false);
            animating = true;
        }
        QgShadowCardView rootView = alsoPlayView.findViewById(R.id.horizontal_also_play_root);
        rootView.setBackgroundResource(R.drawable.shape_also_play_card_bg);

        QgTextView alsoPlayTitle = alsoPlayView.findViewById(R.id.card_title);
        alsoPlayTitle.setText(buildQuotedTitle(context.getString(StringRes.also_play_title_format),alsoPlayCard.getHeaderMainTitle()));

        QgTextView alsoPlaySubTitle = alsoPlayView.findViewById(R.id.card_sub_title);
        alsoPlaySubTitle.setText(alsoPlayCard.getHeaderSubTitle());

        LinearLayout alsoPlayList = alsoPlayView.findViewById(R.id.horizontal_also_play);
        // Cleared first so rebinding doesn't stack items from earlier calls.
        alsoPlayList.removeAllViews();
        List<ResourceDto> gameList = alsoPlayCard.getResourceDtoList();
        int showItemCount = Math.min(gameList.size(), ITEM_COUNT_GAME_ALSO_PLAY);
        for (int i=0;i < showItemCount;i++) {
            // Only the first four entries are checked, and any entry that isn't a GameDto is
            // skipped. For example, an entry list of game, other, game, game, game shows three
            // games.
            if (gameList.get(i) instanceof GameDto) {
                LinearLayout itemView = (LinearLayout) LayoutInflaterUtil.createGameBodyItem(context, false);
                // Each item is 65 × 84 dp, with a 12 dp right gap on every index except the last
                // checked one.
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), 65), ScreenUtils.resourcesDpToPx(context.getResources(), 84));
                if (i < showItemCount - 1) {
                    itemParams.setMargins(0,0, ScreenUtils.resourcesDpToPx(context.getResources(), MARGIN_GAME_ALSO_PLAY_ITEM_DP), 0);
                }
                bindGameItem(itemView, (GameDto) gameList.get(i),listener);
                alsoPlayList.addView(itemView,itemParams);
            }
        }

        int margin = ScreenUtils.resourcesDpToPx(context.getResources(), MARGIN_ALSO_PLAY_CARD_DP);
        // card height before and after the also-play card is added below the list
        int startH = horizontalScrollView.getHeight()
                + ScreenUtils.resourcesDpToPx(context.getResources(), 164);
        // The strip sits a 16 dp margin below the list, so the final card height is the start
        // height plus that margin.
        int endH = startH + margin;

        // The strip is removed before it is added, so a reused view isn't added twice; then it
        // sits below the list with a top margin.
        LinearLayout.LayoutParams alsoPlayParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alsoPlayParams.setMargins(0, margin, 0, 0);
        ((ViewGroup) itemView).removeView(alsoPlayView);
        ((ViewGroup) itemView).addView(alsoPlayView, alsoPlayParams);
        if (animating) {
            RecentPlayScrollCardAnimUtil.INSTANCE.cardExpandAnim(alsoPlayView, itemView, startH, endH);
        } else {
            setHeight(endH);
        }

        // Rebound on each call so the close handler gets this call's card data.
        alsoPlayView.findViewById(R.id.img_close).setOnClickListener(v -> onAlsoPlayCloseClick(closeListener, data, v));
    }

    /**
     * Folds from the list height plus 164 dp plus margin down to the current card height minus the
     * strip and margin. Both fields are then cleared, so exposure stops and the next showAlsoPlay
     * inflates the strip again and animates it.
     */
    public void removeAlsoPlay() {
        if (alsoPlayView == null) {
            return;
        }

        int margin = ScreenUtils.resourcesDpToPx(context.getResources(), MARGIN_ALSO_PLAY_CARD_DP);
        int startH = horizontalScrollView.getHeight() +
                ScreenUtils.resourcesDpToPx(context.getResources(), 164) + margin;
        int endH = itemView.getHeight() - alsoPlayView.getHeight() - margin;
        RecentPlayScrollCardAnimUtil.INSTANCE.cardFoldAnim(alsoPlayView, itemView, startH, endH);
        ((ViewGroup) itemView).removeView(alsoPlayView);
        alsoPlayView = null;
        alsoPlayCard = null;
    }

    /**
     * Calls the caller's listener first, then removes the strip, then records the close click with
     * the card data captured when the strip was bound.
     */
    private void onAlsoPlayCloseClick(View.OnClickListener listener, CardDto data, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        removeAlsoPlay();
        if (getCardCallback().getStat() != null) {
            getCardCallback().getStat().clickRecentAlsoPlayCloseBtn(String.valueOf(data.getPageId()),
                    String.valueOf(data.getCardId()),
                    String.valueOf(data.getSrcCardPos()),
                    String.valueOf(data.getCode()),
                    data.getExperimentId());
        }
    }

    /**
     * The manager instance is looked up on each click, and a null instance makes the click do
     * nothing.
     */
    private void onAppWidgetContentClick(View view) {
        if (IRecentPlayAppWidgetBannerMgr.Companion.getInstance() != null) {
            IRecentPlayAppWidgetBannerMgr.Companion.getInstance().clickAppWidgetBannerAddBtn(context, 1);
        }
    }

    private void onAppWidgetButtonClick(View view) {
        if (IRecentPlayAppWidgetBannerMgr.Companion.getInstance() != null) {
            IRecentPlayAppWidgetBannerMgr.Companion.getInstance().clickAppWidgetBannerAddBtn(context, 2);
        }
    }

    private void onAppWidgetCloseClick(View view) {
        if (IRecentPlayAppWidgetBannerMgr.Companion.getInstance() != null) {
            IRecentPlayAppWidgetBannerMgr.Companion.getInstance().clickAppWidgetBannerCloseBtn(3);
        }
        foldAppWidgetBanner();
    }

    /**
     * Sets the card's height directly, with no animation.
     */
    private void setHeight(int height) {
        ViewGroup.LayoutParams params = (itemView).getLayoutParams();
        params.height = height;
        itemView.setLayoutParams(params);
    }

    /**
     * The label shows only when the first corner marker has a nickname, and it is created inside
     * the icon container if the layout lacks one. A null GameInfo returns after the label is set,
     * leaving the icon, name and click unbound.
     */
    private void bindGameItem(LinearLayout itemView, GameDto gameDto, CardEventListener listener) {
        QgRoundedImageView imgView = itemView.findViewById(R.id.card_game_list_item_icon);
        QgTextView nameView = itemView.findViewById(R.id.card_game_list_item_title);
        ComponentCardLabelView labelView = itemView.findViewById(R.id.card_game_list_item_label);
        UserProfileDto cornerDto;
        List<UserProfileDto> corners = gameDto.getCornerMarkerDtoList();
        if (corners != null && !corners.isEmpty() && !TextUtils.isEmpty(corners.get(0).getNickname())) {
            cornerDto = corners.get(0);
            if (labelView == null) {
                labelView = LayoutInflaterUtil.getRootViewFirstContainerItemLabel(context, (ViewGroup) itemView.findViewById(R.id.card_game_list_item_icon_container), true);
            }
            labelView.setVisibility(View.VISIBLE);
        } else {
            if (labelView != null) {
                labelView.setVisibility(View.GONE);
            }
            cornerDto = null;
        }
        GameInfo gameInfo = gameDto.getGameInfo();
        if (gameInfo == null) {
            return;
        }
        // Passes the dynamic icon and the static icon URL together with the placeholder; the
        // helper chooses which to load.
        GameInfo.setGifIconPicUrl(imgView, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), placeholderDrawable);
        nameView.setText(gameInfo.getDisplayName());
        if (labelView != null && cornerDto != null) {
            bindCornerLabel(context, cornerDto, labelView);
        }
        itemView.setOnClickListener(v -> {
            onGameItemClick(listener, imgView, gameDto, v);
        });
    }

    /**
     * If the game name is longer than 24 bytes in the default charset, it is cut to 7 characters
     * plus "...". For example, 9 CJK characters are 27 bytes in UTF-8 and become 7 characters and
     * "...". The name is wrapped in curly quotes and formatted into the title.
     */
    private SpannableString buildQuotedTitle(String title, String game) {
        if (game.getBytes().length > 24) {
            game = game.substring(0, 7) + "...";
        }
        String quoteGame = "“" + game + "”";
        String quotedTitle = String.format(title, quoteGame);
        SpannableString styledTitle = new SpannableString(quotedTitle);
        // The color runs from the first opening quote through the first closing quote, both
        // included, since the span end is exclusive.
        int gameStart = quotedTitle.indexOf("“");
        int gameEnd = quotedTitle.indexOf("”");
        styledTitle.setSpan(new ForegroundColorSpan(itemView.getResources().getColor(R.color.common_prompt_color)),
                gameStart, gameEnd + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return styledTitle;
    }

    /**
     * Forwards the icon view and the game with new ExposureParams; with no listener the click is
     * ignored.
     */
    private static void onGameItemClick(CardEventListener listener, QgRoundedImageView img, GameDto gameDto, View view) {
        if (listener != null) {
            listener.onItemClick(img, null, gameDto, new CardEventListener.ExposureParams());
        }
    }

    /**
     * A nickname containing either configured match string is replaced by its short form. A result
     * longer than 2 characters hides the label; otherwise it is shown at text size 9 with a
     * background from the marker's note. An empty nickname leaves the label as it was.
     */
    private void bindCornerLabel(Context context, UserProfileDto cornerDto,
            ComponentCardLabelView labelView) {
        String nickname = cornerDto.getNickname();
        if (!TextUtils.isEmpty(nickname)) {
            if (nickname.contains(context.getString(StringRes.corner_label_match_first))) {
                nickname = context.getString(StringRes.corner_label_short_first);
            } else if (nickname.contains(context.getString(StringRes.corner_label_match_second))) {
                nickname = context.getString(StringRes.corner_label_short_second);
            }
            if (nickname.length() > 2) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setText(nickname);
                labelView.setTextSize(9);
                labelView.setBgColor(cornerDto.getNote());
                labelView.setVisibility(View.VISIBLE);
            }
        }
    }


}
