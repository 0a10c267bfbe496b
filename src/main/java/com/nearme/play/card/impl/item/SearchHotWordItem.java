/*
 * Shows one hot search word as a chip built from a TagDto2. createView keeps the Context, which
 * bindView later uses to load and tint the hot icon and to convert its padding from dp, so
 * createView must run first. bindView sets the text and shows the icon only for tags whose count
 * is 1. It also forwards clicks and long presses to the CardEventListener.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.card.bind.CardEventListener;

import com.garberex.appcompat.chip.COUIChip;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.TagDto2;
import com.dalreren.perftest.trace.TraceWeaver;

import util.DensityUtil;

import dialog.ColorParser;

public class SearchHotWordItem extends BaseCardItem {

    private Context mContext;

    @Override
    public View createView(Context context, int layoutId) {
        TraceWeaver.i(130446);
        mContext = context;
        // A throwaway LinearLayout serves only as the parent for layout params; attachToRoot is
        // false, so the view is returned detached.
        View view = LayoutInflater.from(context).inflate(R.layout.search_hot_word_item, new LinearLayout(context), false);
        TraceWeaver.o(130446);
        return view;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void bindView(View itemView, int position, final ResourceDto data, final CardEventListener onclick) {
        TraceWeaver.i(130447);
        final TagDto2 tagDto2 = (TagDto2) data;
        // A tag with an empty name returns before the chip is touched, so its text, icon and
        // listeners stay as the previous bind left them.
        if(TextUtils.isEmpty(tagDto2.getName())){
            TraceWeaver.o(130447);
            return;
        }
        COUIChip itemChip = (COUIChip) itemView;
        if (itemChip != null) {
            itemChip.setText(tagDto2.getName());
            // A count of 1 shows the hot icon tinted with the theme colour; any other count, such
            // as 0 or 2, hides the icon.
            if (tagDto2.getCount() == 1) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.hot_icon);
                // SRC_IN keeps the icon's shape and fills it with the theme colour.
                drawable.setColorFilter(ColorParser.getThemeColor(mContext), PorterDuff.Mode.SRC_IN);
                itemChip.setChipIcon(drawable);
                itemChip.setChipIconVisible(true);
                // Adds 12 dp of padding before the icon and 4 dp after it.
                itemChip.setIconStartPadding(DensityUtil.dp2px(mContext, 12.0f));
                itemChip.setIconEndPadding(DensityUtil.dp2px(mContext, 4.0f));
            } else {
                itemChip.setChipIconVisible(false);
            }
            itemView.setOnClickListener(view -> {
                if (onclick != null) {
                    onclick.onItemClick(itemView, view, data, null);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onclick != null) {
                        onclick.bindView(v, data);
                    }
                    return false;
                }
            });
        }
        TraceWeaver.o(130447);
    }

    public SearchHotWordItem() {
        TraceWeaver.i(130444);
        TraceWeaver.o(130444);
    }
}
