// Stand-in for androidx.databinding (not served): marker read only by the (unused) compiler.
package androidx.databinding;

import java.lang.annotation.*;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bindable {
  String[] value() default {};
}
