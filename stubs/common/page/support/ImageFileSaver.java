// Stand-in for KunMinX's DataBindingConfig (not served): the page's layout, its view-model variable and
// the extra binding variables the base fragments set on the binding. Several copies name its getters
// differently; each name is here.
package common.page.support;

import android.util.SparseArray;

public class ImageFileSaver {
  private final int layout;
  private final int vmVariableId;
  private final Object stateViewModel;
  private final SparseArray<Object> bindingParams = new SparseArray<>();

  public ImageFileSaver(int layout, int vmVariableId, Object stateViewModel) {
    this.layout = layout;
    this.vmVariableId = vmVariableId;
    this.stateViewModel = stateViewModel;
  }

  public ImageFileSaver addBindingParam(int variableId, Object object) {
    if (bindingParams.get(variableId) == null) bindingParams.put(variableId, object);
    return this;
  }

  public int getLayoutId() { return layout; }
  public int getVariableId() { return vmVariableId; }
  public Object getVariable() { return stateViewModel; }
  public Object getVariableValue() { return stateViewModel; }
  public SparseArray<Object> getExtraVariables() { return bindingParams; }
  public SparseArray<Object> getExtraBindings() { return bindingParams; }
}
