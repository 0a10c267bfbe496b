/*
 * Binds a layout rooted at a RelativeLayout with two required QgImageView and two required
 * QgTextView children. inflate creates the view and passes it to bind, which looks the children up
 * in a fixed order. The first child that is missing stops the search and raises a
 * NullPointerException naming its resource. rlBigImgHead is not a separate child but the root
 * itself, so it and getRoot return the same object.
 */
package com.nearme.play.card.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

public final class SingleBigImgCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QgImageView bigImgHead;

  @NonNull
  public final QgImageView ivBannerSmallImg;

  /**
   * Same object as rootView; bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final RelativeLayout rlBigImgHead;

  @NonNull
  public final QgTextView topicDes;

  @NonNull
  public final QgTextView topicTitle;

  private SingleBigImgCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull QgImageView bigImgHead, @NonNull QgImageView ivBannerSmallImg,
      @NonNull RelativeLayout rlBigImgHead, @NonNull QgTextView topicDes,
      @NonNull QgTextView topicTitle) {
    TraceWeaver.i(126973);
    this.rootView = rootView;
    this.bigImgHead = bigImgHead;
    this.ivBannerSmallImg = ivBannerSmallImg;
    this.rlBigImgHead = rlBigImgHead;
    this.topicDes = topicDes;
    this.topicTitle = topicTitle;
    TraceWeaver.o(126973);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    TraceWeaver.i(126976);
    RelativeLayout root = this.rootView;
    TraceWeaver.o(126976);
    return root;
  }

  @NonNull
  public static SingleBigImgCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    TraceWeaver.i(126979);
    SingleBigImgCardItemBinding binding = inflate(inflater, null, false);
    TraceWeaver.o(126979);
    return binding;
  }

  @NonNull
  public static SingleBigImgCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    TraceWeaver.i(126982);
    View root = inflater.inflate(R.layout.single_big_img_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    SingleBigImgCardItemBinding binding = bind(root);
    TraceWeaver.o(126982);
    return binding;
  }

  @NonNull
  public static SingleBigImgCardItemBinding bind(@NonNull View rootView) {
    TraceWeaver.i(126985);
    // A missing child view breaks out to the error below with its id.
    int id;
    // The lookups run in the order big_img_head, iv_banner_small_img, topic_des, topic_title. For
    // example, if the first two are found and topic_des is absent, id equals R.id.topic_des at the
    // break and that name is reported.
    missingId: {
      id = R.id.big_img_head;
      QgImageView bigImgHead = ViewBindings.findChildViewById(rootView, id);
      if (bigImgHead == null) {
        break missingId;
      }

      id = R.id.iv_banner_small_img;
      QgImageView ivBannerSmallImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerSmallImg == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so no missing-id check applies. A root that is not a
      // RelativeLayout throws ClassCastException here, before topic_des is searched.
      RelativeLayout rlBigImgHead = (RelativeLayout) rootView;

      id = R.id.topic_des;
      QgTextView topicDes = ViewBindings.findChildViewById(rootView, id);
      if (topicDes == null) {
        break missingId;
      }

      id = R.id.topic_title;
      QgTextView topicTitle = ViewBindings.findChildViewById(rootView, id);
      if (topicTitle == null) {
        break missingId;
      }

      SingleBigImgCardItemBinding binding = new SingleBigImgCardItemBinding((RelativeLayout) rootView, bigImgHead, ivBannerSmallImg, rlBigImgHead, topicDes, topicTitle);
      TraceWeaver.o(126985);
      return binding;
    }

    String missingId = rootView.getResources().getResourceName(id);
    NullPointerException exception = new NullPointerException("Missing required view with ID: "
        .concat(missingId));
    // The closing trace call runs before the throw, so the entry call is matched on the failure
    // path as well as on the return path.
    TraceWeaver.o(126985);
    throw exception;
  }
}
