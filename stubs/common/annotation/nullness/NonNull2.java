// Stand-in for a renamed copy of the androidx NonNull annotation (not served under this name).
package common.annotation.nullness;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE, ElementType.TYPE_USE})
public @interface NonNull2 {
}
