/*
 * Turns JSON text into typed Java values. fromJson picks a parse form from the outer characters,
 * then deserializeValue walks the ordered deserializers list, which adapters also call recursively
 * for nested elements and fields.
 */
package vendor.sdk.device.identity.json;

import Ilil.Iu4e28L.ILil.I1I.Lil.TypeUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a_2;
import org.json.alipay.b;

public class JsonDeserializer {
    public static List<Deserializer> deserializers = new ArrayList<>();

    static {
        // Order matters: the first handler that supports the raw class and returns non-null wins.
        // SetAdapter therefore gets Set types before CollectionAdapter, and ObjectAdapter, which
        // supports every class, is the final fallback.
        deserializers.add(new PassThroughAdapter());
        deserializers.add(new EnumAdapter());
        deserializers.add(new DateAdapter());
        deserializers.add(new BitmapEffects());
        deserializers.add(new SetAdapter());
        deserializers.add(new CollectionAdapter());
        deserializers.add(new ArrayAdapter());
        deserializers.add(new ObjectAdapter());
    }

    public static final <T> T deserializeValue(Object json, Type type) {
        for (Deserializer handler : deserializers) {
            if (handler.supports(TypeUtils.toRawClass(type))) {
                Object obj = handler.deserialize(json, type);
                // A null result means the handler declined this input shape, so the loop goes on;
                // if every handler declines, the result is null.
                if (obj != null) {
                    return (T) obj;
                }
            }
        }
        return null;
    }

    public static final Object fromJson(String jsonString, Type type) {
        // Null or empty text yields null without parsing.
        if (jsonString == null || jsonString.length() == 0) {
            return null;
        }
        String trimmed = jsonString.trim();

        Object result;
        // Text wrapped in square brackets is parsed into an a_2, text in braces into a b, and
        // anything else is passed on as the trimmed String itself.
        if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
            a_2 jsonArray = new a_2(trimmed);
            result = deserializeValue(jsonArray, type);
        } else if (trimmed.startsWith("{") && trimmed.endsWith("}")) {
            b jsonObject = new b(trimmed);
            result = deserializeValue(jsonObject, type);
        } else {
            result = deserializeValue(trimmed, type);
        }
        return result;
    }
}
