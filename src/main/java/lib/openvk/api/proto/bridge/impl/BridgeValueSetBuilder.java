/*
 * Builds integer-keyed value sets on an Android SparseArray and supplies default answers for the
 * bridge API. A builder collects typed puts into one array, and build wraps that same array, not a
 * copy, in a SparseValueSet, so later puts or removes through either object are seen by both. Each
 * SparseValueSet read looks up the key locally, hands a missing key to an optional fallback set,
 * calls a stored Supplier on every read, and returns the value only when its runtime type matches.
 * DefaultBridge and DefaultValueFunction both answer any request with false, a zero or null
 * according to the requested type.
 */
package lib.openvk.api.proto.bridge.impl;

import android.annotation.TargetApi;
import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

public class BridgeValueSetBuilder {

    /**
     * Handed to each SparseValueSet that build creates, which consults it for keys missing from
     * its own array.
     */
    private ValueSet fallback;
    /**
     * Shared empty set returned by DefaultBridge.values; it is built during class initialisation,
     * so it exists before DefaultBridge can be used.
     */
    public final static ValueSet EMPTY_VALUES = BridgeValueSetBuilder.createWithCapacity(0).build();
    public final static Bridge EMPTY_BRIDGE = new DefaultBridge();
    /**
     * Shared function that maps a request array to a false, zero or null default for its requested
     * type; see DefaultValueFunction.
     */
    public final static Function<SparseArray<Object>, Object> DEFAULT_FUNCTION = new DefaultValueFunction<>();
    private final SparseArray<Object> values;


    /**
     * A null array is replaced with a fresh one, so values is never null and every put and read
     * can use it directly.
     */
    private BridgeValueSetBuilder(SparseArray<Object> sparseArray) {
        values = sparseArray != null ? sparseArray : new SparseArray();
    }

    public final static BridgeValueSetBuilder createWithCapacity(int capacity) {
        return new BridgeValueSetBuilder(new SparseArray<Object>(capacity));
    }


    /**
     * Keeps the caller's array itself, so puts through this builder write into it and sets built
     * from it also see the caller's later changes.
     */
    public final static BridgeValueSetBuilder wrap(SparseArray<Object> sa) {
        return new BridgeValueSetBuilder(sa);
    }

    public final static BridgeValueSetBuilder create() {
        return new BridgeValueSetBuilder(new SparseArray<Object>());
    }

    /**
     * Each put boxes the value, replaces any earlier value under the same key, and returns this
     * builder so puts can be chained. The boxed type decides which typed getter finds it later:
     * putInt(5, 7) is read back by intValue(5) as 7 but by longValue(5) as 0.
     */
    public BridgeValueSetBuilder putFloat(int key, float value) {
        values.put(key, value);
        return this;
    }

    public BridgeValueSetBuilder putDouble(int key, double value) {
        values.put(key, value);
        return this;
    }

    /**
     * Can store a Supplier, which the typed getters and objectValue call on each read instead of
     * returning the Supplier itself, so the value seen may change between reads.
     */
    public BridgeValueSetBuilder putObject(int key, Object value) {
        values.put(key, value);
        return this;
    }

    public BridgeValueSetBuilder putString(int key, String value) {
        values.put(key, value);
        return this;
    }

    public BridgeValueSetBuilder putLong(int key, long value) {
        values.put(key, value);
        return this;
    }

    public BridgeValueSetBuilder putInt(int key, int value) {
        values.put(key, value);
        return this;
    }

    public BridgeValueSetBuilder putBoolean(int key, boolean value) {
        values.put(key, value);
        return this;
    }

    /**
     * Wraps the builder's array directly, so several sets built from one builder share the same
     * entries.
     */
    public ValueSet build() {
        return new SparseValueSet(values, fallback);
    }

    /**
     * Bridge that does no work: every call yields a default value and values yields the shared
     * empty set; the private constructor leaves EMPTY_BRIDGE as the only instance made in this
     * class.
     */
    public static final class DefaultBridge implements Bridge {

        private DefaultBridge() {
        }

        /**
         * Both the boxed and primitive class objects are checked, so asking for int.class or
         * Integer.class both return Integer 0; a String or any other class gets null.
         */
        @Override
        public <T> T call(int method, ValueSet args, Class<T> cla) {
            if (cla == Boolean.class || cla == boolean.class) {
                return (T) Boolean.FALSE;
            }
            if (cla == Integer.class || cla == int.class) {
                return (T) Integer.valueOf(0);
            }
            if (cla == Long.class || cla == long.class) {
                return (T) Long.valueOf(0L);
            }
            if (cla == Double.class || cla == double.class) {
                return (T) Double.valueOf(0D);
            }
            if (cla == Float.class || cla == float.class) {
                return (T) Float.valueOf(0F);
            }
            return null;
        }

        @Override
        public ValueSet values() {
            return EMPTY_VALUES;
        }
    }

    /**
     * Declared for API level 24 because java.util.function.Function exists on Android only from
     * that level.
     */
    @TargetApi(24)
    public static final class DefaultValueFunction<T, R> implements Function<T, R> {

        private DefaultValueFunction() {
        }

        /**
         * Expects a SparseArray carrying the wanted result class under the key noted below and
         * answers with false or a zero of that class; any other input, a missing class entry, or
         * an unlisted class yields null.
         */
        @Override
        public R apply(T input) {
            if (input instanceof SparseArray) {
                // key -99999985 holds the requested result type
                Class cla = (Class) (((SparseArray) input).get(-99999985));
                if (cla == Boolean.class || cla == boolean.class) {
                    return (R) Boolean.FALSE;
                }
                if (cla == Integer.class || cla == int.class) {
                    return (R) Integer.valueOf(0);
                }
                if (cla == Long.class || cla == long.class) {
                    return (R) Long.valueOf(0L);
                }
                if (cla == Double.class || cla == double.class) {
                    return (R) Double.valueOf(0D);
                }
                if (cla == Float.class || cla == float.class) {
                    return (R) Float.valueOf(0F);
                }
            }
            return null;
        }
    }

    /**
     * ValueSet over a SparseArray with an optional fallback set that is consulted only for keys
     * this array lacks or maps to null.
     */
    public static final class SparseValueSet implements ValueSet {
        private final SparseArray<Object> values;
        private ValueSet fallback;
        /**
         * Set by keys and read by size; -1 until keys has run once.
         */
        private int cachedSize = -1;

        private SparseValueSet(SparseArray<Object> sa, ValueSet fallback) {
            this.values = sa;
            this.fallback = fallback;
        }

        /**
         * The one-argument getters forward to the two-argument forms with false, 0, 0L or null as
         * the default.
         */
        @Override
        public boolean booleanValue(int key) {
            return booleanValue(key, false);
        }

        @Override
        public float floatValue(int key) {
            return floatValue(key, 0f);
        }

        /**
         * Unlike the other primitive getters, a missing key goes to the fallback's one-argument
         * doubleValue, and with no fallback the null falls through to 0. Only a stored Double
         * counts; a Float or Integer under the key also gives 0.
         */
        @Override
        public double doubleValue(int key) {
            Object object = values.get(key);
            if (object == null) {
                if (fallback != null) {
                    return fallback.doubleValue(key);
                }
            }
            if (object instanceof Supplier) {
                object = ((Supplier) object).get();
            }
            if (object instanceof Double) {
                return (double) object;
            }
            return 0D;
        }

        @Override
        public int intValue(int key) {
            return intValue(key, 0);
        }

        @Override
        public long longValue(int key) {
            return longValue(key, 0L);
        }

        @Override
        public String stringValue(int key) {
            return stringValue(key, null);
        }

        /**
         * Shared pattern of the typed getters: a null entry with a fallback is answered wholly by
         * the fallback with the same default; otherwise a stored Supplier is called, and the
         * default is returned unless the result is exactly the boxed type wanted, so no widening
         * occurs.
         */
        @Override
        public boolean booleanValue(int key, boolean fallback) {
            Object object = values.get(key);
            if (object == null) {
                if (this.fallback != null) {
                    return this.fallback.booleanValue(key, fallback);
                }
            }
            if (object instanceof Supplier) {
                object = ((Supplier) object).get();
            }
            if (object instanceof Boolean) {
                return (boolean) object;

            }
            return fallback;
        }

        @Override
        public float floatValue(int key, float fallback) {
            Object object = values.get(key);
            if (object == null) {
                if (this.fallback != null) {
                    return this.fallback.floatValue(key, fallback);
                }
            }
            if (object instanceof Supplier) {
                object = ((Supplier) object).get();
            }
            if (object instanceof Float) {
                return (float) object;

            }
            return fallback;
        }

        @Override
        public int intValue(int key, int fallback) {
            Object object = values.get(key);
            if (object == null) {
                if (this.fallback != null) {
                    return this.fallback.intValue(key, fallback);
                }
            }
            if (object instanceof Supplier) {
                object = ((Supplier) object).get();
            }
            if (object instanceof Integer) {
                return (int) object;

            }
            return fallback;
        }

        @Override
        public long longValue(int key, long fallback) {
            Object object = values.get(key);
            if (object == null) {
                if (this.fallback != null) {
                    return this.fallback.longValue(key, fallback);
                }
            }
            if (object instanceof Supplier) {
                object = ((Supplier) object).get();
            }
            if (object instanceof Long) {
                return (long) object;

            }
            return fallback;
        }

        /**
         * Only a String matches; another CharSequence such as a StringBuilder under the key yields
         * the default.
         */
        @Override
        public String stringValue(int key, String fallback) {
            Object object = values.get(key);
            if (object == null) {
                if (this.fallback != null) {
                    return this.fallback.stringValue(key, fallback);
                }
            }
            if (object instanceof Supplier) {
                object = ((Supplier) object).get();
            }
            if (object instanceof String) {
                return object.toString();
            }
            return fallback;
        }

        /**
         * Unlike the typed getters, isInstance accepts subclasses and implementations, so asking
         * for CharSequence.class returns a stored String.
         */
        @Override
        public <T> T objectValue(int key, Class<T> cla) {
            Object object = values.get(key);
            if (object == null) {
                if (fallback != null) {
                    return fallback.objectValue(key, cla);
                }
                return null;
            }
            if (object instanceof Supplier) {
                object = ((Supplier) object).get();
            }
            if (cla.isInstance(object)) {
                return (T) object;
            }
            return null;
        }

        /**
         * Looks the key up by index rather than by value, so a key put with a null value still
         * counts as present here even though the getters treat it as missing.
         */
        @Override
        public boolean containsKey(int key) {
            int index = values.indexOfKey(key);
            if (index < 0) {
                if (fallback != null) {
                    return fallback.containsKey(key);
                }
            }
            return index >= 0 ? true : false;
        }

        /**
         * Suppliers are not called here. A stored array is returned only when the requested class
         * can hold its component type: a String[] is returned for Object.class, but an int[] is
         * not returned for Integer.class, because int.class is not assignable to Integer.
         */
        @Override
        public <T> T[] arrayValue(int key, Class<T> cla) {
            Object object = values.get(key);
            if (object == null) {
                if (fallback != null) {
                    return fallback.arrayValue(key, cla);
                }
                return null;
            }
            Class type = object.getClass();
            if (type.isArray() && cla.isAssignableFrom(type.getComponentType())) {
                return (T[]) object;
            }
            return null;
        }

        /**
         * Returns a fresh set holding this array's keys and the fallback's; a key present in both
         * is counted once, so local {1, 2} with fallback {2, 3} gives three keys. The count is
         * also stored for size.
         */
        @Override
        public Set<Integer> keys() {
            int count = values.size();
            HashSet<Integer> result = new HashSet<>();
            for (int index = 0; index < count; index++) {
                result.add(values.keyAt(index));
            }
            if (fallback != null) {
                result.addAll(fallback.keys());
            }
            cachedSize = result.size();
            return result;
        }

        /**
         * Deletes only from this set's own array, which is shared with the builder; a key also
         * held by the fallback remains visible to getters, containsKey and keys.
         */
        @Override
        public void remove(int key) {
            values.remove(key);
        }

        @Override
        public int size() {
            // Counted anew on every call, as puts and removes on the shared array change it.
            keys();
            return cachedSize;
        }

        @Override
        public boolean isEmpty() {
            return size() <= 0;
        }

        /**
         * Returns a new merged array: fallback entries are copied first and this set's entries
         * after them, so on a shared key the local value wins. Values, Suppliers included, are
         * copied as stored, and changing the result leaves this set untouched.
         */
        @Override
        public SparseArray<Object> sparseArray() {
            SparseArray<Object> result = new SparseArray<>();
            if (fallback != null) {
                SparseArray<Object> fallbackArray = fallback.sparseArray();
                if (null != fallbackArray && fallbackArray.size() > 0) {
                    for (int index = 0; index < fallbackArray.size(); index++) {
                        result.put(fallbackArray.keyAt(index), fallbackArray.valueAt(index));
                    }
                }
            }
            if (null != values && values.size() > 0) {
                for (int index = 0; index < values.size(); index++) {
                    result.put(values.keyAt(index), values.valueAt(index));
                }
            }
            return result;
        }
    }

}
