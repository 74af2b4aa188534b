/*
 * Converts Java arrays to and from the a_2 form. Deserializing builds an array of the declared
 * component type and fills it element by element through JsonDeserializer.deserializeValue;
 * serializing returns an ArrayList so JsonSerializer.toJson treats the result as a collection.
 */
package vendor.sdk.device.identity.json;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a_2;

public class ArrayAdapter implements Deserializer, Serializer {
    @Override
    public boolean supports(Class<?> clazz) {
        return clazz.isArray();
    }

    @Override
    public Object deserialize(Object object, Type clazz) {
        // Only an exact a_2 instance is accepted; anything else returns null so deserializeValue
        // tries the next handler.
        if (!object.getClass().equals(a_2.class)) {
            return null;
        }
        a_2 jsonArray = (a_2) object;
        // Only plain Class array types work; a generic array type such as T[] is rejected
        // outright.
        if (clazz instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        }
        Class<?> componentType = ((Class) clazz).getComponentType();
        int length = jsonArray.a();
        Object newArray = Array.newInstance(componentType, length);
        for (int i = 0; i < length; i++) {
            // Array.set unboxes for primitive component types, so an int[] target needs each
            // element to deserialize to an Integer.
            Array.set(newArray, i, JsonDeserializer.deserializeValue(jsonArray.a(i), componentType));
        }
        return newArray;
    }

    @Override
    public Object serialize(Object object) {
        int length = Array.getLength(object);
        List<Object> objects = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // Each element is converted recursively, so nested arrays become nested lists.
            objects.add(JsonSerializer.toSerializable(Array.get(object, i)));
        }
        return objects;
    }
}
