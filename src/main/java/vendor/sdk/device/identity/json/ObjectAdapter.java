/*
 * Reflection-based fallback for arbitrary objects. serialize walks the class and each superclass
 * down to Object, reading non-static fields into a name-sorted map through readField, which
 * serializes each value recursively. deserialize creates the target with its no-argument
 * constructor and fills matching fields from a b value through JsonDeserializer.deserializeValue.
 * Checked exceptions are rethrown unchecked through sneakyThrow.
 */
package vendor.sdk.device.identity.json;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

import org.json.alipay.b;

public class ObjectAdapter implements Deserializer, Serializer {
    /**
     * Returns null for a null field, null object, the enclosing-instance reference or a null
     * value, so such fields are left out of the serialized map.
     */
    public static Object readField(Field field, Object obj) {
        try {
            if (field == null || obj == null) {
                return null;
            }
            // Skip the implicit reference to an enclosing instance.
            if ("this$0".equals(field.getName())) {
                return null;
            }
            boolean accessFlag = field.isAccessible();
            // Accessibility is forced so private fields can be read, then set back to its earlier
            // value before the value is serialized.
            field.setAccessible(true);
            Object value = field.get(obj);
            if (value == null) {
                return null;
            }
            field.setAccessible(accessFlag);
            return JsonSerializer.toSerializable(value);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public boolean supports(Class<?> clazz) {
        // Supports every class, so it must stay last in both handler lists or it would shadow the
        // more specific adapters.
        return true;
    }

    @Override
    public Object deserialize(Object object, Type type) {
        try {
            // A non-b input returns null so deserializeValue can report no match.
            if (!object.getClass().equals(b.class)) {
                return null;
            }
            b json = (b) object;
            // The type must be a plain Class; a parameterized type fails this cast, and the
            // exception is rethrown unchecked.
            Class clazz = (Class<?>) type;
            // The target class needs an accessible no-argument constructor.
            Object o = clazz.newInstance();
            while (!clazz.equals(Object.class)) {
                Field[] fields = clazz.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        String name = field.getName();
                        Type g = field.getGenericType();
                        // Static fields are skipped, and only names for which json.b(name) holds
                        // are set; other fields keep their constructor values.
                        if (json.b(name) && !Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            // The field's generic type is passed on, so a List<String> field
                            // deserializes its elements as String.
                            field.set(o, JsonDeserializer.deserializeValue(json.a(name), g));
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            }
            return o;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public Object serialize(Object object) {
        // TreeMap keeps keys sorted by field name, so fields "b" and "a" serialize as "a" then
        // "b".
        Map<String, Object> map = new TreeMap<>();
        Class<?> clazz = object.getClass();
        while (true) {
            Field[] list = clazz.getDeclaredFields();
            if (!clazz.equals(Object.class)) {
                if (list != null && list.length > 0) {
                    for (Field field : list) {
                        // Static fields are never read; null values are dropped below.
                        Object value = Modifier.isStatic(field.getModifiers()) ? null : readField(field, object);
                        if (value != null) {
                            // Superclasses are visited after subclasses, so a superclass field
                            // with the same name overwrites the subclass entry.
                            map.put(field.getName(), value);
                        }
                    }
                }
                clazz = clazz.getSuperclass();
            } else {
                return map;
            }
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
