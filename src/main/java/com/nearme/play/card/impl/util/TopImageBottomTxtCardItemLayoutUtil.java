/*
 * Builds, in code, the view tree for one card item: a 36dp rounded icon above a one-line caption,
 * stacked in a horizontally centered vertical column. The icon and caption get the ids
 * R.id.iv_icon and R.id.tv_name so that callers can look them up and fill them. Each method is
 * wrapped in a TraceWeaver enter/exit pair that shares one number.
 */
package com.nearme.play.card.impl.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.dalreren.perftest.trace.TraceWeaver;

public class TopImageBottomTxtCardItemLayoutUtil {


    /**
     * Only emits trace calls; every member is static, so instances hold no state.
     */
    public TopImageBottomTxtCardItemLayoutUtil() {
        TraceWeaver.i(128046);
        TraceWeaver.o(128046);
    }

    public static View getRootView(Context context){
        TraceWeaver.i(128047);
        LinearLayout root = new LinearLayout(context);

        LinearLayout container = new LinearLayout(context);
        ViewGroup.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setOrientation(LinearLayout.VERTICAL);

        QgRoundedImageView iconView = new QgRoundedImageView(context);
        // dip2px turns dp sizes into pixels for this display; FIT_XY stretches any image to fill
        // the 36dp square, ignoring aspect ratio.
        ViewGroup.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 36f), DisplayUtil.dip2px(context, 36f));
        iconView.setId(R.id.iv_icon);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        container.addView(iconView, iconLayoutParams);

        TextView content = new QgTextView(context);
        // The caption box is fixed at 51.2dp by 17dp, so with one line and END ellipsizing, long
        // names are cut short instead of resizing the item.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(DisplayUtil.dip2px(context, 51.2f), DisplayUtil.dip2px(context, 17f));
        contentLayoutParams.leftMargin = 0;
        contentLayoutParams.topMargin = DisplayUtil.dip2px(context, 6f);
        contentLayoutParams.rightMargin = 0;
        contentLayoutParams.bottomMargin = 0;
        content.setAlpha(0.85f);
        content.setEllipsize(TextUtils.TruncateAt.END);
        content.setGravity(Gravity.CENTER);
        content.setMaxLines(1);
        content.setId(R.id.tv_name);
        content.setText("分类");
        content.setTextColor(context.getResources().getColor(R.color.black));
        // A plain number here is read as sp.
        content.setTextSize(12);
        container.addView(content, contentLayoutParams);


        // The root gets no layout params of its own; the parent that adds it supplies them.
        root.addView(container, containerLayoutParams);

        TraceWeaver.o(128047);
        return root;
    }
}
