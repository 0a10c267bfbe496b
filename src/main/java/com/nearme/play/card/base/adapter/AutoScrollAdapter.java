/*
 * Pager adapter that loops over a list of ResourceDto by reporting far more pages than items and
 * mapping each page position back to an item with position modulo the item count. Each page gets a
 * fresh card item from the CardBody. That item is created, set up and bound through the
 * ItemViewListener, then added to the container, and destroyed pages are removed. When the pager
 * names a primary page, the adapter tags that view with its resource, makes it the host card's
 * only exposure view and reports exposure data to the host's callback. setResources replaces the
 * list and makes every page rebuild.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.card.base.CardCallback2;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import app.card.horizontal.AutoScrollCard;
import logging.Logger2;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoScrollAdapter extends QgPagerAdapter {
  private final String logTag = "AutoScrollAdapter";
  /** 卡片内容数据 */
  private final List<ResourceDto> resources;
  /** 原始item数 */
  private int origCount;
  /** 基础偏移 */
  private final int baseIndex = 0;
  private final AutoScrollCard host;
  private final ArrayDeque<View> viewPool;
  /** 卡片item数据提供者 */
  private final CardBody itemProvider;
  private final ItemViewListener itemBinder;
  private CardEventListener clickListener;
  /** 曝光参数 */
  private Map<String, String> exposureParams;
  /**
   * -1 means no item has been primary yet, so the first setPrimaryItem call always updates the tag
   * and the exposure view.
   */
  private int currentPosition = -1;
  /**
   * Page view of the current primary item, read by buildExposureData.
   */
  private View currentView;

  public AutoScrollAdapter(Context context, List<ResourceDto> resources, AutoScrollCard card, CardBody itemProvider, ItemViewListener itemBinder) {
    TraceWeaver.i(99860);
    // The items are copied into a list the adapter owns. A null argument leaves it empty with
    // origCount 0.
    this.resources = new ArrayList<>();
    if (resources != null) {
      this.resources.addAll(resources);
      this.origCount = resources.size();
    }
    this.host = card;
    this.viewPool = new ArrayDeque<>();
    this.itemProvider = itemProvider;
    this.itemBinder = itemBinder;
    TraceWeaver.o(99860);
  }

  public void setResources(List<ResourceDto> resources) {
    TraceWeaver.i(99874);
    // A null list is ignored and the old data stays.
    if (resources != null) {
      this.resources.clear();
      this.resources.addAll(resources);
      this.origCount = resources.size();
      // The reset makes the next primary page refresh its tag and exposure view even if its item
      // index equals the old one.
      this.currentPosition = -1;
      this.notifyDataSetChanged();
    }
    TraceWeaver.o(99874);
  }

  public void setClickListener(CardEventListener clickListener) {
    TraceWeaver.i(99869);
    this.clickListener = clickListener;
    TraceWeaver.o(99869);
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    TraceWeaver.i(99866);
    TraceWeaver.o(99866);
    // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
    // replaced data shows at once.
    return POSITION_NONE;
  }

  @Override
  public int getCount() {
    TraceWeaver.i(99877);
    // A single item gives one page, so it cannot loop. Otherwise each item is repeated 2000 times:
    // 3 items give 6000 pages, and an empty list gives 0 pages.
    if (this.resources != null && this.resources.size() == 1) {
      int size = this.resources.size();
      TraceWeaver.o(99877);
      return size;
    }
    if (this.resources != null) {
      int count = this.resources.size() * 1000 * 2;
      TraceWeaver.o(99877);
      return count;
    }
    TraceWeaver.o(99877);
    return 10000;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    TraceWeaver.i(99882);
    boolean isViewFromObject = view == object;
    TraceWeaver.o(99882);
    return isViewFromObject;
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    TraceWeaver.i(99885);
    // Each page gets its own card item and view, and the raw pager position is passed to the
    // binder.
    BaseCardItem cardItem = itemProvider.getCardItem();
    View view = itemBinder.onCreateItemView(cardItem, position);
    itemBinder.onItemViewCreated(cardItem, position);
    bindItem(cardItem, view, position);
    container.addView(view);
    TraceWeaver.o(99885);
    return view;
  }

  private void bindItem(BaseCardItem item, View view, int position) {
    TraceWeaver.i(99889);
    ResourceDto dto = null;
    // With no items the binder gets a null dto. Position 7 with 3 items binds item 1 (7 % 3).
    if (origCount != 0) {
      int index = position % origCount;
      dto = resources.get(index);
    }
    itemBinder.onBindItemView(item, view, position, dto, clickListener);
    TraceWeaver.o(99889);
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    TraceWeaver.i(99894);
    View view = (View) object;
    if (view.getAnimation() != null) {
      view.clearAnimation();
    }
    container.removeView(view);
    TraceWeaver.o(99894);
  }

  @Override
  public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    TraceWeaver.i(99900);
    if (object instanceof View) {
      if (origCount != 0) {
        // For example, page 4001 with 3 items is item 2 (4001 % 3).
        int realPosition = position % origCount;
        // Only the item index is compared, so a different page showing the same item keeps the
        // earlier view as currentView. The exposure callback fires on every call.
        if (realPosition != currentPosition) {
          currentPosition = realPosition;
          currentView = (View) object;
          ResourceDto resourceDto = resources.get(realPosition);
          currentView.setTag(R.id.tag_resource_dto, resourceDto);
          host.clearExposureViews();
          host.addExposureView(currentView);
        }
        CardCallback2 cardCallback = host.getCardCallback();
        if (cardCallback != null) {
          cardCallback.onExposure(buildExposureData());
        }
      } else {
        Logger2.debug(logTag, "ScrollBannerAdapter::setPrimaryItem error: origCount == 0");
      }
    } else {
      Logger2.debug(logTag, "ScrollBannerAdapter::setPrimaryItem error: object is no instanceof ImageView");
    }
    // The superclass receives every call, including those that only logged.
    super.setPrimaryItem(container, position, object);
    TraceWeaver.o(99900);
  }

  private List<ExposureData> buildExposureData() {
    // Returns an empty list when the host has no dto. Otherwise it returns one ExposureData whose
    // info list holds the current item only when its view is visible and partly on screen. Errors
    // are logged, and the result keeps only what was built before the failure.
    TraceWeaver.i(99910);
    List<ExposureData> exposureData = new ArrayList<>();
    if (host.getCardDto() == null) {
      TraceWeaver.o(99910);
      return exposureData;
    }
    try {
      ExposureData data = new ExposureData(this.exposureParams, host.getCardDto());
      List<ExposureInfo> infoList = new ArrayList<>();
      DisplayMetrics metrics = host.getContext().getResources().getDisplayMetrics();
      // The rect starts at screen size, but getLocalVisibleRect overwrites it and returns whether
      // any part of the view is visible.
      Rect relativeLocRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
      if (currentView != null && host.getItemCount() > 0) {
        if (currentView.getVisibility() == View.VISIBLE &&
          currentView.getLocalVisibleRect(relativeLocRect)) {
          Object tag = currentView.getTag(R.id.tag_resource_dto);
          if (tag instanceof ResourceDto) {
            ResourceDto dto = ((ResourceDto) tag);
            // The reported index is the pager's current page modulo the host's item count, for
            // example page 6001 with 3 items gives 1.
            infoList.add(new ExposureInfo(host.getViewPager().getCurrentItem() % host.getItemCount(), dto));
          }
        }
        data.exposureInfoList = infoList;
        exposureData.add(data);
      } else {
        Logger2.error(logTag, "ScrollBannerAdapter::autoStatExposureData error");
      }
    } catch (Exception e) {
      Logger2.error(logTag, "ScrollBannerAdapter::autoStatExposureData error = " + e);
    }
    TraceWeaver.o(99910);
    return exposureData;
  }
}
