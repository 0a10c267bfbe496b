/*
 * Resolves data bindings for this module's two item layouts, game_more_activity_item and
 * user_recently_play_item. A layout resource id is first mapped to a local constant, and the root
 * view's tag must then match the expected layout tag before the matching binding class is built.
 * getLayoutId does the reverse lookup from a tag string, and convertBrIdToString maps binding
 * variable ids to names. collectDependencies lists the mappers of six other modules alongside this
 * one.
 */
package com.nearme.play.app_common;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.app_common.databinding.GameMoreActivityItemBindingImpl;
import com.nearme.play.app_common.databinding.UserRecentlyPlayItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import res.LayoutRes;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_GAMEMOREACTIVITYITEM = 1;

  private static final int LAYOUT_USERRECENTLYPLAYITEM = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.game_more_activity_item, LAYOUT_GAMEMOREACTIVITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutRes.user_recently_play_item, LAYOUT_USERRECENTLYPLAYITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A tagless view throws instead of returning null, because it cannot be checked against the
      // expected layout tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GAMEMOREACTIVITYITEM: {
          // A tag other than the _0 variant throws IllegalArgumentException, so a view inflated
          // from another layout is never bound to the wrong class.
          if("layout/game_more_activity_item_0".equals(tag)) {
            return new GameMoreActivityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_more_activity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_USERRECENTLYPLAYITEM: {
          if("layout/user_recently_play_item_0".equals(tag)) {
            return new UserRecentlyPlayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_recently_play_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For both layouts this checks only that the first view has a tag, then falls through and
    // returns null, so neither layout is bound from a view array.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0; for example, "layout/game_more_activity_item_0" gives
    // LayoutRes.game_more_activity_item.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 7.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
    result.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
    result.add(new com.nearme.play.framework.DataBinderMapperImpl());
    result.add(new com.oplus.play.module.im.DataBinderMapperImpl());
    result.add(new com.support.component.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Ids 0 to 7 map to variable names in alphabetical order, with "_all" at 0.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "clickcallback");
      sKeys.put(3, "gameDisplayData");
      sKeys.put(4, "gameInfoDisplay");
      sKeys.put(5, "messageDetails");
      sKeys.put(6, "messageSummaryInfo");
      sKeys.put(7, "position");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the tag check in getDataBinder: each tag maps back to its layout resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/game_more_activity_item_0", LayoutRes.game_more_activity_item);
      sKeys.put("layout/user_recently_play_item_0", LayoutRes.user_recently_play_item);
    }
  }
}
