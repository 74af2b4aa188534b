/*
 * Turns a layout resource id and its inflated root view into the binding class for one of three
 * layouts. INTERNAL_LAYOUT_ID_LOOKUP maps each resource id to a small case number for the switch
 * in getDataBinder. TAG_LOOKUP maps the root tag string back to the resource id for getLayoutId.
 * The static block fills both tables.
 */
package qnet.note.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts and their tags to their binding classes (what the data-binding
 * compiler writes; no compiler runs). Unknown layouts give null or 0, so the mappers from
 * collectDependencies can answer them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so case numbers start at 1 and the > 0 test in
   * getDataBinder separates known layouts from unknown ones.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);
  private static final HashMap<String, Integer> TAG_LOOKUP = new HashMap<>(2);

  static {
    // Each layout adds one pair, and the "_0" tag string here must equal the root tag that
    // getDataBinder checks for the same case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.fragment_folder, 1);
    TAG_LOOKUP.put("layout/fragment_folder_0", qnet.note.app.R.layout.fragment_folder);
    INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.item_folder_entry, 2);
    TAG_LOOKUP.put("layout/item_folder_entry_0", qnet.note.app.R.layout.item_folder_entry);
    INTERNAL_LAYOUT_ID_LOOKUP.put(qnet.note.app.R.layout.mine_fragment, 3);
    TAG_LOOKUP.put("layout/mine_fragment_0", qnet.note.app.R.layout.mine_fragment);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // For a known layout the root view must carry its tag. No tag throws RuntimeException, and a
      // tag for another layout throws IllegalArgumentException, so a view is not bound to the
      // wrong binding class.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1:
          if ("layout/fragment_folder_0".equals(tag)) {
            return new qnet.note.app.databinding.FragmentFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_folder is invalid. Received: " + tag);
        case 2:
          if ("layout/item_folder_entry_0".equals(tag)) {
            return new qnet.note.app.databinding.ItemFolderEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_folder_entry is invalid. Received: " + tag);
        case 3:
          if ("layout/mine_fragment_0".equals(tag)) {
            return new qnet.note.app.databinding.MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root lookups are not handled here and give null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0.
    Integer value = tag == null ? null : TAG_LOOKUP.get(tag);
    return value == null ? 0 : value;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers are consulted for layouts and ids this one does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
