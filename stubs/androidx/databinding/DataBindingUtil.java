// Stand-in for androidx.databinding.DataBindingUtil (the data-binding runtime is not served): inflates a
// layout and hands its root to the mappers that the checked-in DataBinderMapperImpl classes form.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.Map;
import java.util.WeakHashMap;

public class DataBindingUtil {
  private static DataBinderMapper sMapper;
  private static DataBindingComponent sDefaultComponent;
  /**
   * Bindings are looked up in this weak map keyed by view, where the library keeps each binding in
   * a tag on the view itself.
   */
  private static final Map<View, ViewDataBinding> sBindings = new WeakHashMap<>();

  private static synchronized DataBinderMapper mapper() {
    if (sMapper == null) sMapper = new DataBinderMapperImpl();
    return sMapper;
  }

  public static void setDefaultComponent(DataBindingComponent bindingComponent) {
    sDefaultComponent = bindingComponent;
  }

  public static DataBindingComponent getDefaultComponent() {
    return sDefaultComponent;
  }

  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
      boolean attachToParent, DataBindingComponent bindingComponent) {
    int startChildren = parent != null && attachToParent ? parent.getChildCount() : 0;
    View view = inflater.inflate(layoutId, parent, attachToParent);
    if (attachToParent) {
      return (T) bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
    }
    return (T) bind(bindingComponent, view, layoutId);
  }

  public static <T extends ViewDataBinding> T bind(View root) {
    return bind(root, sDefaultComponent);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
    T binding = getBinding(root);
    if (binding != null) return binding;
    Object tagObj = root.getTag();
    if (!(tagObj instanceof String)) throw new IllegalArgumentException("View is not a binding layout");
    int layoutId = mapper().getLayoutId((String) tagObj);
    if (layoutId == 0) throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
    return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
    return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T getBinding(View view) {
    synchronized (sBindings) {
      return (T) sBindings.get(view);
    }
  }

  /**
   * Unlike the library, which stops with null at a layout root that has no binding, this walk
   * climbs on to the top view.
   */
  public static <T extends ViewDataBinding> T findBinding(View view) {
    while (view != null) {
      T binding = getBinding(view);
      if (binding != null) return binding;
      view = view.getParent() instanceof View ? (View) view.getParent() : null;
    }
    return null;
  }

  static void remember(View view, ViewDataBinding binding) {
    synchronized (sBindings) {
      sBindings.put(view, binding);
    }
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
    return setContentView(activity, layoutId, sDefaultComponent);
  }

  public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
      DataBindingComponent bindingComponent) {
    activity.setContentView(layoutId);
    ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
  }

  @SuppressWarnings("unchecked")
  private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
      int startChildren, int layoutId) {
    int childrenAdded = parent.getChildCount() - startChildren;
    if (childrenAdded == 1) {
      return bind(component, parent.getChildAt(startChildren), layoutId);
    }
    View[] children = new View[childrenAdded];
    for (int i = 0; i < childrenAdded; i++) children[i] = parent.getChildAt(i + startChildren);
    return (T) mapper().getDataBinder(component, children, layoutId);
  }
}
