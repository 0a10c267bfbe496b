/*
 * Declares the data-binding base for a recently played item: it holds non-null view references
 * handed over once by a subclass constructor, plus two bindable variables, a click handler and a
 * FriendApply item. A subclass must implement both setters, which are the only way the variables
 * change; the view references are final and fixed after construction.
 */
package com.nearme.play.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import carditem.FriendApply;

import pd.ItemClickListener;

public abstract class UserRecentlyPlayItemBinding extends ViewDataBinding {

    @Bindable
    protected ItemClickListener clickHandler;

    @NonNull
    public final QgRoundedImageView coverImage;

    @NonNull
    public final QgTextView gameName;

    @NonNull
    public final ImageView gameTypeIcon;

    @NonNull
    public final View iconBackground;

    @NonNull
    public final FrameLayout overlayContainer;

    @NonNull
    public final CircleSweepProgressView progressView;

    @Bindable
    protected FriendApply recentPlayItem;

    @NonNull
    public final View shadowView;

    @NonNull
    public final QgRoundedImageView thumbnailImage;

    @NonNull
    public final QgTextView winRateText;

    /**
     * Arguments arrive in a different order from the field declarations, so each assignment pairs
     * by type and position: the FrameLayout becomes overlayContainer, the first QgTextView
     * gameName, the first QgRoundedImageView coverImage and the last QgTextView winRateText.
     * Passing views in a different order silently binds them to the wrong fields.
     */
    protected UserRecentlyPlayItemBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, View iconBackground, QgTextView qgTextView, CircleSweepProgressView circleSweepProgressView, ImageView imageView, QgRoundedImageView qgRoundedImageView, View shadowView, QgRoundedImageView thumbnailImage, QgTextView winRateText) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(125560);
        this.overlayContainer = frameLayout;
        this.iconBackground = iconBackground;
        this.gameName = qgTextView;
        this.progressView = circleSweepProgressView;
        this.gameTypeIcon = imageView;
        this.coverImage = qgRoundedImageView;
        this.shadowView = shadowView;
        this.thumbnailImage = thumbnailImage;
        this.winRateText = winRateText;
        TraceWeaver.o(125560);
    }

    public abstract void setClickHandler(@Nullable ItemClickListener itemClickListener);

    public abstract void setRecentPlayItem(@Nullable FriendApply friendApply);

}
