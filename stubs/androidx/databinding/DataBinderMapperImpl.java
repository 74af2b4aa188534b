// Stand-in for the root mapper that the data-binding compiler writes into the app (no compiler runs):
// it starts from the app module's checked-in mapper, which names the others.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    try {
      addMapper((DataBinderMapper) Class.forName("notepad.jishiben.riji.DataBinderMapperImpl").getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
  }
}
