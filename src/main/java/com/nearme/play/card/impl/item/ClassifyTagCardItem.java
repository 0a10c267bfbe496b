/*
 * Builds and fills one fixed-width tag entry inside a classification card. The entry shows an icon
 * and a title and forwards taps to a card callback. createView inflates a frame root that holds a
 * 65dp-wide linear container, then looks up the child views and hides the sub-title, install
 * button and label. bindView takes the GameItemDto at the given position from a GameCardDto2 and
 * fills the icon and title. It also wires a click on the container and, for the first position
 * only, a long-click on the outer container view. bindView relies on the views that createView
 * stored, so createView has to run first.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.LayoutInflaterUtil;
import com.nearme.play.model.data.GameCardDto2;
import com.nearme.play.model.data.GameItemDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.List;

import com.oplus.play.core.util.DarkModeUtils;
public class ClassifyTagCardItem extends BaseCardItem {
    public static final String TAG;

    private QgRoundedImageView mIcon;

    private QgTextView mTitle;

    /**
     * Not assigned anywhere in this class.
     */
    protected FrameLayout mContentContainer;

    /**
     * Read when a click happens rather than captured at bind time, so a later bindView replaces
     * the callback used by listeners that were already set.
     */
    private CardEventListener mCallback;
    /**
     * The outer view passed in by the owner; it receives a long-click listener when position 0 is
     * bound. It may be null, and in that case no listener is set.
     */
    private final View mContainerView;
    private LinearLayout mContainerFirst;

    static {
        TraceWeaver.i(128583);
        TAG = ClassifyTagCardItem.class.getSimpleName();
        TraceWeaver.o(128583);
    }

    public ClassifyTagCardItem(View containerView) {
        TraceWeaver.i(128548);
        mContainerView = containerView;
        TraceWeaver.o(128548);
    }

    @Override
    public View createView(Context context, int cardType) {
        TraceWeaver.i(128554);
        mItemRoot = LayoutInflaterUtil.getFrameLayout(context);
        mContainerFirst = (LinearLayout) LayoutInflaterUtil.getRootViewClassifyTagContainer(context);
        // The width is 65dp converted to pixels for this device's density, and the height wraps
        // the content.
        FrameLayout.LayoutParams layoutParamFourLine = new FrameLayout.LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ViewGroup) mItemRoot).addView(mContainerFirst, layoutParamFourLine);
        // This must come after addView: the child views are found through mItemRoot, and they only
        // become its descendants once the container has been added.
        initFirstContainerView();
        TraceWeaver.o(128554);
        return mItemRoot;
    }

    private void initFirstContainerView() {
        TraceWeaver.i(128558);
        mIcon = mItemRoot.findViewById(R.id.card_tag_list_item_icon);
        mTitle = mItemRoot.findViewById(R.id.card_tag_list_item_title);
        TextView subTitle = mItemRoot.findViewById(R.id.card_tag_list_item_sub_title);
        COUIInstallLoadProgress btn = mItemRoot.findViewById(R.id.card_tag_list_item_btn);
        ComponentCardLabelView label = mItemRoot.findViewById(R.id.card_tag_list_item_label);
        btn.setVisibility(View.GONE);
        label.setVisibility(View.GONE);
        subTitle.setVisibility(View.GONE);
        TraceWeaver.o(128558);
    }

    @Override
    public void bindView(View view, int position, ResourceDto appInheritDto, CardEventListener callback) {
        TraceWeaver.i(128563);
        if (appInheritDto instanceof GameCardDto2) {
            GameCardDto2 cardDto = (GameCardDto2) appInheritDto;
            mCallback = callback;

            // Only the first item sets the listener, so the shared container view gets exactly
            // one, even though every item receives the same view. The listener returns false,
            // which leaves the long-click unconsumed.
            if (position == 0 && mContainerView != null) {
                mContainerView.setOnLongClickListener(v -> {
                    if (callback != null) {
                        callback.bindView(mContainerView, cardDto);
                    }
                    return false;
                });
            }
            if (cardDto.getItems() != null) {
                final List<GameItemDto> appItems = cardDto.getItems();
                // If the list is shorter than the position, the entry is hidden. For example, with
                // 3 items, positions 0 to 2 are bound and position 3 is set to GONE. When the DTO
                // is not a GameCardDto2 or has no items, nothing is bound and visibility is left
                // unchanged.
                if (appItems == null || appItems.size() <= position) {
                    view.setVisibility(View.GONE);
                    TraceWeaver.o(128563);
                    return;
                } else {
                    final GameItemDto itemDto = appItems.get(position);
                    mTitle.setText(itemDto.getIconUrl());
                    // Black with alpha 0x0D (13 of 255, about 5% opacity). It is passed as the
                    // drawable argument of the icon load.
                    ColorDrawable colorDrawable = new ColorDrawable(0x0D000000);
                    if (DarkModeUtils.isDarkMode(view.getContext())) {
                        GameInfo.setGifIconPicUrl(mIcon, null, itemDto.getPackageName(), colorDrawable);
                    } else {
                        GameInfo.setGifIconPicUrl(mIcon, null, itemDto.getDownloadUrl(), colorDrawable);
                    }
                    // The listener captures this itemDto, so a tap reports the item bound most
                    // recently at this position.
                    mContainerFirst.setOnClickListener((View v) -> {
                        if (mCallback != null) {
                            mCallback.onItemClick(v, null, itemDto, null);
                        }
                    });
                }
            }
        }
        TraceWeaver.o(128563);
    }

    @Override
    public List<ExposureInfo> getExposureData(CardDto cardDto, int itemPosition,
                                              int currentDy, int screenHeight) {
        TraceWeaver.i(128579);
        // Adds nothing here and returns the base class's exposure list unchanged.
        List<ExposureInfo> exposureInfoList = super.getExposureData(cardDto, itemPosition,
                currentDy, screenHeight);
        TraceWeaver.o(128579);
        return exposureInfoList;
    }
}
