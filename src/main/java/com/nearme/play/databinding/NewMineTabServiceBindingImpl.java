/*
 * Binds a card layout of tappable rows and badge holders to a MineFragmentViewModel. The public
 * constructor collects the inflated views into a 21-slot array and passes them to the base class.
 * It then builds seven position listeners and asks for a first full bind. Later, executeBindings
 * reads bits from mDirtyFlags: it attaches the listeners on a full bind and resets the red dot's
 * visibility whenever the view model or the whole binding is invalidated. onItemClick reads the
 * current view model at click time, so setViewModel can be called before or after the listeners
 * are attached.
 */
package com.nearme.play.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.R;
import com.nearme.play.module.main.mine.MineFragmentViewModel;
import com.dalreren.perftest.trace.TraceWeaver;

import ui.click2.PositionClickListener;

/**
 * Data binding for the mine tab service card: routes clicks on seven views to the view model by
 * position, and shows or hides the second red dot from viewModel.shouldShowAdFreeRedPoint().
 */
public class NewMineTabServiceBindingImpl extends NewMineTabServiceBinding implements PositionClickListener.OnItemClickCallback {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to their slots in the bindings array, 9
     * through 20. Slots 0 to 8 are the root and the eight views that the constructor clears tags
     * on, which gives the 21 slots requested from mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback18;
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback14;

    /**
     * Bit 0x1 means the view model changed and bit 0x2 means a full invalidation. executeBindings
     * recomputes the red dot when either bit is set and attaches listeners only for 0x2. Every
     * read and write happens under synchronized(this).
     */
    private long mDirtyFlags;

    static {
        TraceWeaver.i(128546);
        sIncludes = null;
        // Every slot index put here must stay below the 21 passed to mapBindings, or the array
        // lookup in the private constructor fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_badge_holder, 9);
        sViewsWithIds.put(R.id.first_item_icon, 10);
        sViewsWithIds.put(R.id.first_item_text, 11);
        sViewsWithIds.put(R.id.first_item_redot, 12);
        sViewsWithIds.put(R.id.second_item_icon, 13);
        sViewsWithIds.put(R.id.second_item_text, 14);
        sViewsWithIds.put(R.id.second_item_desc, 15);
        sViewsWithIds.put(R.id.second_item_arrow, 16);
        sViewsWithIds.put(R.id.third_item_icon, 17);
        sViewsWithIds.put(R.id.third_item_text, 18);
        sViewsWithIds.put(R.id.third_item_desc, 19);
        sViewsWithIds.put(R.id.third_item_arrow, 20);
        TraceWeaver.o(128546);
    }

    public NewMineTabServiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills the array that the private constructor
        // then casts by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
        TraceWeaver.i(128468);
        TraceWeaver.o(128468);
    }
    private NewMineTabServiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class this binding observes no local fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[12]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[11]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[13]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[14]
            , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[19]
            , (com.oplus.play.standalone.uiwidget.QgImageView) bindings[18]
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[15]
            , (com.garberex.appcompat.reddot.COUIHintRedDot) bindings[16]
            , (com.garberex.appcompat.reddot.COUIHintRedDot) bindings[6]
            );
        TraceWeaver.i(128481);
        // Everything is marked dirty here until invalidateAll at the end of the constructor
        // narrows the flags to 0x2.
        this.mDirtyFlags = -1L;
        mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Tags that mapBindings used to locate bound views are cleared once the views sit in their
        // fields.
        mboundView0.setTag(null);
        this.firstBadgeHolder.setTag(null);
        this.firstItemLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        this.secondBadgeHolder.setTag(null);
        this.thirdBadgeHolder.setTag(null);
        this.thirdItemLayout.setTag(null);
        this.fifthBadgeHolder.setTag(null);
        this.secondRedDot.setTag(null);
        // Attaches this binding to the root view so the data binding library can find it again
        // from that view.
        setRootTag(root);
        // listeners
        mCallback21 = new PositionClickListener(this, 6);
        // Each listener is created once and reused. Its number matches a case in onItemClick; for
        // example mCallback14 is built with 2, and case 2 calls onFriendsClick.
        mCallback18 = new PositionClickListener(this, 3);
        mCallback15 = new PositionClickListener(this, 1);
        mCallback19 = new PositionClickListener(this, 7);
        mCallback17 = new PositionClickListener(this, 5);
        mCallback16 = new PositionClickListener(this, 4);
        mCallback14 = new PositionClickListener(this, 2);
        // Sets flag 0x2 and schedules the first executeBindings, which is the only pass that
        // attaches the click listeners.
        invalidateAll();
        TraceWeaver.o(128481);
    }

    /**
     * Dispatches a click by position to one view model method. If no view model is set, the click
     * does nothing, and a position with no case falls through the switch without effect.
     */
    @Override
    public final void onItemClick(int itemId, View view) {
        TraceWeaver.i(128529);
        // Positions 1 to 7 map to the activities, friends, my game, game track, games manager,
        // community and feedback handlers in that order.
        switch (itemId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                MineFragmentViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onActivitiesClick(view);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                MineFragmentViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFriendsClick(view);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                MineFragmentViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onMyGameClick(view);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                MineFragmentViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onGameTrackClick(view);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel
                MineFragmentViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onGamesManagerClick(view);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // viewModel
                MineFragmentViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onCommunityClick(view);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel
                MineFragmentViewModel viewModel = mViewModel;
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onFeedbackClick(view);
                }
                break;
            }
        }
        TraceWeaver.o(128529);
    }

    /**
     * Stores the model first, then marks 0x1, so the rebind triggered here reads the new model.
     * Passing null is allowed and hides the red dot on the next pass.
     */
    @Override
    public void setViewModel(@Nullable MineFragmentViewModel ViewModel) {
        TraceWeaver.i(128507);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 9 is the same variable id that setVariable accepts.
        notifyPropertyChanged(9);
        super.requestRebind();
        TraceWeaver.o(128507);
    }

    /**
     * Always reports no change, since no observable fields were registered with the base class.
     */
    @Override
    protected boolean onFieldChange(int mLocalFieldId, Object object, int fieldId) {
        TraceWeaver.i(128515);
        TraceWeaver.o(128515);
        return false;
    }

    @Override
    protected void executeBindings() {
        TraceWeaver.i(128520);
        long dirtyFlags = 0;
        // Taking a snapshot of the flags and clearing them under the lock means any change made
        // during this pass sets fresh bits and leads to another pass, not a lost update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean secondItemUnreadVisibility = false;
        int secondItemUnreadVisibilityAndroidViewViewGONEViewVISIBLE = android.view.View.VISIBLE;
        com.nearme.play.module.main.mine.MineFragmentViewModel viewModel = mViewModel;

        // True for a new view model (0x1) and for a full invalidation (0x2). With a null model the
        // flag stays false, so the dot becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.shouldShowAdFreeRedPoint()
                    secondItemUnreadVisibility = viewModel.shouldShowAdFreeRedPoint();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(secondItemUnreadVisibility) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read secondItemUnreadVisibility ? View.VISIBLE : View.GONE
                secondItemUnreadVisibilityAndroidViewViewGONEViewVISIBLE = ((secondItemUnreadVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs only on a full invalidation. The listeners fetch mViewModel at click time, so a new
        // model does not require reattaching them. Example: a tap on thirdItemLayout goes through
        // mCallback14, which was built with 2, to onFriendsClick.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstBadgeHolder.setOnClickListener(mCallback19);
            this.firstItemLayout.setOnClickListener(mCallback17);
            this.secondItemLayout.setOnClickListener(mCallback15);
            this.secondBadgeHolder.setOnClickListener(mCallback21);
            this.thirdBadgeHolder.setOnClickListener(mCallback16);
            this.thirdItemLayout.setOnClickListener(mCallback14);
            this.fifthBadgeHolder.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // This is applied after the listeners so both updates come from the same flag
            // snapshot.
            this.secondRedDot.setVisibility(secondItemUnreadVisibilityAndroidViewViewGONEViewVISIBLE);
        }
        TraceWeaver.o(128520);
    }

    /**
     * True from construction until the first executeBindings, and again after any setViewModel or
     * invalidateAll that has not yet been executed.
     */
    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(128499);
        boolean isHasPendingBinding;
        synchronized(this) {
            isHasPendingBinding = mDirtyFlags != 0;
        }
        TraceWeaver.o(128499);
        return isHasPendingBinding;
    }

    @Override
    public void invalidateAll() {
        TraceWeaver.i(128494);
        synchronized(this) {
                // Replaces rather than ORs the flags. A pending 0x1 is dropped, but 0x2 also falls
                // under the 0x3 mask, so the red dot is still recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
        TraceWeaver.o(128494);
    }

    /**
     * Accepts only variable id 9 and returns false for any other id. A value that is not a
     * MineFragmentViewModel causes a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        TraceWeaver.i(128504);
        if (9 == variableId) {
            setViewModel((com.nearme.play.module.main.mine.MineFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        TraceWeaver.o(128504);
            return variableSet;
    }
}
