/*
 * Static helpers that set text, visibility, colors, sizes and alpha on card views, plus int
 * constants for title right-click types and third-party game card sub types. Most setters return
 * at once when a view argument is null, so callers can pass views that a layout may lack. The
 * ComponentCardLabelView and COUITagView overloads handle empty input differently. Each method
 * wraps its work in TraceWeaver.i and TraceWeaver.o with one shared number, and calls o before
 * every return.
 */
package com.nearme.play.card.impl.util;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.HashMap;
import java.util.Map;

import dialog.ColorParser;

/**
 * 卡片工具类
 */
public class BasicCommonCardUtil {
    /**
     * 标题列表没有右箭头
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_NONE = 1;
    /**
     * 标题列表会有更多箭头
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_MORE = 2;
    /**
     * Title right-click type 3, in the same numbering as NONE (1), MORE (2), RESOURCE_EXPAND (4)
     * and TASK (5).
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_CHANGE = 3;
    /**
     * 标题列表会有展开收起箭头
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_RESOURCE_EXPAND = 4;
    /**
     * 标题列表是任务
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_TASK = 5;

    /**
     * Type 0, outside the 1 to 5 range of the other title right-click types.
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_NORMAL = 0;
    /**
     * 三方游戏卡片类型-同地区
     */
    public static final int THREE_GAME_CARD_SUB_TYPE_REGION = 1;
    /**
     * 三方游戏卡片类型-好友
     */
    public static final int THREE_GAME_CARD_SUB_TYPE_FRIEND = 2;

    /**
     * Every member is static, so no instance is needed; the constructor only emits a trace pair.
     */
    public BasicCommonCardUtil() {
        TraceWeaver.i(131565);
        TraceWeaver.o(131565);
    }

    /**
     * 设置底部安装按钮是否可见
     */
    public static void setBtnVisibility(final COUIInstallLoadProgress mInstallBtn, int visibility) {
        TraceWeaver.i(131572);
        // A null button makes the call a no-op; otherwise the visibility value, such as View.GONE,
        // is passed through unchanged.
        if (mInstallBtn == null) {
            TraceWeaver.o(131572);
            return;
        }
        mInstallBtn.setVisibility(visibility);
        TraceWeaver.o(131572);
    }

    /**
     * 设置标签是否可见
     */
    public static void setLabelVisibility(final ComponentCardLabelView mLabelLt, int visibility) {
        TraceWeaver.i(131570);
        // The same null rule applies to this overload and to the COUITagView one below.
        if (mLabelLt == null) {
            TraceWeaver.o(131570);
            return;
        }
        mLabelLt.setVisibility(visibility);
        TraceWeaver.o(131570);
    }

    /**
     * 设置标签是否可见
     */
    public static void setLabelVisibility(final COUITagView mLabelLt, int visibility) {
        TraceWeaver.i(131571);
        if (mLabelLt == null) {
            TraceWeaver.o(131571);
            return;
        }
        mLabelLt.setVisibility(visibility);
        TraceWeaver.o(131571);
    }

    /**
     * 设置角标文字
     */
    public static void setCornerText(final ComponentCardLabelView mLabelLt, final String cornerStr) {
        TraceWeaver.i(131566);
        if (mLabelLt == null) {
            TraceWeaver.o(131566);
            return;
        }
        // Unlike the COUITagView overload, this one always shows the label and sets the text, even
        // for a null or empty string.
        mLabelLt.setVisibility(View.VISIBLE);
        mLabelLt.setText(cornerStr);
        TraceWeaver.o(131566);
    }

    /**
     * 设置角标文字
     */
    public static void setCornerText(final COUITagView mLabelLt, final String cornerStr) {
        TraceWeaver.i(131567);
        if (mLabelLt == null) {
            TraceWeaver.o(131567);
            return;
        }
        // TextUtils.isEmpty is true for null as well as for an empty string, so either one hides
        // the tag instead of showing a blank one.
        if (!TextUtils.isEmpty(cornerStr)) {
            mLabelLt.setVisibility(View.VISIBLE);
            mLabelLt.setTagText(cornerStr);
        } else {
            mLabelLt.setVisibility(View.GONE);
        }
        TraceWeaver.o(131567);
    }

    /**
     * 设置角标形状背景
     */
    public static void setLabelBg(final ComponentCardLabelView mLabelLt, final String labelColor) {
        TraceWeaver.i(131568);
        if (mLabelLt == null) {
            TraceWeaver.o(131568);
            return;
        }
        // A non-empty value goes to setBgColor as a string; an empty or null one hides the label
        // instead of leaving its old background.
        if (!TextUtils.isEmpty(labelColor)) {
            mLabelLt.setBgColor(labelColor);
        } else {
            mLabelLt.setVisibility(View.GONE);
        }
        TraceWeaver.o(131568);
    }

    /**
     * 设置角标形状背景
     */
    public static void setLabelBg(final COUITagView mLabelLt, final String labelColor) {
        TraceWeaver.i(131569);
        if (mLabelLt == null) {
            TraceWeaver.o(131569);
            return;
        }
        if (!TextUtils.isEmpty(labelColor)) {
            // The color string is parsed to an int and wrapped in a single-color ColorStateList,
            // so the tag has the same color in every state.
            int textColor = ColorParser.parseColor(labelColor);
            mLabelLt.setColorStateList(ColorStateList.valueOf(textColor));
        } else {
            mLabelLt.setVisibility(View.GONE);
        }
        TraceWeaver.o(131569);
    }

    /**
     * 设置角标文字、文字颜色和背景色
     */
    public static void setCornerMarkProperties(final COUITagView mLabelLt, int labelColor, final String title,
                                               int titleColor) {
        TraceWeaver.i(131590);
        if (mLabelLt == null) {
            TraceWeaver.o(131590);
            return;
        }
        // Visibility is left as it is, and both colors are ready int values with no parsing; the
        // title is set even when null or empty.
        mLabelLt.setTagText(title);
        mLabelLt.setTagTextColor(titleColor);
        mLabelLt.setColorStateList(ColorStateList.valueOf(labelColor));
        TraceWeaver.o(131590);
    }

    /**
     * 设置标题文字
     */
    public static void setTitleText(final String titleStr, final TextView mTitleTv) {
        TraceWeaver.i(131577);
        // An empty or null title leaves the TextView's current text in place instead of clearing
        // it.
        if (TextUtils.isEmpty(titleStr) || mTitleTv == null) {
            TraceWeaver.o(131577);
            return;
        }
        mTitleTv.setText(titleStr);
        TraceWeaver.o(131577);
    }

    /**
     * 设置小卡标题，有标题时动态调整游戏图标容器的边距和高度
     */
    public static void setSubTitleText(final String smallTitleStr, final TextView mSmallTitleTv,
                                       final View mGamePicWrapFrameLayout) {
        TraceWeaver.i(131575);
        // Both views must be non-null, and the wrapper's params are cast to
        // FrameLayout.LayoutParams, so its parent must be a FrameLayout.
        if (mSmallTitleTv == null || mGamePicWrapFrameLayout == null) {
            TraceWeaver.o(131575);
            return;
        }
        FrameLayout.LayoutParams mGamePicWrapFrameLayoutParams =
                (FrameLayout.LayoutParams) mGamePicWrapFrameLayout.getLayoutParams();
        // With a subtitle, the icon wrapper starts at the top and is 68dp tall; without one it
        // drops 2dp and shrinks to 48dp, so its bottom sits at 50dp instead of 68dp.
        if (!TextUtils.isEmpty(smallTitleStr)) {
            mSmallTitleTv.setVisibility(View.VISIBLE);
            mSmallTitleTv.setText(smallTitleStr);
            mGamePicWrapFrameLayoutParams.topMargin = 0;
            mGamePicWrapFrameLayoutParams.height =
                    ScreenUtils.resourcesDpToPx(mGamePicWrapFrameLayout.getResources(), 68f);
        } else {
            mSmallTitleTv.setVisibility(View.GONE);
            mGamePicWrapFrameLayoutParams.topMargin =
                    ScreenUtils.resourcesDpToPx(mGamePicWrapFrameLayout.getResources(), 2f);
            mGamePicWrapFrameLayoutParams.height =
                    ScreenUtils.resourcesDpToPx(mGamePicWrapFrameLayout.getResources(), 48f);
        }
        mGamePicWrapFrameLayout.setLayoutParams(mGamePicWrapFrameLayoutParams);
        TraceWeaver.o(131575);
    }

    /**
     * 设置游戏副标题，有标题时动态调整游戏图标大小
     */
    public static void setSubGameTitleText(final TextView mSmallTitleTv, final String smallTitleStr,
                                           final View mGamePicWrapFrameLayout) {
        TraceWeaver.i(131573);
        // Only the text view is checked for null, so mGamePicWrapFrameLayout must be non-null; its
        // plain ViewGroup.LayoutParams work under any parent type.
        if (mSmallTitleTv == null) {
            TraceWeaver.o(131573);
            return;
        }
        ViewGroup.LayoutParams mGamePicWrapFrameLayoutParams = mGamePicWrapFrameLayout.getLayoutParams();
        // The icon wrapper stays square: 60dp by 60dp with a subtitle, 52dp by 52dp without.
        if (!TextUtils.isEmpty(smallTitleStr)) {
            mSmallTitleTv.setVisibility(View.VISIBLE);
            mSmallTitleTv.setText(smallTitleStr);
            mGamePicWrapFrameLayoutParams.width =
                    ScreenUtils.resourcesDpToPx(mGamePicWrapFrameLayout.getContext().getResources(), 60f);
            mGamePicWrapFrameLayoutParams.height =
                    ScreenUtils.resourcesDpToPx(mGamePicWrapFrameLayout.getContext().getResources(), 60f);
        } else {
            mSmallTitleTv.setVisibility(View.GONE);
            mGamePicWrapFrameLayoutParams.width =
                    ScreenUtils.resourcesDpToPx(mGamePicWrapFrameLayout.getContext().getResources(), 52f);
            mGamePicWrapFrameLayoutParams.height =
                    ScreenUtils.resourcesDpToPx(mGamePicWrapFrameLayout.getContext().getResources(), 52f);
        }
        mGamePicWrapFrameLayout.setLayoutParams(mGamePicWrapFrameLayoutParams);
        TraceWeaver.o(131573);
    }

    /**
     * 判断卡片类型是否是地区或者好友卡片类型
     */
    public static boolean isRegionOrFriendCard(Integer subType) {
        TraceWeaver.i(131574);
        // The null check comes first, so the Integer is never unboxed while null; null gives
        // false, 1 or 2 gives true, and 3 gives false.
        boolean isGame =
                subType != null && (subType == THREE_GAME_CARD_SUB_TYPE_REGION || subType == THREE_GAME_CARD_SUB_TYPE_FRIEND);
        TraceWeaver.o(131574);
        return isGame;
    }

    public static String transformationNum(int num) {
        TraceWeaver.i(131587);
        // A new map is built on each call, and only 1 through 9 have entries, so 0, 10 or a
        // negative number returns null; for example, 3 returns 三.
        Map<Integer, String> map = new HashMap<Integer, String>();
        map.put(1, "一");
        map.put(2, "二");
        map.put(3, "三");
        map.put(4, "四");
        map.put(5, "五");
        map.put(6, "六");
        map.put(7, "七");
        map.put(8, "八");
        map.put(9, "九");
        String numeral = map.get(num);
        TraceWeaver.o(131587);
        return numeral;
    }

    /**
     * 设置多组组件容器的透明度
     */
    public static void bindContainerAlpha(final QgTextView mGameNameTv, final QgTextView mGameSubTitle,
                                          final ComponentCardLabelView mLabelLt, final ComponentCardLabelView mLabelRt,
                                          final COUIInstallLoadProgress mInstallBtn, int alphaValue) {
        TraceWeaver.i(131580);
        // Each view is skipped on its own when null, so the others still change. The int
        // alphaValue is widened to float, and within View's 0 to 1 alpha range only 0
        // (transparent) and 1 (opaque) can be expressed.
        if (mGameNameTv != null) {
            mGameNameTv.setAlpha(alphaValue);
        }
        if (mLabelLt != null) {
            mLabelLt.setAlpha(alphaValue);
        }
        if (mLabelRt != null) {
            mLabelRt.setAlpha(alphaValue);
        }
        if (mGameSubTitle != null) {
            mGameSubTitle.setAlpha(alphaValue);
        }
        if (mInstallBtn != null) {
            mInstallBtn.setAlpha(alphaValue);
        }
        TraceWeaver.o(131580);
    }

    /**
     * 设置多组组件容器的透明度
     */
    public static void bindContainerAlpha(final QgTextView mGameNameTv, final QgTextView mGameSubTitle,
                                          final COUITagView mLabelLt, final COUITagView mLabelRt,
                                          final COUIInstallLoadProgress mInstallBtn, int alphaValue) {
        TraceWeaver.i(131585);
        // Same per-view null skipping and alpha handling as the ComponentCardLabelView overload
        // above, here for COUITagView labels.
        if (mGameNameTv != null) {
            mGameNameTv.setAlpha(alphaValue);
        }
        if (mLabelLt != null) {
            mLabelLt.setAlpha(alphaValue);
        }
        if (mLabelRt != null) {
            mLabelRt.setAlpha(alphaValue);
        }
        if (mGameSubTitle != null) {
            mGameSubTitle.setAlpha(alphaValue);
        }
        if (mInstallBtn != null) {
            mInstallBtn.setAlpha(alphaValue);
        }
        TraceWeaver.o(131585);
    }
}
