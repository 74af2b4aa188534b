/*
 * Helpers for reflection types: one reduces a generic type to its raw class, the other tests
 * whether a class is a primitive, a boxed primitive wrapper, String or Void.
 */
package Ilil.Iu4e28L.ILil.I1I.Lil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeUtils {
    /**
     * A plain Class is returned as is, and a ParameterizedType such as List<String> resolves
     * through its raw type to List.class; any other Type, such as a type variable or wildcard,
     * raises IllegalArgumentException.
     */
    public static Class<?> toRawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return toRawClass(((ParameterizedType)type).getRawType());
        } else {
            throw new IllegalArgumentException("TODO");
        }
    }

    /**
     * String and Void also count as true here, besides primitives and the wrapper classes.
     */
    public static boolean isPrimitiveOrBoxed(Class<?> cl) {
        if (cl.isPrimitive()) {
            return true;
        } else if (cl.equals(String.class)) {
            return true;
        } else if (cl.equals(Integer.class)) {
            return true;
        } else if (cl.equals(Long.class)) {
            return true;
        } else if (cl.equals(Double.class)) {
            return true;
        } else if (cl.equals(Float.class)) {
            return true;
        } else if (cl.equals(Boolean.class)) {
            return true;
        } else if (cl.equals(Short.class)) {
            return true;
        } else if (cl.equals(Character.class)) {
            return true;
        } else if (cl.equals(Byte.class)) {
            return true;
        } else if (cl.equals(Void.class)) {
            return true;
        } else {
            return false;
        }
    }
}
