/*
 * Connects the app's 24 data-bound layouts to their binding classes in both directions.
 * getDataBinder turns an R.layout id into a local case number through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks that the root view's tag equals the matching "layout/<name>_0" string, and then builds
 * that layout's binding. getLayoutId turns such a tag string back into an R.layout id through
 * InnerLayoutIdLookup. convertBrIdToString resolves the two variable ids listed in BR to their
 * names, and collectDependencies returns the base adapters mapper as this mapper's one dependency.
 * All tables are static, filled once when their class is initialized, and only read afterwards.
 */
package com.dallatix.vdtbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dallatix.vdtbase.databinding.ActivityDiscoverIntroBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityExtraBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityIntroBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityIntroScratchBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityMainBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityPathBindingImpl;
import com.dallatix.vdtbase.databinding.ActivityPoiBindingImpl;
import com.dallatix.vdtbase.databinding.ExtraCustomContentBindingImpl;
import com.dallatix.vdtbase.databinding.FragmentFavoritesPopupBindingImpl;
import com.dallatix.vdtbase.databinding.FragmentPlaylistBindingImpl;
import com.dallatix.vdtbase.databinding.FragmentPoiBindingImpl;
import com.dallatix.vdtbase.databinding.ItemExtraHighlightsBindingImpl;
import com.dallatix.vdtbase.databinding.ItemExtraOtherBindingImpl;
import com.dallatix.vdtbase.databinding.ItemExtraPathBindingImpl;
import com.dallatix.vdtbase.databinding.ItemFavoritesBindingImpl;
import com.dallatix.vdtbase.databinding.ItemFeedBindingImpl;
import com.dallatix.vdtbase.databinding.ItemIntroBindingImpl;
import com.dallatix.vdtbase.databinding.ItemLanguageBindingImpl;
import com.dallatix.vdtbase.databinding.ItemPanoramaBindingImpl;
import com.dallatix.vdtbase.databinding.ItemPanoramasBindingImpl;
import com.dallatix.vdtbase.databinding.ItemPathBindingImpl;
import com.dallatix.vdtbase.databinding.ItemPlaylistBindingImpl;
import com.dallatix.vdtbase.databinding.ItemPoiBindingImpl;
import com.dallatix.vdtbase.databinding.PathHeaderContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads the static tables, so one instance can serve any
 * number of calls.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers run from 1 to 24, one per layout. 0 is left unused because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats only values above 0
   * as layouts it handles.
   */
  private static final int LAYOUT_ACTIVITYDISCOVERINTRO = 1;

  private static final int LAYOUT_ACTIVITYEXTRA = 2;

  private static final int LAYOUT_ACTIVITYINTRO = 3;

  private static final int LAYOUT_ACTIVITYINTROSCRATCH = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYPATH = 6;

  private static final int LAYOUT_ACTIVITYPOI = 7;

  private static final int LAYOUT_EXTRACUSTOMCONTENT = 8;

  private static final int LAYOUT_FRAGMENTFAVORITESPOPUP = 9;

  private static final int LAYOUT_FRAGMENTPLAYLIST = 10;

  private static final int LAYOUT_FRAGMENTPOI = 11;

  private static final int LAYOUT_ITEMEXTRAHIGHLIGHTS = 12;

  private static final int LAYOUT_ITEMEXTRAOTHER = 13;

  private static final int LAYOUT_ITEMEXTRAPATH = 14;

  private static final int LAYOUT_ITEMFAVORITES = 15;

  private static final int LAYOUT_ITEMFEED = 16;

  private static final int LAYOUT_ITEMINTRO = 17;

  private static final int LAYOUT_ITEMLANGUAGE = 18;

  private static final int LAYOUT_ITEMPANORAMA = 19;

  private static final int LAYOUT_ITEMPANORAMAS = 20;

  private static final int LAYOUT_ITEMPATH = 21;

  private static final int LAYOUT_ITEMPLAYLIST = 22;

  private static final int LAYOUT_ITEMPOI = 23;

  private static final int LAYOUT_PATHHEADERCONTENT = 24;

  /**
   * Keys are R.layout resource ids and values are the local case numbers above; the initial
   * capacity of 24 fits the 24 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Filled once when the class is initialized. If two R.layout ids were equal, the later put
    // would replace the earlier one, so each layout needs its own resource id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_discover_intro, LAYOUT_ACTIVITYDISCOVERINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_extra, LAYOUT_ACTIVITYEXTRA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intro_scratch, LAYOUT_ACTIVITYINTROSCRATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_path, LAYOUT_ACTIVITYPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_poi, LAYOUT_ACTIVITYPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.extra_custom_content, LAYOUT_EXTRACUSTOMCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites_popup, LAYOUT_FRAGMENTFAVORITESPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_playlist, LAYOUT_FRAGMENTPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_poi, LAYOUT_FRAGMENTPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extra_highlights, LAYOUT_ITEMEXTRAHIGHLIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extra_other, LAYOUT_ITEMEXTRAOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_extra_path, LAYOUT_ITEMEXTRAPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_favorites, LAYOUT_ITEMFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_feed, LAYOUT_ITEMFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_intro, LAYOUT_ITEMINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_panorama, LAYOUT_ITEMPANORAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_panoramas, LAYOUT_ITEMPANORAMAS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_path, LAYOUT_ITEMPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_playlist, LAYOUT_ITEMPLAYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_poi, LAYOUT_ITEMPOI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.path_header_content, LAYOUT_PATHHEADERCONTENT);
  }

  /**
   * Returns null rather than throwing when layoutId is not one of the 24 layouts, so an unknown
   * layout is told apart from a known layout with a bad tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_poi gives 23, which selects the item_poi case; an id absent from the
    // table gives 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so an untagged view of an unknown layout
      // still returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No default branch is needed: every value in INTERNAL_LAYOUT_ID_LOOKUP is one of the 24
      // case constants, and each case either returns a new binding or throws, so no case falls
      // through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDISCOVERINTRO: {
          // Calling equals on the string literal means the tag needs no cast. A tag of another
          // type, or a string with another name or suffix, fails the match and reaches the
          // IllegalArgumentException below, which names the layout and echoes the tag received.
          if ("layout/activity_discover_intro_0".equals(tag)) {
            return new ActivityDiscoverIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_discover_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXTRA: {
          if ("layout/activity_extra_0".equals(tag)) {
            return new ActivityExtraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_extra is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTRO: {
          if ("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTROSCRATCH: {
          if ("layout/activity_intro_scratch_0".equals(tag)) {
            return new ActivityIntroScratchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro_scratch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATH: {
          if ("layout/activity_path_0".equals(tag)) {
            return new ActivityPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOI: {
          if ("layout/activity_poi_0".equals(tag)) {
            return new ActivityPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_EXTRACUSTOMCONTENT: {
          if ("layout/extra_custom_content_0".equals(tag)) {
            return new ExtraCustomContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for extra_custom_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITESPOPUP: {
          if ("layout/fragment_favorites_popup_0".equals(tag)) {
            return new FragmentFavoritesPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAYLIST: {
          if ("layout/fragment_playlist_0".equals(tag)) {
            return new FragmentPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOI: {
          if ("layout/fragment_poi_0".equals(tag)) {
            return new FragmentPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_poi is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXTRAHIGHLIGHTS: {
          if ("layout/item_extra_highlights_0".equals(tag)) {
            return new ItemExtraHighlightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extra_highlights is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXTRAOTHER: {
          if ("layout/item_extra_other_0".equals(tag)) {
            return new ItemExtraOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extra_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXTRAPATH: {
          if ("layout/item_extra_path_0".equals(tag)) {
            return new ItemExtraPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_extra_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAVORITES: {
          if ("layout/item_favorites_0".equals(tag)) {
            return new ItemFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFEED: {
          if ("layout/item_feed_0".equals(tag)) {
            return new ItemFeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_feed is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTRO: {
          if ("layout/item_intro_0".equals(tag)) {
            return new ItemIntroBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGE: {
          if ("layout/item_language_0".equals(tag)) {
            return new ItemLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPANORAMA: {
          if ("layout/item_panorama_0".equals(tag)) {
            return new ItemPanoramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_panorama is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPANORAMAS: {
          if ("layout/item_panoramas_0".equals(tag)) {
            return new ItemPanoramasBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_panoramas is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPATH: {
          if ("layout/item_path_0".equals(tag)) {
            return new ItemPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_path is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLAYLIST: {
          if ("layout/item_playlist_0".equals(tag)) {
            return new ItemPlaylistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_playlist is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOI: {
          if ("layout/item_poi_0".equals(tag)) {
            return new ItemPoiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_poi is invalid. Received: " + tag);
        }
        // A new layout needs an entry in this switch, in INTERNAL_LAYOUT_ID_LOOKUP and in
        // InnerLayoutIdLookup, all using the same tag string; otherwise one direction of the
        // mapping misses it.
        case  LAYOUT_PATHHEADERCONTENT: {
          if ("layout/path_header_content_0".equals(tag)) {
            return new PathHeaderContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for path_header_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the local case number is 0, meaning layoutId is not in the table.
    return null;
  }

  /**
   * Handles a layout with several root views. A null or empty array returns null at once;
   * otherwise, for a known layoutId, only the first view's tag is checked, and a null tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; an unknown layoutId skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding here, so every call that does not throw returns null.
    return null;
  }

  /**
   * Example: "layout/item_feed_0" returns R.layout.item_feed. Both null and any string not in the
   * table return 0, the value used here for no layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys initializes that nested class, so its 24 puts
    // run only when a tag is first resolved. The Integer is unboxed only after the null check,
    // which avoids a NullPointerException for unknown tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for a missing key, so 0 gives "_all", 1 gives "item", and any
   * other id gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding one base adapters mapper instance.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys and names mirror the constants in BR; a variable added there needs a matching entry here,
   * or its id converts to null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Ids match BR._all and BR.item.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each key is the exact string a case compares
   * against, and each value is the R.layout id that leads to that case, so a tag resolved here
   * passes the check for the same layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(24);

    static {
      sKeys.put("layout/activity_discover_intro_0", com.dallatix.vdtbase.R.layout.activity_discover_intro);
      sKeys.put("layout/activity_extra_0", com.dallatix.vdtbase.R.layout.activity_extra);
      sKeys.put("layout/activity_intro_0", com.dallatix.vdtbase.R.layout.activity_intro);
      sKeys.put("layout/activity_intro_scratch_0", com.dallatix.vdtbase.R.layout.activity_intro_scratch);
      sKeys.put("layout/activity_main_0", com.dallatix.vdtbase.R.layout.activity_main);
      sKeys.put("layout/activity_path_0", com.dallatix.vdtbase.R.layout.activity_path);
      sKeys.put("layout/activity_poi_0", com.dallatix.vdtbase.R.layout.activity_poi);
      sKeys.put("layout/extra_custom_content_0", com.dallatix.vdtbase.R.layout.extra_custom_content);
      sKeys.put("layout/fragment_favorites_popup_0", com.dallatix.vdtbase.R.layout.fragment_favorites_popup);
      sKeys.put("layout/fragment_playlist_0", com.dallatix.vdtbase.R.layout.fragment_playlist);
      sKeys.put("layout/fragment_poi_0", com.dallatix.vdtbase.R.layout.fragment_poi);
      sKeys.put("layout/item_extra_highlights_0", com.dallatix.vdtbase.R.layout.item_extra_highlights);
      sKeys.put("layout/item_extra_other_0", com.dallatix.vdtbase.R.layout.item_extra_other);
      sKeys.put("layout/item_extra_path_0", com.dallatix.vdtbase.R.layout.item_extra_path);
      sKeys.put("layout/item_favorites_0", com.dallatix.vdtbase.R.layout.item_favorites);
      sKeys.put("layout/item_feed_0", com.dallatix.vdtbase.R.layout.item_feed);
      sKeys.put("layout/item_intro_0", com.dallatix.vdtbase.R.layout.item_intro);
      sKeys.put("layout/item_language_0", com.dallatix.vdtbase.R.layout.item_language);
      sKeys.put("layout/item_panorama_0", com.dallatix.vdtbase.R.layout.item_panorama);
      sKeys.put("layout/item_panoramas_0", com.dallatix.vdtbase.R.layout.item_panoramas);
      sKeys.put("layout/item_path_0", com.dallatix.vdtbase.R.layout.item_path);
      sKeys.put("layout/item_playlist_0", com.dallatix.vdtbase.R.layout.item_playlist);
      sKeys.put("layout/item_poi_0", com.dallatix.vdtbase.R.layout.item_poi);
      // A tag missing from this table makes getLayoutId return 0 even though getDataBinder accepts
      // it.
      sKeys.put("layout/path_header_content_0", com.dallatix.vdtbase.R.layout.path_header_content);
    }
  }
}
