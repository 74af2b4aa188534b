/*
 * Contract for turning a parsed value into an instance of a target type.
 */
package vendor.sdk.device.identity.json;

import java.lang.reflect.Type;

public interface Deserializer {
    boolean supports(Class<?> clazz);

    Object deserialize(Object jsonObject, Type type);
}
