/*
 * Resolves data binding classes for this module's eight layouts. A layout resource id is first
 * mapped to a local constant through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then
 * checked against the expected "layout/<name>_0" string before the matching binding class is
 * built. getLayoutId does the reverse lookup from tag to resource id, convertBrIdToString names
 * binding variable ids, and collectDependencies lists the two further mappers used for layouts not
 * handled here.
 */
package com.pridelor.libbase;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.databinding.BaseItemSetBindingImpl;
import com.pridelor.libbase.databinding.BaseSettingFragmentBindingImpl;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBindingImpl;
import com.pridelor.libbase.databinding.ImageSelectFragmentBindingImpl;
import com.pridelor.libbase.databinding.IncludeBaseToolbarBindingImpl;
import com.pridelor.libbase.databinding.IndividualitySettingFragmentBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectedBindingImpl;
import com.pridelor.libbase.databinding.ItemImageSelectorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for an unknown key, and 0
   * marks a layout this mapper does not own.
   */
  private static final int LAYOUT_BASEITEMSET = 1;

  private static final int LAYOUT_BASESETTINGFRAGMENT = 2;

  private static final int LAYOUT_IMAGEPREVIEWFRAGMENT = 3;

  private static final int LAYOUT_IMAGESELECTFRAGMENT = 4;

  private static final int LAYOUT_INCLUDEBASETOOLBAR = 5;

  private static final int LAYOUT_INDIVIDUALITYSETTINGFRAGMENT = 6;

  private static final int LAYOUT_ITEMIMAGESELECTED = 7;

  private static final int LAYOUT_ITEMIMAGESELECTOR = 8;

  /**
   * Holds all eight resource-id to constant pairs. A layout added to the module needs an entry
   * here, one in InnerLayoutIdLookup and a switch case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_item_set, LAYOUT_BASEITEMSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_setting_fragment, LAYOUT_BASESETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_preview_fragment, LAYOUT_IMAGEPREVIEWFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.image_select_fragment, LAYOUT_IMAGESELECTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_base_toolbar, LAYOUT_INCLUDEBASETOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.individuality_setting_fragment, LAYOUT_INDIVIDUALITYSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_selected, LAYOUT_ITEMIMAGESELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_selector, LAYOUT_ITEMIMAGESELECTOR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids read as 0, skip the whole block and return null, leaving the layout to
    // other mappers.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is what ties the inflated view to its layout. Without one no case can be
      // confirmed, so a missing tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEITEMSET: {
          // Example: a view inflated from base_item_set with tag "layout/base_item_set_0" yields a
          // BaseItemSetBindingImpl. The same layout with any other tag throws
          // IllegalArgumentException naming the tag received. The other seven cases follow the
          // same pattern.
          if("layout/base_item_set_0".equals(tag)) {
            return new BaseItemSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_set is invalid. Received: " + tag);
        }
        case  LAYOUT_BASESETTINGFRAGMENT: {
          if("layout/base_setting_fragment_0".equals(tag)) {
            return new BaseSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEPREVIEWFRAGMENT: {
          if("layout/image_preview_fragment_0".equals(tag)) {
            return new ImagePreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESELECTFRAGMENT: {
          if("layout/image_select_fragment_0".equals(tag)) {
            return new ImageSelectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBASETOOLBAR: {
          if("layout/include_base_toolbar_0".equals(tag)) {
            return new IncludeBaseToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_base_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_INDIVIDUALITYSETTINGFRAGMENT: {
          if("layout/individuality_setting_fragment_0".equals(tag)) {
            return new IndividualitySettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for individuality_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGESELECTED: {
          if("layout/item_image_selected_0".equals(tag)) {
            return new ItemImageSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGESELECTOR: {
          if("layout/item_image_selector_0".equals(tag)) {
            return new ItemImageSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_selector is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts outside the lookup, since every matched case either returns or
    // throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // Exact string match, so a tag missing the "_0" suffix or belonging to another module yields
    // 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0 to 3, since SparseArray.get has no default here.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper and the login module's mapper, which cover layouts and
    // variables that this class answers with null or 0.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Maps binding variable ids to their names; id 0 is the "_all" entry.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "entryAdapter");
      sKeys.put(3, "vm");
    }

    private InnerBrLookup() {
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP keyed by root tag, holding the same eight layouts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/base_item_set_0", com.pridelor.libbase.R.layout.base_item_set);
      sKeys.put("layout/base_setting_fragment_0", com.pridelor.libbase.R.layout.base_setting_fragment);
      sKeys.put("layout/image_preview_fragment_0", com.pridelor.libbase.R.layout.image_preview_fragment);
      sKeys.put("layout/image_select_fragment_0", com.pridelor.libbase.R.layout.image_select_fragment);
      sKeys.put("layout/include_base_toolbar_0", com.pridelor.libbase.R.layout.include_base_toolbar);
      sKeys.put("layout/individuality_setting_fragment_0", com.pridelor.libbase.R.layout.individuality_setting_fragment);
      sKeys.put("layout/item_image_selected_0", com.pridelor.libbase.R.layout.item_image_selected);
      sKeys.put("layout/item_image_selector_0", com.pridelor.libbase.R.layout.item_image_selector);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
