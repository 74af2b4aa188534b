/*
 * Acts as this module's data-binding mapper. It declares no layouts: after a tag check, binder
 * lookups return null, and layout lookups find nothing. Binding-variable ids map to names through
 * a fixed table. collectDependencies hands back the mappers of the other modules, so that layouts
 * this class does not know can be resolved by them.
 */
package notepad.jishiben.riji;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The map is empty, so get returns 0 for every layout id and the tag checks below never throw.
   */
  private static final SparseIntArray viewTagFlags = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.appbase.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.login.DataBinderMapperImpl());
    result.add(new com.pridelor.libbase.scafflibbase.DataBinderMapperImpl());
    result.add(new qnet.note.app.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // check if this is a valid tag request.
    if(viewTagFlags.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // check if this is a valid tag request.
    if(viewTagFlags.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag missing from the empty layoutIds map, gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids outside 0 to 4 are not in the table, so they return null.
    String tmpVal = BrIds.brIds.get(id);
    return tmpVal;
  }

  public static class BrIds {
    /**
     * Maps binding-variable ids to names; the static blocks below fill ids 0 to 4 in order, with 0
     * being _all.
     */
    public static final SparseArray<String> brIds = new SparseArray<String>(5);

    static {
      brIds.put(0, "_all");
    }
    static {
      brIds.put(1, "adapter");
    }
    static {
      brIds.put(2, "click");
    }
    static {
      brIds.put(3, "entryAdapter");
    }
    static {
      brIds.put(4, "vm");
    }

    private BrIds() {}
  }

  public static class LayoutIds {
    /**
     * Left empty, so getLayoutId returns 0 for every tag.
     */
    public static final java.util.HashMap<String, Integer> layoutIds = new java.util.HashMap<String, Integer>(0);

    private LayoutIds() {}
  }
}
