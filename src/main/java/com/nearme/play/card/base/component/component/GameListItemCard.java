/*
 * Builds one game entry of a card list as a plain view tree that callers add to their own parent
 * through getContainer. The private constructor inflates one of two layouts chosen by layoutType
 * and caches the child views; for layout type 2 it also applies default button, size and text
 * styles. The nested Builder only stores values until build(), which creates the card and then
 * calls the card's setters, skipping strings that are null or empty. For layout type 2, build()
 * then re-applies button, icon, title, container and subtitle settings from the Builder, replacing
 * the defaults set in initViews. Each method brackets its body with matching TraceWeaver.i and
 * TraceWeaver.o calls that carry the same number.
 */
package com.nearme.play.card.base.component.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.card.util.ViewUtils2;

import app.image.ColorImageLoader;
import app.image.GifLoadingListener;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Holds the inflated views and changes them in place; nothing is cached beyond the view
 * references, so each setter writes straight to the views.
 */
public class GameListItemCard {

    private final Context context;
    /**
     * A value of 1 selects the horizontal layout, and every other value selects the vertical one;
     * 2 also turns on the extra default styling in initViews and the Builder-driven styling in
     * build().
     */
    private final int layoutType;

    /**
     * Root of the inflated layout and the only view meant to be added to a parent; every other
     * view field is looked up inside it.
     */
    private ViewGroup container;

    private QgRoundedImageView icon;
    private QgTextView title;
    private QgTextView subTitle;
    private ComponentCardButtonView button;
    private ComponentCardLabelView label;
    private ComponentCardLabelView secondLabel;
    private FrameLayout iconContainer;

    /**
     * Only reachable through Builder.build(), so every card is created with its views already
     * inflated before any setter runs.
     */
    private GameListItemCard(Context context, int layoutType) {
        TraceWeaver.i(108412);
        this.context = context;
        this.layoutType = layoutType;
        initViews();
        TraceWeaver.o(108412);
    }

    /**
     * Must run before any setter, because every setter dereferences the view fields assigned here.
     */
    private void initViews() {
        TraceWeaver.i(108422);
        int layoutId;
        // A layoutType of 2 falls into this branch, so type 2 cards use the vertical layout.
        if (layoutType != 1) {
            layoutId = R.layout.card_component_game_list_item_vertical;
        } else {
            layoutId = R.layout.card_component_game_list_item_horizontal;
        }

        // Inflated with no parent, so the container gets no layout params from the inflater; for
        // type 2, applyContainerWidth supplies them just below.
        container = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
        icon = container.findViewById(R.id.card_game_list_item_icon);
        title = container.findViewById(R.id.card_game_list_item_title);
        subTitle = container.findViewById(R.id.card_game_list_item_sub_title);
        button = container.findViewById(R.id.card_game_list_item_btn);
        label = container.findViewById(R.id.card_game_list_item_label);
        iconContainer = container.findViewById(R.id.card_game_list_item_icon_container);

        // Defaults for type 2: button type 1, container width style 0 (64dp), icon size 0 (52dp),
        // title style 0, and a 10dp subtitle capped at 60dp; build() may later override each of
        // these.
        if (layoutType == 2) {
            setButtonType(1);
            applyContainerWidth(0);
            applyIconSize(0);
            applyTitleStyle(0);
            setSubTitleMaxWidth(60);
            setSubTitleTextSize(10);
            ViewUtils2.setupIconContainer(icon, iconContainer, true);
        }

        // Only the horizontal layout contains the second label
        if (layoutId == R.layout.card_component_game_list_item_horizontal) {
            secondLabel = container.findViewById(R.id.card_game_list_item_label0);
        }
        TraceWeaver.o(108422);
    }

    /**
     * Callers attach this view to their own hierarchy; the card object itself is not a View.
     */
    public ViewGroup getContainer() {
        TraceWeaver.i(108527);
        ViewGroup viewGroup = container;
        TraceWeaver.o(108527);
        return viewGroup;
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        TraceWeaver.i(108530);
        button.setOnClickListener(listener);
        TraceWeaver.o(108530);
    }

    public void setContainerClickListener(View.OnClickListener listener) {
        TraceWeaver.i(108538);
        container.setOnClickListener(listener);
        TraceWeaver.o(108538);
    }

    public void setIconClickListener(View.OnClickListener listener) {
        TraceWeaver.i(108533);
        icon.setOnClickListener(listener);
        TraceWeaver.o(108533);
    }

    /**
     * secondLabel is null unless the horizontal layout was inflated, so on other layouts this and
     * the other second-label setters do nothing.
     */
    public void setSecondLabelVisibility(int visible) {
        TraceWeaver.i(108451);
        if (secondLabel != null) {
            secondLabel.setVisibility(visible);
        }
        TraceWeaver.o(108451);
    }

    /**
     * Showing the second label also caps the title at 80dp, which leaves room on the same row;
     * there is no matching call that lifts the cap again.
     */
    public void setSecondLabelText(String text) {
        TraceWeaver.i(108438);
        if (secondLabel != null) {
            secondLabel.setVisibility(View.VISIBLE);
            secondLabel.setText(text);
            title.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 80));
        }
        TraceWeaver.o(108438);
    }

    public void setLabelVisibility(int visible) {
        TraceWeaver.i(108455);
        label.setVisibility(visible);
        TraceWeaver.o(108455);
    }

    /**
     * A false value maps to GONE rather than INVISIBLE, so the label gives up its space in the
     * layout.
     */
    public void setLabelVisible(boolean visible) {
        TraceWeaver.i(108465);
        label.setVisibility(visible ? View.VISIBLE : View.GONE);
        TraceWeaver.o(108465);
    }

    public void setSecondLabelBgColor(String color) {
        TraceWeaver.i(108446);
        if (secondLabel != null) {
            secondLabel.setBgColor(color);
        }
        TraceWeaver.o(108446);
    }

    /**
     * Setting text always makes the label visible, even after an earlier call hid it.
     */
    public void setLabelText(String text) {
        TraceWeaver.i(108434);
        label.setVisibility(View.VISIBLE);
        label.setText(text);
        TraceWeaver.o(108434);
    }

    public void setLabelBgColor(String color) {
        TraceWeaver.i(108461);
        label.setBgColor(color);
        TraceWeaver.o(108461);
    }

    /**
     * Maps a size code to a square icon size centered horizontally: 0 gives 52dp, 1 gives 60dp, 2
     * gives 80dp with an 18dp corner radius; any other code leaves the icon unchanged.
     */
    private void applyIconSize(int iconSize) {
        TraceWeaver.i(108488);
        switch (iconSize) {
            case 1:
                int rectSize = ScreenUtils.resourcesDpToPx(context.getResources(), 60);
                // The cast requires the icon's current layout params to be
                // FrameLayout.LayoutParams; any other type throws ClassCastException.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
                params.width = rectSize;
                params.height = rectSize;
                params.gravity = Gravity.CENTER_HORIZONTAL;
                icon.setLayoutParams(params);
                break;
            case 2:
                rectSize = ScreenUtils.resourcesDpToPx(context.getResources(), 80);
                FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) icon.getLayoutParams();
                params1.width = rectSize;
                params1.height = rectSize;
                params1.gravity = Gravity.CENTER_HORIZONTAL;
                int radius = ScreenUtils.resourcesDpToPx(context.getResources(), 18);
                icon.setCornerRadius(radius);
                icon.setLayoutParams(params1);
                break;
            case 0:
                rectSize = ScreenUtils.resourcesDpToPx(context.getResources(), 52);
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) icon.getLayoutParams();
                params2.width = rectSize;
                params2.height = rectSize;
                params2.gravity = Gravity.CENTER_HORIZONTAL;
                icon.setLayoutParams(params2);
                break;
        }
        TraceWeaver.o(108488);
    }

    private void setSubTitleVisibility(int visibility) {
        TraceWeaver.i(108474);
        subTitle.setVisibility(visibility);
        TraceWeaver.o(108474);
    }

    /**
     * The size is in dip units, so it does not grow with the user's font scale setting the way an
     * sp size would.
     */
    private void setSubTitleTextSize(int value) {
        TraceWeaver.i(108479);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
        TraceWeaver.o(108479);
    }

    /**
     * The width is given in dp and converted to pixels here, so 60 becomes 120px on a screen with
     * a density of 2.
     */
    private void setSubTitleMaxWidth(int value) {
        TraceWeaver.i(108484);
        subTitle.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), value));
        TraceWeaver.o(108484);
    }

    /**
     * Makes the title visible and sets its text; only on the horizontal layout does it also adjust
     * the gap before the label.
     */
    public void setTitle(String text) {
        TraceWeaver.i(108502);
        title.setVisibility(View.VISIBLE);
        title.setText(text);
        // The width check is posted because getWidth() returns 0 until the title has been laid
        // out, which would always select the 6dp branch.
        if (layoutType == 1) {
            title.post(new Runnable() {
                {
                    TraceWeaver.i(108282);
                    TraceWeaver.o(108282);
                }

                @Override
                public void run() {
                    TraceWeaver.i(108285);
                    int width = title.getWidth();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) label.getLayoutParams();
                    // Compares pixel values exactly: if the laid-out title is 118dp wide, the
                    // label gets a 1dp left margin, and any other width gives 6dp; the cast
                    // requires the label to sit in a LinearLayout.
                    if (width == ScreenUtils.resourcesDpToPx(context.getResources(), 118)) {
                        params.leftMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 1);
                    } else {
                        params.leftMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 6);
                    }
                    label.setLayoutParams(params);
                    TraceWeaver.o(108285);
                }
            });

        }
        TraceWeaver.o(108502);
    }

    public void setSubTitle(String text) {
        TraceWeaver.i(108499);
        subTitle.setVisibility(View.VISIBLE);
        subTitle.setText(text);
        TraceWeaver.o(108499);
    }

    /**
     * Passes both URLs to ColorImageLoader along with a translucent placeholder color, and
     * registers a listener whose only work is done after a GIF finishes loading.
     */
    public void loadIcon(String imageUrl1, String imageUrl2) {
        TraceWeaver.i(108497);
        ColorDrawable drawable = new ColorDrawable(0x0D000000);
        ColorImageLoader.displayGifOrImage(icon, imageUrl1, imageUrl2, drawable,
                new GifLoadingListener() {
                    {
                        TraceWeaver.i(108241);
                        TraceWeaver.o(108241);
                    }

                    @Override
                    public boolean onLoadingFailed(String id, Exception e) {
                        TraceWeaver.i(108246);
                        TraceWeaver.o(108246);
                        return false;
                    }

                    @Override
                    public boolean onLoadingComplete(String id, GifDrawable resource) {
                        TraceWeaver.i(108250);
                        if (icon instanceof QgRoundedImageView) {
                            icon.setmRadius(icon.getCornerRadius());
                        }
                        TraceWeaver.o(108250);
                        return false;
                    }
                });
        TraceWeaver.o(108497);
    }

    private void setButtonType(int type) {
        TraceWeaver.i(108494);
        button.setBtnType(type);
        TraceWeaver.o(108494);
    }

    /**
     * Adds to the existing padding instead of replacing it, so repeated calls add up; for example,
     * 8px of start padding plus left = 4 at density 2 gives 16px.
     */
    public void setContainerPadding(float left, float top, float right, float bottom) {
        TraceWeaver.i(108509);
        if (null != container) {
            container.setPadding(container.getPaddingStart() + ScreenUtils.resourcesDpToPx(context.getResources(), left),
                    container.getPaddingTop() + ScreenUtils.resourcesDpToPx(context.getResources(), top),
                    container.getPaddingEnd() + ScreenUtils.resourcesDpToPx(context.getResources(), right),
                    container.getPaddingBottom() + ScreenUtils.resourcesDpToPx(context.getResources(), bottom));
        }

        TraceWeaver.o(108509);
    }

    /**
     * Replaces the container's layout params with new LinearLayout.LayoutParams of height
     * WRAP_CONTENT and a fixed width: code 0 gives 64dp, 1 gives 72dp, 2 gives 80dp; any other
     * code keeps the current params.
     */
    private void applyContainerWidth(int containerType) {
        TraceWeaver.i(108504);
        switch (containerType) {
            case 1:
                container.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), 72), ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 2:
                container.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), 80), ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case 0:
                container.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(context.getResources(), 64), ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
        }

        TraceWeaver.o(108504);
    }

    /**
     * Style 1 uses 14dp text, an 84dp max width and the black_85 color; style 2 uses 12dp white
     * text; style 0 uses 12dp black_85 text. Styles 0 and 2 leave any earlier max width in place,
     * and other codes change nothing.
     */
    private void applyTitleStyle(int titleStyle) {
        TraceWeaver.i(108469);
        switch (titleStyle) {
            case 1:
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                title.setMaxWidth(ScreenUtils.resourcesDpToPx(context.getResources(), 84));
                title.setTextColor(context.getResources().getColor(R.color.black_85));
                break;
            case 2:
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                title.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 0:
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                title.setTextColor(context.getResources().getColor(R.color.black_85));
                break;

        }
        TraceWeaver.o(108469);
    }

    /**
     * Only acts on type 2, whose container params were set as LinearLayout.LayoutParams by
     * applyContainerWidth, so the cast holds there; the start, top and bottom margins are all
     * reset to 0.
     */
    public void setContainerMarginEnd(float marginEnd) {
        TraceWeaver.i(108506);
        if (layoutType == 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            params.setMargins(0, 0, ScreenUtils.resourcesDpToPx(context.getResources(), marginEnd), 0);
            container.setLayoutParams(params);
        }
        TraceWeaver.o(108506);
    }

    /**
     * The int goes to View.setAlpha as a float, so only 0 (invisible) and 1 (opaque) are
     * meaningful. build() always calls this, and the Builder default is 1. The icon and button are
     * not affected.
     */
    private void setContentAlpha(int alpha) {
        TraceWeaver.i(108520);
        title.setAlpha(alpha);
        label.setAlpha(alpha);
        subTitle.setAlpha(alpha);
        if (secondLabel != null) {
            secondLabel.setAlpha(alpha);
        }
        TraceWeaver.o(108520);
    }

    /**
     * Setters only record values and return this for chaining; no views exist until build() is
     * called with the context and layoutType given here.
     */
    public static class Builder {
        private final Context context;
        private final int layoutType;

        private String iconUrl;
        private String iconUrlExtra;
        private String title;
        private String subTitle;
        private String secondLabelText;
        private String labelText;

        private String labelBgColor;
        private String secondLabelBgColor;
        private int buttonType;
        private int iconSize;
        private int secondLabelVisibility;
        private int labelVisibility;
        private int titleStyle;
        private int containerType;

        private int subTitleMaxWidth;
        private int subTitleSize;
        private int subTitleVisibility;
        /**
         * Every int field except this one starts at 0, and 0 equals View.VISIBLE, so the subtitle
         * and label visibilities default to visible on type 2 cards.
         */
        private int contentAlpha = 1;

        private float containerMarginEnd;

        public Builder(Context context, int layoutType) {
            TraceWeaver.i(108298);
            this.context = context;
            this.layoutType = layoutType;
            TraceWeaver.o(108298);
        }

        public Builder setIconUrl(String iconUrl) {
            TraceWeaver.i(108303);
            this.iconUrl = iconUrl;
            TraceWeaver.o(108303);
            return this;
        }

        public Builder setIconUrlExtra(String iconUrlExtra) {
            TraceWeaver.i(108301);
            this.iconUrlExtra = iconUrlExtra;
            TraceWeaver.o(108301);
            return this;
        }

        public Builder setSubTitleMaxWidth(int subTitleMaxWidth) {
            TraceWeaver.i(108313);
            this.subTitleMaxWidth = subTitleMaxWidth;
            TraceWeaver.o(108313);
            return this;
        }

        public Builder setSubTitleSize(int subTitleSize) {
            TraceWeaver.i(108310);
            this.subTitleSize = subTitleSize;
            TraceWeaver.o(108310);
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            TraceWeaver.i(108307);
            this.subTitle = subTitle;
            TraceWeaver.o(108307);
            return this;
        }

        public Builder setSubTitleVisibility(int subTitleVisibility) {
            TraceWeaver.i(108316);
            this.subTitleVisibility = subTitleVisibility;
            TraceWeaver.o(108316);
            return this;
        }

        public Builder setLabelVisibility(int visibility) {
            TraceWeaver.i(108319);
            this.labelVisibility = visibility;
            TraceWeaver.o(108319);
            return this;
        }

        public Builder setTitle(String title) {
            TraceWeaver.i(108320);
            this.title = title;
            TraceWeaver.o(108320);
            return this;
        }

        public Builder setTitleStyle(int titleStyle) {
            TraceWeaver.i(108322);
            this.titleStyle = titleStyle;
            TraceWeaver.o(108322);
            return this;
        }

        public Builder setIconSize(int iconSize) {
            TraceWeaver.i(108321);
            this.iconSize = iconSize;
            TraceWeaver.o(108321);
            return this;
        }

        public Builder setLabelText(String text) {
            TraceWeaver.i(108324);
            this.labelText = text;
            TraceWeaver.o(108324);
            return this;
        }

        public Builder setButtonType(int buttonType) {
            TraceWeaver.i(108325);
            this.buttonType = buttonType;
            TraceWeaver.o(108325);
            return this;
        }

        public Builder setContainerType(int containerType) {
            TraceWeaver.i(108327);
            this.containerType = containerType;
            TraceWeaver.o(108327);
            return this;
        }

        public Builder setLabelBgColor(String labelBgColor) {
            TraceWeaver.i(108329);
            this.labelBgColor = labelBgColor;
            TraceWeaver.o(108329);
            return this;
        }

        public Builder setContentAlpha(int contentAlpha) {
            TraceWeaver.i(108333);
            this.contentAlpha = contentAlpha;
            TraceWeaver.o(108333);
            return this;
        }

        /**
         * The text, label and icon calls run for every layout type; the style block at the end
         * runs only for type 2.
         */
        public GameListItemCard build() {
            TraceWeaver.i(108341);
            GameListItemCard listItemCard = new GameListItemCard(context, layoutType);
            // TextUtils.isEmpty treats null and "" the same way, so unset strings leave the
            // inflated layout's contents unchanged.
            if (!TextUtils.isEmpty(secondLabelText)) {
                listItemCard.setSecondLabelText(secondLabelText);
            }

            if (!TextUtils.isEmpty(labelText)) {
                listItemCard.setLabelText(labelText);
            }

            if (!TextUtils.isEmpty(title)) {
                listItemCard.setTitle(title);
            }
            // Only iconUrlExtra decides whether the icon loads; iconUrl is passed through even
            // when it is null or empty.
            if (!TextUtils.isEmpty(iconUrlExtra)) {
                listItemCard.loadIcon(iconUrl, iconUrlExtra);
            }


            if (!TextUtils.isEmpty(subTitle)) {
                listItemCard.setSubTitle(subTitle);
            }

            if (!TextUtils.isEmpty(labelBgColor)) {
                listItemCard.setLabelBgColor(labelBgColor);
            }

            if (!TextUtils.isEmpty(secondLabelBgColor)) {
                listItemCard.setSecondLabelBgColor(secondLabelBgColor);
            }

            listItemCard.setContainerMarginEnd(containerMarginEnd);
            listItemCard.setContentAlpha(contentAlpha);

            // These calls overwrite the initViews defaults with Builder values, so a buttonType
            // left unset ends up as 0 here, not the 1 that initViews applied.
            if (layoutType == 2) {
                listItemCard.setButtonType(buttonType);
                listItemCard.applyIconSize(iconSize);
                listItemCard.applyTitleStyle(titleStyle);
                listItemCard.applyContainerWidth(containerType);

                // Non-positive values skip the call, so the 10dp size and 60dp width set in
                // initViews stay in place.
                if (subTitleSize > 0) {
                    listItemCard.setSubTitleTextSize(subTitleSize);
                }

                if (subTitleMaxWidth > 0) {
                    listItemCard.setSubTitleMaxWidth(subTitleMaxWidth);
                }
                // These visibilities are always applied on type 2, and the second-label call does
                // nothing when secondLabel is null.
                listItemCard.setSubTitleVisibility(subTitleVisibility);
                listItemCard.setLabelVisibility(labelVisibility);
                listItemCard.setSecondLabelVisibility(secondLabelVisibility);

            }
            TraceWeaver.o(108341);
            return listItemCard;
        }
    }
}
