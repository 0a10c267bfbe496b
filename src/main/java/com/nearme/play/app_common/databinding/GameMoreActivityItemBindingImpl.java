/*
 * Binds a GameMoreItem and a ClickCallback to the game-more row. The setters store a variable, set
 * its dirty bit and request a rebind; executeBindings later takes the bits under the lock and
 * updates only what they cover. The name, player-count subtitle and icon come from the item's
 * GameInfo. The two click listeners are attached once, on the invalidate-all pass, and on each
 * click they read the current callback and item, so changing the callback needs no redraw.
 */
package com.nearme.play.app_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.RoundedImageView;

import model.GameInfoWrapper;
import model.GameMoreItem;

import click.ClickCallback;

import res.BR;
import res.IdRes2;
import res.StringRes;

import callback.BindingClickListener;

public class GameMoreActivityItemBindingImpl extends GameMoreActivityItemBinding implements BindingClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views at binding indices 6 and 7 (progressView and actionText) are found by id; the other
    // indices are found by tag, which is why the constructor clears the tags of the others but not
    // these two.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes2.game_progress_view, 6);
    sViewsWithIds.put(IdRes2.game_action_text, 7);
  }
  // views
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final LinearLayout mboundView1;
  @NonNull
  private final RoundedImageView mboundView2;
  @Nullable
  private final View.OnClickListener mCallback15;
  @Nullable
  private final View.OnClickListener mCallback14;

  public GameMoreActivityItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots, indices 0 to 7, are filled from the view tree before the private constructor
    // casts them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private GameMoreActivityItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[7]
        , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[3]
        , (com.oplus.play.standalone.uiwidget.QgButton) bindings[4]
        , (com.oplus.play.standalone.uiwidget.CircleSweepProgressView) bindings[6]
        , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[5]
        );
    // Clearing the tags that mapBindings used to find these views leaves them free for other use
    // once binding is set up.
    this.nameText.setTag(null);
    this.playButton.setTag(null);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (RoundedImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.subtitleText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback15 = new BindingClickListener(this, 2);
    mCallback14 = new BindingClickListener(this, 1);
    // Sets only the invalidate-all bit (0x4), replacing the initial all-ones value, so the first
    // executeBindings both draws the texts and attaches the listeners.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any pending info or callback bits, since 0x4 already
        // covers everything they would redraw.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.clickCallback is routed to setCallback; any other id returns false and leaves the binding
    // unchanged.
    if (BR.info == variableId) {
      setInfo((GameMoreItem) variable);
    }
    else if (BR.clickCallback == variableId) {
      setCallback((ClickCallback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // info
        GameInfoWrapper info = mInfo;
        // callback
        ClickCallback callback = mCallback;


        // The callback fires only when both the callback and the item are set, and it gets the
        // item's GameInfo, which can itself be null.
        boolean callbackNotNull = callback != null;
        boolean infoNotNull = info != null;
        if (callbackNotNull) {
          if (infoNotNull) {
            GameInfo gameInfo = info.getGameInfo();
            callback.onClick(callbackArg_0, gameInfo);
          }
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // info
        GameInfoWrapper info = mInfo;
        // callback
        ClickCallback callback = mCallback;


        boolean callbackNotNull = callback != null;
        boolean infoNotNull = info != null;
        if (callbackNotNull) {
          if (infoNotNull) {
            GameInfo gameInfo = info.getGameInfo();
            callback.onClick(callbackArg_0, gameInfo);
          }
        }
        break;
      }
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a field change never triggers a rebind.
    return false;
  }

  public void setInfo(@Nullable GameMoreItem Info) {
    this.mInfo = Info;
    synchronized(this) {
        // Bit 0x1 is included in the 0x5 mask, so a new item redraws the name, subtitle and icon
        // but does not reattach the listeners.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.info);
    super.requestRebind();
  }

  public void setCallback(@Nullable ClickCallback Callback) {
    this.mCallback = Callback;
    synchronized(this) {
        // Bit 0x2 is outside both masks in executeBindings: after only setCallback, flags 0x2 &
        // 0x5 and 0x2 & 0x4 are both 0, so nothing is redrawn, and clicks simply read the new
        // callback.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickCallback);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are taken and cleared under the lock, so a setter running during the bind sets
        // fresh bits for the next pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // info
    GameInfoWrapper info = mInfo;
    String displayName = null;
    GameInfo gameInfo = null;
    String infoDisplayName = null;
    String subtitleTextPlayerCount = null;
    Object infoPlayerCount = null;
    String infoIconUrl = null;

    // Mask 0x5 covers a new item (0x1) or invalidate-all (0x4); with a null item or null GameInfo,
    // the name and icon URL stay null.
    if ((dirtyFlags & 0x5L) != 0) {



            if (info != null) {
                // read info.getGameInfo()
                gameInfo = info.getGameInfo();
            }
        if (gameInfo != null) {
            // read info.getGameInfo().getDisplayName()
            infoDisplayName = gameInfo.getDisplayName();
            // read info.getGameInfo().getIconUrl()
            infoIconUrl = gameInfo.getIconUrl();
            // read info.getGameInfo().getPlayerCount()
            infoPlayerCount = gameInfo.getPlayerCount();
        }


        // read info.getGameInfo().getDisplayName()
        displayName = infoDisplayName;


        // The player count goes into the format string as an Object, and it is null when no
        // GameInfo is available.
        subtitleTextPlayerCount = subtitleText.getResources().getString(StringRes.player_count_format, infoPlayerCount);
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

        TextViewBindingAdapter.setText(this.subtitleText, subtitleTextPlayerCount);
        TextViewBindingAdapter.setText(this.nameText, displayName);
        GameInfo.setIconPicUrl(this.mboundView2, infoIconUrl);
    }
    // Only the invalidate-all pass attaches the listeners, because they are fixed objects that
    // never change.
    if ((dirtyFlags & 0x4L) != 0) {

        this.playButton.setOnClickListener(mCallback15);
        this.mboundView1.setOnClickListener(mCallback14);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): info
      flag 1 (0x2L): callback
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
