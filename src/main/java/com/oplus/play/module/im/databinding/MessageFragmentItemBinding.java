/*
 * Declares the views and the three bindable variables of the message list item layout, with
 * abstract setters for a subclass to implement. The constructor only stores views already resolved
 * from the inflated layout.
 */
package com.oplus.play.module.im.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.message.store.MessageSummaryInfo;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import im.chat.ItemActionListener;

public abstract class MessageFragmentItemBinding extends ViewDataBinding {
    @NonNull
    public final View bottomLine;
    @NonNull
    public final RoundedImageView avatarImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View divider;
    /**
     * Listener for actions on this item, changed through setItem.
     */
    @Bindable
    protected ItemActionListener item;
    @Bindable
    protected MessageSummaryInfo messageSummaryInfo;
    /**
     * Item position held as a boxed Integer, so it may be null, as the setter's annotation allows.
     */
    @Bindable
    protected Integer position;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final QgTextView timeText;
    @NonNull
    public final QgTextView titleText;

    /**
     * Parameter order differs from field order, so callers must pass each view in its named
     * position. _localFieldCount goes to the base class unchanged.
     */
    protected MessageFragmentItemBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider, LinearLayout contentLayout, RelativeLayout rootLayout, RoundedImageView avatarImage, QgTextView titleText, QgTextView timeText, View bottomLine) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(98704);
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.timeText = timeText;
        this.bottomLine = bottomLine;
        TraceWeaver.o(98704);
    }

    public abstract void setItem(@Nullable ItemActionListener itemActionListener);

    public abstract void setMessageSummaryInfo(@Nullable MessageSummaryInfo messageSummaryInfo);

    /**
     * The parameter name starts with a capital letter but is an ordinary parameter, the same value
     * that the position field holds.
     */
    public abstract void setPosition(@Nullable Integer Position);
}
