/*
 * Maps enum constants to and from their name strings.
 */
package vendor.sdk.device.identity.json;

import java.lang.reflect.Type;

public class EnumAdapter implements Deserializer, Serializer {
    @Override
    public boolean supports(Class<?> clazz) {
        return Enum.class.isAssignableFrom(clazz);
    }

    @Override
    public Object deserialize(Object json, Type type) {
        // The type must be the enum Class itself, and the text must match a constant name exactly,
        // or Enum.valueOf throws IllegalArgumentException.
        return Enum.valueOf((Class) type, json.toString());
    }

    @Override
    public Object serialize(Object object) {
        return ((Enum) object).name();
    }
}
