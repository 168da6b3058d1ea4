/*
 * Turns a layout resource id and an inflated root view into a matching binding object for 22
 * layouts of this package. A static block maps each R.layout id to a small internal number from 1
 * to 22. getDataBinder looks that number up, reads the root view's tag, checks that the tag is the
 * expected string and then constructs the binding class for that layout. getLayoutId runs the
 * other way, from tag string to resource id, and convertBrIdToString names binding variable ids.
 * collectDependencies hands back the mappers of the other packages whose layouts this class cannot
 * resolve itself.
 */
package com.selrevik.video.tv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selrevik.video.tv.databinding.ActivityFilterBindingImpl;
import com.selrevik.video.tv.databinding.ActivityHistoryBindingImpl;
import com.selrevik.video.tv.databinding.ActivityLoginBindingImpl;
import com.selrevik.video.tv.databinding.ActivityMainBindingImpl;
import com.selrevik.video.tv.databinding.ActivitySplashBindingImpl;
import com.selrevik.video.tv.databinding.DialogConfirmBindingImpl;
import com.selrevik.video.tv.databinding.FooterPagingBindingImpl;
import com.selrevik.video.tv.databinding.FooterPlaybackEmptyBindingImpl;
import com.selrevik.video.tv.databinding.FragmentContentBindingImpl;
import com.selrevik.video.tv.databinding.FragmentFeedbackBindingImpl;
import com.selrevik.video.tv.databinding.FragmentHistoryBindingImpl;
import com.selrevik.video.tv.databinding.FragmentHistoryListBindingImpl;
import com.selrevik.video.tv.databinding.FragmentHomeRecommendBindingImpl;
import com.selrevik.video.tv.databinding.FragmentLogoutBindingImpl;
import com.selrevik.video.tv.databinding.FragmentMovieBindingImpl;
import com.selrevik.video.tv.databinding.FragmentRecommendListBindingImpl;
import com.selrevik.video.tv.databinding.HeaderPlayBackBindingImpl;
import com.selrevik.video.tv.databinding.HeaderRecommendPlaceHolderBindingImpl;
import com.selrevik.video.tv.databinding.ItemFullScreenCurrentInfoBindingImpl;
import com.selrevik.video.tv.databinding.ItemResolutionChoiceLayoutBindingImpl;
import com.selrevik.video.tv.databinding.ItemSettingsCheckboxBindingImpl;
import com.selrevik.video.tv.databinding.ViewPageLoadingBindingImpl;
import com.selrevik.video.tv.www.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout here appears in three places: INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view
 * getDataBinder switch, and InnerLayoutIdLookup.sKeys. Adding or renaming a layout means changing
 * all three, or lookups for it will return null, 0 or throw.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder relies on this by treating only values above 0 as known layouts.
   */
  private static final int LAYOUT_ACTIVITYFILTER = 1;

  private static final int LAYOUT_ACTIVITYHISTORY = 2;

  private static final int LAYOUT_ACTIVITYLOGIN = 3;

  private static final int LAYOUT_ACTIVITYMAIN = 4;

  private static final int LAYOUT_ACTIVITYSPLASH = 5;

  private static final int LAYOUT_DIALOGCONFIRM = 6;

  private static final int LAYOUT_FOOTERPAGING = 7;

  private static final int LAYOUT_FOOTERPLAYBACKEMPTY = 8;

  private static final int LAYOUT_FRAGMENTCONTENT = 9;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 10;

  private static final int LAYOUT_FRAGMENTHISTORY = 11;

  private static final int LAYOUT_FRAGMENTHISTORYLIST = 12;

  private static final int LAYOUT_FRAGMENTHOMERECOMMEND = 13;

  private static final int LAYOUT_FRAGMENTLOGOUT = 14;

  private static final int LAYOUT_FRAGMENTMOVIE = 15;

  private static final int LAYOUT_FRAGMENTRECOMMENDLIST = 16;

  private static final int LAYOUT_HEADERPLAYBACK = 17;

  private static final int LAYOUT_HEADERRECOMMENDPLACEHOLDER = 18;

  private static final int LAYOUT_ITEMFULLSCREENCURRENTINFO = 19;

  private static final int LAYOUT_ITEMRESOLUTIONCHOICELAYOUT = 20;

  private static final int LAYOUT_ITEMSETTINGSCHECKBOX = 21;

  private static final int LAYOUT_VIEWPAGELOADING = 22;

  /**
   * Keyed by R.layout resource id, with the internal numbers 1 to 22 as values; the initial
   * capacity of 22 matches the number of entries put below. It is filled once when the class loads
   * and only read afterwards.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // Each put pairs a resource id with its constant, and a layout id missing here makes both
    // getDataBinder overloads return null for it. If the same resource id were put twice, the
    // later put would overwrite the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history, LAYOUT_ACTIVITYHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_paging, LAYOUT_FOOTERPAGING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.footer_playback_empty, LAYOUT_FOOTERPLAYBACKEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content, LAYOUT_FRAGMENTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_list, LAYOUT_FRAGMENTHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_recommend, LAYOUT_FRAGMENTHOMERECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logout, LAYOUT_FRAGMENTLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_movie, LAYOUT_FRAGMENTMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend_list, LAYOUT_FRAGMENTRECOMMENDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_play_back, LAYOUT_HEADERPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.header_recommend_place_holder, LAYOUT_HEADERRECOMMENDPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_full_screen_current_info, LAYOUT_ITEMFULLSCREENCURRENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_resolution_choice_layout, LAYOUT_ITEMRESOLUTIONCHOICELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_settings_checkbox, LAYOUT_ITEMSETTINGSCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_page_loading, LAYOUT_VIEWPAGELOADING);
  }

  /**
   * Builds a binding for a single root view. Null means the layout does not belong to this mapper;
   * exceptions mean the layout is known but the view's tag is wrong.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id from another package, such as a layout in one of the dependency mappers, the
    // lookup yields 0 and execution skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout marker, for example "layout/fragment_movie_0"; it
      // is only read after the layout id is known to be ours.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with no tag on its root is treated as an error, not as an unknown layout,
        // so callers never get null for it.
        throw new RuntimeException("view must have a tag");
      }
      // Worked case: layoutId R.layout.fragment_movie maps to 15, selecting LAYOUT_FRAGMENTMOVIE.
      // The tag must then equal "layout/fragment_movie_0" exactly (String.equals, so case
      // matters), and a FragmentMovieBindingImpl is built from the view and component.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILTER: {
          if("layout/activity_filter_0".equals(tag)) {
            return new ActivityFilterBindingImpl(view, component);
          }
          // A mismatched tag, such as one naming another layout or a "_1" suffix, ends here with
          // the received tag in the message, never in a fallback binding.
          throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHISTORY: {
          if("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRM: {
          if("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERPAGING: {
          if("layout/footer_paging_0".equals(tag)) {
            return new FooterPagingBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for footer_paging is invalid. Received: " + tag);
        }
        case  LAYOUT_FOOTERPLAYBACKEMPTY: {
          if("layout/footer_playback_empty_0".equals(tag)) {
            return new FooterPlaybackEmptyBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for footer_playback_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTENT: {
          if("layout/fragment_content_0".equals(tag)) {
            return new FragmentContentBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY: {
          if("layout/fragment_history_0".equals(tag)) {
            return new FragmentHistoryBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYLIST: {
          if("layout/fragment_history_list_0".equals(tag)) {
            return new FragmentHistoryListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMERECOMMEND: {
          if("layout/fragment_home_recommend_0".equals(tag)) {
            return new FragmentHomeRecommendBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGOUT: {
          if("layout/fragment_logout_0".equals(tag)) {
            return new FragmentLogoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_logout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMOVIE: {
          if("layout/fragment_movie_0".equals(tag)) {
            return new FragmentMovieBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_movie is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMENDLIST: {
          if("layout/fragment_recommend_list_0".equals(tag)) {
            return new FragmentRecommendListBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERPLAYBACK: {
          if("layout/header_play_back_0".equals(tag)) {
            return new HeaderPlayBackBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for header_play_back is invalid. Received: " + tag);
        }
        case  LAYOUT_HEADERRECOMMENDPLACEHOLDER: {
          if("layout/header_recommend_place_holder_0".equals(tag)) {
            return new HeaderRecommendPlaceHolderBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for header_recommend_place_holder is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFULLSCREENCURRENTINFO: {
          if("layout/item_full_screen_current_info_0".equals(tag)) {
            return new ItemFullScreenCurrentInfoBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_full_screen_current_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESOLUTIONCHOICELAYOUT: {
          if("layout/item_resolution_choice_layout_0".equals(tag)) {
            return new ItemResolutionChoiceLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_resolution_choice_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSCHECKBOX: {
          if("layout/item_settings_checkbox_0".equals(tag)) {
            return new ItemSettingsCheckboxBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for item_settings_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPAGELOADING: {
          if("layout/view_page_loading_0".equals(tag)) {
            // ViewPageLoadingBindingImpl is the only binding in this switch whose constructor
            // takes a View array. The single view is wrapped in a one-element array so both
            // overloads build it the same way.
            return new ViewPageLoadingBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_page_loading is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the id is unknown (lookup gave 0) or a positive number has no case in the
    // switch.
    return null;
  }

  /**
   * Array overload for bindings built from several root views. Only view_page_loading has a case
   * here, so every other known layout id falls through to null even with a correct tag.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard makes sure views[0] exists before its tag is read below; a null or empty array
    // yields null without touching the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read and checked; tags on the remaining views play no part in
      // choosing the binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_VIEWPAGELOADING: {
          if("layout/view_page_loading_0".equals(tag)) {
            // The whole array, not just the first view, is passed on to the binding constructor.
            return new ViewPageLoadingBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_page_loading is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check: given a tag string such as "layout/activity_main_0", returns
   * R.layout.activity_main.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 at once, the same value used for any tag not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing an Integer, which would otherwise throw on a miss. An
    // unknown tag such as "layout/other_0" gives 0, the value this class uses to mean "not found".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name using InnerBrLookup: 0 gives "_all", 1 "page", 2
   * "state". Any other id returns null, because SparseArray.get returns null for absent keys.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call builds a new list holding new instances of five mappers; the capacity of 5 matches
   * the five add calls. The order of the adds fixes the order in which the list presents them.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selrevik.framework.DataBinderMapperImpl());
    result.add(new com.selrevik.leanback.tab.DataBinderMapperImpl());
    result.add(new com.selrevik.video.bean.DataBinderMapperImpl());
    result.add(new com.selrevik.video.biz.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is filled on first use of InnerBrLookup, which at the latest happens
   * when convertBrIdToString runs.
   */
  public static final class InnerBrLookup {
    /**
     * Keys are binding variable ids 0 to 2, each mapped to the variable name string returned by
     * convertBrIdToString.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 is the "_all" entry, so convertBrIdToString(0) yields that name instead of null.
      sKeys.put(0, "_all");
      sKeys.put(1, "page");
      sKeys.put(2, "state");
    }
  }

  /**
   * Holder for the tag-to-resource-id table that getLayoutId reads. It is initialized on first use
   * of InnerLayoutIdLookup, separately from the outer class's static block.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Holds the same 22 layouts as INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string instead of
     * resource id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Keys follow the "layout/<name>_0" form that getDataBinder compares against, so a tag
      // accepted there resolves here to the same R.layout id. The fully qualified R is the same
      // class as the imported one.
      sKeys.put("layout/activity_filter_0", com.selrevik.video.tv.www.R.layout.activity_filter);
      sKeys.put("layout/activity_history_0", com.selrevik.video.tv.www.R.layout.activity_history);
      sKeys.put("layout/activity_login_0", com.selrevik.video.tv.www.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.selrevik.video.tv.www.R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", com.selrevik.video.tv.www.R.layout.activity_splash);
      sKeys.put("layout/dialog_confirm_0", com.selrevik.video.tv.www.R.layout.dialog_confirm);
      sKeys.put("layout/footer_paging_0", com.selrevik.video.tv.www.R.layout.footer_paging);
      sKeys.put("layout/footer_playback_empty_0", com.selrevik.video.tv.www.R.layout.footer_playback_empty);
      sKeys.put("layout/fragment_content_0", com.selrevik.video.tv.www.R.layout.fragment_content);
      sKeys.put("layout/fragment_feedback_0", com.selrevik.video.tv.www.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_history_0", com.selrevik.video.tv.www.R.layout.fragment_history);
      sKeys.put("layout/fragment_history_list_0", com.selrevik.video.tv.www.R.layout.fragment_history_list);
      sKeys.put("layout/fragment_home_recommend_0", com.selrevik.video.tv.www.R.layout.fragment_home_recommend);
      sKeys.put("layout/fragment_logout_0", com.selrevik.video.tv.www.R.layout.fragment_logout);
      sKeys.put("layout/fragment_movie_0", com.selrevik.video.tv.www.R.layout.fragment_movie);
      sKeys.put("layout/fragment_recommend_list_0", com.selrevik.video.tv.www.R.layout.fragment_recommend_list);
      sKeys.put("layout/header_play_back_0", com.selrevik.video.tv.www.R.layout.header_play_back);
      sKeys.put("layout/header_recommend_place_holder_0", com.selrevik.video.tv.www.R.layout.header_recommend_place_holder);
      sKeys.put("layout/item_full_screen_current_info_0", com.selrevik.video.tv.www.R.layout.item_full_screen_current_info);
      sKeys.put("layout/item_resolution_choice_layout_0", com.selrevik.video.tv.www.R.layout.item_resolution_choice_layout);
      sKeys.put("layout/item_settings_checkbox_0", com.selrevik.video.tv.www.R.layout.item_settings_checkbox);
      sKeys.put("layout/view_page_loading_0", com.selrevik.video.tv.www.R.layout.view_page_loading);
    }
  }
}
