/*
 * Feeds a horizontal pager so that a list of resources can be paged through as a near-endless
 * loop. getCount reports 2000 pages per resource, and every page position maps back to a resource
 * with modulo origCount. Each page view is made by the CardContainerParams binder from the card
 * body's item and then bound to its resource and the click callback; destroyed pages are simply
 * removed from the container. setPrimaryItem records which resource index is shown and tags the
 * current view with that ResourceDto, while refreshData swaps the list and notifies the pager.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import logging.Logger;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.CardContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.QgPagerAdapter;
import com.dalreren.perftest.trace.TraceWeaver;

import binding.CardContainerParams;
import app.card.bind.CardEventListener;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoHorizontalScrollAdapter extends QgPagerAdapter {
    private final String TAG;
    private final int mResourceHeight;
    /**
     * Starts at -1, which matches no real index, so the first setPrimaryItem() call with a view
     * always records and tags it.
     */
    private int mCurrentIndex;
    private final List<ResourceDto> resourceDtos;
    /**
     * Number of distinct resources, used as the modulo divisor; it stays 0 when the constructor
     * gets a null list, and then pages bind a null resource and setPrimaryItem() only logs an
     * error.
     */
    private int origCount;
    private final ArrayDeque<View> itemCache;
    private final CardBody mCardBody;
    private final CardContainerParams itemBinder;
    private CardEventListener mCallback;
    private CardContainer autoScrollContainer;
    private Map<String, String> pageParam;
    private View mCurrentScrollView;

    public AutoHorizontalScrollAdapter(Context context, List<ResourceDto> list, CardContainer cardContainer, CardBody cardBody, CardContainerParams cardContainerParams) {
        TraceWeaver.i(104196);
        this.TAG = "AutoHorizontalScrollAdapter";
        this.mResourceHeight = 0;
        this.mCurrentIndex = -1;
        this.resourceDtos = new ArrayList();
        // A null list leaves the adapter empty rather than failing.
        if (list != null) {
            this.resourceDtos.addAll(list);
            this.origCount = list.size();
        }
        this.itemCache = new ArrayDeque<>();
        this.mCardBody = cardBody;
        this.itemBinder = cardContainerParams;
        TraceWeaver.o(104196);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        TraceWeaver.i(104203);
        int itemPosition = super.getItemPosition(object);
        TraceWeaver.o(104203);
        return itemPosition;
    }

    public void setCallback(CardEventListener cardItemClickCallback) {
        TraceWeaver.i(104205);
        this.mCallback = cardItemClickCallback;
        TraceWeaver.o(104205);
    }

    public void refreshData(List<ResourceDto> list) {
        TraceWeaver.i(104208);
        // A null list is ignored and the old data stays; an empty list is accepted and sets
        // origCount to 0.
        if (list != null) {
            this.resourceDtos.clear();
            this.resourceDtos.addAll(list);
            this.origCount = list.size();
            notifyDataSetChanged();
        }
        TraceWeaver.o(104208);
    }

    @Override
    public int getCount() {
        TraceWeaver.i(104213);
        List<ResourceDto> list = this.resourceDtos;
        // Example: one resource gives exactly 1 page, so it does not loop; three resources give 3
        // * 1000 * 2 = 6000 pages; an empty list gives 0.
        if (list == null || list.size() != 1) {
            List<ResourceDto> list2 = this.resourceDtos;
            if (list2 != null) {
                int size = ((list2.size() * 1000) * 2) + 0;
                TraceWeaver.o(104213);
                return size;
            }
            TraceWeaver.o(104213);
            return 10000;
        }
        int count = this.resourceDtos.size();
        TraceWeaver.o(104213);
        return count;
    }

    private List<ExposureData> autoStatExposureData() {
        TraceWeaver.i(104237);
        ArrayList arrayList = new ArrayList();
        TraceWeaver.o(104237);
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        TraceWeaver.i(104217);
        // The page key returned by instantiateItem() is the view itself, so identity comparison is
        // enough.
        boolean z10 = view == obj;
        TraceWeaver.o(104217);
        return z10;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i7) {
        TraceWeaver.i(104221);
        // Order matters: the binder creates the view, is told it was created, binds the data, and
        // only then is the view added to the pager's container.
        BaseCardItem cardItem = this.mCardBody.getCardItem();
        View onCreateItemView = this.itemBinder.onCreateItemView(cardItem, i7);
        this.itemBinder.onItemViewCreated(cardItem, i7);
        loadItemData(cardItem, onCreateItemView, i7);
        viewGroup.addView(onCreateItemView);
        TraceWeaver.o(104221);
        return onCreateItemView;
    }

    private void loadItemData(BaseCardItem baseCardItem, View view, int i7) {
        ResourceDto resourceDto;
        TraceWeaver.i(104223);
        int i11 = this.origCount;
        if (i11 != 0) {
            // Example: with 3 resources, position 4001 gives 4001 % 3 = 2, the third resource;
            // when origCount is 0 the binder receives null instead of an index.
            resourceDto = this.resourceDtos.get(i7 % i11);
        } else {
            resourceDto = null;
        }
        this.itemBinder.onBindItemView(baseCardItem, view, i7, resourceDto, this.mCallback);
        TraceWeaver.o(104223);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i7, Object obj) {
        TraceWeaver.i(104227);
        View view = (View) obj;
        // Any running animation is cleared before the view leaves the container.
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        viewGroup.removeView(view);
        TraceWeaver.o(104227);
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int i7, Object obj) {
        TraceWeaver.i(104231);
        if (obj instanceof View) {
            int i10 = this.origCount;
            if (i10 == 0) {
                Logger.error(this.TAG, "ScrollBannerAdapter::setPrimaryItem error: origCount == 0");
            } else {
                // Example: with 3 resources, the pager calling this again for position 5 gives
                // index 2 again, which matches mCurrentIndex, so the view is not re-tagged; the
                // work runs only when the resource index changes.
                int i11 = i7 % i10;
                if (i11 != this.mCurrentIndex) {
                    this.mCurrentIndex = i11;
                    this.mCurrentScrollView = (View) obj;
                    ResourceDto resourceDto = this.resourceDtos.get(i11);
                    // Other code can read the shown resource back from the view under the key
                    // R.id.tag_resource_dto.
                    this.mCurrentScrollView.setTag(R.id.tag_resource_dto, resourceDto);
                    autoStatExposureData();
                }
            }
        } else {
            Logger.error(this.TAG, "ScrollBannerAdapter::setPrimaryItem error: object is no instanceof ImageView");
        }
        // The superclass is called on every path, including the two logged error cases.
        super.setPrimaryItem(viewGroup, i7, obj);
        TraceWeaver.o(104231);
    }
}
