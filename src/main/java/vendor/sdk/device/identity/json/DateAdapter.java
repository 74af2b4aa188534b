/*
 * Maps Date values to and from their epoch milliseconds, so Date(1000) becomes 1000L and back.
 */
package vendor.sdk.device.identity.json;

import java.lang.reflect.Type;
import java.util.Date;

public class DateAdapter implements Deserializer, Serializer {
    @Override
    public boolean supports(Class<?> clazz) {
        return Date.class.isAssignableFrom(clazz);
    }

    @Override
    public Object deserialize(Object object, Type types) {
        // The input must be a Long; any other number type fails the cast with ClassCastException.
        return new Date(((Long) object).longValue());
    }

    @Override
    public Object serialize(Object object) {
        return Long.valueOf(((Date) object).getTime());
    }
}
