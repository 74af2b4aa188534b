// Stand-in for the root mapper that the data-binding compiler writes into the app (no compiler runs):
// it starts from the app module's checked-in mapper, which names the others; while that one is not
// in the build, it takes each module's mapper that is. For a layout that no mapper in the build
// answers (its module's mapper is left out), it makes the binding class by its generated name,
// <module>.databinding.<LayoutName>BindingImpl, from the layout's root tag.
package androidx.databinding;

import android.view.View;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  private static final String[] MODULE_MAPPERS = {
    "notepad.jishiben.riji.DataBinderMapperImpl",
    "qnet.note.app.DataBinderMapperImpl",
    "com.pridelor.libbase.scafflibbase.DataBinderMapperImpl",
    "com.pridelor.libbase.appbase.DataBinderMapperImpl",
    "com.pridelor.libbase.login.DataBinderMapperImpl",
    "com.pridelor.libbase.DataBinderMapperImpl",
  };

  DataBinderMapperImpl() {
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    for (String name : MODULE_MAPPERS) {
      try {
        addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
        if (name.startsWith("notepad.")) return;
      } catch (ReflectiveOperationException | LinkageError e) {
        // that module's mapper is not in this build
      }
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    ViewDataBinding result = super.getDataBinder(component, view, layoutId);
    if (result != null || !(view.getTag() instanceof String)) return result;
    String tag = (String) view.getTag();
    if (!tag.startsWith("layout/") || !tag.endsWith("_0")) return null;
    StringBuilder name = new StringBuilder();
    for (String part : tag.substring(7, tag.length() - 2).split("_")) {
      if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
    }
    for (String mapper : MODULE_MAPPERS) {
      String pkg = mapper.substring(0, mapper.lastIndexOf('.'));
      try {
        Class<?> c = Class.forName(pkg + ".databinding." + name + "BindingImpl");
        return (ViewDataBinding) c.getConstructor(DataBindingComponent.class, View.class)
            .newInstance(component, view);
      } catch (ReflectiveOperationException | LinkageError e) {
        // not in that module
      }
    }
    return null;
  }
}
