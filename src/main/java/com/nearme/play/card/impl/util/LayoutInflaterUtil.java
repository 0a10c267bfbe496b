/*
 * Builds card-item view trees in code: each public static method creates new views from the given
 * Context, gives them ids, dp sizes, margins and text styling, nests them, and returns the root.
 * The three slot factories instead attach one new view to the ViewGroup they are given and return
 * it. Code holding only a returned root can reach the inner views through the R.id values set
 * here, and first-slot and second-slot builders differ mainly in which id set they use.
 * getRootViewFirstContainer, getRootViewSecondContainer and createGameBodyItem share the private
 * getTagTextView helper for their subtitle row. The class has no fields, and each method wraps its
 * work in a TraceWeaver.i and TraceWeaver.o pair that carries the same number.
 */
package com.nearme.play.card.impl.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.component.component.ComponentCardButtonView;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import id.StringRes;

/**
 * Holds only static builders and no fields, so nothing is shared or cached between calls and each
 * call returns fresh views.
 */
public class LayoutInflaterUtil {

    /**
     * An instance holds nothing; the constructor does no more than emit its own trace pair.
     */
    public LayoutInflaterUtil() {
        TraceWeaver.i(132433);
        TraceWeaver.o(132433);
    }

    /**
     * Returns a bare FrameLayout with no id and no layout params, so the params come from
     * whichever addView call the caller makes.
     */
    public static View getFrameLayout(Context context) {
        TraceWeaver.i(132434);
        FrameLayout frameLayout = new FrameLayout(context);
        TraceWeaver.o(132434);
        return frameLayout;
    }

    /**
     * Builds a two-column game item: an outer FrameLayout holds an inner FrameLayout, which holds
     * the second column and then the first. Each column is a 60dp-wide vertical LinearLayout with
     * an icon block, title, subtitle and 52x28dp button. Both columns get FrameLayout params with
     * no gravity, so both sit at the inner container's top-left corner and overlap. The columns
     * differ in their ids (the second set ends in _second), in icon block width, and in the second
     * button's text appearance.
     */
    public static View getRootView(Context context) {
        TraceWeaver.i(132445);
        FrameLayout rootView = new FrameLayout(context);

        FrameLayout cardGameListContainer = new FrameLayout(context);
        // This container sizes itself to the wider of its two columns.
        FrameLayout.LayoutParams cardGameListContainerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        cardGameListContainer.setId(R.id.card_game_list_container);

        LinearLayout cardGameListContainerSecond = new LinearLayout(context);
        // This 60dp width is the column width; the title and subtitle max widths below use the
        // same 60dp, so text never widens the column.
        FrameLayout.LayoutParams cardGameListContainerSecondLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f), FrameLayout.LayoutParams.WRAP_CONTENT);
        cardGameListContainerSecond.setId(R.id.card_game_list_container_second);
        // Icon, title, subtitle and button stack top to bottom in the order they are added.
        cardGameListContainerSecond.setOrientation(LinearLayout.VERTICAL);

        FrameLayout cardGameListItemIconContainerSecond = new FrameLayout(context);
        // The block is 52dp wide, the same as the icon, so horizontally the icon fills it exactly;
        // the 4dp of extra height is accounted for by the icon's top margin below.
        LinearLayout.LayoutParams cardGameListItemIconContainerSecondLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 56.0f));
        cardGameListItemIconContainerSecond.setId(R.id.card_game_list_item_icon_container_second);
        // Centres the icon container horizontally in the 60dp column.
        cardGameListItemIconContainerSecondLayoutParams.gravity = Gravity.CENTER;

        QgRoundedImageView cardGameListItemIconSecond = new QgRoundedImageView(context, null, R.style.styles_card_item_icon);
        FrameLayout.LayoutParams cardGameListItemIconSecondLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f));
        // With CENTER gravity, FrameLayout places the icon at (56 - 52) / 2 + 2 = 4dp from the
        // block's top. That leaves it flush with the bottom and puts all the spare height above
        // it.
        cardGameListItemIconSecondLayoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f);
        cardGameListItemIconSecondLayoutParams.bottomMargin = 0;
        cardGameListItemIconSecondLayoutParams.leftMargin = 0;
        cardGameListItemIconSecondLayoutParams.rightMargin = 0;
        cardGameListItemIconSecond.setId(R.id.card_game_list_item_icon_second);
        cardGameListItemIconSecondLayoutParams.gravity = Gravity.CENTER;

        // CENTER_CROP scales the image uniformly until it covers the whole 52dp square and crops
        // whatever overflows, so no letterbox bars appear.
        cardGameListItemIconSecond.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardGameListItemIconSecond.setCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 14.0f));
        cardGameListItemIconContainerSecond.addView(cardGameListItemIconSecond, cardGameListItemIconSecondLayoutParams);

        TextView cardItemLabelSecond = new ComponentCardLabelView(context, null, 0, 0);
        FrameLayout.LayoutParams cardItemLabelSecondLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 24.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f));
        // setForceDarkAllowed exists only from API 29, so the guard keeps older devices from
        // calling a missing method. On API 29 and later, it excludes this label from the system's
        // automatic dark-mode recolouring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cardItemLabelSecond.setForceDarkAllowed(false);
        }
        cardItemLabelSecond.setGravity(Gravity.CENTER);
        cardItemLabelSecond.setId(R.id.card_game_list_item_label_second);
        // The 24x12dp label overlays the icon's top-right corner.
        cardItemLabelSecondLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // setTextSize(float) on a TextView is read in scaled pixels, so this label follows the
        // user's font-size setting.
        cardItemLabelSecond.setTextSize(8.0f);
        cardItemLabelSecond.setVisibility(View.VISIBLE);

        // The label is added after the icon, so FrameLayout draws it on top of the icon. Swapping
        // these two adds would hide the label under the image.
        cardGameListItemIconContainerSecond.addView(cardItemLabelSecond, cardItemLabelSecondLayoutParams);
        cardGameListContainerSecond.addView(cardGameListItemIconContainerSecond, cardGameListItemIconContainerSecondLayoutParams);

        TextView cardItemTitleSecond = new QgTextView(context);
        LinearLayout.LayoutParams cardItemTitleSecondLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // An 8dp top margin separates the title from the 56dp icon block above it.
        cardItemTitleSecondLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 8.0f), 0, 0);
        cardItemTitleSecond.setEllipsize(TextUtils.TruncateAt.END);
        // View gravity centres the text inside the title's own box, while the layout-param gravity
        // set next centres that wrap-content box within the 60dp column.
        cardItemTitleSecond.setGravity(Gravity.CENTER);
        cardItemTitleSecond.setId(R.id.card_game_list_item_title_second);
        cardItemTitleSecondLayoutParams.gravity = Gravity.CENTER;
        // One line, END ellipsis and a 60dp max width together mean a long name is cut with an
        // ellipsis instead of wrapping or pushing past the column edge.
        cardItemTitleSecond.setMaxLines(1);
        cardItemTitleSecond.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        cardItemTitleSecond.setTextColor(context.getResources().getColor(R.color.black_85));
        cardItemTitleSecond.setTextSize(12.0f);
        cardItemTitleSecond.setVisibility(View.VISIBLE);
        // The medium weight comes from the family name.
        cardItemTitleSecond.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        cardGameListContainerSecond.addView(cardItemTitleSecond, cardItemTitleSecondLayoutParams);

        TextView cardItemSubTitleSecond = new QgTextView(context);
        LinearLayout.LayoutParams cardItemSubTitleSecondLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The subtitle gets 2dp above and 4dp below. The 4dp adds to the button's own 6dp top
        // margin, giving 10dp between subtitle and button.
        cardItemSubTitleSecondLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f), 0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 4.0f));
        cardItemSubTitleSecond.setEllipsize(TextUtils.TruncateAt.END);
        cardItemSubTitleSecond.setGravity(Gravity.CENTER);
        cardItemSubTitleSecond.setId(R.id.card_game_list_item_sub_title_second);
        cardItemSubTitleSecondLayoutParams.gravity = Gravity.CENTER;
        cardItemSubTitleSecond.setMaxLines(1);
        cardItemSubTitleSecond.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        cardItemSubTitleSecond.setTextColor(context.getResources().getColor(R.color.black_55));
        cardItemSubTitleSecond.setTextSize(10.0f);
        cardItemSubTitleSecond.setVisibility(View.VISIBLE);

        cardGameListContainerSecond.addView(cardItemSubTitleSecond, cardItemSubTitleSecondLayoutParams);

        ComponentCardButtonView cardItemBtnSecond = new

                ComponentCardButtonView(context, null, R.style.styles_card_item_btn_half);
        // The column's height is the sum of its stacked parts: 56dp icon block + 8dp + title + 2dp
        // + subtitle + 4dp + 6dp + 28dp button + 6dp, which is 110dp plus the two text heights.
        LinearLayout.LayoutParams cardItemBtnSecondLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 28.0f));
        cardItemBtnSecondLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 6.0f), 0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 6.0f));
        cardItemBtnSecond.setId(R.id.card_game_list_item_btn_second);
        cardItemBtnSecondLayoutParams.gravity = Gravity.CENTER;
        cardItemBtnSecond.setGravity(Gravity.CENTER);
        cardItemBtnSecond.setText(StringRes.card_btn_text);
        cardItemBtnSecond.setVisibility(View.VISIBLE);
        cardItemBtnSecond.setBtnType(1);
        cardItemBtnSecond.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        // setTextAppearance(int) exists from API 23, so older devices skip this step. It runs
        // after setTypeface, so any text attribute the style defines replaces the value set by the
        // earlier setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cardItemBtnSecond.setTextAppearance(R.style.styles_card_item_btn_half);
        }

        cardGameListContainerSecond.addView(cardItemBtnSecond, cardItemBtnSecondLayoutParams);

        // The second column is attached before the first, so where the two overlap the first
        // column draws above it.
        cardGameListContainer.addView(cardGameListContainerSecond, cardGameListContainerSecondLayoutParams);

        // The first column repeats the second column's structure with the unsuffixed ids. Its icon
        // block is 60dp wide instead of 52dp.
        LinearLayout cardGameListContainerFirst = new LinearLayout(context);
        FrameLayout.LayoutParams cardGameListContainerFirstLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f), FrameLayout.LayoutParams.WRAP_CONTENT);
        cardGameListContainerFirst.setId(R.id.card_game_list_container_first);
        cardGameListContainerFirst.setOrientation(LinearLayout.VERTICAL);

        FrameLayout cardGameListItemIconContainerFirst = new FrameLayout(context);
        // At 60dp the block spans the whole column, so the centred 52dp icon runs from 4dp to
        // 56dp. The 24dp top-right label then covers 36dp to 60dp, ending 4dp past the icon's
        // right edge rather than on it.
        LinearLayout.LayoutParams cardGameListItemIconContainerFirstLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 56.0f));
        cardGameListItemIconContainerFirst.setId(R.id.card_game_list_item_icon_container);
        cardGameListItemIconContainerFirstLayoutParams.gravity = Gravity.CENTER;

        QgRoundedImageView cardGameListItemIconFirst = new QgRoundedImageView(context, null, R.style.styles_card_item_icon);
        FrameLayout.LayoutParams cardGameListItemIconFirstLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f));
        cardGameListItemIconFirstLayoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f);
        cardGameListItemIconFirstLayoutParams.bottomMargin = 0;
        cardGameListItemIconFirstLayoutParams.leftMargin = 0;
        cardGameListItemIconFirstLayoutParams.rightMargin = 0;
        cardGameListItemIconFirst.setId(R.id.card_game_list_item_icon);
        cardGameListItemIconFirstLayoutParams.gravity = Gravity.CENTER;

        cardGameListItemIconFirst.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardGameListItemIconFirst.setCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 14.0f));
        cardGameListItemIconContainerFirst.addView(cardGameListItemIconFirst, cardGameListItemIconFirstLayoutParams);

        TextView cardItemLabelFirst = new ComponentCardLabelView(context, null, 0, 0);
        FrameLayout.LayoutParams cardItemLabelFirstLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 24.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cardItemLabelFirst.setForceDarkAllowed(false);
        }
        cardItemLabelFirst.setGravity(Gravity.CENTER);
        cardItemLabelFirst.setId(R.id.card_game_list_item_label);
        cardItemLabelFirstLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        cardItemLabelFirst.setTextSize(8.0f);
        cardItemLabelFirst.setVisibility(View.VISIBLE);

        cardGameListItemIconContainerFirst.addView(cardItemLabelFirst, cardItemLabelFirstLayoutParams);
        cardGameListContainerFirst.addView(cardGameListItemIconContainerFirst, cardGameListItemIconContainerFirstLayoutParams);

        TextView cardItemTitleFirst = new QgTextView(context);
        LinearLayout.LayoutParams cardItemTitleFirstLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardItemTitleFirstLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 8.0f), 0, 0);
        cardItemTitleFirst.setEllipsize(TextUtils.TruncateAt.END);
        cardItemTitleFirst.setGravity(Gravity.CENTER);
        cardItemTitleFirst.setId(R.id.card_game_list_item_title);
        cardItemTitleFirstLayoutParams.gravity = Gravity.CENTER;
        cardItemTitleFirst.setMaxLines(1);
        cardItemTitleFirst.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        cardItemTitleFirst.setTextColor(context.getResources().getColor(R.color.black_85));
        cardItemTitleFirst.setTextSize(12.0f);
        cardItemTitleFirst.setVisibility(View.VISIBLE);
        cardItemTitleFirst.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        cardGameListContainerFirst.addView(cardItemTitleFirst, cardItemTitleFirstLayoutParams);

        TextView cardItemSubTitleFirst = new QgTextView(context);
        LinearLayout.LayoutParams cardItemSubTitleFirstLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardItemSubTitleFirstLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f), 0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 4.0f));
        cardItemSubTitleFirst.setEllipsize(TextUtils.TruncateAt.END);
        cardItemSubTitleFirst.setGravity(Gravity.CENTER);
        cardItemSubTitleFirst.setId(R.id.card_game_list_item_sub_title);
        cardItemSubTitleFirstLayoutParams.gravity = Gravity.CENTER;
        cardItemSubTitleFirst.setMaxLines(1);
        cardItemSubTitleFirst.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        cardItemSubTitleFirst.setTextColor(context.getResources().getColor(R.color.black_55));
        cardItemSubTitleFirst.setTextSize(10.0f);
        cardItemSubTitleFirst.setVisibility(View.VISIBLE);

        cardGameListContainerFirst.addView(cardItemSubTitleFirst, cardItemSubTitleFirstLayoutParams);

        ComponentCardButtonView cardItemBtnFirst = new

                ComponentCardButtonView(context, null, R.style.styles_card_item_btn_half);
        LinearLayout.LayoutParams cardItemBtnFirstLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 28.0f));
        cardItemBtnFirstLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 6.0f), 0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 6.0f));
        cardItemBtnFirst.setId(R.id.card_game_list_item_btn);
        cardItemBtnFirstLayoutParams.gravity = Gravity.CENTER;
        cardItemBtnFirst.setGravity(Gravity.CENTER);
        cardItemBtnFirst.setText(StringRes.card_btn_text);
        cardItemBtnFirst.setVisibility(View.VISIBLE);
        cardItemBtnFirst.setBtnType(1);
        // No setTextAppearance call follows for this button, so its text keeps the values set by
        // the calls above.
        cardItemBtnFirst.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        cardGameListContainerFirst.addView(cardItemBtnFirst, cardItemBtnFirstLayoutParams);

        cardGameListContainer.addView(cardGameListContainerFirst, cardGameListContainerFirstLayoutParams);

        // Only the inner container receives params here. The returned rootView has none, so the
        // caller's addView decides its size in the parent.
        rootView.addView(cardGameListContainer, cardGameListContainerLayoutParams);

        TraceWeaver.o(132445);
        return rootView;
    }

    /**
     * Adds a 52x28dp install-progress button to viewGroup and returns it. isFirstSlot picks the slot: true
     * gives it the first-slot id card_game_list_item_btn, false the second-slot id. Callers that
     * look the button up by id therefore depend on isFirstSlot matching the container it is added to.
     */
    public static COUIInstallLoadProgress getRootViewFirstContainerItemBtn(Context context,
            ViewGroup viewGroup,
            boolean isFirstSlot) {
        TraceWeaver.i(132444);
        // The small style attribute is passed in the constructor, so the styling it supplies is in
        // place before the size and text calls below.
        COUIInstallLoadProgress cardItemBtn = new COUIInstallLoadProgress(context, null,
                R.attr.couiInstallLoadProgressSmallStyle);
        // The size is given twice: on the view through setWidth and setHeight, and again in the
        // 52x28dp params. The params are what the parent measures against, as exact sizes.
        cardItemBtn.setWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f));
        cardItemBtn.setHeight(ScreenUtils.resourcesDpToPx(context.getResources(), 28.0f));

        LinearLayout.LayoutParams cardItemBtnLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 28.0f));
        // A 12dp top margin and nothing below; the buttons built inside getRootView use 6dp above
        // and below instead.
        cardItemBtnLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f), 0, 0);
        if (isFirstSlot) {
            cardItemBtn.setId(R.id.card_game_list_item_btn);
        } else {
            cardItemBtn.setId(R.id.card_game_list_item_btn_second);
        }
        cardItemBtnLayoutParams.gravity = Gravity.CENTER;
        cardItemBtn.setGravity(Gravity.CENTER);
        cardItemBtn.setTextId(StringRes.card_btn_text);
        cardItemBtn.setTextSize(ScreenUtils.resourcesDpToPx(context.getResources(), 14.0f));
        cardItemBtn.setVisibility(View.VISIBLE);

        cardItemBtn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        // addView throws NullPointerException when viewGroup is null. The button already has a
        // parent when it is returned, so adding it to another ViewGroup throws
        // IllegalStateException.
        viewGroup.addView(cardItemBtn, cardItemBtnLayoutParams);
        TraceWeaver.o(132444);
        return cardItemBtn;
    }

    /**
     * Adds a label anchored top-left to viewGroup and returns it. isFirstSlot picks
     * the first-slot or second-slot label id the same way as the button factory.
     */
    public static ComponentCardLabelView getRootViewFirstContainerItemLabel(Context context,
            ViewGroup viewGroup,
            boolean isFirstSlot) {
        TraceWeaver.i(132442);
        ComponentCardLabelView label = new ComponentCardLabelView(context, null,
                4, 7);
        // The label is 30x18dp with 9sp text, larger than the 24x12dp, 8sp labels in getRootView.
        FrameLayout.LayoutParams labelParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 30.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 18.0f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            label.setForceDarkAllowed(false);
        }
        label.setGravity(Gravity.CENTER);
        if (isFirstSlot) {
            label.setId(R.id.card_game_list_item_label);
        } else {
            label.setId(R.id.card_game_list_item_label_second);
        }
        label.setTextSize(9.0f);
        label.setMaxLines(1);
        label.setVisibility(View.VISIBLE);

        label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        // A zero top margin and a 2.2dp left margin under TOP|LEFT gravity pin the label 2.2dp in
        // from the parent's top-left corner. These are FrameLayout params, so they apply as
        // written only when viewGroup is a FrameLayout; other parents convert them.
        labelParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0.0f);
        labelParams.bottomMargin = 0;
        labelParams.leftMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 2.2f);
        labelParams.rightMargin = 0;
        labelParams.gravity = Gravity.TOP | Gravity.LEFT;
        viewGroup.addView(label, labelParams);
        TraceWeaver.o(132442);
        return label;
    }

    /**
     * Builds the tag form of the slot label: a 32x16dp COUITagView at the same top-left spot as
     * getRootViewFirstContainerItemLabel, under the same two label ids. If a tag and a label for
     * the same slot are both added to one parent, findViewById returns whichever it reaches first.
     */
    public static COUITagView getRootViewFirstContainerItemTag(Context context,
            ViewGroup viewGroup,
            boolean isFirstSlot) {
        TraceWeaver.i(132443);
        COUITagView tag = new COUITagView(context);
        FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 32.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 16.0f));
        // The same API 29 guard as the labels, keeping the tag out of automatic dark-mode
        // recolouring.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            tag.setForceDarkAllowed(false);
        }
        tag.setGravity(Gravity.CENTER);
        if (isFirstSlot) {
            tag.setId(R.id.card_game_list_item_label);
        } else {
            tag.setId(R.id.card_game_list_item_label_second);
        }
        tag.setVisibility(View.VISIBLE);

        // Only the top-left and bottom-right corner setters are called, each with 12dp; the other
        // two corners are left at the view's defaults.
        tag.setCardTLCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f));
        tag.setCardBRCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f));

        tagParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0.0f);
        tagParams.bottomMargin = 0;
        tagParams.leftMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 2.2f);
        tagParams.rightMargin = 0;
        tagParams.gravity = Gravity.TOP | Gravity.LEFT;
        viewGroup.addView(tag, tagParams);
        TraceWeaver.o(132443);
        return tag;
    }

    /**
     * Builds a single vertical column for tag-list items using card_tag_list_* ids, so it can
     * share a parent with the game-list columns without id clashes. It holds a 65dp-wide icon
     * block, title, subtitle and a COUIInstallLoadProgress button. The returned column carries no
     * params of its own.
     */
    public static View getRootViewClassifyTagContainer(Context context) {
        TraceWeaver.i(132456);
        LinearLayout firstContainer = new LinearLayout(context);
        firstContainer.setId(R.id.card_tag_list_container_first);
        firstContainer.setOrientation(LinearLayout.VERTICAL);

        FrameLayout cardGameListItemIconContainer = new FrameLayout(context);
        // The block's height is WRAP_CONTENT, so it sizes to its tallest child: the 36dp icon, not
        // the 18dp label.
        LinearLayout.LayoutParams cardGameListItemIconContainerLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f), LinearLayout.LayoutParams.WRAP_CONTENT);
        cardGameListItemIconContainer.setId(R.id.card_tag_list_item_icon_container);
        cardGameListItemIconContainerLayoutParams.gravity = Gravity.CENTER;

        QgRoundedImageView cardGameListItemIcon = new QgRoundedImageView(context, null, R.style.styles_card_item_icon);
        FrameLayout.LayoutParams cardGameListItemIconImageViewLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 36.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 36.0f));
        cardGameListItemIconImageViewLayoutParams.topMargin = 0;
        cardGameListItemIconImageViewLayoutParams.bottomMargin = 0;
        cardGameListItemIconImageViewLayoutParams.leftMargin = 0;
        cardGameListItemIconImageViewLayoutParams.rightMargin = 0;
        cardGameListItemIcon.setId(R.id.card_tag_list_item_icon);
        cardGameListItemIconImageViewLayoutParams.gravity = Gravity.CENTER;

        cardGameListItemIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cardGameListItemIcon.setCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 14.0f));
        cardGameListItemIconContainer.addView(cardGameListItemIcon, cardGameListItemIconImageViewLayoutParams);

        // The label is built with two fixed integer arguments, unlike the 0, 0 passed to the
        // labels in getRootView and the 4, 7 passed by the label factory.
        TextView cardItemLabel = new ComponentCardLabelView(context, null,
                4, 4);
        FrameLayout.LayoutParams cardItemLabelLayoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 30.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 18.0f));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cardItemLabel.setForceDarkAllowed(false);
        }
        cardItemLabel.setGravity(Gravity.CENTER);
        cardItemLabel.setId(R.id.card_tag_list_item_label);
        cardItemLabel.setTextSize(9.0f);
        cardItemLabel.setMaxLines(1);
        cardItemLabel.setVisibility(View.VISIBLE);

        cardItemLabel.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        cardItemLabelLayoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0.0f);
        cardItemLabelLayoutParams.bottomMargin = 0;
        // A 4dp left margin moves the label off the container's left edge.
        cardItemLabelLayoutParams.leftMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 4f);
        cardItemLabelLayoutParams.rightMargin = 0;
        // With CENTER gravity the 36dp icon starts at (65 - 36) / 2 = 14.5dp. The label runs from
        // 4dp to 34dp, so it overlaps the icon's left part and extends past it toward the block's
        // left edge.
        cardItemLabelLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        // The label is added after the icon, so it is drawn over the icon where the two overlap.
        cardGameListItemIconContainer.addView(cardItemLabel, cardItemLabelLayoutParams);
        firstContainer.addView(cardGameListItemIconContainer, cardGameListItemIconContainerLayoutParams);

        TextView cardItemTitle = new QgTextView(context);
        LinearLayout.LayoutParams cardItemTitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The title's top margin is 4dp here, half the 8dp used in the game-list columns, because
        // the icon above is smaller.
        cardItemTitleLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 4f), 0, 0);
        cardItemTitle.setEllipsize(TextUtils.TruncateAt.END);
        cardItemTitle.setGravity(Gravity.CENTER);
        cardItemTitle.setId(R.id.card_tag_list_item_title);
        cardItemTitleLayoutParams.gravity = Gravity.CENTER;
        cardItemTitle.setMaxLines(1);
        // The title may run to 65dp, the full block width.
        cardItemTitle.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f));
        cardItemTitle.setTextColor(context.getResources().getColor(R.color.black_85));
        cardItemTitle.setTextSize(12.0f);
        cardItemTitle.setVisibility(View.VISIBLE);
        cardItemTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        firstContainer.addView(cardItemTitle, cardItemTitleLayoutParams);

        TextView cardItemSubTitle = new QgTextView(context);
        LinearLayout.LayoutParams cardItemSubTitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardItemSubTitleLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f), 0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 4.0f));
        cardItemSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        cardItemSubTitle.setGravity(Gravity.CENTER);
        cardItemSubTitle.setId(R.id.card_tag_list_item_sub_title);
        cardItemSubTitleLayoutParams.gravity = Gravity.CENTER;
        cardItemSubTitle.setMaxLines(1);
        // The subtitle is capped at 60dp, 5dp narrower than the title's 65dp cap above it.
        cardItemSubTitle.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        cardItemSubTitle.setTextColor(context.getResources().getColor(R.color.black_55));
        cardItemSubTitle.setTextSize(10.0f);
        cardItemSubTitle.setVisibility(View.VISIBLE);
        firstContainer.addView(cardItemSubTitle, cardItemSubTitleLayoutParams);

        // This uses the two-argument constructor, so unlike getRootViewFirstContainerItemBtn no
        // small style attribute is passed.
        COUIInstallLoadProgress cardItemBtn = new COUIInstallLoadProgress(context, null);
        cardItemBtn.setWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f));
        cardItemBtn.setHeight(ScreenUtils.resourcesDpToPx(context.getResources(), 28.0f));
        LinearLayout.LayoutParams cardItemBtnLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 28.0f));
        // A 6dp top margin and none below, so the button is the last thing in the column with no
        // spacing under it.
        cardItemBtnLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 6.0f), 0, 0);
        cardItemBtn.setId(R.id.card_tag_list_item_btn);
        cardItemBtnLayoutParams.gravity = Gravity.CENTER;
        cardItemBtn.setGravity(Gravity.CENTER);
        cardItemBtn.setTextId(StringRes.card_btn_text);
        cardItemBtn.setTextSize(ScreenUtils.resourcesDpToPx(context.getResources(), 14.0f));
        cardItemBtn.setVisibility(View.VISIBLE);

        cardItemBtn.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        firstContainer.addView(cardItemBtn, cardItemBtnLayoutParams);

        TraceWeaver.o(132456);
        return firstContainer;
    }

    /**
     * Builds a recent-game cell as a fixed 60x92dp vertical LinearLayout. The heights add up
     * exactly: 52dp icon + 8dp margin + 16dp title + 2dp margin + 14dp subtitle = 92dp. Growing
     * any of these pushes the subtitle past the bottom edge.
     */
    public static View getRecentRootView(Context context) {
        TraceWeaver.i(132451);
        LinearLayout recentRootView = new LinearLayout(context);
        LinearLayout.LayoutParams recentRootViewLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 92.0f));
        recentRootView.setId(R.id.rl_content);
        recentRootView.setOrientation(LinearLayout.VERTICAL);
        // Unlike the other roots, this one carries its own params. addView(view) with no params
        // reuses them when the parent accepts LinearLayout.LayoutParams; any other parent converts
        // them through generateLayoutParams.
        recentRootView.setLayoutParams(recentRootViewLayoutParams);
        FrameLayout cardGameListItemIconContainerFirst = new FrameLayout(context);
        LinearLayout.LayoutParams cardGameListItemIconContainerFirstLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f));
        cardGameListItemIconContainerFirst.setId(R.id.card_game_list_item_icon_container);
        cardGameListItemIconContainerFirstLayoutParams.gravity = Gravity.CENTER;

        // The icon uses the one-argument constructor and sets no scale type, unlike the styled,
        // CENTER_CROP icons elsewhere in this class.
        QgRoundedImageView cardGameListItemIconFirst = new QgRoundedImageView(context);
        // These LinearLayout params are given to a FrameLayout. The icon is the same 52x52dp as
        // its block, so it fills the block whichever way the params are converted.
        LinearLayout.LayoutParams cardGameListItemIconFirstLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f), ScreenUtils.resourcesDpToPx(context.getResources(), 52.0f));
        cardGameListItemIconFirstLayoutParams.gravity = Gravity.CENTER;
        cardGameListItemIconFirst.setId(R.id.game_icon_ly);
        cardGameListItemIconFirst.setCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 14.0f));
        cardGameListItemIconContainerFirst.addView(cardGameListItemIconFirst, cardGameListItemIconFirstLayoutParams);

        // A plain ImageView at WRAP_CONTENT with no drawable set here, so even after it is made
        // visible it measures zero until an image is supplied.
        ImageView cardItemLabelFirst = new ImageView(context);
        FrameLayout.LayoutParams cardItemLabelFirstLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cardItemLabelFirst.setForceDarkAllowed(false);
        }
        // It reuses card_game_list_item_label, the id that TextView labels carry in the other
        // builders. Code that looks up this id and casts the result has to allow for an ImageView
        // here.
        cardItemLabelFirst.setId(R.id.card_game_list_item_label);
        // Starts GONE, so it takes no space until a caller shows it.
        cardItemLabelFirst.setVisibility(View.GONE);
        cardItemLabelFirstLayoutParams.topMargin = 0;
        cardItemLabelFirstLayoutParams.bottomMargin = 0;
        cardItemLabelFirstLayoutParams.leftMargin = 0;
        cardItemLabelFirstLayoutParams.rightMargin = 0;
        // The label sits on the icon's top-left corner.
        cardItemLabelFirstLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        cardGameListItemIconContainerFirst.addView(cardItemLabelFirst, cardItemLabelFirstLayoutParams);

        recentRootView.addView(cardGameListItemIconContainerFirst, cardGameListItemIconContainerFirstLayoutParams);

        TextView cardItemTitleFirst = new QgTextView(context);
        // The title spans the full 60dp column and centred text stays centred.
        LinearLayout.LayoutParams cardItemTitleFirstLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.resourcesDpToPx(context.getResources(), 16.0f));
        cardItemTitleFirstLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 8.0f), 0, 0);
        cardItemTitleFirst.setEllipsize(TextUtils.TruncateAt.END);
        cardItemTitleFirst.setGravity(Gravity.CENTER);
        cardItemTitleFirst.setId(R.id.game_name);
        cardItemTitleFirst.setMaxLines(1);
        // The 60dp max width equals the cell width, which MATCH_PARENT already imposes.
        cardItemTitleFirst.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        cardItemTitleFirst.setTextColor(context.getResources().getColor(R.color.new_game_record_title_color));
        cardItemTitleFirst.setTextSize(12.0f);
        cardItemTitleFirst.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        recentRootView.addView(cardItemTitleFirst, cardItemTitleFirstLayoutParams);

        TextView cardItemSubTitleFirst = new QgTextView(context);
        // The subtitle sets no max width; MATCH_PARENT fixes it at the 60dp cell width, and its
        // single line ends in an ellipsis when the text is too long.
        LinearLayout.LayoutParams cardItemSubTitleFirstLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.resourcesDpToPx(context.getResources(), 14.0f));
        cardItemSubTitleFirstLayoutParams.setMargins(0, ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f), 0, 0);
        cardItemSubTitleFirst.setEllipsize(TextUtils.TruncateAt.END);
        cardItemSubTitleFirst.setGravity(Gravity.CENTER);
        cardItemSubTitleFirst.setId(R.id.game_subtitle);
        cardItemSubTitleFirst.setMaxLines(1);
        cardItemSubTitleFirst.setTextColor(context.getResources().getColor(R.color.new_game_record_subtitle_color));
        cardItemSubTitleFirst.setTextSize(10.0f);

        recentRootView.addView(cardItemSubTitleFirst, cardItemSubTitleFirstLayoutParams);

        TraceWeaver.o(132451);
        return recentRootView;
    }

    /**
     * Builds the same first-slot column as getRootViewFirstContainer, but the subtitle row is
     * optional. With hasSubTitle false, no view carries card_game_list_item_sub_title,
     * tag_icon_parent_id or tag_icon_id, so findViewById returns null for each of them.
     */
    public static View createGameBodyItem(Context context, boolean hasSubTitle) {
        TraceWeaver.i(132441);
        LinearLayout layout = new LinearLayout(context);
        // The id is card_game_list_container_first, the same as getRootViewFirstContainer's, so a
        // lookup by id finds either kind of column the same way.
        layout.setId(R.id.card_game_list_container_first);
        layout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout iconContainer = new FrameLayout(context);

        // A 65x60dp block holding a 60x60dp centred icon leaves 2.5dp on each side and nothing
        // above or below.
        LinearLayout.LayoutParams iconContainerLp = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f),
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        iconContainer.setId(R.id.card_game_list_item_icon_container);
        iconContainerLp.gravity = Gravity.CENTER;

        QgRoundedImageView iconIv = new QgRoundedImageView(context, null, R.style.styles_card_item_icon);

        FrameLayout.LayoutParams iconIvLp = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f),
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        iconIvLp.topMargin = 0;
        iconIvLp.bottomMargin = 0;
        iconIvLp.leftMargin = 0;
        iconIvLp.rightMargin = 0;
        iconIvLp.gravity = Gravity.CENTER;
        iconIv.setId(R.id.card_game_list_item_icon);

        iconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The corner radius is 12dp here, against 14dp on the 52dp icons in getRootView.
        iconIv.setCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f));
        iconContainer.addView(iconIv, iconIvLp);
        layout.addView(iconContainer, iconContainerLp);

        TextView titleTv = new QgTextView(context);
        LinearLayout.LayoutParams titleTvLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        titleTvLp.setMargins(0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 8.0f),
                0,
                0);
        titleTvLp.gravity = Gravity.CENTER;
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setId(R.id.card_game_list_item_title);
        titleTv.setMaxLines(1);

        // The title's max width is 65dp, the width of the icon block.
        titleTv.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f));
        titleTv.setTextColor(context.getResources().getColor(R.color.black_85));
        titleTv.setTextSize(12.0f);
        titleTv.setVisibility(View.VISIBLE);

        titleTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        layout.addView(titleTv, titleTvLp);

        if (hasSubTitle) {
            // getTagTextView returns the wrapping row, not the TextView. The sub-title id goes on
            // the TextView inside, while the params below, with their 2dp gap and centring, apply
            // to the row.
            View titleSubTv = getTagTextView(context,
                    R.id.card_game_list_item_sub_title,
                    R.id.tag_icon_parent_id,
                    R.id.tag_icon_id);

            LinearLayout.LayoutParams titleSubTvLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleSubTvLp.setMargins(0,
                    ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f),
                    0,
                    0);
            titleSubTvLp.gravity = Gravity.CENTER;

            layout.addView(titleSubTv, titleSubTvLp);
        }

        TraceWeaver.o(132441);
        return layout;
    }

    /**
     * Builds the first-slot column with the subtitle row always present. The result matches
     * createGameBodyItem called with hasSubTitle true, ids included.
     */
    public static View getRootViewFirstContainer(Context context) {
        TraceWeaver.i(132435);
        LinearLayout layout = new LinearLayout(context);
        layout.setId(R.id.card_game_list_container_first);
        layout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout iconContainer = new FrameLayout(context);

        LinearLayout.LayoutParams iconContainerLp = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f),
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        iconContainer.setId(R.id.card_game_list_item_icon_container);
        iconContainerLp.gravity = Gravity.CENTER;

        QgRoundedImageView iconIv = new QgRoundedImageView(context, null, R.style.styles_card_item_icon);

        FrameLayout.LayoutParams iconIvLp = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f),
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        iconIvLp.topMargin = 0;
        iconIvLp.bottomMargin = 0;
        iconIvLp.leftMargin = 0;
        iconIvLp.rightMargin = 0;
        iconIvLp.gravity = Gravity.CENTER;
        iconIv.setId(R.id.card_game_list_item_icon);

        iconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconIv.setCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f));
        iconContainer.addView(iconIv, iconIvLp);
        layout.addView(iconContainer, iconContainerLp);

        TextView titleTv = new QgTextView(context);
        LinearLayout.LayoutParams titleTvLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        titleTvLp.setMargins(0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 8.0f),
                0,
                0);
        titleTvLp.gravity = Gravity.CENTER;
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setId(R.id.card_game_list_item_title);
        titleTv.setMaxLines(1);

        titleTv.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f));
        titleTv.setTextColor(context.getResources().getColor(R.color.black_85));
        titleTv.setTextSize(12.0f);
        titleTv.setVisibility(View.VISIBLE);

        titleTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        layout.addView(titleTv, titleTvLp);

        // The tag row receives the unsuffixed ids, matching the first-slot ids set above.
        View titleSubTv = getTagTextView(context,
                R.id.card_game_list_item_sub_title,
                R.id.tag_icon_parent_id,
                R.id.tag_icon_id);

        LinearLayout.LayoutParams titleSubTvLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleSubTvLp.setMargins(0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f),
                0,
                0);
        titleSubTvLp.gravity = Gravity.CENTER;

        layout.addView(titleSubTv, titleSubTvLp);

        TraceWeaver.o(132435);
        return layout;
    }

    /**
     * The second-slot twin of getRootViewFirstContainer, with the same sizes and child order. Each
     * setId here uses the _second id set, including tag_icon_parent_second_id and
     * tag_icon_second_id, so a first and a second column can sit in one parent without their ids
     * colliding.
     */
    public static View getRootViewSecondContainer(Context context) {
        TraceWeaver.i(132440);
        LinearLayout layout = new LinearLayout(context);
        layout.setId(R.id.card_game_list_container_second);
        layout.setOrientation(LinearLayout.VERTICAL);

        FrameLayout iconContainer = new FrameLayout(context);

        LinearLayout.LayoutParams iconContainerLp = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f),
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        iconContainer.setId(R.id.card_game_list_item_icon_container_second);
        iconContainerLp.gravity = Gravity.CENTER;

        QgRoundedImageView iconIv = new QgRoundedImageView(context, null, R.style.styles_card_item_icon);

        FrameLayout.LayoutParams iconIvLp = new FrameLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f),
                ScreenUtils.resourcesDpToPx(context.getResources(), 60.0f));
        iconIvLp.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0.0f);
        iconIvLp.bottomMargin = 0;
        iconIvLp.leftMargin = 0;
        iconIvLp.rightMargin = 0;
        iconIv.setId(R.id.card_game_list_item_icon_second);
        iconIvLp.gravity = Gravity.CENTER;

        iconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconIv.setCornerRadius(ScreenUtils.resourcesDpToPx(context.getResources(), 12.0f));
        iconContainer.addView(iconIv, iconIvLp);
        layout.addView(iconContainer, iconContainerLp);

        TextView titleTv = new QgTextView(context);
        LinearLayout.LayoutParams titleTvLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        titleTvLp.setMargins(0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 8.0f),
                0,
                0);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setId(R.id.card_game_list_item_title_second);
        titleTvLp.gravity = Gravity.CENTER;
        titleTv.setMaxLines(1);

        titleTv.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 65.0f));
        titleTv.setTextColor(context.getResources().getColor(R.color.black_85));
        titleTv.setTextSize(12.0f);
        titleTv.setVisibility(View.VISIBLE);

        titleTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        layout.addView(titleTv, titleTvLp);

        LinearLayout.LayoutParams titleSubTvLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleSubTvLp.setMargins(0,
                ScreenUtils.resourcesDpToPx(context.getResources(), 2.0f),
                0,
                0);
        titleSubTvLp.gravity = Gravity.CENTER;

        // The row from getTagTextView is added without being stored. The params built above apply
        // to that row, not to its inner text view.
        layout.addView(getTagTextView(context,
                R.id.card_game_list_item_sub_title_second,
                R.id.tag_icon_parent_second_id,
                R.id.tag_icon_second_id), titleSubTvLp);

        TraceWeaver.o(132440);
        return layout;
    }

    /**
     * Builds a horizontal row holding a 10x10dp icon followed by a one-line text view, and returns
     * the row. The three ids let callers reach the row, its icon and its text separately. The lint
     * suppression covers passing an attribute id to setTextAppearance below.
     */
    @SuppressLint("ResourceType")
    private static View getTagTextView(Context activity,
            int id,
            int iconBottomParentId,
            int iconBottomId) {
        TraceWeaver.i(132459);
        TextView titleSubTv = new QgTextView(activity);
        titleSubTv.setEllipsize(TextUtils.TruncateAt.END);
        titleSubTv.setGravity(Gravity.LEFT);
        titleSubTv.setId(id);
        titleSubTv.setMaxLines(1);

        // setTextAppearance runs before setTextColor and setTextSize. The black_55 colour and 10sp
        // size set next therefore override whatever colour and size the appearance applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            titleSubTv.setTextAppearance(R.attr.couiTextAppearanceTag);
        }

        titleSubTv.setTextColor(activity.getResources().getColor(R.color.black_55));
        titleSubTv.setTextSize(10.0f);
        titleSubTv.setVisibility(View.VISIBLE);

        // Under WRAP_CONTENT the row is 3 + 10 + 2 + text width + 3 = text width + 18dp wide, and
        // 2dp taller than the taller of the icon and the text.
        int pxPaddingVertical = ScreenUtils.resourcesDpToPx(activity.getResources(), 1.0f);
        int pxPaddingHorizontal = ScreenUtils.resourcesDpToPx(activity.getResources(), 3.0f);

        LinearLayout horizontalLy = new LinearLayout(activity);
        horizontalLy.setId(iconBottomParentId);
        // CENTER gravity on the row lines the icon and the text up on a shared vertical centre.
        horizontalLy.setGravity(Gravity.CENTER);
        horizontalLy.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLy.setPadding(pxPaddingHorizontal, pxPaddingVertical, pxPaddingHorizontal, pxPaddingVertical);

        QgRoundedImageView bottomIconIv = new QgRoundedImageView(activity);
        LinearLayout.LayoutParams bottomIconIvLayoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.resourcesDpToPx(activity.getResources(), 10.0f),
                ScreenUtils.resourcesDpToPx(activity.getResources(), 10.0f));
        bottomIconIvLayoutParams.setMargins(
                0,
                0,
                ScreenUtils.resourcesDpToPx(activity.getResources(), 2.0f),
                0);
        bottomIconIv.setId(iconBottomId);
        // FIT_XY stretches any image set later to fill the full 10x10dp, ignoring its aspect
        // ratio.
        bottomIconIv.setScaleType(ImageView.ScaleType.FIT_XY);

        // The icon is added before the text, so in the horizontal row it sits on the left. The
        // text is added without params and gets the LinearLayout default of WRAP_CONTENT in both
        // directions.
        horizontalLy.addView(bottomIconIv, bottomIconIvLayoutParams);
        horizontalLy.addView(titleSubTv);
        TraceWeaver.o(132459);
        return horizontalLy;
    }
}
