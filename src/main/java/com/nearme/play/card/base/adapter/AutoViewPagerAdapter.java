/*
 * Pager adapter for an auto view pager card that loops over a copied list of ResourceDto, mapping
 * each page position to an item with position modulo the item count. The constructor also
 * configures the given ViewPager: it sets an offscreen page limit equal to the item count and a
 * banner transformer chosen by that count. Pages are created per position from a fresh CardBody
 * item through the ItemViewListener and bound to their resource. On each primary page the adapter
 * updates the view tag and the host's single exposure view, then sends exposure data to the host's
 * callback.
 */
package com.nearme.play.card.base.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.card.base.CardCallback2;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import app.card.horizontal.AutoViewPagerCard;
import logging.Logger2;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgPagerAdapter;
import com.oplus.play.standalone.uiwidget.transformer.NewBannerTransformer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoViewPagerAdapter extends QgPagerAdapter {
  private final String logTag = "AutoScrollAdapter";
  /** 卡片内容数据 */
  private final List<ResourceDto> resources;
  /** 原始item数 */
  private int origCount;
  /** 基础偏移 */
  private final int baseIndex = 0;
  private final AutoViewPagerCard host;
  private final ArrayDeque<View> viewPool;
  /** 卡片item数据提供者 */
  private final CardBody itemProvider;
  private final ItemViewListener itemBinder;
  private CardEventListener clickListener;
  /** 曝光参数 */
  private Map<String, String> exposureParams;
  private int currentPosition = -1;
  private View currentView;

  public AutoViewPagerAdapter(Context context, List<ResourceDto> resources, AutoViewPagerCard card, CardBody itemProvider, ItemViewListener itemBinder, ViewPager viewPager) {
    TraceWeaver.i(99967);
    this.resources = new ArrayList<>();
    if (resources != null) {
      this.resources.addAll(resources);
      // origCount stays 0 for a null list, and it sets the offscreen limit, the transformer mode
      // and every modulo below.
      this.origCount = resources.size();
    }
    this.host = card;
    this.viewPool = new ArrayDeque<>();
    this.itemProvider = itemProvider;
    this.itemBinder = itemBinder;
    // Keeps every item's page alive offscreen. ViewPager raises values below 1, such as 0 for an
    // empty list, to 1.
    viewPager.setOffscreenPageLimit(origCount);

    float gap = 44;
    // The 44dp page margin and 25dp offset are converted to pixels for the transformer.
    float pageMargin = ScreenUtils.resourcesDpToPx(context.getResources(), gap);
    float offset = 25;
    float offsetDis = ScreenUtils.resourcesDpToPx(context.getResources(), offset);

    // 按页数选择切换模式: 1 单页, 2 双页, 3 三页及以上
    NewBannerTransformer newBannerTransformer = null;
    // With 0 items no branch matches, and the transformer stays null.
    if(origCount == 1){
      newBannerTransformer = new NewBannerTransformer(1, pageMargin, offsetDis);
    }

    if(origCount == 2){
      newBannerTransformer = new NewBannerTransformer(2, pageMargin, offsetDis);
    }

    if(origCount >= 3){
      newBannerTransformer = new NewBannerTransformer(3, pageMargin, offsetDis);
    }

    // A null transformer leaves pages without a transform.
    viewPager.setPageTransformer(true, newBannerTransformer);

    TraceWeaver.o(99967);
  }

  public void setClickListener(CardEventListener clickListener) {
    TraceWeaver.i(99973);
    this.clickListener = clickListener;
    TraceWeaver.o(99973);
  }

  /**
   * Returns the adapter's own list, not a copy.
   */
  public List<ResourceDto> getResources2() {
    TraceWeaver.i(99964);
    List<ResourceDto> list = this.resources;
    TraceWeaver.o(99964);
    return list;
  }

  public int getCount() {
    TraceWeaver.i(99977);
    // A fixed count regardless of data, so even one item loops. An empty list still reports pages,
    // and each is bound with a null dto.
    int i = 100000000;
    TraceWeaver.o(99977);
    return i;
  }

  public boolean isViewFromObject(View view, Object o) {
    TraceWeaver.i(99981);
    boolean isViewFromObject = view == o;
    TraceWeaver.o(99981);
    return isViewFromObject;
  }

  public Object instantiateItem(ViewGroup viewGroup, int position) {
    TraceWeaver.i(99984);
    // Each page gets a new card item and view, and the raw pager position is passed on.
    BaseCardItem cardItem = itemProvider.getCardItem();
    View view = itemBinder.onCreateItemView(cardItem, position);
    itemBinder.onItemViewCreated(cardItem, position);
    bindItem(cardItem, view, position);
    viewGroup.addView(view);
    TraceWeaver.o(99984);
    return view;
  }

  private void bindItem(BaseCardItem item, View view, int position) {
    TraceWeaver.i(99989);
    ResourceDto dto = null;
    // Position 100 with 3 items binds item 1 (100 % 3).
    if (origCount != 0) {
      int index = position % origCount;
      dto = resources.get(index);
    }
    itemBinder.onBindItemView(item, view, position, dto, clickListener);
    TraceWeaver.o(99989);
  }

  public void destroyItem(ViewGroup viewGroup, int position, Object object) {
    TraceWeaver.i(99991);
    View view = (View) object;
    if (view.getAnimation() != null) {
      view.clearAnimation();
    }
    viewGroup.removeView(view);
    TraceWeaver.o(99991);
  }

  public void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
    TraceWeaver.i(99993);
    if (object instanceof View) {
      if (origCount != 0) {
        // For example, page 50,000,001 with 2 items is item 1.
        int realPosition = position % origCount;
        // The tag and exposure views change only when the real item or its page view changes. The
        // exposure callback still fires on every call.
        if (realPosition != currentPosition || currentView != object) {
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
    super.setPrimaryItem(viewGroup, position, object);
    TraceWeaver.o(99993);
  }


  private List<ExposureData> buildExposureData() {
    // Returns an empty list when the host has no dto. Otherwise it returns one ExposureData, whose
    // info list holds the current item only if that view is visible and partly on screen.
    TraceWeaver.i(99997);
    List<ExposureData> exposureData = new ArrayList<>();
    if (host.getCardDto() == null) {
      TraceWeaver.o(99997);
      return exposureData;
    }
    try {
      ExposureData data = new ExposureData(this.exposureParams, host.getCardDto());
      List<ExposureInfo> infoList = new ArrayList<>();
      DisplayMetrics metrics = host.getContext().getResources().getDisplayMetrics();
      Rect relativeLocRect = new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
      // Without a current view, or with no host items, nothing is added and an error is logged.
      // Exceptions are logged the same way.
      if (currentView != null && host.getItemCount() > 0) {
        if (currentView.getVisibility() == View.VISIBLE &&
          currentView.getLocalVisibleRect(relativeLocRect)) {
          Object tag = currentView.getTag(R.id.tag_resource_dto);
          if (tag instanceof ResourceDto) {
            ResourceDto dto = ((ResourceDto) tag);
            // The index is the pager's current page modulo the host's item count, not this
            // adapter's origCount.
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
    TraceWeaver.o(99997);
    return exposureData;
  }


}
