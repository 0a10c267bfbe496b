/*
 * Binds a NavItem and a ClickCallback to a recently played row. Setters store a variable, mark a
 * dirty bit and request a rebind; executeBindings clears the bits under the lock and redraws only
 * what they cover. The game name, icon background, avatar, played duration and played time all
 * come from the NavItem. One click listener on the root is attached during the invalidate-all pass
 * and reads the current callback and item on each click.
 */
package com.nearme.play.app_common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.standalone.uiwidget.QgTextView;

import item.NavItem;

import click.ClickCallback;

import res.BR;
import res.IdRes2;
import res.StringRes;

import callback.BindingClickListener;

public class UserRecentlyPlayItemBindingImpl extends UserRecentlyPlayItemBinding implements BindingClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Indices 8 to 12 are found by id and keep their tags; the constructor clears the tags of the
    // views found by tag instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdRes2.recent_icon_image, 8);
    sViewsWithIds.put(IdRes2.recent_root_layout, 9);
    sViewsWithIds.put(IdRes2.recent_progress_view, 10);
    sViewsWithIds.put(IdRes2.recent_cover_image, 11);
    sViewsWithIds.put(IdRes2.recent_divider, 12);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final QgTextView mboundView1;
  @NonNull
  private final QgTextView mboundView2;
  @NonNull
  private final QgTextView mboundView4;
  @Nullable
  private final View.OnClickListener mCallback16;

  public UserRecentlyPlayItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Thirteen slots, indices 0 to 12, hold the root at 0, the tagged views at 1 to 7 and the
    // id-located views at 8 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private UserRecentlyPlayItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[9]
        , (android.view.View) bindings[6]
        , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[7]
        , (com.oplus.play.standalone.uiwidget.CircleSweepProgressView) bindings[10]
        , (android.widget.ImageView) bindings[3]
        , (com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView) bindings[11]
        , (android.view.View) bindings[12]
        , (com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView) bindings[8]
        , (com.oplus.play.standalone.uiwidget.QgTextView) bindings[5]
        );
    // The three unnamed text views at slots 1, 2 and 4 stay private, because only executeBindings
    // writes to them.
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (QgTextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (QgTextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView4 = (QgTextView) bindings[4];
    this.mboundView4.setTag(null);
    this.iconBackground.setTag(null);
    this.nameText.setTag(null);
    this.avatarImage.setTag(null);
    this.timeText.setTag(null);
    setRootTag(root);
    // listeners
    mCallback16 = new BindingClickListener(this, 1);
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
        // Replaces any pending bits with invalidate-all alone, which the 0x6 and 0x4 masks in
        // executeBindings both cover.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // BR.clickCallback is checked after BR.gameData; any other id returns false.
    if (BR.gameData == variableId) {
      setGameData((NavItem) variable);
    }
    else if (BR.clickCallback == variableId) {
      setClickCallback((ClickCallback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void onClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // clickCallback
    ClickCallback clickCallback = mClickCallback;
    // gameData
    NavItem gameData = mGameData;


    boolean clickCallbackNotNull = clickCallback != null;
    boolean gameDataNotNull = gameData != null;
    // The callback is called only when both it and the game data are set; the GameInfo passed
    // along can still be null.
    if (clickCallbackNotNull) {



      if (gameDataNotNull) {
        GameInfo gameInfo = gameData.getGameInfo();
        clickCallback.onClick(callbackArg_0, gameInfo);
      }
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change in one never schedules a rebind.
    return false;
  }

  @Override
  public void setGameData(@Nullable NavItem GameData) {
    this.mGameData = GameData;
    synchronized(this) {
        // With flags 0x2, the mask 0x6 matches and all the texts and images are redrawn, while 0x2
        // & 0x4 is 0, so the listener is not reattached.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.gameData);
    super.requestRebind();
  }

  @Override
  public void setClickCallback(@Nullable ClickCallback ClickCallback) {
    this.mClickCallback = ClickCallback;
    synchronized(this) {
        // Bit 0x1 falls outside both masks (0x1 & 0x6 = 0, 0x1 & 0x4 = 0), so setting only the
        // callback redraws nothing.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickCallback);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and clearing the flags together under the lock means a setter that runs during
        // the bind marks new bits for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // localize variables for thread safety
    // gameData
    NavItem gameData = mGameData;
    GameInfo gameDataGameInfo = null;
    // These stay at 0 when the game data is null, so both formats then receive 0 rather than a
    // missing value.
    int gameDataGetPlayedDuration = 0;
    String gameDataGameInfoIconUrl = null;
    int gameDataGetPlayedTime = 0;
    String gameDataGameInfoDisplayName = null;
    String mboundView4PlayedDuration = null;
    String mboundView2PlayedDuration = null;
    String timeTextPlayedTime = null;

    // Mask 0x6 matches new game data (0x2) or invalidate-all (0x4).
    if ((dirtyFlags & 0x6L) != 0) {



            if (gameData != null) {
                // read gameData.getGameInfo()
                gameDataGameInfo = gameData.getGameInfo();
                // read gameData.getPlayedDuration()
                gameDataGetPlayedDuration = gameData.getPlayedDuration();
                // read gameData.getPlayedTime()
                gameDataGetPlayedTime = gameData.getPlayedTime();
            }
        if (gameDataGameInfo != null) {
            // read gameData.getGameInfo().getIconUrl()
            gameDataGameInfoIconUrl = gameDataGameInfo.getIconUrl();
            // read gameData.getGameInfo().getDisplayName()
            gameDataGameInfoDisplayName = gameDataGameInfo.getDisplayName();
        }


        // The same duration is formatted separately for slots 4 and 2, using each view's own
        // resources.
        mboundView4PlayedDuration = mboundView4.getResources().getString(StringRes.played_duration_format, gameDataGetPlayedDuration);
        mboundView2PlayedDuration = mboundView2.getResources().getString(StringRes.played_duration_format, gameDataGetPlayedDuration);
        timeTextPlayedTime = timeText.getResources().getString(StringRes.played_time_format, gameDataGetPlayedTime);
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

        // The display name fills both slot 1 and nameText, and the duration fills both slots 2 and
        // 4.
        TextViewBindingAdapter.setText(this.mboundView1, gameDataGameInfoDisplayName);
        TextViewBindingAdapter.setText(this.mboundView2, mboundView2PlayedDuration);
        TextViewBindingAdapter.setText(this.mboundView4, mboundView4PlayedDuration);
        GameInfo.setIconBg(this.iconBackground, gameDataGameInfoIconUrl);
        TextViewBindingAdapter.setText(this.nameText, gameDataGameInfoDisplayName);
        // Receives the GameInfo object itself, null when the game data or its GameInfo is missing.
        GameInfo.setGameDisplayType(this.avatarImage, gameDataGameInfo);
        TextViewBindingAdapter.setText(this.timeText, timeTextPlayedTime);
    }
    // The root listener never changes, so it is set only when the invalidate-all bit is present.
    if ((dirtyFlags & 0x4L) != 0) {

        this.mboundView0.setOnClickListener(mCallback16);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): clickCallback
      flag 1 (0x2L): gameData
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
