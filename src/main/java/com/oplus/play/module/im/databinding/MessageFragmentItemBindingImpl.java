/*
 * Binds a MessageSummaryInfo to an item view: its text, avatar, online status, topping background
 * and unread-count visibility, while position and an ItemActionListener are kept for clicks. Each
 * setter stores its value, ORs a bit into mDirtyFlags under the instance lock and requests a
 * rebind. executeBindings later takes and clears those bits, and it updates views only for the
 * bits that are set. Only bits 0x2 and 0x8 lead to view updates; position and item are read when
 * onItemClick runs. The constructor ends with invalidateAll, so the first pass attaches the click
 * listener and binds the views even before any data is set.
 */
package com.oplus.play.module.im.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import ui.click.PositionClickListener;

import im.chat.ItemActionListener;

import com.nearme.play.emojicon.EmojiconTextView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import java.util.Date;

import app.message.store.MessageSummaryInfo;

import app.card.view2.ImBindingAdapters;

import app.res3.Constants;

import app.res3.ViewIds;

public class MessageFragmentItemBindingImpl extends MessageFragmentItemBinding implements PositionClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        TraceWeaver.i(98847);
        sIncludes = null;
        // These two views are found by resource id instead of by tag. Their values 10 and 11 are
        // slots in the array that mapBindings fills, and the private constructor passes both slots
        // to the superclass.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.message_topping_background, 10);
        sViewsWithIds.put(ViewIds.timeText, 11);
        TraceWeaver.o(98847);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final EmojiconTextView messageText;
    @NonNull
    private final QgTextView mboundView6;
    @NonNull
    private final QgTextView mboundView7;
    @Nullable
    private final View.OnClickListener mCallback1;

    public MessageFragmentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 12-entry array, one slot for each index 0 through
        // 11 that the private constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
        TraceWeaver.i(98772);
        TraceWeaver.o(98772);
    }
    private MessageFragmentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // react to.
        super(bindingComponent, root, 0
            , (View) bindings[10]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[1]
            , (RoundedImageView) bindings[8]
            , (QgTextView) bindings[9]
            , (QgTextView) bindings[5]
            , (View) bindings[11]
            );
        TraceWeaver.i(98777);
        // Every bit is set here, but invalidateAll at the end of this constructor then assigns 8,
        // and that value is what the first executeBindings sees.
        this.mDirtyFlags = -1L;
        this.contentLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.messageText = (EmojiconTextView) bindings[4];
        this.messageText.setTag(null);
        this.mboundView6 = (QgTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (QgTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        // This listener is created once and reused. Every click routes back to
        // onItemClick with id 1.
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
        TraceWeaver.o(98777);
    }

    /**
     * Both callback arguments are ignored. The action gets whatever item, position and
     * messageSummaryInfo are set at click time, not the values from the last bind.
     */
    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        TraceWeaver.i(98843);
        // localize variables for thread safety
        // messageSummaryInfo
        MessageSummaryInfo messageSummaryInfo = this.messageSummaryInfo;
        Integer position = this.position;
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        ItemActionListener item = this.item;

        itemJavaLangObjectNull = (item) != (null);
        // With no item set, a click does nothing. position and messageSummaryInfo may still be
        // null and are passed on as they are, so the listener has to accept nulls.
        if (itemJavaLangObjectNull) {

            item.onItemAction(position, messageSummaryInfo);
        }
        TraceWeaver.o(98843);
    }

    /**
     * No branch in executeBindings tests bit 0x4, so setting item changes no view and only affects
     * later clicks, though a rebind is still requested.
     */
    @Override
    public void setItem(@Nullable ItemActionListener Item) {
        try {
            TraceWeaver.i(98823);
            this.item = Item;
            synchronized(this) {
                // The lock makes this OR atomic with executeBindings, which reads and zeroes the
                // flags on the same monitor.
                this.mDirtyFlags |= 4L;
            }
            notifyPropertyChanged(Constants.item);
            super.requestRebind();
            TraceWeaver.o(98823);
        } catch (Throwable t) {
            throw t;
        }
    }
    /**
     * Bit 0x2 falls inside the 0xa mask, so the next executeBindings refreshes every data-driven
     * view. A null value blanks the texts and passes an unread count of 0 to goneIfZero.
     */
    @Override
    public void setMessageSummaryInfo(@Nullable MessageSummaryInfo MessageSummaryInfo) {
        try {
            TraceWeaver.i(98818);
            this.messageSummaryInfo = MessageSummaryInfo;
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(Constants.messageSummaryInfo);
            super.requestRebind();
            TraceWeaver.o(98818);
        } catch (Throwable t) {
            throw t;
        }
    }
    /**
     * As with item, bit 0x1 is tested by no branch in executeBindings, so a new position only
     * shows up in the next onItemClick.
     */
    @Override
    public void setPosition(@Nullable Integer Position) {
        try {
            TraceWeaver.i(98813);
            this.position = Position;
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(Constants.position);
            super.requestRebind();
            TraceWeaver.o(98813);
        } catch (Throwable t) {
            throw t;
        }
    }
    @Override
    protected void executeBindings() {
        try {
            TraceWeaver.i(98828);
            long dirtyFlags = 0;
            // Copying and zeroing in one locked step means a setter that runs during this pass
            // sets fresh bits for the next pass instead of having them lost.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // localize variables for thread safety
            // messageSummaryInfoTopping
            String messageSummaryInfoTopping = null;
            // messageSummaryInfoUserOnlineState
            OnlineStatusEnum messageSummaryInfoUserOnlineState = null;
            // messageSummaryInfoLastMsgTime
            Date messageSummaryInfoLastMsgTime = null;
            // messageSummaryInfoUnreadMsgCount
            int messageSummaryInfoUnreadMsgCount = 0;
            // messageSummaryInfoAvatarUrl
            String messageSummaryInfoAvatarUrl = null;
            // messageSummaryInfo
            MessageSummaryInfo messageSummaryInfo = this.messageSummaryInfo;
            // messageSummaryInfoLastMessage
            String messageSummaryInfoLastMessage = null;
            // messageSummaryInfoFriendName
            String messageSummaryInfoFriendName = null;
            // messageSummaryInfoDateTime
            String messageSummaryInfoDateTime = null;
            // messageSummaryInfoTime
            String messageSummaryInfoTime = null;
            // goneIfZeroMessageSummaryInfoUnreadMsgCount
            int goneIfZeroMessageSummaryInfoUnreadMsgCount = 0;

            // 0xa is 0x2 | 0x8, so values are read when messageSummaryInfo changed or after
            // invalidateAll. For example, setPosition then setMessageSummaryInfo leave 0x3; 0x3 &
            // 0xa = 0x2, so this block runs, while 0x3 & 0x8 = 0 leaves the click listener alone.
            if ((dirtyFlags & 0xaL) != 0) {

                    // read messageSummaryInfo != null
                    boolean messageSummaryInfoJavaLangObjectNull = (messageSummaryInfo) != (null);
                    // read messageSummaryInfo != null ? messageSummaryInfo.lastMsgTime : null
                    messageSummaryInfoLastMsgTime = ((messageSummaryInfoJavaLangObjectNull) ? (messageSummaryInfo.getLastMsgTime()) : (null));
                    // read messageSummaryInfo != null ? messageSummaryInfo.getTop() : null
                    messageSummaryInfoTopping = ((messageSummaryInfoJavaLangObjectNull) ? (messageSummaryInfo.getTop()) : (null));

                // With a null messageSummaryInfo these stay at their defaults: null strings, a
                // null status and a zero unread count. The three ImBindingAdapters helpers below
                // are still called with those defaults.
                if (messageSummaryInfoJavaLangObjectNull) {
                    // read messageSummaryInfo.unreadMsgCount
                    messageSummaryInfoUnreadMsgCount = messageSummaryInfo.getUnreadMsgCount();
                    // read messageSummaryInfo.avatarUrl
                    messageSummaryInfoAvatarUrl = messageSummaryInfo.getAvatarUrl();
                    // read messageSummaryInfo.lastMessage
                    messageSummaryInfoLastMessage = messageSummaryInfo.getLastMessage();
                    // read messageSummaryInfo.userOnlineState
                    messageSummaryInfoUserOnlineState = messageSummaryInfo.getUserOnlineState();
                    // read messageSummaryInfo.friendName
                    messageSummaryInfoFriendName = messageSummaryInfo.getFriendName();
                }
                    // read ImBindingAdapters.formatTime(messageSummaryInfoLastMsgTime)
                    messageSummaryInfoDateTime = ImBindingAdapters.formatTime(messageSummaryInfoLastMsgTime);
                    // read ImBindingAdapters.formatDateLabel(messageSummaryInfoLastMsgTime)
                    messageSummaryInfoTime = ImBindingAdapters.formatDateLabel(messageSummaryInfoLastMsgTime);
                    // read ImBindingAdapters.goneIfZero(messageSummaryInfoUnreadMsgCount)
                    goneIfZeroMessageSummaryInfoUnreadMsgCount = ImBindingAdapters.goneIfZero(messageSummaryInfoUnreadMsgCount);
            }
        // This uses the same mask as the read block, so every value computed above is written in
        // the same pass.
        if ((dirtyFlags & 0xaL) != 0) {

            // contentLayout itself is handed to setOnlineStatus along with the status enum, which
            // is null when no summary is set.
            ImBindingAdapters.setOnlineStatus(this.contentLayout, messageSummaryInfoUserOnlineState);
            ImBindingAdapters.setMessageToppingBackground(this.mboundView0, messageSummaryInfoTopping);
            ImBindingAdapters.setMessageToppingVisibility(this.mboundView2, messageSummaryInfoTopping);
            TextViewBindingAdapter.setText(this.messageText, messageSummaryInfoLastMessage);
            // mboundView6 gets the formatDateLabel result held in messageSummaryInfoTime, and
            // mboundView7 on the next line gets the formatTime result held in
            // messageSummaryInfoDateTime.
            TextViewBindingAdapter.setText(this.mboundView6, messageSummaryInfoTime);
            TextViewBindingAdapter.setText(this.mboundView7, messageSummaryInfoDateTime);
            ImBindingAdapters.setUserIconUrl(this.avatarImage, messageSummaryInfoAvatarUrl);
            // The titleText view's visibility is driven by the unread count through goneIfZero, not
            // by the friend name. The name text itself goes to timeText on the next line.
            this.titleText.setVisibility(goneIfZeroMessageSummaryInfoUnreadMsgCount);
            TextViewBindingAdapter.setText(this.timeText, messageSummaryInfoFriendName);
        }
        // Only invalidateAll sets bit 0x8, so the shared mCallback1 is attached on the first pass
        // and after any later invalidateAll, not on each data change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
        }
        TraceWeaver.o(98828);
        }
        catch (Throwable t) {
            throw t;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        TraceWeaver.i(98799);
        synchronized (this) {
            // Any set bit counts, including 0x1 and 0x4, which change no view when executed.
            if (mDirtyFlags != 0) {
                TraceWeaver.o(98799);
                return true;
            }
        }
        TraceWeaver.o(98799);
        return false;
    }
    @Override
    public void invalidateAll() {
        TraceWeaver.i(98793);
        synchronized(this) {
            // This assigns rather than ORs: pending bits are replaced by 8, which passes both the
            // 0xa and 0x8 masks, so all views and the listener are rebound. Dropped position or
            // item bits change nothing, because no view reads them.
            mDirtyFlags = 8L;
        }
        requestRebind();
        TraceWeaver.o(98793);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change is ever handled and the result
        // is always false.
        TraceWeaver.i(98826);
        TraceWeaver.o(98826);
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        TraceWeaver.i(98804);
        boolean variableSet = true;
        // Dispatches by id to the matching setter. An unknown id returns false and leaves all
        // state untouched. A value of the wrong type throws ClassCastException at the cast, while
        // null goes through to the setter.
        if (Constants.position == variableId) {
            setPosition((Integer) variable);
        }
        else if (Constants.messageSummaryInfo == variableId) {
            setMessageSummaryInfo((MessageSummaryInfo) variable);
        }
        else if (Constants.item == variableId) {
            setItem((ItemActionListener) variable);
        }
        else {
            variableSet = false;
        }
        TraceWeaver.o(98804);
        return variableSet;
    }
    // dirty bits: 0x1 position, 0x2 messageSummaryInfo, 0x4 item, 0x8 click listener
    private  long mDirtyFlags;
}
