/*
 * Binds a tabbed card: a tab strip over a pager whose adapter gets the card's item list, or a
 * single title line in place of the tabs when there is only one item. createView must run first,
 * because it inflates the layout and keeps the context, tab layout, pager and title that bindView,
 * getExposureData and the getters use. bindView fills the views from the card data, and
 * refreshWareItem later pushes new items into the same adapter. Exposure reporting and the inner
 * list lookup both follow the pager's current page.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.garberex.appcompat.tablayout.c_2;
import com.garberex.appcompat.viewpager.COUIViewPager2;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.adapter.WelfareWaresAdapter;
import com.nearme.play.model.data.ResourceListDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import app.card.bind.CardEventListener;

import java.util.ArrayList;
import java.util.List;

public class WelfareWaresCardItem extends BaseCardItem {
    /**
     * Set by every bindView, even one that then returns early, and read by getExposureData.
     */
    private ResourceListDto waresCardDto;
    private QgTextView mTitle;
    private COUIViewPager2 mViewpager;
    private COUITabLayout mTabLayout;
    private int size;
    private WelfareWaresAdapter mAdapter;
    /**
     * Read only by the early-return check in bindView, and cleared to null by refreshWareItem.
     */
    private b_2 mSelectTab;
    private Context mContext;

    public WelfareWaresCardItem() {
        TraceWeaver.i(131532);
        TraceWeaver.o(131532);
    }

    @Override
    public void bindView(View parent, int position, ResourceDto dto, CardEventListener listener) {
        TraceWeaver.i(131535);
        // dto must be a ResourceListDto, or this cast throws ClassCastException.
        waresCardDto = (ResourceListDto) dto;
        // Nothing is rebuilt when there are no items or mSelectTab is non-null, so the views keep
        // their previous state.
        if (waresCardDto == null || waresCardDto.getItems() == null
                || waresCardDto.getItems().size() <= 0 || mSelectTab != null) {
            TraceWeaver.o(131535);
            return;
        }
        size = waresCardDto.getItems().size();
        // More than four tabs use MODE_SCROLLABLE, while four or fewer use MODE_FIXED. For example,
        // 5 items scroll and 3 items are fixed.
        if (size > 4) {
            mTabLayout.setTabMode(COUITabLayout.MODE_SCROLLABLE);
        } else {
            mTabLayout.setTabMode(COUITabLayout.MODE_FIXED);
        }

        // The cast needs the pager's parent to be a RelativeLayout; the edited params take effect
        // through setLayoutParams below.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mViewpager.getLayoutParams();
        // With one item, the title shows that item's getMoreUrl value, the tabs are INVISIBLE but
        // still take layout space, and the pager sits flush at the top; with two or more, the
        // title is gone, the tabs are visible and the pager moves down 12dp.
        if (size == 1) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(waresCardDto.getItems().get(0).getMoreUrl());
            mTabLayout.setVisibility(View.INVISIBLE);
            lp.topMargin = 0;
        } else {
            mTitle.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
            lp.topMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 12f);
        }

        mViewpager.setLayoutParams(lp);

        // A new adapter is built on every full bind, with the card's hasMore flag and limit.
        mAdapter = new WelfareWaresAdapter(mContext, waresCardDto.getItems(), listener, waresCardDto.getHasMore(), waresCardDto.getLimit());
        mViewpager.setAdapter(mAdapter);
        // Each tab takes its text from the item at the same position
        new c_2(mTabLayout, mViewpager, (tab, position1) -> {
            // Skips positions past the item list, so with 5 items a tab at index 5 gets no text.
            if ((waresCardDto.getItems().size() > position1)) {
                tab.s(waresCardDto.getItems().get(position1).getMoreUrl());
            }
        }).a();

        // Both calls get the same listener, whose callbacks below only emit trace pairs.
        mTabLayout.b0(onTabSelectedListener);
        mTabLayout.z(onTabSelectedListener);


        TraceWeaver.o(131535);
    }

    @Override
    public View createView(Context context, int position) {
        TraceWeaver.i(131534);
        mContext = context;
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.welfare_wares_card_item, null, true);
        mTabLayout = (COUITabLayout) mItemRoot.findViewById(R.id.tab_layout);
        mViewpager = (COUIViewPager2) mItemRoot.findViewById(R.id.welfare_view_pager);
        mTitle = (QgTextView) mItemRoot.findViewById(R.id.single_title);
        TraceWeaver.o(131534);
        return mItemRoot;
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int position, int dataLv, int pageId) {
        TraceWeaver.i(131538);
        // Always returns one entry keyed by the current page. On the third tab, for example,
        // getCurrentItem is 2, so both the offset and the ExposureInfo position are 2;
        // waresCardDto must already be set by bindView.
        List<ExposureInfo> list = new ArrayList<>();
        // The offset is set to pos before the list is reported. pos is the tab shown, the
        // section whose games the exposure reports.
        int pos = mViewpager.getCurrentItem();
        waresCardDto.setOffset(pos);
        list.add(new ExposureInfo(pos, waresCardDto));
        TraceWeaver.o(131538);
        return list;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refreshWareItem(ResourceListDto waresDto, boolean hasData) {
        TraceWeaver.i(131536);
        // Does nothing until a bind has created the adapter, and waresDto must then be non-null;
        // clearing mSelectTab lets the next bindView pass its early-return check.
        if (mAdapter != null) {
            mSelectTab = null;
            mAdapter.setDate(waresDto.getItems(), hasData);
            mAdapter.notifyDataSetChanged();
        }
        TraceWeaver.o(131536);
    }

    /**
     * The callbacks do nothing beyond the trace calls, so tab changes leave the card data
     * untouched.
     */
    private COUITabLayout.c_2 onTabSelectedListener = new COUITabLayout.c_2() {
        @Override
        public void onTabUnselected(b_2 tab) {
            TraceWeaver.i(131524);
            TraceWeaver.o(131524);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onTabSelected(b_2 tab) {
            TraceWeaver.i(131522);
            TraceWeaver.o(131522);
        }

        @Override
        public void onTabReselected(b_2 tab) {
            TraceWeaver.i(131526);
            TraceWeaver.o(131526);
        }
    };

    public QgRecyclerView getInnerRecyclerView() {
        TraceWeaver.i(131541);
        // Looks up the page view tagged "inner_" plus the current index, e.g. "inner_1" on the
        // second tab; findViewWithTag gives null when no view carries that tag.
        int pos = mViewpager.getCurrentItem();
        QgRecyclerView qgRecyclerView = (QgRecyclerView)
                mViewpager.findViewWithTag("inner_" + pos);
        TraceWeaver.o(131541);
        return qgRecyclerView;
    }

    public COUITabLayout getTabLayout() {
        TraceWeaver.i(131537);
        // Null if createView has not run.
        COUITabLayout mTabLayout = this.mTabLayout;
        TraceWeaver.o(131537);
        return mTabLayout;
    }
}
