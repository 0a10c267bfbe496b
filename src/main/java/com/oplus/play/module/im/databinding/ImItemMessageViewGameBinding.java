/*
 * Declares the view references and the two bindable variables of the game message item layout,
 * leaving to a subclass how the variables reach the views. A subclass passes views already
 * resolved from the inflated layout to the constructor. The abstract setters carry the click
 * listener and the message details, which drive rendering and click handling.
 */
package com.oplus.play.module.im.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.impl.view.RoundLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import im.chat.ItemClickListener;

import message.model.MessageDetails;

public abstract class ImItemMessageViewGameBinding extends ViewDataBinding {
    @NonNull
    public final QgTextView actionText;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final RoundLayout avatarFrame;
    @NonNull
    public final RoundedImageView avatarImage;
    /**
     * Receives item clicks together with messageDetails. It is changed through setClickCallback so
     * the subclass can record the change.
     */
    @Bindable
    protected ItemClickListener clickCallback;
    @NonNull
    public final QgTextView contentText;
    @NonNull
    public final QgTextView countText;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final View divider;
    /**
     * Model whose game data fills the texts, the icon and the visibilities of the views below.
     */
    @Bindable
    protected MessageDetails messageDetails;
    @NonNull
    public final QgTextView nameText;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final QgTextView timeText;

    /**
     * Stores each view as passed. Parameter order differs from field order, so callers must match
     * arguments by name. _localFieldCount goes to the base class unchanged.
     */
    protected ImItemMessageViewGameBinding(Object _bindingComponent, View _root, int _localFieldCount, QgTextView nameText, QgTextView timeText, View divider, QgTextView contentText, ConstraintLayout rootLayout, QgTextView actionText, RoundLayout avatarFrame, RoundedImageView avatarImage, Button actionButton, QgTextView countText, FrameLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(98527);
        this.nameText = nameText;
        this.timeText = timeText;
        this.divider = divider;
        this.contentText = contentText;
        this.rootLayout = rootLayout;
        this.actionText = actionText;
        this.avatarFrame = avatarFrame;
        this.avatarImage = avatarImage;
        this.actionButton = actionButton;
        this.countText = countText;
        this.container = container;
        TraceWeaver.o(98527);
    }

    /**
     * In ImItemMessageViewGameBindingImpl, each setter stores the value, marks a dirty bit and
     * requests a rebind instead of touching views at once.
     */
    public abstract void setClickCallback(@Nullable ItemClickListener itemClickListener);

    public abstract void setMessageDetails(@Nullable MessageDetails messageDetails);
}
