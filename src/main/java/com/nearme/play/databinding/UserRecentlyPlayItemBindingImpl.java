/*
 * Binds a FriendApply record to a recently played item layout: each setter stores its value, sets
 * a dirty bit and requests a rebind, and executeBindings later reads the bits to format play count
 * and win rate strings and push name, icon and texts into the views. Clicks on the root layout
 * reach onItemClick through a PositionClickListener, which forwards the item's GameInfo to the
 * current handler. Bit 1 marks the handler, bit 2 the item and bit 4 a full invalidation; the
 * dirty field is read and written under the instance lock.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.nearme.play.card.impl.R;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import carditem.FriendApply;

import pd.ItemClickListener;

import ui.click2.PositionClickListener;

public class UserRecentlyPlayItemBindingImpl extends UserRecentlyPlayItemBinding implements PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids to slots 8 to 12 of the 13-slot array filled by mapBindings; the private
     * constructor reads those slots back by index, so ids and indexes must stay in step.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final RelativeLayout mboundView0;

    @NonNull
    private final QgTextView mboundView1;

    @NonNull
    private final QgTextView mboundView2;

    @NonNull
    private final QgTextView mboundView4;

    /**
     * Built once in the private constructor and attached to the root layout only during a pass
     * where bit 4 is set.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Bit set of pending changes: 1 for the click handler, 2 for the item, 4 for everything; zero
     * means the views already match the variables.
     */
    private long dirtyFlags;

    static {
        TraceWeaver.i(128550);
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.rounded_rect_image, 8);
        sparseIntArray.put(R.id.drag_game_wrapper, 9);
        sparseIntArray.put(R.id.progress_view, 10);
        sparseIntArray.put(R.id.foreground_img, 11);
        sparseIntArray.put(R.id.foreground_img_bottom, 12);
        TraceWeaver.o(128550);
    }

    public UserRecentlyPlayItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings locates the layout's views into a 13-element array, which the private
        // constructor then unpacks by slot.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, sIncludes, sViewsWithIds));
        TraceWeaver.i(128477);
        TraceWeaver.o(128477);
    }

    /**
     * Reads both variables at click time, so a handler replaced after binding is used without any
     * rebind; if either the handler or the item is null the click is dropped.
     */
    @Override
    public final void onItemClick(int sourceId, View view) {
        TraceWeaver.i(128541);
        ItemClickListener clickHandler = this.clickHandler;
        FriendApply recentPlayItem = this.recentPlayItem;
        if ((clickHandler != null ? true : false) && (recentPlayItem != null ? true : false)) {
            clickHandler.onClick(view, recentPlayItem.getGameInfo());
        }
        TraceWeaver.o(128541);
    }

    /**
     * Sets bit 1 only; executeBindings never acts on that bit alone, because the handler is read
     * when a click happens rather than pushed into any view.
     */
    @Override
    public void setClickHandler(@Nullable ItemClickListener itemClickListener) {
        TraceWeaver.i(128509);
        this.clickHandler = itemClickListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
        TraceWeaver.o(128509);
    }

    /**
     * Sets bit 2, which falls inside the 6 mask in executeBindings, so the next pass refreshes
     * every text and icon view but leaves the click listener alone since 2 & 4 is 0.
     */
    @Override
    public void setRecentPlayItem(@Nullable FriendApply friendApply) {
        TraceWeaver.i(128514);
        this.recentPlayItem = friendApply;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
        TraceWeaver.o(128514);
    }

    /**
     * The finally block closes the trace on both return paths.
     */
    @Override
    public boolean hasPendingBindings() {
        try {
            TraceWeaver.i(128500);
            synchronized (this) {
                if (this.dirtyFlags != 0) {
                    return true;
                }
                return false;
            }
        } finally {
            TraceWeaver.o(128500);
        }
    }

    /**
     * Replaces the flags with 4 instead of OR-ing it in; because 4 & 6 and 4 & 4 are both
     * non-zero, the next pass rebinds all views and reattaches the click listener.
     */
    @Override
    public void invalidateAll() {
        TraceWeaver.i(128496);
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
        TraceWeaver.o(128496);
    }

    /**
     * Routes generic variable ids to the typed setters: 1 to the click handler and 5 to the item,
     * matching the ids each setter passes to notifyPropertyChanged. Other ids return false; a
     * value of the wrong type fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        TraceWeaver.i(128503);
        if (1 == variableId) {
            setClickHandler((ItemClickListener) variable);
            variableSet = true;
        } else {
            variableSet = false;
            if (5 == variableId) {
                setRecentPlayItem((FriendApply) variable);
                variableSet = true;
            }
        }
        TraceWeaver.o(128503);
        return variableSet;
    }

    /**
     * Unpacks the binding array by slot, with slots 8 to 12 coming from sViewsWithIds. Binding
     * tags are cleared on bound views, the root is tagged with this binding, and invalidateAll
     * ends construction so the first executeBindings pass fills every view and sets the listener.
     */
    private UserRecentlyPlayItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (FrameLayout) bindings[9], (View) bindings[6], (QgTextView) bindings[7], (CircleSweepProgressView) bindings[10], (ImageView) bindings[3], (QgRoundedImageView) bindings[11], (View) bindings[12], (QgRoundedImageView) bindings[8], (QgTextView) bindings[5]);
        TraceWeaver.i(128487);
        this.dirtyFlags = -1L;
        RelativeLayout relativeLayout = (RelativeLayout) bindings[0];
        this.mboundView0 = relativeLayout;
        relativeLayout.setTag(null);
        QgTextView qgTextView = (QgTextView) bindings[1];
        this.mboundView1 = qgTextView;
        qgTextView.setTag(null);
        QgTextView qgTextView2 = (QgTextView) bindings[2];
        this.mboundView2 = qgTextView2;
        qgTextView2.setTag(null);
        QgTextView qgTextView3 = (QgTextView) bindings[4];
        this.mboundView4 = qgTextView3;
        qgTextView3.setTag(null);
        this.iconBackground.setTag(null);
        this.gameName.setTag(null);
        this.gameTypeIcon.setTag(null);
        this.winRateText.setTag(null);
        setRootTag(view);
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
        TraceWeaver.o(128487);
    }

    /**
     * The super constructor receives 0 local fields, so no observable field is watched and this
     * returns false for any input.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        TraceWeaver.i(128519);
        TraceWeaver.o(128519);
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String displayName;
        GameInfo gameInfo;
        String playCountText4;
        String playCountText2;
        String winRateLabel;
        String iconUrl;
        TraceWeaver.i(128524);
        // Snapshot and clear under the lock, so a setter that runs during this pass marks its bit
        // again and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FriendApply friendApply = this.recentPlayItem;
        if ((dirtyFlags & 6) != 0) {
            int winRate;
            int playTimes;
            // A null item still formats both strings, using 0 play times and 0 win rate, while
            // name and icon URL become null.
            if (friendApply != null) {
                playTimes = friendApply.getPlayTimes();
                winRate = friendApply.getWinRate();
                gameInfo = friendApply.getGameInfo();
            } else {
                gameInfo = null;
                winRate = 0;
                playTimes = 0;
            }
            int playCountFormatId = R.string.game_info_play_count;
            // Both play count views get the same format and count, each resolved through its own
            // view's resources.
            playCountText4 = this.mboundView4.getResources().getString(playCountFormatId, Integer.valueOf(playTimes));
            playCountText2 = this.mboundView2.getResources().getString(playCountFormatId, Integer.valueOf(playTimes));
            winRateLabel = this.winRateText.getResources().getString(R.string.game_info_play_win_rate, Integer.valueOf(winRate));
            if (gameInfo != null) {
                iconUrl = gameInfo.getIconUrl();
                displayName = gameInfo.getDisplayName();
            } else {
                displayName = null;
                iconUrl = null;
            }
        } else {
            iconUrl = null;
            gameInfo = null;
            displayName = null;
            playCountText4 = null;
            playCountText2 = null;
            winRateLabel = null;
        }
        // Only full invalidation attaches the listener; item changes keep the one already set.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 6) != 0) {
            // The display name goes to both mboundView1 and gameName.
            TextViewBindingAdapter.setText(this.mboundView1, displayName);
            TextViewBindingAdapter.setText(this.mboundView2, playCountText2);
            TextViewBindingAdapter.setText(this.mboundView4, playCountText4);
            GameInfo.setIconBg(this.iconBackground, iconUrl);
            TextViewBindingAdapter.setText(this.gameName, displayName);
            GameInfo.setGameDisplayType(this.gameTypeIcon, gameInfo);
            TextViewBindingAdapter.setText(this.winRateText, winRateLabel);
        }
        TraceWeaver.o(128524);
    }
}
