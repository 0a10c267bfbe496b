/*
 * Shows a card's resources as a banner that scrolls on its own, and reports which resource is on
 * screen. createView must run first: it inflates the layout, finds the banner, turns auto loop on
 * or off as the banner attaches to or leaves the window, and reports exposure each time a page is
 * selected. bindData stores the card and its resource list, hides the card when the list is empty,
 * and fills the adapter. It then sets the banner type, waiting 100 ms when the pager is being
 * fake-dragged. getExposeData and the page callback both build exposure through buildExposureData
 * from the shared resourceDtos list.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import app.card.base.BaseCardView;
import app.card.base.CardCallback2;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

import com.garberex.appcompat.banner.COUIBanner;
import com.garberex.appcompat.banner.COUIBannerRecyclerView;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.base.QgBannerCardAdapter;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.QgBanner;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class AutoScrollContainer extends BaseCardView {

    private QgBanner banner;
    /**
     * Replaced on each bindData call and read by every exposure build, so exposure always refers
     * to the most recently bound list.
     */
    private List<ResourceDto> resourceDtos;
    private QgBannerCardAdapter bannerAdapter;
    /**
     * Stays null until the first bindData call; until then buildExposureList returns an empty
     * list.
     */
    private CardDto cardDto;

    public AutoScrollContainer(Context context, CardBody body, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(101325);
        this.bodyView = body;
        this.itemViewListener = itemViewListener;
        bannerAdapter = new QgBannerCardAdapter(body, itemViewListener);
        TraceWeaver.o(101325);
    }
    /**
     * Wraps a single ExposureData for one page position in a list. The position is used exactly as
     * the pager gives it, without getRealPosition.
     */
    private List<ExposureData> buildExposureList(int currentPos) {
        TraceWeaver.i(101368);
        List<ExposureData> exposureData = new ArrayList<>();
        if (cardDto == null) {
            TraceWeaver.o(101368);
            return exposureData;
        }
        exposureData.add(buildExposureData(null, cardDto, currentPos));
        TraceWeaver.o(101368);
        return exposureData;
    }

    /**
     * Adds exactly one ExposureInfo, keyed by that resource's source position in the card, but
     * only when currentPos is in range. For example, with 3 resources, currentPos 1 reports
     * resourceDtos.get(1). With currentPos 3, exposureInfoList is left as the constructor set it.
     */
    private ExposureData buildExposureData(Map<String, String> extMap, CardDto cardDto, int currentPos) {
        TraceWeaver.i(101373);
        ExposureData exposureData = new ExposureData(extMap, cardDto);
        List<ExposureInfo> list = new ArrayList<>();
        if (resourceDtos != null && currentPos < resourceDtos.size()) {
            list.add(new ExposureInfo(resourceDtos.get(currentPos).getSrcPosInCard(), resourceDtos.get(currentPos)));
            exposureData.exposureInfoList = list;
        }
        TraceWeaver.o(101373);
        return exposureData;
    }

    /**
     * Sets the adapter and then the page type. Any exception is logged and swallowed, so a banner
     * failure leaves the card bound and visible instead of breaking bindData. It assumes
     * resourceDtos is non-null, which bindData ensures before calling it directly.
     */
    private void refreshBanner() {
        TraceWeaver.i(101346);
        try {
            banner.setBannerAdapter(bannerAdapter);

            // TYPE_LOOP is used for more than one page and TYPE_SINGLE for a single page. getExposeData
            // maps the current item through getRealPosition only for TYPE_LOOP.
            if (resourceDtos.size() > 1) {
                banner.setType(COUIBanner.TYPE_LOOP);
            } else { // 只有一张图时,就设置一个类型
                banner.setType(COUIBanner.TYPE_SINGLE);
                // On a single page, the recycler gets 16 dp of left padding and 8 dp of right
                // padding, both converted to pixels. Top and bottom padding are set to 0.
                COUIBannerRecyclerView mRecyclerView = banner.findViewById(R.id.recycler);
                int margin = ScreenUtils.resourcesDpToPx(banner.getResources(), 16.0f);
                int padding = ScreenUtils.resourcesDpToPx(banner.getResources(), 8.0f);
                mRecyclerView.setPadding(margin, 0, padding, 0);
            }
        } catch (Exception e) {
            Logger2.debug("AutoScrollBannerContainer", "COUIBanner is error msg " + e.getMessage());
        }
        TraceWeaver.o(101346);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener bindInfo) {
        TraceWeaver.i(101336);
        Logger2.debug("AutoScrollBannerContainer", "AutoScrollBannerContainer bindData()");
        // The card is stored before the empty check, so even a hidden card builds exposure from
        // the latest card.
        this.cardDto = cardDto;
        this.resourceDtos = cardDto.getResourceDtoList();
        // A null or empty list hides the card and returns here, so the previous adapter data and
        // bind info are not shown.
        if ( resourceDtos == null || resourceDtos.isEmpty()) {
            itemView.setVisibility(View.GONE);
            TraceWeaver.o(101336);
            return;
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        // The adapter must hold the new list before refreshBanner installs it and picks the type
        // from the list size.
        bannerAdapter.setDataList(resourceDtos);

        ViewPager2 mViewPager = banner.findViewById(R.id.viewpager);
        // Setting the adapter during a fake drag is postponed by 100 ms. The delayed call does not
        // check the drag state again.
        if (!mViewPager.isFakeDragging()) {
            refreshBanner();
        } else {
            mViewPager.postDelayed(this::refreshBannerDelayed, 100);
        }

        // In the delayed case this runs before the refresh, so the adapter already has its bind
        // info when it is installed.
        bannerAdapter.setBindInfo(bindInfo);
        TraceWeaver.o(101336);
    }

    @Override
    public View createView() {
        TraceWeaver.i(101328);
        // Inflated with no parent, so the root's layout params come from whoever adds the view.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_scroll_layout_container, null);

        banner = itemView.findViewById(R.id.scroll_banner);
        // While the banner is not in a window, it does not advance pages on its own.
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            {
                TraceWeaver.i(101246);
                TraceWeaver.o(101246);
            }

            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                TraceWeaver.i(101250);
                banner.setAutoLoop(true);
                TraceWeaver.o(101250);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                TraceWeaver.i(101257);
                banner.setAutoLoop(false);
                TraceWeaver.o(101257);
            }
        });
        // Of these overrides, only onPageSelected adds behavior; the others just call super.
        banner.addPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            {
                TraceWeaver.i(101285);
                TraceWeaver.o(101285);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                TraceWeaver.i(101289);
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                TraceWeaver.o(101289);
            }

            @Override
            public void onPageSelected(int position) {
                TraceWeaver.i(101294);
                super.onPageSelected(position);
                // Exposure is reported only when a callback is present; otherwise the selection is
                // not reported.
                CardCallback2 cardCallback = getCardCallback();
                if (cardCallback != null) {
                    cardCallback.reportExposure(buildExposureList(position));
                }
                TraceWeaver.o(101294);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
                TraceWeaver.i(101300);
                super.onPageScrollStateChanged(state);
                TraceWeaver.o(101300);
            }
        });
        TraceWeaver.o(101328);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> extMap, CardDto cardDto) {
        TraceWeaver.i(101357);

        int index = 0;
        if (bannerAdapter != null && banner != null && banner.getType() == COUIBanner.TYPE_LOOP
                && banner.getCurrentItem() < bannerAdapter.getCount()) {
            index = bannerAdapter.getRealPosition(banner.getCurrentItem());
        }
        ExposureData data = buildExposureData(extMap, cardDto, index);
        TraceWeaver.o(101357);
        return data;
    }

    @Override
    public void onShow() {
        TraceWeaver.i(101352);
        Logger2.debug("AutoScrollBannerContainer", "AutoScrollBannerContainer onDestroy()");
        banner.release();
        super.onShow();
        TraceWeaver.o(101352);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(101349);
        Logger2.debug("AutoScrollBannerContainer", "AutoScrollBannerContainer onPause()");
        banner.setAutoLoop(false);
        TraceWeaver.o(101349);
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(101348);
        Logger2.debug("AutoScrollBannerContainer", "AutoScrollBannerContainer onPause()");
        banner.setAutoLoop(true);
        TraceWeaver.o(101348);
    }

    /**
     * Gives postDelayed in bindData a no-argument method reference to call.
     */
    private void refreshBannerDelayed() {
        refreshBanner();
    }

    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(101382);

        TraceWeaver.o(101382);
    }

    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(101388);

        TraceWeaver.o(101388);
    }

    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(101377);

        TraceWeaver.o(101377);
    }
}
