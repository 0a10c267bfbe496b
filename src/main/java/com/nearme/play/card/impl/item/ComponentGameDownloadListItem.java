/*
 * Builds one game entry view for a card list by inflating one of two layouts chosen by show type:
 * an icon inside a container, a title, a subtitle, corner labels and an install/progress button.
 * The Builder collects texts, colors and style codes, then getComponentGameListItem runs the
 * private constructor, which inflates the layout, looks up the child views and, for vertical
 * items, applies default sizes. The builder then pushes its non-empty texts and, for vertical
 * items only, its style codes, which override those defaults. Callers take the root from
 * getContent, attach click listeners and may later update texts through the public setters. Each
 * method opens and closes with TraceWeaver.i and TraceWeaver.o calls carrying the same number.
 */
package com.nearme.play.card.impl.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.card.util.ViewUtils2;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.component.component.ComponentCardLabelView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.GameDownloadUtils;
import com.nearme.play.model.data.entity.GameDisplayInfo;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

/**
 * Wraps the inflated view tree and keeps references to its children; instances come only from
 * Builder because the constructor is private.
 */
public class ComponentGameDownloadListItem {
    private static final String TAG = "ComponentGameListItem";

    /**
     * Icon size codes read by setIconType; like the title and layout codes below, the builder
     * applies them only to vertical items.
     */
    public static final int ICON_TYPE_MEDIUM = 0;
    public static final int ICON_TYPE_LARGE = 1;
    public static final int ICON_TYPE_SUPER = 2;

    /**
     * Title style codes read by setTitleType; each picks a text size in dp and a color resource.
     */
    public static final int TITLE_TYPE_BLACK_MEDIUM = 0;
    public static final int TITLE_TYPE_BLACK_LARGE = 1;
    public static final int TITLE_TYPE_WHITE_MEDIUM = 2;

    /**
     * Root width codes read by setLayoutType; each maps to one of the DEFAULT_LAYOUT_SIZE values
     * below.
     */
    public static final int LAYOUT_TYPE_MEDIUM = 0;
    public static final int LAYOUT_TYPE_LARGE = 1;
    public static final int LAYOUT_TYPE_SUPER = 2;

    /**
     * Show type decides the inflated layout: 1 gives the horizontal layout, and any other value, 2
     * included, gives the vertical one.
     */
    public static final int SHOW_TYPE_HORIZONTAL = 1;
    public static final int SHOW_TYPE_VERTICAL = 2;

    /**
     * Root widths in dp, passed through resourcesDpToPx before use, so 64 becomes whatever that
     * method returns for 64 on the current screen.
     */
    private static final int DEFAULT_LAYOUT_SIZE_LARGE = 72;
    private static final int DEFAULT_LAYOUT_SIZE_MEDIUM = 64;
    private static final int DEFAULT_LAYOUT_SIZE_SUPER = 80;

    /**
     * Icon side lengths in dp for the three icon codes; the icon is kept square by setting width
     * and height to the same value.
     */
    private static final int DEFAULT_ICON_SIZE_LARGE = 60;
    private static final int DEFAULT_ICON_SIZE_MEDIUM = 52;
    private static final int DEFAULT_ICON_SIZE_SUPER = 80;

    public static final String LABEL_CONTENT_IS_PK = "PK";

    private final Context mContext;

    private QgRoundedImageView mIcon; //图标
    private FrameLayout mIconContainer; //图标背景
    private QgTextView mTitle; // 标题
    private COUIInstallLoadProgress mBtn; //下载按钮
    private QgTextView mSubTitle; //下载量
    private ComponentCardLabelView mLabel;

    /**
     * Fixed at construction; most setters branch on it, so a horizontal item ignores vertical-only
     * calls such as setMarginRight.
     */
    private final int mShowType;
    /**
     * Root of the inflated layout; it has no layout params until setLayoutType or a parent assigns
     * some, because inflation uses a null root.
     */
    private ViewGroup mContent;
    /**
     * Second corner label, found only in the horizontal layout; it stays null for vertical items,
     * which is why every use checks it first.
     */
    private ComponentCardLabelView mLabel0;

    /**
     * Stores the context and show type before initViews, because initViews reads both to choose
     * and inflate the layout.
     */
    private ComponentGameDownloadListItem(Context context, int showType) {
        TraceWeaver.i(128740);
        mContext = context;
        mShowType = showType;
        initViews();
        TraceWeaver.o(128740);
    }

    /**
     * Inflates the layout, finds the children and applies vertical defaults; the builder may later
     * overwrite those defaults with its own codes.
     */
    private void initViews() {
        TraceWeaver.i(128744);

        int resourceId ;


        // The test is "not horizontal", so a show type such as 0 inflates the vertical layout yet
        // skips the vertical defaults below, since that block checks for exactly 2.
        if (mShowType != SHOW_TYPE_HORIZONTAL) {
            //竖版卡片
            resourceId = R.layout.card_component_game_download_list_item_vertical;
        } else {
            //横版卡片
            resourceId = R.layout.card_component_game_download_list_item_horizontal;
        }

        // With a null root the XML layout params of the root are dropped, so
        // mContent.getLayoutParams() returns null until something sets them.
        mContent = (ViewGroup) LayoutInflater.from(mContext).inflate(resourceId, null);
        mIcon = (QgRoundedImageView) mContent.findViewById(R.id.card_game_list_item_icon);
        mTitle = (QgTextView) mContent.findViewById(R.id.card_game_list_item_title);
        mSubTitle = (QgTextView) mContent.findViewById(R.id.card_game_list_item_sub_title);
        mBtn = (COUIInstallLoadProgress) mContent.findViewById(R.id.card_game_list_item_btn);
        mLabel = (ComponentCardLabelView) mContent.findViewById(R.id.card_game_list_item_label);
        mIconContainer = (FrameLayout) mContent.findViewById(R.id.card_game_list_item_icon_container);

        // Vertical defaults: 64dp root width with wrap-content height, 52dp icon, 12dp black
        // title, and a subtitle of 10dp text capped at 60dp width.
        if (mShowType == SHOW_TYPE_VERTICAL) {
            //竖版卡片默认样式
            setBtnType(ICON_TYPE_LARGE);
            setLayoutType(LAYOUT_TYPE_MEDIUM);
            setIconType(ICON_TYPE_MEDIUM);
            setTitleType(TITLE_TYPE_BLACK_MEDIUM);
            setSubTitleMaxWidth(60);
            setSubTitleSize(10);

            ViewUtils2.setupIconContainer(mIcon, mIconContainer, true);
        }

        // Checks the chosen resource rather than the show type, matching the layout that really
        // holds the second label.
        if (resourceId == R.layout.card_component_game_download_list_item_horizontal) {
            //只有横版卡片存在
            mLabel0 = (ComponentCardLabelView)mContent.findViewById(R.id.card_game_list_item_label0);
        }


        // Button text size is set for both orientations, then invalidate asks the button to redraw
        // with it.
        mBtn.setTextSize(ScreenUtils.resourcesDpToPx(mContext.getResources(), 14));
        mBtn.invalidate();

        TraceWeaver.o(128744);
    }

    /**
     * Resizes the icon square and centres it horizontally; the cast requires the icon's parent to
     * be a FrameLayout, and an unknown code leaves the XML size untouched.
     */
    private void setIconType(int iconType) {
        TraceWeaver.i(128782);
        switch (iconType) {
            case ICON_TYPE_SUPER:
                int size3 = ScreenUtils.resourcesDpToPx(mContext.getResources(), DEFAULT_ICON_SIZE_SUPER);
                FrameLayout.LayoutParams frameLayoutParams4 = (FrameLayout.LayoutParams) mIcon.getLayoutParams();
                frameLayoutParams4.width = size3;
                frameLayoutParams4.height = size3;
                frameLayoutParams4.gravity = Gravity.CENTER_HORIZONTAL;
                // Only the super size also rounds the icon, with an 18dp radius run through
                // resourcesDpToPx; the other sizes keep the radius from the layout.
                mIcon.setCornerRadius(ScreenUtils.resourcesDpToPx(mContext.getResources(), 18));
                mIcon.setLayoutParams(frameLayoutParams4);
                break;
            case ICON_TYPE_LARGE:
                int size = ScreenUtils.resourcesDpToPx(mContext.getResources(), DEFAULT_ICON_SIZE_LARGE);
                final FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mIcon.getLayoutParams();
                frameLayoutParams.width = size;
                frameLayoutParams.height = size;
                frameLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                mIcon.setLayoutParams(frameLayoutParams);
                break;

            case ICON_TYPE_MEDIUM:
                int size2 = ScreenUtils.resourcesDpToPx(mContext.getResources(), DEFAULT_ICON_SIZE_MEDIUM);
                final FrameLayout.LayoutParams frameLayoutParams2 = (FrameLayout.LayoutParams) mIcon.getLayoutParams();
                frameLayoutParams2.width = size2;
                frameLayoutParams2.height = size2;
                frameLayoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
                mIcon.setLayoutParams(frameLayoutParams2);
                break;
        }
        TraceWeaver.o(128782);
    }

    /**
     * Sets title text size in dp units and color; an unknown code changes nothing, and only the
     * large black style also caps the width at 84dp.
     */
    private void setTitleType(int titleType) {
        TraceWeaver.i(128771);
        switch (titleType) {
            case TITLE_TYPE_WHITE_MEDIUM:
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTitle.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case TITLE_TYPE_BLACK_LARGE:
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mTitle.setMaxWidth(ScreenUtils.resourcesDpToPx(mContext.getResources(), 84));
                mTitle.setTextColor(mContext.getResources().getColor(R.color.black_85));
                break;
            case TITLE_TYPE_BLACK_MEDIUM:
                mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mTitle.setTextColor(mContext.getResources().getColor(R.color.black_85));
        }
        TraceWeaver.o(128771);
    }

    /**
     * Replaces the root's layout params with new LinearLayout params of a fixed width and
     * wrap-content height, discarding any margins set earlier.
     */
    private void setLayoutType(int layoutType) {
        TraceWeaver.i(128799);
        switch (layoutType) {
            case LAYOUT_TYPE_LARGE:
                mContent.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(mContext.getResources(), DEFAULT_LAYOUT_SIZE_LARGE), LinearLayout.LayoutParams.WRAP_CONTENT));
                break;
            case LAYOUT_TYPE_SUPER:
                mContent.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(mContext.getResources(), DEFAULT_LAYOUT_SIZE_SUPER), LinearLayout.LayoutParams.WRAP_CONTENT));
                break;
            case LAYOUT_TYPE_MEDIUM:
                mContent.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.resourcesDpToPx(mContext.getResources(), DEFAULT_LAYOUT_SIZE_MEDIUM), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        TraceWeaver.o(128799);
    }

    private void setBtnType(int btnType) {
        TraceWeaver.i(128785);
        TraceWeaver.o(128785);
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    private void setSubTitleVisibility(int visibility) {
        TraceWeaver.i(128774);
        mSubTitle.setVisibility(visibility);
        TraceWeaver.o(128774);
    }

    /**
     * Size is read as dp because of COMPLEX_UNIT_DIP, so 10 means 10dp text.
     */
    private void setSubTitleSize(int size) {
        TraceWeaver.i(128777);
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        TraceWeaver.o(128777);
    }

    /**
     * Width arrives in dp and is converted with resourcesDpToPx before setMaxWidth, so 60 caps the
     * subtitle at the pixel value for 60dp.
     */
    private void setSubTitleMaxWidth(int width) {
        TraceWeaver.i(128779);
        mSubTitle.setMaxWidth(ScreenUtils.resourcesDpToPx(mContext.getResources(), width));
        TraceWeaver.o(128779);
    }

    /**
     * Applies one alpha to the title, first label, subtitle and, when present, the second label,
     * so text and labels fade together.
     */
    private void setTitleAlpha(int titleAlpha) {
        TraceWeaver.i(128810);
        mTitle.setAlpha(titleAlpha);
        mLabel.setAlpha(titleAlpha);
        mSubTitle.setAlpha(titleAlpha);
        if (null != mLabel0) {
            mLabel0.setAlpha(titleAlpha);
        }
        TraceWeaver.o(128810);
    }


    /**
     * Returns the root view that callers add to their own parent; the same instance is returned on
     * each call.
     */
    public ViewGroup getContent() {
        TraceWeaver.i(128812);
        ViewGroup viewGroup = mContent;
        TraceWeaver.o(128812);
        return viewGroup;
    }

    /**
     * Offsets are added to the current padding, so calls stack: two calls with left 4 leave start
     * padding at its old value plus twice resourcesDpToPx(4). Start and end padding are used, so
     * left and right follow layout direction.
     */
    @SuppressLint("NewApi")
    public void addPadding(float left, float top, float right, float bottom) {
        TraceWeaver.i(128805);
        if (mContent != null) {
            mContent.setPadding(ScreenUtils.resourcesDpToPx(mContext.getResources(), left) + mContent.getPaddingStart(),
                    ScreenUtils.resourcesDpToPx(mContext.getResources(), top) + mContent.getPaddingTop(),
                    ScreenUtils.resourcesDpToPx(mContext.getResources(), right) + mContent.getPaddingEnd(),
                    ScreenUtils.resourcesDpToPx(mContext.getResources(), bottom) + mContent.getPaddingBottom());
        }
        TraceWeaver.o(128805);
    }

    /**
     * Acts only on horizontal items and replaces all four margins, so left, top and right become
     * zero. The cast requires the root to already hold LinearLayout params, which the constructor
     * does not set for horizontal items.
     */
    public void setMarginBottom(int marginBottom) {
        TraceWeaver.i(128808);
        if (mShowType == SHOW_TYPE_HORIZONTAL) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            params.setMargins(0, 0, 0, ScreenUtils.resourcesDpToPx(mContext.getResources(), marginBottom));
            mContent.setLayoutParams(params);
        }
        TraceWeaver.o(128808);
    }

    /**
     * Acts only on vertical items, whose root gets LinearLayout params from setLayoutType in the
     * constructor; all margins but the right one are reset to zero.
     */
    public void setMarginRight(float marginRight) {
        TraceWeaver.i(128802);
        if (mShowType == SHOW_TYPE_VERTICAL) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContent.getLayoutParams();
            params.setMargins(0, 0, ScreenUtils.resourcesDpToPx(mContext.getResources(), marginRight), 0);
            mContent.setLayoutParams(params);
        }
        TraceWeaver.o(128802);
    }

    /**
     * Hands both URLs and the icon view to GameInfo.setGifIconPicUrl; the builder passes its gif
     * URL first and its icon URL second.
     */
    public void setIconUrl(String url, String url2) {
        TraceWeaver.i(128787);
        GameInfo.setGifIconPicUrl(mIcon, url, url2, null);
        TraceWeaver.o(128787);
    }

    /**
     * With a prefix, the subtitle is handed to GameDownloadUtils with size 10 for vertical items
     * and 12 otherwise; without one, compound drawables and their padding are cleared.
     */
    public void setSubTextDrawableLeft(boolean hasCardPrefix) {
        TraceWeaver.i(128790);
        if (hasCardPrefix) {
            GameDownloadUtils.setSubTextDownload(mSubTitle, mShowType == SHOW_TYPE_VERTICAL ? 10 : 12, 1);
        } else {
            mSubTitle.setCompoundDrawables(null, null, null, null);
            mSubTitle.setCompoundDrawablePadding(0);
        }
        TraceWeaver.o(128790);
    }

    /**
     * Forces the subtitle visible even if the layout or an earlier call hid it; in the builder a
     * later setSubTitleVisibility can hide it again for vertical items.
     */
    public void setSubTitleText(String subTitleText) {
        TraceWeaver.i(128789);
        mSubTitle.setVisibility(View.VISIBLE);
        mSubTitle.setText(subTitleText);
        TraceWeaver.o(128789);
    }


    /**
     * Shows and fills the title; horizontal items also adjust the first label's left margin once
     * the title has its measured width.
     */
    public void setTitleText(String titleText) {
        TraceWeaver.i(128797);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(titleText);
        // The width is read inside post because before layout getWidth returns 0, which would
        // always pick the wider margin.
        if (mShowType == SHOW_TYPE_HORIZONTAL) {
            mTitle.post(new Runnable() {
                {
                    TraceWeaver.i(128606);
                    TraceWeaver.o(128606);
                }

                @Override
                public void run() {
                    TraceWeaver.i(128607);
                    int width = mTitle.getWidth();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLabel.getLayoutParams();
                    // A title exactly resourcesDpToPx(118) wide gets a 1dp gap before the label,
                    // any other width 6dp; the label's parent must supply LinearLayout params for
                    // the cast.
                    if (width == ScreenUtils.resourcesDpToPx(mContext.getResources(), 118)) {
                        params.leftMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 1);
                    } else {
                        params.leftMargin = ScreenUtils.resourcesDpToPx(mContext.getResources(), 6);
                    }
                    mLabel.setLayoutParams(params);
                    TraceWeaver.o(128607);
                }
            });
        }
        TraceWeaver.o(128797);
    }

    /**
     * Only horizontal items have the second label; for them it is shown, filled, and the title
     * width is capped at 80dp, while vertical items ignore the call.
     */
    public void setCorner0Text(String cornerText) {
        TraceWeaver.i(128756);
        if (null != mLabel0) {
            mLabel0.setVisibility(View.VISIBLE);
            mLabel0.setText(cornerText);
            mTitle.setMaxWidth(ScreenUtils.resourcesDpToPx(mContext.getResources(), 80));
        }
        TraceWeaver.o(128756);
    }

    /**
     * Shows the first label and sets its text; the builder calls it only for non-empty text, so
     * the layout's own visibility holds otherwise.
     */
    public void setCornerText(String cornerText) {
        TraceWeaver.i(128751);
        mLabel.setVisibility(View.VISIBLE);
        mLabel.setText(cornerText);
        TraceWeaver.o(128751);
    }


    /**
     * Passes the color string straight to the label; vertical items, which lack the second label,
     * ignore the call.
     */
    public void setLabel0Bg(String bgColor) {
        TraceWeaver.i(128759);
        if (null != mLabel0)
            mLabel0.setBgColor(bgColor);
        TraceWeaver.o(128759);
    }

    /**
     * Vertical items ignore this because the second label is null there.
     */
    public void setLabel0Visibility(int visibility) {
        TraceWeaver.i(128762);
        if (null != mLabel0)
            mLabel0.setVisibility(visibility);
        TraceWeaver.o(128762);
    }

    public void setLabelBg(String bgColor) {
        TraceWeaver.i(128767);
        mLabel.setBgColor(bgColor);
        TraceWeaver.o(128767);
    }

    /**
     * Takes any View visibility constant, unlike setLabelVisible below, which chooses between
     * VISIBLE and GONE only.
     */
    public void setLabelVisibility(int visibility) {
        TraceWeaver.i(128764);
        mLabel.setVisibility(visibility);
        TraceWeaver.o(128764);
    }


    /**
     * False maps to GONE rather than INVISIBLE, so the label frees its space in the row.
     */
    public void setLabelVisible(boolean visible) {
        TraceWeaver.i(128769);
        mLabel.setVisibility((visible ? View.VISIBLE : View.GONE));
        TraceWeaver.o(128769);
    }


    /**
     * gameInfo must be non-null since it is dereferenced at once; both size arguments are 10 for
     * vertical items and 12 otherwise, and the last argument is -1.
     */
    public void setGameSubTitleTag(GameInfo gameInfo) {
        TraceWeaver.i(128793);
        GameDisplayInfo gameDisplayInfo = gameInfo.getPicDisplayInfo();
        GameDownloadUtils.setGameSubTitleTag(gameDisplayInfo, mSubTitle, mShowType == SHOW_TYPE_VERTICAL ? 10 : 12, mShowType == SHOW_TYPE_VERTICAL ? 10 : 12, -1);
        TraceWeaver.o(128793);
    }

    /**
     * Click on the install button; the three click setters are independent, so icon, button and
     * root can each have their own listener.
     */
    public void setButtonPlayGame(View.OnClickListener listener) {
        TraceWeaver.i(128814);
        mBtn.setOnClickListener(listener);
        TraceWeaver.o(128814);
    }

    /**
     * Returns the button found during inflation, or null if findViewById found none in the chosen
     * layout.
     */
    public COUIInstallLoadProgress getmBtn() {
        TraceWeaver.i(128755);
        if (null != mBtn) {
            COUIInstallLoadProgress cOUIInstallLoadProgress = mBtn;
            TraceWeaver.o(128755);
            return cOUIInstallLoadProgress;
        }
        TraceWeaver.o(128755);
        return null;
    }

    /**
     * Only the icon receives this listener; taps on the title or subtitle go to the root listener
     * set by setContainerPlayGame.
     */
    public void setIconPlayGame(View.OnClickListener listener) {
        TraceWeaver.i(128817);
        mIcon.setOnClickListener(listener);
        TraceWeaver.o(128817);
    }

    /**
     * Listener on the root, so taps on children without their own listener reach it.
     */
    public void setContainerPlayGame(View.OnClickListener listener) {
        TraceWeaver.i(128818);
        mContent.setOnClickListener(listener);
        TraceWeaver.o(128818);
    }

    /**
     * Collects settings with chained setters and applies them in getComponentGameListItem; nothing
     * touches views until that call.
     */
    public static class Builder {
        private final Context mContext;
        private final int mShowType;
        /**
         * Style codes default to the medium values, the same ones the constructor already applies
         * to vertical items.
         */
        private int mIconType = ICON_TYPE_MEDIUM;
        private int mTitleType = TITLE_TYPE_BLACK_MEDIUM;
        private int mLayoutType = LAYOUT_TYPE_MEDIUM;
        /**
         * Button code is forwarded to setBtnType, which performs no view change.
         */
        private int mBtnType;
        /**
         * Zero for size and max width means "keep the constructor default", since the build step
         * applies them only when above 0.
         */
        private int mSubTitleSize;
        private int mSubTitleMaxWidth;
        /**
         * Visibilities default to VISIBLE, so vertical items show the subtitle and first label
         * unless told otherwise.
         */
        private int mSubTitleVisibility = View.VISIBLE;
        private int mLabelVisibility = View.VISIBLE;
        private int mLabel0Visibility = View.VISIBLE;
        private String mTitleText;
        private String mIconUrl;
        private String mGifUrl;
        private String mSubTitleText;
        private String mCornerText;
        private String mCorner0Text;
        private String mLabelBgColor;
        private String mLabel0BgColor;
        /**
         * Right margin in dp, filled by setTitleRight and used for vertical items only.
         */
        private float marginRight = 0;
        /**
         * This defaults to 1, which is fully opaque; see setTitleAlpha.
         */
        private int mTitleAlpha = 1;

        /**
         * Show type is fixed here and passed unchanged to the item, so it decides both the layout
         * and which builder values take effect.
         */
        public Builder(Context context, int showType) {
            TraceWeaver.i(128617);
            mContext = context;
            mShowType = showType;
            TraceWeaver.o(128617);
        }

        public Builder setTitleText(String titleText) {
            TraceWeaver.i(128655);
            mTitleText = titleText;
            TraceWeaver.o(128655);
            return this;
        }

        public Builder setIconUrl(String iconUrl) {
            TraceWeaver.i(128621);
            mIconUrl = iconUrl;
            TraceWeaver.o(128621);
            return this;
        }

        public Builder setSubTitleText(String subTitleText) {
            TraceWeaver.i(128632);
            mSubTitleText = subTitleText;
            TraceWeaver.o(128632);
            return this;
        }

        public Builder setCornerText(String cornerText) {
            TraceWeaver.i(128668);
            mCornerText = cornerText;
            TraceWeaver.o(128668);
            return this;
        }

        public Builder setCorner0Text(String cornerText) {
            TraceWeaver.i(128671);
            mCorner0Text = cornerText;
            TraceWeaver.o(128671);
            return this;
        }

        public Builder setLabelBgColor(String labelBgColor) {
            TraceWeaver.i(128684);
            mLabelBgColor = labelBgColor;
            TraceWeaver.o(128684);
            return this;
        }

        public Builder setLabel0BgColor(String labelBgColor) {
            TraceWeaver.i(128687);
            mLabel0BgColor = labelBgColor;
            TraceWeaver.o(128687);
            return this;
        }

        public Builder setIconType(int iconType) {
            TraceWeaver.i(128661);
            mIconType = iconType;
            TraceWeaver.o(128661);
            return this;
        }

        public Builder setTitleType(int titleType) {
            TraceWeaver.i(128665);
            mTitleType = titleType;
            TraceWeaver.o(128665);
            return this;
        }

        public Builder setLayoutType(int layoutType) {
            TraceWeaver.i(128677);
            mLayoutType = layoutType;
            TraceWeaver.o(128677);
            return this;
        }

        public Builder setBtnType(int btnType) {
            TraceWeaver.i(128673);
            mBtnType = btnType;
            TraceWeaver.o(128673);
            return this;
        }

        public Builder setSubTitleSize(int subTitleSize) {
            TraceWeaver.i(128636);
            mSubTitleSize = subTitleSize;
            TraceWeaver.o(128636);
            return this;
        }

        public Builder setSubTitleMaxWidth(int subTitleMaxWidth) {
            TraceWeaver.i(128640);
            mSubTitleMaxWidth = subTitleMaxWidth;
            TraceWeaver.o(128640);
            return this;
        }

        public Builder setSubTitleVisibility(int visibility) {
            TraceWeaver.i(128644);
            mSubTitleVisibility = visibility;
            TraceWeaver.o(128644);
            return this;
        }

        public Builder setLabelVisibility(int visibility) {
            TraceWeaver.i(128648);
            mLabelVisibility = visibility;
            TraceWeaver.o(128648);
            return this;
        }

        public Builder setLabel0Visibility(int visibility) {
            TraceWeaver.i(128651);
            mLabel0Visibility = visibility;
            TraceWeaver.o(128651);
            return this;
        }

        public Builder setGifUrl(String gifUrl) {
            TraceWeaver.i(128626);
            mGifUrl = gifUrl;
            TraceWeaver.o(128626);
            return this;
        }

        /**
         * Despite the name, this value becomes the root's right margin, applied through
         * setMarginRight for vertical items.
         */
        public Builder setTitleRight(int marginRight) {
            TraceWeaver.i(128681);
            this.marginRight = marginRight;
            TraceWeaver.o(128681);
            return this;
        }

        public Builder setTitleAlpha(int alpha) {
            TraceWeaver.i(128692);
            this.mTitleAlpha = alpha;
            TraceWeaver.o(128692);
            return this;
        }

        /**
         * Creates the item, applies non-empty texts and colors, then alpha, then vertical-only
         * styles; null and empty strings are both skipped, keeping the layout's own values.
         */
        public ComponentGameDownloadListItem getComponentGameListItem() {
            TraceWeaver.i(128693);
            ComponentGameDownloadListItem item = new ComponentGameDownloadListItem(mContext, mShowType);
            // For vertical items this does nothing, because the second label does not exist in
            // that layout.
            if (!TextUtils.isEmpty(mCorner0Text)) {
                item.setCorner0Text(mCorner0Text);
            }
            if (!TextUtils.isEmpty(mCornerText)) {
                item.setCornerText(mCornerText);
            }

            if (!TextUtils.isEmpty(mTitleText)) {
                item.setTitleText(mTitleText);
            }

            // Only a non-empty icon URL triggers loading; the gif URL goes along as it is, null if
            // never set.
            if (!TextUtils.isEmpty(mIconUrl)) {
                item.setIconUrl(mGifUrl, mIconUrl);
            }

            if (!TextUtils.isEmpty(mSubTitleText)) {
                item.setSubTitleText(mSubTitleText);
            }

            if (!TextUtils.isEmpty(mLabelBgColor)) {
                item.setLabelBg(mLabelBgColor);
            }

            if (!TextUtils.isEmpty(mLabel0BgColor)) {
                item.setLabel0Bg(mLabel0BgColor);
            }

            // View alpha runs from 0 to 1, so an int only gives fully transparent or fully opaque.
            // The builder field defaults to 1, which leaves the title, label, subtitle and second
            // label fully opaque unless setTitleAlpha is called.
            item.setTitleAlpha(mTitleAlpha);

            // Horizontal items skip this block, so their icon, title, width, margin, subtitle
            // style and visibilities stay as the layout defines them.
            if (mShowType == SHOW_TYPE_VERTICAL) {
                item.setBtnType(mBtnType);
                item.setIconType(mIconType);
                item.setTitleType(mTitleType);
                item.setLayoutType(mLayoutType);
                // setMarginRight only acts on vertical items. It runs after setLayoutType, which
                // installs brand-new LinearLayout params, so the margin is kept.
                item.setMarginRight(marginRight);
                // With size 0 the 10dp subtitle default from the constructor stays;
                // setSubTitleSize(14) on the builder would give 14dp text.
                if (mSubTitleSize > 0) {
                    item.setSubTitleSize(mSubTitleSize);
                }
                if (mSubTitleMaxWidth > 0) {
                    item.setSubTitleMaxWidth(mSubTitleMaxWidth);
                }
                // Runs after setSubTitleText, so a GONE here hides a subtitle that was just filled
                // and made visible.
                item.setSubTitleVisibility(mSubTitleVisibility);
                item.setLabelVisibility(mLabelVisibility);
                item.setLabel0Visibility(mLabel0Visibility);
            }

            TraceWeaver.o(128693);
            return item;

        }
    }


}
