/*
 * Creates data-binding objects for this module's layouts. getDataBinder maps a layout resource id
 * to a small code through layoutCodes, checks the root view's tag against the tag string that
 * layout expects, and constructs the matching binding class. getLayoutId works the other way, from
 * tag string to layout id, and convertBrIdToString turns a bindable-variable id into its name.
 * Both read static tables that are filled once, when their holder classes first load.
 * collectDependencies lists six other mappers, from library and sibling modules, for layouts this
 * class does not know.
 */
package com.mitanix.feature_about;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mitanix.feature_about.databinding.AboutAppFragmentBindingImpl;
import com.mitanix.feature_about.databinding.AboutFragmentBindingImpl;
import com.mitanix.feature_about.databinding.BuildingInfoFragmentBindingImpl;
import com.mitanix.feature_about.databinding.GuideDetailFragmentBindingImpl;
import com.mitanix.feature_about.databinding.GuideListFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds this module's five fragment layouts. For any other layout id it returns null, so the
 * mappers from collectDependencies can be asked instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout ids to the switch codes 1 to 5. SparseIntArray.get returns 0 for an unknown key,
   * so 0 must stay free to mean "not a layout of this module".
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(5);

  static {
    // Each code is a case label in getDataBinder's switch, and a code with no matching case makes
    // getDataBinder return null. Adding a layout therefore means changing this table, the switch
    // and InnerLayoutIdLookup together.
    layoutCodes.put(R.layout.about_app_fragment, 1);
    layoutCodes.put(R.layout.about_fragment, 2);
    layoutCodes.put(R.layout.building_info_fragment, 3);
    layoutCodes.put(R.layout.guide_detail_fragment, 4);
    layoutCodes.put(R.layout.guide_list_fragment, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on every call, and its initial capacity of 6 matches the six mappers
    // added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mitanix.base.DataBinderMapperImpl());
    result.add(new com.mitanix.baseapp.DataBinderMapperImpl());
    result.add(new com.mitanix.component_about.DataBinderMapperImpl());
    result.add(new com.mitanix.component_gallery.DataBinderMapperImpl());
    result.add(new com.mitanix.component_settings.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.guide_list_fragment yields 5, while any id not put in the static block
    // yields 0 and skips straight to the final return null.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag check comes before the switch, so an untagged view of a known layout fails with
      // RuntimeException rather than with the per-layout IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly, including the _0 suffix. A view tagged for another layout
          // gets an IllegalArgumentException naming the received tag, instead of a binding of the
          // wrong type.
          if ("layout/about_app_fragment_0".equals(tag)) {
            return new AboutAppFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_app_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/about_fragment_0".equals(tag)) {
            return new AboutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/building_info_fragment_0".equals(tag)) {
            return new BuildingInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for building_info_fragment is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/guide_detail_fragment_0".equals(tag)) {
            return new GuideDetailFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_detail_fragment is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/guide_list_fragment_0".equals(tag)) {
            return new GuideListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for guide_list_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the code is 0, because cases 1 to 5 each either return or throw.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed here, so for any of this module's layouts this overload returns null
      // once the first view's tag is non-null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, so a caller cannot tell them apart. A known tag such as
    // layout/about_fragment_0 gives R.layout.about_fragment.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 4, so an unknown id produces null
    // rather than an exception.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * sKeys is not a compile-time constant, so this holder class and its table are initialised on
   * the first call to convertBrIdToString, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "drawerArrowStyle");
      sKeys.put(2, "obj");
      sKeys.put(3, "title");
      sKeys.put(4, "vm");
    }
  }

  /**
   * The keys are the same tag strings that getDataBinder compares against, so getLayoutId and
   * getDataBinder agree on which tag belongs to which layout.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/about_app_fragment_0", R.layout.about_app_fragment);
      sKeys.put("layout/about_fragment_0", R.layout.about_fragment);
      sKeys.put("layout/building_info_fragment_0", R.layout.building_info_fragment);
      sKeys.put("layout/guide_detail_fragment_0", R.layout.guide_detail_fragment);
      sKeys.put("layout/guide_list_fragment_0", R.layout.guide_list_fragment);
    }
  }
}
