/*
 * Deserialize-only handler that builds a HashSet from an a_2 value, converting each element
 * through JsonDeserializer.deserializeValue.
 */
package vendor.sdk.device.identity.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.json.alipay.a_2;

public class SetAdapter implements Deserializer {
    @Override
    public boolean supports(Class<?> clazz) {
        return Set.class.isAssignableFrom(clazz);
    }

    @Override
    public Object deserialize(Object object, Type type) {
        Type paramType;

        // A non-a_2 input returns null, which lets CollectionAdapter try next.
        if (!object.getClass().equals(a_2.class)) {
            return null;
        }
        a_2 jsonArray = (a_2) object;
        // Always a HashSet whatever Set type was requested, and duplicates collapse: ["a","a"]
        // yields one element.
        Collection collection = new HashSet();
        if (type instanceof ParameterizedType) {
            paramType = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            // A raw Set type has no type argument, so each element is deserialized against
            // Object.class.
            paramType = Object.class;
        }
        for (int i = 0; i < jsonArray.a(); i++) {
            collection.add(JsonDeserializer.deserializeValue(jsonArray.a(i), paramType));
        }
        return collection;
    }
}
