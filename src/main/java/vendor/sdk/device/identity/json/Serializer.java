/*
 * Contract for reducing a Java value to a JSON-ready value, list or map.
 */
package vendor.sdk.device.identity.json;

public interface Serializer {
    boolean supports(Class<?> clazz);

    Object serialize(Object object);
}
