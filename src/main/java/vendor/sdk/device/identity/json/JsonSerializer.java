/*
 * Turns Java values into JSON text. toSerializable reduces a value through the first matching
 * serializer into a value, list or map, recursing through adapters for nested content, and toJson
 * wraps that result as text according to its kind.
 */
package vendor.sdk.device.identity.json;

import Ilil.Iu4e28L.ILil.I1I.Lil.TypeUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.alipay.a_2;
import org.json.alipay.b;

public class JsonSerializer {
    /**
     * Filled in the static block; SetAdapter is absent because it only deserializes, so Sets are
     * serialized by CollectionAdapter.
     */
    public static List<Serializer> serializers;

    public static String toJson(Object value) {
        if (value == null) {
            return null;
        }
        // For example, an array becomes an ArrayList through ArrayAdapter and takes the Collection
        // branch, while a plain object becomes a TreeMap through ObjectAdapter and takes the Map
        // branch.
        Object jsonObject = toSerializable(value);
        if (TypeUtils.isPrimitiveOrBoxed(jsonObject.getClass())) {
            return b.d(jsonObject.toString());
        }
        if (Collection.class.isAssignableFrom(jsonObject.getClass())) {
            return new a_2((List) jsonObject).toString();
        }
        if (Map.class.isAssignableFrom(jsonObject.getClass())) {
            return new b((Map) jsonObject).toString();
        }
        throw new IllegalArgumentException("Unsupported Class : " + jsonObject.getClass());
    }

    public static Object toSerializable(Object input) {
        if (input == null) {
            return null;
        }
        Object serializable;
        Class<?> inputClass = input.getClass();
        for (Serializer handler : serializers) {
            // A supporting handler that returns null is skipped in favour of the next one.
            if (handler.supports(inputClass) && (serializable = handler.serialize(input)) != null) {
                return serializable;
            }
        }
        throw new IllegalArgumentException("Unsupported Class : " + input.getClass());
    }

    static {
        serializers = new ArrayList<>();
        // The same order as the deserializers: pass-through types first, ObjectAdapter last as the
        // catch-all.
        serializers.add(new PassThroughAdapter());
        serializers.add(new EnumAdapter());
        serializers.add(new DateAdapter());
        serializers.add(new BitmapEffects());
        serializers.add(new CollectionAdapter());
        serializers.add(new ArrayAdapter());
        serializers.add(new ObjectAdapter());
    }
}
