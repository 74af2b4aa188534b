/*
 * Converts collections to and from the a_2 form. createCollection picks a concrete collection that
 * fits the declared type, deserialize fills it using the first generic type argument as the
 * element type, and serialize flattens any Iterable into an ArrayList of serialized elements.
 */
package vendor.sdk.device.identity.json;

import Ilil.Iu4e28L.ILil.I1I.Lil.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a_2;

public class CollectionAdapter implements Deserializer, Serializer {
    public static Collection<Object> createCollection(Class<?> clazz, Type type) {
        // Tested before the isAssignableFrom checks because AbstractCollection is a supertype of
        // HashSet and would otherwise receive a HashSet.
        if (clazz == AbstractCollection.class) {
            return new ArrayList();
        }
        // Each check asks whether the requested type can hold that concrete class, in this order:
        // Collection or Set gets a HashSet, SortedSet gets a TreeSet, List gets an ArrayList.
        if (clazz.isAssignableFrom(HashSet.class)) {
            return new HashSet();
        }
        if (clazz.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet();
        }
        if (clazz.isAssignableFrom(TreeSet.class)) {
            return new TreeSet();
        }
        if (clazz.isAssignableFrom(ArrayList.class)) {
            return new ArrayList();
        }
        if (clazz.isAssignableFrom(EnumSet.class)) {
            Class<?> clazz2 = Object.class;
            if (type instanceof ParameterizedType) {
                clazz2 = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            return EnumSet.noneOf((Class) clazz2);
        }
        // Any other type needs an accessible no-argument constructor; a failure here becomes
        // IllegalArgumentException.
        try {
            return (Collection<Object>) clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("create instane error, class " + clazz.getName());
        }
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return Collection.class.isAssignableFrom(clazz);
    }

    @Override
    public Object deserialize(Object json, Type type) {
        Type elementType;
        // Returning null for a non-a_2 input lets deserializeValue move on to later handlers.
        if (!json.getClass().equals(a_2.class)) {
            return null;
        }
        Class<?> rawClass = TypeUtils.toRawClass(type);
        a_2 jsonArray = (a_2) json;
        Collection<Object> collection = createCollection(rawClass, type);
        // The element type is the first type argument, so List<Date> deserializes each element as
        // a Date; a raw Class such as ArrayList.class is rejected.
        if (type instanceof ParameterizedType) {
            elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        } else {
            throw new IllegalArgumentException("Does not support the implement for generics.");
        }
        for (int i = 0; i < jsonArray.a(); i++) {
            collection.add(JsonDeserializer.deserializeValue(jsonArray.a(i), elementType));
        }
        return collection;
    }

    @Override
    public Object serialize(Object object) {
        List<Object> list = new ArrayList<>();
        // The output is an ArrayList in iteration order, so a Set serializes as a list.
        for (Object o : (Iterable) object) {
            list.add(JsonSerializer.toSerializable(o));
        }
        return list;
    }
}
