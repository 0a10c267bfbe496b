/*
 * Builds a card with a title bar, an optional subtitle, a right-hand title action and two content
 * containers, and fills those containers with game list item views. createView inflates the layout
 * and caches the context and views, so it must run before any other method that touches them.
 * Subclasses call the add methods to place items either one after another or in rows. The row
 * methods first pad the caller's list with blank items up to a whole number of rows.
 * changeTitleRight wires the right-hand text to the callback saved by bindView (MORE) or to the
 * onClickChange hook (CHANGE).
 */
package com.nearme.play.card.impl.item;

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

import androidx.core.content.res.ResourcesCompat;

import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.FastClickProofUtil;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTextView;
import dialog.ItemPaddingHelper;
import strings.StringRes;
import logging.Logger2;

import java.util.List;

public class NewAbstractComponentCardItem extends BaseCardItem {
    /**
     * Orientation values compared by getGameListItemBuilder against getGameListItemOrientation.
     */
    protected static final int LIST_ORIENTATION_HORIZONTAL = 1;
    protected static final int LIST_ORIENTATION_VERTICAL = 2;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_EXPLAIN = 4;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_NULL = 0;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_PACKAGE_SIZE = 11;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_PLAY_NUM = 2;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_SOAR_NUM = 3;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_TAG = 1;
    protected static final int SUB_TITLE_SHOW_GAME_TYPE_TAG_AND_PLAY_NUM = 5;
    private static final String TAG = "AbstractComponentCardItem";
    /**
     * Values accepted by changeTitleRight's clickType.
     */
    public static final int TITLE_RIGHT_CLICK_TYPE_CHANGE = 3;
    public static final int TITLE_RIGHT_CLICK_TYPE_MORE = 2;
    public static final int TITLE_RIGHT_CLICK_TYPE_NONE = 1;
    public static final int TITLE_RIGHT_CLICK_TYPE_NORMAL = 0;
    /**
     * Set by bindView and null until then; onTitleRightMoreClick checks it before use.
     */
    protected CardEventListener mCallback;
    private View mCardTitleContainer;
    protected ViewGroup mCommonContainer;
    protected LinearLayout mContentChangeContainer;
    protected LinearLayout mContentContainer;
    /**
     * Assigned in createView and used for every view, dimension and resource lookup afterwards.
     */
    protected Context mContext;
    /**
     * Returned by getGameListItemOrientation; nothing in this class assigns it, so it stays 0
     * unless a subclass sets it.
     */
    protected int mShowContainerType;
    private QgTextView mSubTitle;
    private LinearLayout mSubTitleContainer;
    private QgTextView mTitle;
    private TextView mTitleOther;

    // Lays the items out in rows of four.
    private void addHorizontalGameItemList(ViewGroup viewGroup, List<ComponentGameDownloadListItem> componentGameDownloadListItems) {
        TraceWeaver.i(130045);
        // A null or empty list leaves the container as it is. Otherwise the old views are removed
        // first, so repeated calls do not stack rows.
        if (componentGameDownloadListItems != null && componentGameDownloadListItems.size() > 0) {
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            // Row count rounds up, so 8 items give 2 rows and 9 give 3.
            int lineCount;
            if (componentGameDownloadListItems.size() % 4 == 0) {
                lineCount = componentGameDownloadListItems.size() / 4;
            } else {
                lineCount = (componentGameDownloadListItems.size() / 4) + 1;
            }
            int startSize = 0;
            int endSize = 4;
            int lineIndex = 0;
            for (int i = 0; i < lineCount; i++) {
                LinearLayout linearLayout = new LinearLayout(this.mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every row but the last gets 16dp below it and the last gets 8dp, so a lone row
                // gets 8dp.
                if (i != lineCount - 1) {
                    lp.setMargins(0, 0, 0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 16.0f));
                } else if (i == lineCount - 1) {
                    lp.setMargins(0, 0, 0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 8.0f));
                } else if (i == 0) {
                    lp.setMargins(0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 4.5f), 0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 16.0f));
                }
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(lp);
                linearLayout.removeAllViews();
                Logger2.log("TAG", "addHorizontalGameItemList  startSize : " + startSize + " endSize = " + endSize);
                // Each row takes items from startSize up to endSize. The item at endSize - 1 gets
                // no right margin and ends the row, and the others get 18.
                for (int j = startSize; j < endSize; j++) {
                    ComponentGameDownloadListItem listItem = componentGameDownloadListItems.get(j);
                    if (listItem != null) {
                        linearLayout.addView(listItem.getContent());
                        if (j == endSize - 1) {
                            listItem.setMarginRight(0.0f);
                            break;
                        }
                        listItem.setMarginRight(18.0f);
                    }
                    lineIndex = j;
                }
                // lineIndex holds the last index reached before the break. For 8 items, row 0
                // leaves it at 2, and 7 - 2 = 5 is not below 4, so the window moves to 4..8. Row 1
                // leaves it at 6, and 7 - 6 = 1 sets the window to 8..8, which is empty.
                if ((componentGameDownloadListItems.size() - 1) - lineIndex < 4) {
                    startSize = endSize;
                    endSize = componentGameDownloadListItems.size();
                } else {
                    startSize += 4;
                    endSize += 4;
                }
                if (viewGroup != null) {
                    viewGroup.addView(linearLayout);
                }
            }
            TraceWeaver.o(130045);
            return;
        }
        TraceWeaver.o(130045);
    }

    private ComponentGameDownloadListItem createEmptyItem() {
        // Blank filler built with only the button type set to 0, used to pad rows to full width.
        TraceWeaver.i(130052);
        ComponentGameDownloadListItem componentGameListItem = getGameListItemBuilder().setBtnType(0).getComponentGameListItem();
        TraceWeaver.o(130052);
        return componentGameListItem;
    }

    private ComponentGameDownloadListItem createThreeSpecialEmptyItem() {
        // Filler for three-column rows, using the super icon, super layout and large black title
        // types with button type 0.
        TraceWeaver.i(130053);
        ComponentGameDownloadListItem componentGameListItem = getGameListItemBuilder().setIconType(ComponentGameDownloadListItem.ICON_TYPE_SUPER).setLayoutType(ComponentGameDownloadListItem.LAYOUT_TYPE_SUPER).setTitleType(ComponentGameDownloadListItem.TITLE_TYPE_BLACK_LARGE).setBtnType(0).getComponentGameListItem();
        TraceWeaver.o(130053);
        return componentGameListItem;
    }

    private void handleChangeClick(ResourceDto resourceDto, View view) {
        // FastClickProofUtil.proof is applied to the tapped view before the onClickChange hook
        // runs.
        FastClickProofUtil.proof(view);
        onClickChange(view, resourceDto);
    }

    protected void addChangeGameListItemList(List<ComponentGameDownloadListItem> list) {
        // Adds the items one after another to the change container, with no rows or padding.
        TraceWeaver.i(130033);
        addGameListItemList(this.mContentChangeContainer, list);
        TraceWeaver.o(130033);
    }

    protected void addGameListItemList(List<ComponentGameDownloadListItem> list) {
        // Adds the items one after another to the main container, with no rows or padding.
        TraceWeaver.i(130032);
        addGameListItemList(this.mContentContainer, list);
        TraceWeaver.o(130032);
    }

    protected void addHorizontalChangeGameListItemList(List<ComponentGameDownloadListItem> list, int columnCount, int layoutType) {
        // Pads the list in place up to a multiple of columnCount, then lays it out in rows in the
        // change container. For columnCount 3 and 7 items, 7 % 3 = 1, so two three-column fillers
        // are added, giving 9, and 2 items get 1 filler. columnCount must be positive, and the
        // list must be non-null and accept add.
        TraceWeaver.i(130040);
        if (list.size() < columnCount) {
            int count = columnCount - list.size();
            for (int index = 0; index < count; index++) {
                list.add(columnCount == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
            }
        } else if (list.size() % columnCount != 0) {
            int size = list.size() - ((list.size() / columnCount) * columnCount);
            if (size < columnCount) {
                for (int index = 0; index < columnCount - size; index++) {
                    list.add(columnCount == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(this.mContentChangeContainer, list, columnCount, layoutType);
        TraceWeaver.o(130040);
    }

    protected void addHorizontalGameListItemList(List<ComponentGameDownloadListItem> list) {
        // Pads in place to a multiple of four: 0 items become 4 fillers, and 6 items get 2 more to
        // make 8. The padded list goes to the main container in rows of four.
        TraceWeaver.i(130035);
        if (list.size() < 4) {
            int count = 4 - list.size();
            for (int i = 0; i < count; i++) {
                list.add(createEmptyItem());
            }
        } else if (list.size() % 4 != 0) {
            int size = list.size() - ((list.size() / 4) * 4);
            if (size < 4) {
                for (int index = 0; index < 4 - size; index++) {
                    list.add(createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(this.mContentContainer, list);
        TraceWeaver.o(130035);
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public void bindView(View view, int position, ResourceDto resourceDto, CardEventListener cardEventListener) {
        // Only stores the listener that onTitleRightMoreClick later calls; no data is bound here.
        TraceWeaver.i(130024);
        this.mCallback = cardEventListener;
        TraceWeaver.o(130024);
    }

    @SuppressLint({"ResourceAsColor"})
    protected void changeTitleRight(ResourceDto resourceDto, int clickType) {
        TraceWeaver.i(130025);
        // TITLE_RIGHT_CLICK_TYPE_NORMAL shows the right-hand text in small grey with no click handler.
        // NONE hides it. MORE shows "more". CHANGE shows "change" with a refresh icon. Any other value
        // changes nothing.
        if (clickType != TITLE_RIGHT_CLICK_TYPE_NORMAL) {
            // Switching modes does not clear a click listener or drawable set by an earlier call;
            // NONE only hides the view.
            if (clickType == TITLE_RIGHT_CLICK_TYPE_NONE) {
                this.mTitleOther.setVisibility(View.GONE);
            } else if (clickType == TITLE_RIGHT_CLICK_TYPE_MORE) {
                this.mTitleOther.setVisibility(View.VISIBLE);
                this.mTitleOther.setText(StringRes.titleMore);
                this.mTitleOther.setTextSize(14.0f);
                this.mTitleOther.setTextColor(this.mContext.getResources().getColor(R.color.black_55));
                COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(this.mContext, this.mTitleOther);
                // The tap goes through handleMoreClick to onTitleRightMoreClick, which reports it
                // to the listener saved in bindView.
                this.mTitleOther.setOnClickListener(view -> handleMoreClick(resourceDto, view));
                ViewUtils2.applyTouchEffect(this.mTitleOther, this.mCommonContainer, true);
            } else if (clickType == TITLE_RIGHT_CLICK_TYPE_CHANGE) {
                this.mTitleOther.setVisibility(View.VISIBLE);
                this.mTitleOther.setText(StringRes.titleChange);
                this.mTitleOther.setTextSize(14.0f);
                this.mTitleOther.setTextColor(this.mContext.getResources().getColor(R.color.black_55));
                Drawable drawable = ResourcesCompat.getDrawable(this.mContext.getResources(), R.drawable.refresh, this.mContext.getTheme());
                int resourcesDpToPx = ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 24.0f);
                // The bounds are set to 24dp and kept by setCompoundDrawables.
                drawable.setBounds(0, 0, resourcesDpToPx, resourcesDpToPx);
                this.mTitleOther.setCompoundDrawables(null, null, drawable, null);
                this.mTitleOther.setPadding(ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 7.0f), 0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 7.0f), 0);
                ItemPaddingHelper.setPaddedBackground(this.mTitleOther, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 16.0f), 12, 4, 4, 4);
                // The tap goes through handleChangeClick to the onClickChange hook, which does
                // nothing in this class.
                this.mTitleOther.setOnClickListener(view -> handleChangeClick(resourceDto, view));
            }
        } else {
            this.mTitleOther.setVisibility(View.VISIBLE);
            this.mTitleOther.setTextSize(12.0f);
            this.mTitleOther.setTextColor(this.mContext.getResources().getColor(R.color.black_30));
        }
        TraceWeaver.o(130025);
    }

    @Override // com.nearme.play.card.base.body.item.base.BaseCardItem
    public View createView(Context context, int viewType) {
        TraceWeaver.i(130023);
        // Must run before any other method here, because it sets mContext and every cached view.
        // With a null parent, attachToRoot has no effect and the layout root is returned
        // unattached.
        this.mContext = context;
        this.mItemRoot = LayoutInflater.from(context).inflate(R.layout.card_component_layout, null, true);
        this.mCardTitleContainer = this.mItemRoot.findViewById(R.id.card_title_container);
        this.mTitleOther = (TextView) this.mItemRoot.findViewById(R.id.card_other_title);
        this.mTitle = (QgTextView) this.mItemRoot.findViewById(R.id.card_title);
        this.mSubTitle = (QgTextView) this.mItemRoot.findViewById(R.id.card_sub_title);
        this.mSubTitleContainer = (LinearLayout) this.mItemRoot.findViewById(R.id.card_sub_title_container);
        this.mContentChangeContainer = (LinearLayout) this.mItemRoot.findViewById(R.id.card_component_content_change);
        this.mContentContainer = (LinearLayout) this.mItemRoot.findViewById(R.id.card_component_content);
        this.mCommonContainer = (ViewGroup) this.mItemRoot.findViewById(R.id.common_container);
        // The common container gets its own touch effect; MORE mode later applies one to
        // mTitleOther against the same container.
        ViewUtils2.applyTouchEffect(this.mCommonContainer, this.mCommonContainer, true);
        View view = this.mItemRoot;
        TraceWeaver.o(130023);
        return view;
    }

    protected ComponentGameDownloadListItem.Builder getGameListItemBuilder() {
        // Both filler creators start from this builder, so they take the same show type as items a
        // subclass builds here.
        TraceWeaver.i(130030);
        // LIST_ORIENTATION_VERTICAL maps to SHOW_TYPE_HORIZONTAL. Any other orientation maps to
        // SHOW_TYPE_VERTICAL.
        ComponentGameDownloadListItem.Builder builder = new ComponentGameDownloadListItem.Builder(this.mContext, getGameListItemOrientation() == LIST_ORIENTATION_VERTICAL ? ComponentGameDownloadListItem.SHOW_TYPE_HORIZONTAL : ComponentGameDownloadListItem.SHOW_TYPE_VERTICAL);
        TraceWeaver.o(130030);
        return builder;
    }

    protected void onTitleRightMoreClick(View view, ResourceDto resourceDto) {
        // Passes null for the second and fourth arguments, and does nothing when bindView has not
        // yet stored a listener.
        TraceWeaver.i(130027);
        CardEventListener cardEventListener = this.mCallback;
        if (cardEventListener != null) {
            cardEventListener.onItemClick(view, null, resourceDto, null);
        }
        TraceWeaver.o(130027);
    }

    protected void setSubTitleText(String subTitleText) {
        // With text, the subtitle row is shown and the title container is set to 68dp. Null or
        // empty text hides it and sets 48dp, so the height always follows the subtitle's
        // visibility.
        TraceWeaver.i(130029);
        if (!TextUtils.isEmpty(subTitleText)) {
            this.mSubTitleContainer.setVisibility(View.VISIBLE);
            this.mSubTitle.setText(subTitleText);
            ViewGroup.LayoutParams layoutParams = this.mCardTitleContainer.getLayoutParams();
            layoutParams.height = ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 68.0f);
            this.mCardTitleContainer.setLayoutParams(layoutParams);
        } else {
            this.mSubTitleContainer.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams2 = this.mCardTitleContainer.getLayoutParams();
            layoutParams2.height = ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 48.0f);
            this.mCardTitleContainer.setLayoutParams(layoutParams2);
        }
        TraceWeaver.o(130029);
    }

    protected void setTitleText(String titleText) {
        TraceWeaver.i(130028);
        // Null or empty text keeps whatever title was shown before.
        if (!TextUtils.isEmpty(titleText)) {
            this.mTitle.setText(titleText);
        }
        TraceWeaver.o(130028);
    }

    private void addGameListItemList(ViewGroup viewGroup, List<ComponentGameDownloadListItem> list) {
        TraceWeaver.i(130054);
        // A null or empty list leaves viewGroup untouched. Otherwise viewGroup must be non-null;
        // it is cleared and refilled in list order, and null entries are skipped.
        if (list != null && list.size() > 0) {
            viewGroup.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                ComponentGameDownloadListItem componentGameDownloadListItem = list.get(i);
                if (componentGameDownloadListItem != null) {
                    viewGroup.addView(componentGameDownloadListItem.getContent());
                }
            }
            TraceWeaver.o(130054);
            return;
        }
        TraceWeaver.o(130054);
    }

    protected void addHorizontalGameListItemList(List<ComponentGameDownloadListItem> list, int columnCount, int layoutType) {
        // Same in-place padding as the change-container overload, but the rows go into the main
        // container.
        TraceWeaver.i(130037);
        if (list.size() < columnCount) {
            int count = columnCount - list.size();
            for (int index = 0; index < count; index++) {
                list.add(columnCount == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
            }
        } else if (list.size() % columnCount != 0) {
            int size = list.size() - ((list.size() / columnCount) * columnCount);
            if (size < columnCount) {
                for (int index = 0; index < columnCount - size; index++) {
                    list.add(columnCount == 3 ? createThreeSpecialEmptyItem() : createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(this.mContentContainer, list, columnCount, layoutType);
        TraceWeaver.o(130037);
    }

    protected void addHorizontalChangeGameListItemList(List<ComponentGameDownloadListItem> list) {
        // Same four-wide padding as addHorizontalGameListItemList, but the rows go into the change
        // container.
        TraceWeaver.i(130043);
        if (list.size() < 4) {
            int count = 4 - list.size();
            for (int i = 0; i < count; i++) {
                list.add(createEmptyItem());
            }
        } else if (list.size() % 4 != 0) {
            int size = list.size() - ((list.size() / 4) * 4);
            if (size < 4) {
                for (int index = 0; index < 4 - size; index++) {
                    list.add(createEmptyItem());
                }
            }
        }
        addHorizontalGameItemList(this.mContentChangeContainer, list);
        TraceWeaver.o(130043);
    }

    // Lays the items out in rows of columnCount items.
    private void addHorizontalGameItemList(ViewGroup viewGroup, List<ComponentGameDownloadListItem> list, int columnCount, int layoutType) {
        TraceWeaver.i(130050);
        if (list != null && list.size() > 0) {
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            // Rounds up, so 7 items in 3 columns give 3 rows.
            int size = list.size() % columnCount == 0 ? list.size() / columnCount : (list.size() / columnCount) + 1;
            int endIndex = columnCount;
            int startIndex = 0;
            int lastIndex = 0;
            for (int row = 0; row < size; row++) {
                LinearLayout linearLayout = new LinearLayout(this.mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With layoutType 1, inner rows get 3.3dp above and 12dp below, and the last row
                // gets 0.5dp and 8dp. Otherwise inner rows get 4dp below, and the last row gets -4
                // above and 8 below in raw pixels, not dp.
                if (row != size - 1) {
                    if (layoutType == 1) {
                        lp.setMargins(0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 3.3f), 0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 12.0f));
                    } else {
                        lp.setMargins(0, 0, 0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 4.0f));
                    }
                } else if (row == size - 1) {
                    if (layoutType == 1) {
                        lp.setMargins(0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 0.5f), 0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 8.0f));
                    } else {
                        lp.setMargins(0, -4, 0, 8);
                    }
                } else if (row == 0) {
                    lp.setMargins(0, ScreenUtils.resourcesDpToPx(this.mContext.getResources(), 4.5f), 0, 0);
                }
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(lp);
                linearLayout.removeAllViews();
                Logger2.log("TAG", "addHorizontalGameItemList  startSize : " + startIndex + " endSize = " + endIndex);
                // The last item in a row gets no right margin and ends the row before the later
                // steps. So only the other items get 28 (three columns) or 18 as right margin,
                // and, when layoutType is not 1, 4 extra top padding.
                for (int j = startIndex; j < endIndex; j++) {
                    ComponentGameDownloadListItem componentGameDownloadListItem = list.get(j);
                    if (componentGameDownloadListItem != null) {
                        linearLayout.addView(componentGameDownloadListItem.getContent());
                        if (j == endIndex - 1) {
                            componentGameDownloadListItem.setMarginRight(0.0f);
                            break;
                        }
                        if (columnCount == 3) {
                            componentGameDownloadListItem.setMarginRight(28.0f);
                        } else {
                            componentGameDownloadListItem.setMarginRight(18.0f);
                        }
                        if (layoutType != 1) {
                            componentGameDownloadListItem.addPadding(0.0f, 4.0f, 0.0f, 0.0f);
                        }
                    }
                    lastIndex = j;
                }
                // For 9 items in 3 columns, row 0 stops with lastIndex 1, and 8 - 1 = 7, so the
                // window shifts to 3..6. Row 1 then shifts it to 6..9, and row 2 leaves an empty
                // 9..9.
                if ((list.size() - 1) - lastIndex < columnCount) {
                    startIndex = endIndex;
                    endIndex = list.size();
                } else {
                    startIndex += columnCount;
                    endIndex += columnCount;
                }
                if (viewGroup != null) {
                    viewGroup.addView(linearLayout);
                }
            }
            TraceWeaver.o(130050);
            return;
        }
        TraceWeaver.o(130050);
    }

    public NewAbstractComponentCardItem() {
        TraceWeaver.i(130022);
        TraceWeaver.o(130022);
    }

    private void handleMoreClick(ResourceDto resourceDto, View view) {
        onTitleRightMoreClick(view, resourceDto);
    }

    protected int getGameListItemOrientation() {
        // Subclasses can override this; the default 0 makes getGameListItemBuilder pick
        // SHOW_TYPE_VERTICAL.
        TraceWeaver.i(130055);
        int showContainerType = this.mShowContainerType;
        TraceWeaver.o(130055);
        return showContainerType;
    }

    protected void onClickChange(View view, ResourceDto resourceDto) {
        // Hook for the CHANGE action. It is empty here, so a subclass must override it for that
        // mode to have any effect.
        TraceWeaver.i(130026);
        TraceWeaver.o(130026);
    }
}
