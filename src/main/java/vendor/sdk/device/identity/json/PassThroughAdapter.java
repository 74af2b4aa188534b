/*
 * Hands values whose class TypeUtils.isPrimitiveOrBoxed accepts through unchanged in both
 * directions; it sits first in both handler lists so these types never reach the reflective
 * fallback.
 */
package vendor.sdk.device.identity.json;

import Ilil.Iu4e28L.ILil.I1I.Lil.TypeUtils;

import java.lang.reflect.Type;

public class PassThroughAdapter implements Deserializer, Serializer {
    @Override
    public boolean supports(Class<?> clazz) {
        return TypeUtils.isPrimitiveOrBoxed(clazz);
    }

    @Override
    public Object deserialize(Object object, Type type) {
        // Returns the parsed value as-is, with no conversion to the requested type.
        return object;
    }

    @Override
    public Object serialize(Object object) {
        return object;
    }
}
