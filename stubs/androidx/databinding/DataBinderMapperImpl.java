// Stand-in for the root mapper that the data-binding compiler writes into the app (no compiler runs):
// it starts from the app module's checked-in mapper, which names the others; while that one is not
// in the build, it takes each module's mapper that is.
package androidx.databinding;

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
}
