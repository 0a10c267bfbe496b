/*
 * Shared base for component cards made of a title bar, an optional subtitle and two content
 * containers filled with rows of GameListItemCard views. createView inflates the layout and caches
 * the child views and the context. It must run before bindView, the title setters,
 * changeTitleRight or the list builders, since they all dereference those fields. bindView only
 * stores the callback that the 'more' title action reports to. Subclasses pad their item lists to
 * whole rows through the two add methods, which differ only in the target container.
 */
package com.nearme.play.card.base.component.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;

import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.COUIUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;

import dialog.ItemPaddingHelper;
import id.StringRes;
import logging.Logger2;

import java.util.List;

public class AbstractComponentCardItem extends BaseCardItem {

    /**
     * Modes for changeTitleRight: plain grey label, hidden, a 'more' link that reports to the
     * callback, and a 'change' button with a refresh icon.
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_NORMAL = 0;
    public static final int TITLE_RIGHT_CLICK_TYPE_NONE = 1;
    public static final int TITLE_RIGHT_CLICK_TYPE_MORE =2;
    public static final int TITLE_RIGHT_CLICK_TYPE_CHANGE =3;
    /**
     * Set by bindView; until then it is null and a 'more' click is ignored.
     */
    protected CardEventListener mCallback;

    private View mCardTitleContainer;
    private TextView mTitleOther;
    private QgTextView mTitle, mSubTitle;
    private LinearLayout mSubTitleContainer;
    protected LinearLayout mContentChangeContainer;
    protected LinearLayout mContentContainer;

    protected Context mContext;
    /**
     * Compared with LIST_ORIENTATION_VERTICAL to choose the builder mode. Nothing in this class
     * assigns it, so it stays 0, which counts as not vertical, unless a subclass sets it.
     */
    protected int mShowContainerType;

    private static final String TAG = "AbstractComponentCardItem";
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    protected static final int LIST_ORIENTATION_VERTICAL = 2;

    public AbstractComponentCardItem() {
        TraceWeaver.i(107883);
        TraceWeaver.o(107883);
    }

    @Override
    public void bindView(View view, int uiPosition, ResourceDto resourceDto, CardEventListener iCardClickCallback) {
        TraceWeaver.i(107897);
        // Only keeps the callback. An override that skips this call leaves mCallback null, and the
        // 'more' action then does nothing.
        mCallback = iCardClickCallback;
        TraceWeaver.o(107897);
    }


    protected void onTitleRightMoreClick(View view, ResourceDto resourceDto) {
        TraceWeaver.i(107928);
        if(mCallback != null) {
            // Only the clicked view and the ResourceDto captured when the title mode was set are
            // passed on; the other two arguments are null.
            mCallback.onItemClick(view, null,
                    resourceDto, null);
        }
        TraceWeaver.o(107928);
    }

    protected void onClickChange(View view, ResourceDto resourceDto) {
        // Hook for the 'change' title action; it is empty here, so that click does nothing unless
        // a subclass overrides it.
        TraceWeaver.i(107921);
        TraceWeaver.o(107921);
    }

    @SuppressLint("ResourceAsColor")
    protected void changeTitleRight(ResourceDto resourceDto, int  TitleRightClickType) {
        TraceWeaver.i(107902);
        // Values other than the four TITLE_RIGHT_CLICK_TYPE constants match no case and change
        // nothing.
        switch (TitleRightClickType) {
            case TITLE_RIGHT_CLICK_TYPE_NORMAL: {
                // Normal mode leaves the current text, and any click listener from an earlier
                // mode, untouched; it only restyles the label to 12sp grey.
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setTextSize(12);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_30));
                break;
            }
            case TITLE_RIGHT_CLICK_TYPE_NONE: {
                mTitleOther.setVisibility(View.GONE);
                break;
            }
            case TITLE_RIGHT_CLICK_TYPE_MORE: {
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setText(StringRes.moreText);
                mTitleOther.setTextSize(14);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
                COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(mContext, mTitleOther);
                // The lambda captures resourceDto, so a later bind must call this again for clicks
                // to report the new resource.
                mTitleOther.setOnClickListener(view-> onTitleRightMoreClick(view, resourceDto));
                ViewUtils2.applyTouchEffect(mTitleOther, mItemRoot, true);
                break;
            }
            case TITLE_RIGHT_CLICK_TYPE_CHANGE: {
                mTitleOther.setVisibility(View.VISIBLE);
                mTitleOther.setText(StringRes.changeText);
                mTitleOther.setTextSize(14);
                mTitleOther.setTextColor(mContext.getResources().getColor(R.color.black_55));
                ItemPaddingHelper.setPaddedBackground(mTitleOther, ScreenUtils.resourcesDpToPx(mContext.getResources(), 16), 12, 4, 4, 4);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.refresh);
                int width = ScreenUtils.resourcesDpToPx(mContext.getResources(), 24);
                // setCompoundDrawables draws using the bounds exactly as given, so the 24dp square
                // must be set first or the icon has no size.
                drawable.setBounds(0 , 0, width, width);
                mTitleOther.setCompoundDrawables(null, null, drawable, null);
                // Set after the padded background, so the view ends up with these 7dp sides and no
                // vertical padding.
                mTitleOther.setPadding(ScreenUtils.resourcesDpToPx(mContext.getResources(), 7), 0,
                        ScreenUtils.resourcesDpToPx(mContext.getResources(), 7), 0);
                mTitleOther.setOnClickListener(view-> onClickChange(view, resourceDto));
             break;
            }
        }
        TraceWeaver.o(107902);
    }



    @Override
    public View createView(Context context, int dynamicItemPos) {
        TraceWeaver.i(107889);
        mContext = context;
        // Inflated with a null parent, so the attach flag has no effect and the caller attaches
        // the returned root.
        mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_component_layout, null, true);
        mCardTitleContainer = mItemRoot.findViewById(R.id.card_title_container);
        mTitleOther = mItemRoot.findViewById(R.id.card_other_title);
        mTitle = mItemRoot.findViewById(R.id.card_title);
        mSubTitle = mItemRoot.findViewById(R.id.card_sub_title);
        mSubTitleContainer = mItemRoot.findViewById(R.id.card_sub_title_container);
        mContentChangeContainer = mItemRoot.findViewById(R.id.card_component_content_change);
        mContentContainer = mItemRoot.findViewById(R.id.card_component_content);
        // The whole item root gets touch feedback; the 'more' label later gets the same treatment,
        // with mItemRoot as its target.
        ViewUtils2.applyTouchEffect(mItemRoot, mItemRoot, true);
        TraceWeaver.o(107889);
        return mItemRoot;
    }

    protected void setTitleText(String title) {
        TraceWeaver.i(107935);
        // A null or empty title leaves the previous text in place instead of clearing it.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        TraceWeaver.o(107935);
    }

    protected void setSubTitleText(String subText) {
        TraceWeaver.i(107941);
        // The title bar height follows the subtitle: 68dp with a subtitle, 48dp without. Both
        // branches set it, so a height from an earlier bind never lingers.
        if(!TextUtils.isEmpty(subText)) {
            mSubTitleContainer.setVisibility(View.VISIBLE);
            mSubTitle.setText(subText);
            ViewGroup.LayoutParams params =  mCardTitleContainer.getLayoutParams();
            params.height = ScreenUtils.resourcesDpToPx(mContext.getResources(), 68);
            mCardTitleContainer.setLayoutParams(params);
        } else {
            mSubTitleContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams params =  mCardTitleContainer.getLayoutParams();
            params.height = ScreenUtils.resourcesDpToPx(mContext.getResources(), 48);
            mCardTitleContainer.setLayoutParams(params);
        }
        TraceWeaver.o(107941);
    }

    protected GameListItemCard.Builder getGameListItemBuilder() {
        TraceWeaver.i(107946);
        GameListItemCard.Builder builder = new GameListItemCard.Builder(mContext,
                getGameListItemOrientation() == LIST_ORIENTATION_VERTICAL ? 1 : 2);
        TraceWeaver.o(107946);
        return builder;
    }

    protected int getGameListItemOrientation() {
        TraceWeaver.i(107993);
        int iMShowContainerType = mShowContainerType;
        TraceWeaver.o(107993);
        return iMShowContainerType;
    }

    protected void addHorizontalGameListItemList(List<GameListItemCard> data, int column, int replaceType) {
        TraceWeaver.i(107954);
        // Pads data in place with placeholder cards until its size is a whole number of rows;
        // 3-column grids use the special placeholder. Example: 5 items in 3 columns gives 5 % 3 =
        // 2, so one placeholder is added, making 6. One item in 4 columns gets 3, and an empty
        // list gets a full row of placeholders. A column of 0 throws ArithmeticException at the
        // modulo.
        if(data.size() < column) {
            int differ = column - data.size();
            for(int i = 0; i < differ; i++) {
                data.add(column == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
            }
        } else {
            if (data.size() % column != 0) {
                int singleIndex = data.size() / column;
                int differ = data.size() - singleIndex * column;
                if(differ < column) {
                    for(int i = 0; i < column - differ; i++) {
                        data.add(column == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
                    }
                }
            }
        }
        // The caller's list is modified, so it must be mutable; a fixed-size list throws
        // UnsupportedOperationException when padding is needed.
        addHorizontalGameItemList(mContentContainer, data, column, replaceType);
        TraceWeaver.o(107954);
    }

    protected void addHorizontalChangeGameListItemList(List<GameListItemCard> data, int column, int replaceType) {
        TraceWeaver.i(107965);
        // Same padding rule as addHorizontalGameListItemList, but the rows go into
        // mContentChangeContainer instead of mContentContainer.
        if(data.size() < column) {
            int differ = column - data.size();
            for(int i = 0; i < differ; i++) {
                data.add(column == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
            }
        } else {
            if (data.size() % column != 0) {
                int singleIndex = data.size() / column;
                int differ = data.size() - singleIndex * column;
                if(differ < column) {
                    for (int i = 0; i < column - differ; i++) {
                        data.add(column == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
                    }
                }
            }
        }
        addHorizontalGameItemList(mContentChangeContainer, data, column, replaceType);
        TraceWeaver.o(107965);
    }

    private GameListItemCard createEmptyItem() {
        TraceWeaver.i(107985);
        // Placeholder card for filling out a short last row, built with button type 0 and
        // otherwise the builder's defaults.
        GameListItemCard result = getGameListItemBuilder().
                setButtonType(0).
                build();
        TraceWeaver.o(107985);
        return result;
    }

    private GameListItemCard createThreeSpecialEmptyItem() {
        TraceWeaver.i(107988);
        // Placeholder used only when column is 3, built with icon size 2, container type 2 and
        // title style 1.
        GameListItemCard highlightItem = getGameListItemBuilder().
                setIconSize(2).
                setContainerType(2).
                setTitleStyle(1).
                setButtonType(0).build();
        TraceWeaver.o(107988);
        return highlightItem;
    }

    private void addHorizontalGameItemList(ViewGroup container, List<GameListItemCard> data, int column, int replaceType) {
        TraceWeaver.i(107974);
        // Null or empty input returns before the container is cleared, so rows already shown stay
        // on screen.
        if (data == null || data.size() <= 0) {
            TraceWeaver.o(107974);
            return;
        }
        if(container != null) {
            // Cleared first so that a repeated bind replaces the rows instead of appending to
            // them.
            container.removeAllViews();
        }
        int startColcounIndex = 0;
        int endColcounIndex = column;
        int lastVisible = 0;
        // Ceiling division: for example, 7 items in 3 columns give 3 rows.
        int rowCount = data.size() % column == 0 ? data.size() / column :
                data.size() / column + 1;
        for (int i = 0; i < rowCount; i++) {
            final LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Rows other than the last get a bottom gap: 12dp, plus 3.3dp on top, when replaceType
            // is 1, and 4dp otherwise. The last row gets an 8dp bottom gap when replaceType is 1;
            // otherwise -4 and 8 are raw pixels, not dp. A single row counts as the last row.
            if (i != rowCount - 1) {
                if(replaceType == 1) {
                 params.setMargins(0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 3.3f)
                    , 0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 12));
                } else {
                    params.setMargins(0, 0, 0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 4));
                }
            } else if (i == rowCount - 1) {
                if(replaceType == 1) {
                    params.setMargins(0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 0.5f)
                    , 0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 8));
                } else {
                    params.setMargins(0, -4, 0, 8);
                }
            } else if (i == 0) {
                params.setMargins(0, ScreenUtils.resourcesDpToPx(mContext.getResources(), 4.5f)
                        , 0, 0);
            }
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setLayoutParams(params);
            linearLayout.removeAllViews();
            Logger2.debug("TAG", "addHorizontalGameItemList  startSize : " + startColcounIndex + " endSize = " + endColcounIndex);
            // The window [startColcounIndex, endColcounIndex) holds this row's items; null entries
            // are skipped but still advance lastVisible.
            for (int j = startColcounIndex; j < endColcounIndex; j++) {
                final GameListItemCard item = data.get(j);
                if (item != null) {
                    linearLayout.addView(item.getContainer());
                    // the last item of a row ends the row without updating lastVisible
                    if (j == endColcounIndex - 1) {
                        item.setContainerMarginEnd(0);
                        break;
                    } else if(column == 3) {
                        // The gap after each cell that is not last in its row is 28 in 3-column
                        // rows and 18 otherwise; the last cell gets 0 so the row ends flush.
                        item.setContainerMarginEnd(28);
                    } else {
                        item.setContainerMarginEnd(18);
                    }

                    // Only cells that are not last in their row reach this, so the last cell never
                    // gets the 4 top padding.
                    if(replaceType != 1) {
                        item.setContainerPadding(0, 4, 0, 0);
                    }
                }
                lastVisible = j;
            }
            // lastVisible ends as the second-last index of the row just built. Example with 7
            // items and 3 columns: after row 0, lastVisible is 1 and 7 - 1 - 1 = 5, so the window
            // slides to [3, 6). After row 1, it is 4 and 7 - 1 - 4 = 2 < 3, so the final window
            // becomes [6, 7).
            if ((data.size() - 1 - lastVisible) < column) {
                startColcounIndex = endColcounIndex;
                endColcounIndex = data.size();
            } else {
                startColcounIndex = startColcounIndex + column;
                endColcounIndex = endColcounIndex + column;
            }

            // With a null container the rows are still built, then dropped.
            if(container != null) {
                container.addView(linearLayout);
            }
        }
        TraceWeaver.o(107974);
    }


}
