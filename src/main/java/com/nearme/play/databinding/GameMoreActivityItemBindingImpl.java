/*
 * Binds one game list row to a GameItemDisplayData item and an ItemClickListener with a dirty-flag
 * scheme. Setters store a variable, set its bit in mDirtyFlags and request a rebind;
 * executeBindings later takes and clears the bits under the instance lock and updates only the
 * views they cover. Name, icon and player count come from the item's GameInfo. The row and the
 * button each carry a PositionClickListener that calls back into onItemClick with id 1 or 2.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;

import pd.ItemClickListener;

import gameres.GameItemDisplayData;

import ui.click2.PositionClickListener;

public class GameMoreActivityItemBindingImpl extends GameMoreActivityItemBinding implements PositionClickListener.OnItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        TraceWeaver.i(128610);
        sIncludes = null;
        // Views with ids but no binding expression still get array slots, 6 for the progress view
        // and 7 for the subtitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_view, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        TraceWeaver.o(128610);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final com.oplus.play.standalone.uiwidget.RoundedImageView mboundView2;
    /**
     * Bits: 0x1 item, 0x2 listener, 0x4 full rebind; starts at -1 before the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener rowClickListener;
    /**
     * Both listener fields route to onItemClick, the row's with id 1 and the button's with id 2.
     */
    @Nullable
    private final android.view.View.OnClickListener buttonClickListener;

    public GameMoreActivityItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the size of the bindings array, covering indices 0 to 7 read by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
        TraceWeaver.i(128591);
        TraceWeaver.o(128591);
    }
    private GameMoreActivityItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match the layout: 7 subtitle, 3 name, 4 button, 6 progress, 5 player count;
        // the 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[7]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[3]
            , (com.oplus.play.standalone.uiwidget.QgButton) bindings[4]
            , (com.oplus.play.standalone.uiwidget.CircleSweepProgressView) bindings[6]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[5]
            );
        TraceWeaver.i(128594);
        this.nameText.setTag(null);
        this.actionButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.oplus.play.standalone.uiwidget.RoundedImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.playerCountText.setTag(null);
        setRootTag(root);
        // listeners
        this.rowClickListener = new PositionClickListener(this, 1);
        this.buttonClickListener = new PositionClickListener(this, 2);
        invalidateAll();
        TraceWeaver.o(128594);
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128596);
        synchronized(this) {
                // Assigning rather than OR-ing loses nothing, since both masks in executeBindings
                // include 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
        TraceWeaver.o(128596);
    }

    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128598);
        synchronized(this) {
            if (mDirtyFlags != 0) {
                TraceWeaver.o(128598);
                return true;
            }
        }
        TraceWeaver.o(128598);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 4 goes to setItem and id 1 to setListener, each through a cast that fails on a wrong
        // type; other ids return false.
        boolean variableSet = true;
        TraceWeaver.i(128599);
        // 4: item, 1: listener
        if (4 == variableId) {
            setItem((GameItemDisplayData) variable);
        }
        else if (1 == variableId) {
            setListener((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            TraceWeaver.o(128599);
        return variableSet;
    }

    public void setItem(@Nullable GameItemDisplayData Item) {
        TraceWeaver.i(128600);
        this.mItem = Item;
        synchronized(this) {
                // Bit 0x1 is matched by the 0x5 mask, so the item texts and icon are redone on the
                // next pass.
                mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
        TraceWeaver.o(128600);
    }
    public void setListener(@Nullable ItemClickListener Listener) {
        TraceWeaver.i(128601);
        this.mListener = Listener;
        synchronized(this) {
                // No mask in executeBindings checks 0x2, so no view is rebound; onItemClick reads
                // mListener when a click arrives.
                mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
        TraceWeaver.o(128601);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because the binding was built with zero local fields, so nothing is
        // observed.
        TraceWeaver.i(128603);
        TraceWeaver.o(128603);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128605);
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter running during binding leaves fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String jItemGetGameInfoIconUrl = null;
        java.lang.String jItemGetGameInfoDisplayName = null;
        java.lang.String jPlayerCountTextResourcesGetStringGameP = null;
        GameItemDisplayData item = mItem;
        com.nearme.play.model.data.entity.GameInfo jItemGetGameInfo = null;
        java.lang.Object jItemGetGameInfoPlayerCount1 = null;

        // Example: after setItem alone, 0x1 & 0x5 = 1 and the texts update; after setListener
        // alone, 0x2 & 0x5 = 0 and this is skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item or GameInfo leaves name, icon URL and count null; the null count is
                // still passed to getString.
                if (item != null) {
                    // read item.getGameInfo()
                    jItemGetGameInfo = item.getGameInfo();
                }


                if (jItemGetGameInfo != null) {
                    // read item.getGameInfo().getDisplayName()
                    jItemGetGameInfoDisplayName = jItemGetGameInfo.getDisplayName();
                    // read item.getGameInfo().getIconUrl()
                    jItemGetGameInfoIconUrl = jItemGetGameInfo.getIconUrl();
                    // read item.getGameInfo().getPlayerCount()
                    jItemGetGameInfoPlayerCount1 = jItemGetGameInfo.getPlayerCount();
                }
                // read playerCountText.getResources().getString(R.string.game_players_count, item.getGameInfo().getPlayerCount())
                jPlayerCountTextResourcesGetStringGameP = playerCountText.getResources().getString(R.string.game_players_count, jItemGetGameInfoPlayerCount1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, jItemGetGameInfoDisplayName);
            com.nearme.play.model.data.entity.GameInfo.setIconPicUrl(this.mboundView2, jItemGetGameInfoIconUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playerCountText, jPlayerCountTextResourcesGetStringGameP);
        }
        // Click listeners are attached only on a full rebind, so once after construction and again
        // after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionButton.setOnClickListener(this.buttonClickListener);
            this.mboundView1.setOnClickListener(this.rowClickListener);
        }
        TraceWeaver.o(128605);
    }
    // callbacks
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mItem and mListener into locals once so the checks and the call see the same
        // objects.
        TraceWeaver.i(128608);
        // localize variables for thread safety
        // listener.item
        GameItemDisplayData item = mItem;
        // listener.listener
        ItemClickListener listener = mListener;
        // Cache binding.listener != null
        boolean listenerJavaLangObjectNull = false;
        // Cache binding.item != null
        boolean itemJavaLangObjectNull = false;



        // Ids 1 (row) and 2 (button) both call listener.onClick with the clicked view and the
        // item's GameInfo; other ids do nothing.
        switch(sourceId) {
            case 1: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // item != null
                itemJavaLangObjectNull = (item) != (null);



                // The call happens only when listener and item are both non-null; a null GameInfo
                // is still passed on.
                itemJavaLangObjectNull = ((listenerJavaLangObjectNull) && (itemJavaLangObjectNull));
                if (itemJavaLangObjectNull) {


                    // listener.onClick(callbackArg_0, item.getGameInfo())
                    listener.onClick(callbackArg_0, item.getGameInfo());
                }
                break;
            }
            case 2: {
                // listener != null
                listenerJavaLangObjectNull = (listener) != (null);
                // item != null
                itemJavaLangObjectNull = (item) != (null);



                itemJavaLangObjectNull = ((listenerJavaLangObjectNull) && (itemJavaLangObjectNull));
                if (itemJavaLangObjectNull) {


                    // listener.onClick(callbackArg_0, item.getGameInfo())
                    listener.onClick(callbackArg_0, item.getGameInfo());
                }
                break;
            }
        }
        TraceWeaver.o(128608);
    }
    /*flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
