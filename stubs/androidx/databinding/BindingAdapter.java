// Stand-in for androidx.databinding (not served): the checked-in *BindingImpl classes call the adapters directly.
package androidx.databinding;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface BindingAdapter {
  String[] value();
  boolean requireAll() default true;
}
