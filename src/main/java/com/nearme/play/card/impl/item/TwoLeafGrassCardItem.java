/*
 * Binds a banner into one leaf of a horizontal two-leaf item: a picture, a title, a subtitle and a
 * fire-fly corner mark that is sometimes shown. createView inflates the layout against a throwaway
 * ViewPager parent and caches the views. bindView fills them from a BannerDto, decides whether the
 * mark is visible, and routes taps and long presses on the picture to the CardEventListener. Any
 * other dto type binds nothing.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.config.QgConstants;
import com.nearme.play.model.data.BannerDto;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

import app.card.util.ViewUtils2;

import qi.ImageLoader;

public class TwoLeafGrassCardItem extends BaseCardItem {

    private ImageView leafImage;
    private QgTextView leafTitle;
    private QgTextView leafSubTitle;
    private QgTextView mCornerMarkFireNewest;

    public TwoLeafGrassCardItem() {
        TraceWeaver.i(126777);
        TraceWeaver.o(126777);
    }

    @Override
    public void bindView(View view, final int idx, ResourceDto dto, final CardEventListener callback) {
        TraceWeaver.i(126779);
        if (dto instanceof BannerDto) {
            final BannerDto itemData = (BannerDto) dto;
            // A transparent placeholder is shown while the picture loads.
            ColorDrawable holderDrawable = new ColorDrawable(0x00000000);
            ImageLoader.loadImage(leafImage, itemData.getPicUrl(), holderDrawable);
            leafTitle.setText(itemData.getTitle());

            // The action parameter string is searched for the FIRE_FLY_CORNER_MARK marker; a null
            // parameter leaves the flag false.
            String params = itemData.getActionParam();
            boolean hasSpecialCorner = false;
            if (params != null) {
                hasSpecialCorner = params.contains(QgConstants.FIRE_FLY_CORNER_MARK);
            }
            // The mark shows only when all three hold: a non-empty title, the marker in the
            // parameter, and the global QgConstants switch. For example, a titled banner whose
            // params lack the marker gets GONE. Both branches set visibility, so a recycled view
            // never keeps the previous item's mark.
            if (TextUtils.isEmpty(itemData.getTitle())
                    || !hasSpecialCorner
                    || !QgConstants.getShowFireFlyCornerMark()) {
                mCornerMarkFireNewest.setVisibility(View.GONE);
            } else {
                mCornerMarkFireNewest.setVisibility(View.VISIBLE);
            }
            leafSubTitle.setText(itemData.getSubTitle());

            final CardEventListener.ExposureParams extra = new CardEventListener.ExposureParams();
            leafImage.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(126768);
                    TraceWeaver.o(126768);
                }

                @Override
                public void onClick(View v) {
                    TraceWeaver.i(126770);
                    if (null != callback) {
                        // This layout has no progress view, so null is passed.
                        callback.onItemClick(v, null, itemData, extra);
                    }
                    TraceWeaver.o(126770);
                }
            });

            leafImage.setOnLongClickListener(new View.OnLongClickListener() {
                {
                    TraceWeaver.i(126774);
                    TraceWeaver.o(126774);
                }

                @Override
                public boolean onLongClick(View v) {
                    TraceWeaver.i(126775);
                    if (null != callback) {
                        callback.bindView(v, itemData);
                    }
                    TraceWeaver.o(126775);
                    // Returning false leaves the long press unconsumed, so a click may still
                    // follow on release.
                    return false;
                }
            });
        }
        TraceWeaver.o(126779);
    }

    @Override
    public View createView(Context context, int viewType) {
        TraceWeaver.i(126778);
        // Passing a new ViewPager as parent with attachToRoot false lets the inflater build layout
        // params for the root from its XML attributes, without adding the view to that pager.
        mItemRoot = LayoutInflater
                .from(context)
                .inflate(com.nearme.play.card.impl.R.layout.horizontal_two_leaf_grass_item, new ViewPager(context), false);
        leafImage = (ImageView) mItemRoot.findViewById(R.id.leaf_img);
        leafTitle = (QgTextView) mItemRoot.findViewById(R.id.leaf_title);
        leafSubTitle = (QgTextView) mItemRoot.findViewById(R.id.leaf_sub_title);
        mCornerMarkFireNewest = (QgTextView) mItemRoot.findViewById(R.id.corner_mark_fire_newest);
        // Feedback is triggered by the picture and shown on the root; it is set once per created
        // view.
        ViewUtils2.setPressFeedback(leafImage, mItemRoot, true);
        TraceWeaver.o(126778);
        return mItemRoot;
    }
}
