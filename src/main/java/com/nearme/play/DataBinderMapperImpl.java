/*
 * Maps this package's layout resources to their binding classes for the data binding library, so
 * each of the fourteen listed layouts yields its matching binding object. A layout resource id is
 * first translated by INTERNAL_LAYOUT_ID_LOOKUP into a local code from 1 to 14. getDataBinder then
 * switches on that code and checks the root view's tag before constructing the binding.
 * getLayoutId goes the other way, from a tag string to a layout resource id, and
 * convertBrIdToString turns a binding variable id into its name. collectDependencies lists the
 * mappers of other packages.
 */
package com.nearme.play;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nearme.play.databinding.ActivityMineGameFootBindingImpl;
import com.nearme.play.databinding.GameMoreActivityItemBindingImpl;
import com.nearme.play.databinding.MineLoginHeaderBindingImpl;
import com.nearme.play.databinding.MineTitleBarBindingImpl;
import com.nearme.play.databinding.NewFragmentMineBindingImpl;
import com.nearme.play.databinding.NewFragmentMineEmptyBindingImpl;
import com.nearme.play.databinding.NewFragmentMineHeaderBindingImpl;
import com.nearme.play.databinding.NewGameFootprintFootviewBindingImpl;
import com.nearme.play.databinding.NewGameFootprintListItemBindingImpl;
import com.nearme.play.databinding.NewGameFootprintTimeLineItemBindingImpl;
import com.nearme.play.databinding.NewMineTabAmberMemberBindingImpl;
import com.nearme.play.databinding.NewMineTabAssetsBindingImpl;
import com.nearme.play.databinding.NewMineTabServiceBindingImpl;
import com.nearme.play.databinding.UserRecentlyPlayItemBindingImpl;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The layout codes below are private to this class. Only two things about them matter: they must
 * be distinct, and they must be above zero, because getDataBinder treats 0 as an unknown layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYMINEGAMEFOOT = 1;

  private static final int LAYOUT_GAMEMOREACTIVITYITEM = 2;

  private static final int LAYOUT_MINELOGINHEADER = 3;

  private static final int LAYOUT_MINETITLEBAR = 4;

  private static final int LAYOUT_NEWFRAGMENTMINE = 5;

  private static final int LAYOUT_NEWFRAGMENTMINEEMPTY = 6;

  private static final int LAYOUT_NEWFRAGMENTMINEHEADER = 7;

  private static final int LAYOUT_NEWGAMEFOOTPRINTFOOTVIEW = 8;

  private static final int LAYOUT_NEWGAMEFOOTPRINTLISTITEM = 9;

  private static final int LAYOUT_NEWGAMEFOOTPRINTTIMELINEITEM = 10;

  private static final int LAYOUT_NEWMINETABAMBERMEMBER = 11;

  private static final int LAYOUT_NEWMINETABASSETS = 12;

  private static final int LAYOUT_NEWMINETABSERVICE = 13;

  private static final int LAYOUT_USERRECENTLYPLAYITEM = 14;

  /**
   * Maps a layout resource id to its local code. SparseIntArray.get returns 0 for any id that was
   * never put here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once at class load. Each layout resource id maps to the code whose case in
    // getDataBinder builds its binding. Adding a layout therefore needs three things: an entry
    // here, a case there, and a tag in InnerLayoutIdLookup.
    TraceWeaver.i(129542);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.activity_mine_game_foot, LAYOUT_ACTIVITYMINEGAMEFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.game_more_activity_item, LAYOUT_GAMEMOREACTIVITYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.mine_login_header, LAYOUT_MINELOGINHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.mine_title_bar, LAYOUT_MINETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_fragment_mine, LAYOUT_NEWFRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_fragment_mine_empty, LAYOUT_NEWFRAGMENTMINEEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_fragment_mine_header, LAYOUT_NEWFRAGMENTMINEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_game_footprint_footview, LAYOUT_NEWGAMEFOOTPRINTFOOTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_game_footprint_list_item, LAYOUT_NEWGAMEFOOTPRINTLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_game_footprint_time_line_item, LAYOUT_NEWGAMEFOOTPRINTTIMELINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_mine_tab_amber_member, LAYOUT_NEWMINETABAMBERMEMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_mine_tab_assets, LAYOUT_NEWMINETABASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.new_mine_tab_service, LAYOUT_NEWMINETABSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.nearme.play.R.layout.user_recently_play_item, LAYOUT_USERRECENTLYPLAYITEM);
    TraceWeaver.o(129542);
  }

  /**
   * Returns null for a layout id that is not in INTERNAL_LAYOUT_ID_LOOKUP. For a known id, the
   * view's tag must be exactly the string for that layout. For example, the mine_title_bar layout
   * id gives code 4; a tag of layout/mine_title_bar_0 then yields MineTitleBarBindingImpl, and any
   * other non-null tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    TraceWeaver.i(129530);
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 is the lookup's default for unknown ids, so this test separates the fourteen layouts
    // listed here from all other ids.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is an error, not a case for returning null.
      if(tag == null) {
        // Every exit, including each throw, passes TraceWeaver.o the same number that was passed
        // to TraceWeaver.i at entry.
        TraceWeaver.o(129530);
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0. Any other tag throws, even one that names the
      // same layout with a different suffix.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMINEGAMEFOOT: {
          // equals is called on the literal, so a tag of any type can be compared without a cast,
          // and a tag that is not a String simply fails the check.
          if ("layout/activity_mine_game_foot_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new ActivityMineGameFootBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          // The received tag is joined into the message through string concatenation, which uses
          // its toString.
          throw new IllegalArgumentException("The tag for activity_mine_game_foot is invalid. Received: " + tag);
        }
        case  LAYOUT_GAMEMOREACTIVITYITEM: {
          if ("layout/game_more_activity_item_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new GameMoreActivityItemBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for game_more_activity_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MINELOGINHEADER: {
          if ("layout/mine_login_header_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new MineLoginHeaderBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for mine_login_header is invalid. Received: " + tag);
        }
        case  LAYOUT_MINETITLEBAR: {
          if ("layout/mine_title_bar_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new MineTitleBarBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for mine_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWFRAGMENTMINE: {
          if ("layout/new_fragment_mine_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewFragmentMineBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWFRAGMENTMINEEMPTY: {
          if ("layout/new_fragment_mine_empty_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewFragmentMineEmptyBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_fragment_mine_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWFRAGMENTMINEHEADER: {
          if ("layout/new_fragment_mine_header_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewFragmentMineHeaderBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_fragment_mine_header is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWGAMEFOOTPRINTFOOTVIEW: {
          if ("layout/new_game_footprint_footview_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewGameFootprintFootviewBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_game_footprint_footview is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWGAMEFOOTPRINTLISTITEM: {
          if ("layout/new_game_footprint_list_item_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewGameFootprintListItemBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_game_footprint_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWGAMEFOOTPRINTTIMELINEITEM: {
          if ("layout/new_game_footprint_time_line_item_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewGameFootprintTimeLineItemBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_game_footprint_time_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMINETABAMBERMEMBER: {
          if ("layout/new_mine_tab_amber_member_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewMineTabAmberMemberBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_mine_tab_amber_member is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMINETABASSETS: {
          if ("layout/new_mine_tab_assets_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewMineTabAssetsBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_mine_tab_assets is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWMINETABSERVICE: {
          if ("layout/new_mine_tab_service_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new NewMineTabServiceBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for new_mine_tab_service is invalid. Received: " + tag);
        }
        // Code 14 is the highest one and matches the capacity given to INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_USERRECENTLYPLAYITEM: {
          if ("layout/user_recently_play_item_0".equals(tag)) {
            TraceWeaver.o(129530);
            return new UserRecentlyPlayItemBindingImpl(component, view);
          }
          TraceWeaver.o(129530);
          throw new IllegalArgumentException("The tag for user_recently_play_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for an unknown layout id. A known id either returns or throws inside the
    // switch, since the switch covers all fourteen codes.
    TraceWeaver.o(129530);
    return null;
  }

  /**
   * Variant that takes several root views. It returns null for a null or empty array. For a known
   * layout it only checks that the first view has a tag and then still returns null; no binding is
   * built from a view array here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    TraceWeaver.i(129538);
    if(views == null || views.length == 0) {
        TraceWeaver.o(129538);
        return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; the tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        TraceWeaver.o(129538);
        throw new RuntimeException("view must have a tag");
      }
    }
    TraceWeaver.o(129538);
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    TraceWeaver.i(129539);
    if (tag == null) {
        TraceWeaver.o(129539);
        return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so a missing key is turned into 0 first.
    int tmpId = tmpVal == null ? 0 : tmpVal;
    TraceWeaver.o(129539);
    return tmpId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    TraceWeaver.i(129540);
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    TraceWeaver.o(129540);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    TraceWeaver.i(129541);
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.nearme.play.card.impl.DataBinderMapperImpl());
    result.add(new com.nearme.play.comp.common.DataBinderMapperImpl());
    result.add(new com.nearme.play.framework.DataBinderMapperImpl());
    result.add(new com.oplus.play.feature.settings.DataBinderMapperImpl());
    result.add(new com.oplus.play.feature.web.DataBinderMapperImpl());
    result.add(new com.oplus.play.module.im.DataBinderMapperImpl());
    result.add(new com.oplus.play.module.welfare.DataBinderMapperImpl());
    result.add(new com.support.card.DataBinderMapperImpl());
    result.add(new com.support.emptyview.DataBinderMapperImpl());
    TraceWeaver.o(129541);
    return result;
  }

  /**
   * Holds binding variable names by id. A nested class is initialised only when first used, so
   * this table is built the first time convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      TraceWeaver.i(129523);
      // Ids run from 0 to 9 without gaps, one name each. After _all, the names appear in
      // alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "clickcallback");
      sKeys.put(3, "currentFragmentName");
      sKeys.put(4, "gameDisplayData");
      sKeys.put(5, "gameInfoDisplay");
      sKeys.put(6, "messageDetails");
      sKeys.put(7, "messageSummaryInfo");
      sKeys.put(8, "position");
      sKeys.put(9, "viewModel");
      TraceWeaver.o(129523);
    }
  }

  /**
   * Maps each tag string that getDataBinder accepts back to its layout resource id. Like
   * InnerBrLookup, it is built on first use, here by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      TraceWeaver.i(129533);
      // Each tag here must be identical to the literal that its layout's case in getDataBinder
      // compares against; otherwise getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_mine_game_foot_0", com.nearme.play.R.layout.activity_mine_game_foot);
      sKeys.put("layout/game_more_activity_item_0", com.nearme.play.R.layout.game_more_activity_item);
      sKeys.put("layout/mine_login_header_0", com.nearme.play.R.layout.mine_login_header);
      sKeys.put("layout/mine_title_bar_0", com.nearme.play.R.layout.mine_title_bar);
      sKeys.put("layout/new_fragment_mine_0", com.nearme.play.R.layout.new_fragment_mine);
      sKeys.put("layout/new_fragment_mine_empty_0", com.nearme.play.R.layout.new_fragment_mine_empty);
      sKeys.put("layout/new_fragment_mine_header_0", com.nearme.play.R.layout.new_fragment_mine_header);
      sKeys.put("layout/new_game_footprint_footview_0", com.nearme.play.R.layout.new_game_footprint_footview);
      sKeys.put("layout/new_game_footprint_list_item_0", com.nearme.play.R.layout.new_game_footprint_list_item);
      sKeys.put("layout/new_game_footprint_time_line_item_0", com.nearme.play.R.layout.new_game_footprint_time_line_item);
      sKeys.put("layout/new_mine_tab_amber_member_0", com.nearme.play.R.layout.new_mine_tab_amber_member);
      sKeys.put("layout/new_mine_tab_assets_0", com.nearme.play.R.layout.new_mine_tab_assets);
      sKeys.put("layout/new_mine_tab_service_0", com.nearme.play.R.layout.new_mine_tab_service);
      sKeys.put("layout/user_recently_play_item_0", com.nearme.play.R.layout.user_recently_play_item);
      TraceWeaver.o(129533);
    }
  }
    /**
     * Holds no instance state, since every table is static.
     */
    public DataBinderMapperImpl() {
        TraceWeaver.i(129528);
        TraceWeaver.o(129528);
    }
}
