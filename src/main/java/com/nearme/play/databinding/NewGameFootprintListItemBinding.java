/*
 * Gives typed access to a list-item layout through ten named views: a card with cover image,
 * title, info text, tag, install progress and divider/spacer views. The subclass fills these final
 * fields from mapped view slots in its constructor. The static inflate methods create the binding
 * from the layout.
 */
package com.nearme.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.garberex.appcompat.tagview.COUITagView;
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public abstract class NewGameFootprintListItemBinding extends ViewDataBinding {

    /**
     * All ten view fields are final and set once in the constructor, so a binding never swaps its
     * views.
     */
    @NonNull
    public final View bottomView;
    @NonNull
    public final QgShadowCardView cardView;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final QgRoundedImageView coverImage;
    @NonNull
    public final View dividerView;
    @NonNull
    public final COUIInstallLoadProgress installProgress;
    @NonNull
    public final QgTextView infoText;
    @NonNull
    public final View topView;
    @NonNull
    public final COUITagView tagView;
    @NonNull
    public final QgTextView titleText;
    /**
     * The parameter order differs from the field declaration order; the subclass passes its slots
     * in this parameter order. Reordering the parameters without changing that call would put
     * views in the wrong fields.
     */
    protected NewGameFootprintListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , COUIInstallLoadProgress installProgress, QgRoundedImageView coverImage, COUITagView tagView, QgTextView titleText, QgTextView infoText, LinearLayout container, View dividerView, QgShadowCardView cardView, View topView, View bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        TraceWeaver.i(127992);
        this.bottomView = bottomView;
        this.cardView = cardView;
        this.container = container;
        this.coverImage = coverImage;
        this.dividerView = dividerView;
        this.installProgress = installProgress;
        this.infoText = infoText;
        this.topView = topView;
        this.tagView = tagView;
        this.titleText = titleText;
        TraceWeaver.o(127992);
    }

    @NonNull
    public static NewGameFootprintListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        TraceWeaver.i(127995);
        NewGameFootprintListItemBinding lNewGameFootprintListItemBinding = inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        TraceWeaver.o(127995);
        return lNewGameFootprintListItemBinding;
    }

    @NonNull
    @Deprecated
    public static NewGameFootprintListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        TraceWeaver.i(127996);
        // Inflates this layout through ViewDataBinding.inflateInternal and casts the result to
        // this binding type.
        NewGameFootprintListItemBinding lNewGameFootprintListItemBinding = (NewGameFootprintListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131493621, root, attachToRoot, component);
        TraceWeaver.o(127996);
        return lNewGameFootprintListItemBinding;
    }
}
