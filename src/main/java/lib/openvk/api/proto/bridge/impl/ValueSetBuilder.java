/*
 * Stores values under int keys in a SparseArray, then reads them back through typed getters that
 * can fall back to a second set. A builder gathers entries through chained put calls. build()
 * passes that same array, plus an optional fallback, to ValueSetImpl. Each getter looks in its own
 * array first and asks the fallback only when the key maps to null there, so its own entries hide
 * fallback entries. Getters unwrap values stored as a Supplier before checking their type, and the
 * version in VersionHolder decides how objectValue and sparseArray behave.
 */
package lib.openvk.api.proto.bridge.impl;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.PluginValueSet;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.ls.bridge.ValueSetSparseArray;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;

import thirdparty.adsdk.VersionHolder;

public class ValueSetBuilder {

    /**
     * A shared set with no entries and no fallback, so each typed getter on it returns its
     * default.
     */
    public static final PluginValueSet EMPTY = withCapacity(0).build();

    /**
     * DefaultValueFunction keeps no state, so this one instance can be reused.
     */
    public static final Function<SparseArray<Object>, Object> DEFAULT_FUNCTION =
            new DefaultValueFunction<>();
    private final SparseArray<Object> values;
    /**
     * Only fromFallback sets this; withCapacity, create and wrap leave it null.
     */
    private PluginValueSet fallback;

    private ValueSetBuilder(SparseArray<Object> values, PluginValueSet fallback) {
        this.values = values;
        this.fallback = fallback;
    }

    public static final ValueSetBuilder withCapacity(int capacity) {
        return new ValueSetBuilder(new SparseArray<Object>(capacity));
    }

    public static final ValueSetBuilder fromFallback(PluginValueSet fallback) {
        return new ValueSetBuilder(new SparseArray<Object>(), fallback);
    }

    public static final ValueSetBuilder create() {
        return new ValueSetBuilder(new SparseArray<Object>());
    }

    /**
     * Uses the caller's array itself, so puts on this builder and reads on built sets see the
     * caller's later changes. A null array is replaced by a new empty one.
     */
    public static final ValueSetBuilder wrap(SparseArray<Object> values) {
        return new ValueSetBuilder(values);
    }

    private ValueSetBuilder(SparseArray<Object> values) {
        this.values = values != null ? values : new SparseArray<>();
    }

    /**
     * Each call passes the same array, so sets built earlier from this builder change when more
     * puts follow.
     */
    public PluginValueSet build() {
        return new ValueSetImpl(values, fallback);
    }

    /**
     * Each value is boxed as stored, and the getters match the boxed type exactly, so a float put
     * here is not read back by doubleValue.
     */
    public ValueSetBuilder putFloat(int key, float value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder putDouble(int key, double value) {
        values.put(key, value);
        return this;
    }

    public ValueSetBuilder putString(int key, String s) {
        values.put(key, s);
        return this;
    }

    public ValueSetBuilder putBoolean(int key, boolean b) {
        values.put(key, b);
        return this;
    }

    public ValueSetBuilder putObject(int key, Object object) {
        values.put(key, object);
        return this;
    }

    public ValueSetBuilder putInt(int key, int i) {
        values.put(key, i);
        return this;
    }

    /**
     * Returns a zero/false default for the primitive type stored under key -99999985.
     */
    public static final class DefaultValueFunction<T, R> implements Function<T, R> {
        private DefaultValueFunction() {
        }

        /**
         * The entry at the marker key must be a Class or absent, because any other object makes
         * the cast fail. A primitive class and its boxed class give the same zero. Other types, a
         * missing entry or an input that is not a SparseArray give null.
         */
        @Override
        public R apply(T input) {
            if (input instanceof SparseArray) {
                SparseArray<Object> array = (SparseArray<Object>) input;
                Class<?> t = (Class<?>) array.get(-99999985);
                if (t == boolean.class || t == Boolean.class) {
                    return (R) Boolean.FALSE;
                } else if (t == int.class || t == Integer.class) {
                    return (R) Integer.valueOf(0);
                } else if (t == long.class || t == Long.class) {
                    return (R) Long.valueOf(0L);
                } else if (t == double.class || t == Double.class) {
                    return (R) Double.valueOf(0D);
                } else if (t == float.class || t == Float.class) {
                    return (R) Float.valueOf(0F);
                }
                return null;
            }
            return null;
        }
    }

    public static final class ValueSetImpl implements PluginValueSet {
        private final SparseArray<Object> values;

        private PluginValueSet fallback;
        /**
         * Stays -1 until keys() first runs; keys() rewrites it on each call.
         */
        private int cachedSize = -1;

        private ValueSetImpl(SparseArray<Object> values, PluginValueSet fallback) {
            this.values = values;
            this.fallback = fallback;
        }

        /**
         * Decides whether objectValue calls get(). An object that is also a Function is never
         * unwrapped. For versions 6803 to 6999 an object that is also a ValueSet is kept as well.
         * So at version 6900 a ValueSet that implements Supplier is returned as it is, while at
         * 7000 it is replaced by its get() result.
         */
        private boolean isPlainSupplier(Object value) {
            if (isVersionInRange()) {
                return value instanceof Supplier &&
                        !(value instanceof Function) && !(value instanceof ValueSet);
            }
            return value instanceof Supplier && !(value instanceof Function);
        }

        /**
         * Calls fallback.sparseArray(), which may itself build a merged copy.
         */
        private boolean isLegacyArrayBacked() {
            return values instanceof ValueSetSparseArray ||
                (fallback != null && fallback.sparseArray() instanceof ValueSetSparseArray);
        }

        /**
         * The version is 0 until a positive value is set, and 0 falls outside this range.
         */
        private boolean isVersionInRange() {
            return VersionHolder.getInstance().getVersion() >= 6803 &&
                    VersionHolder.getInstance().getVersion() < 7000;
        }

        @Override
        public <T> T[] arrayValue(int key, Class<T> type) {
            // The stored array is returned only when its element type fits. A String[] requested
            // as Object.class is returned, while an int[] requested as Integer.class gives null,
            // since Integer.class is not assignable from int.class. Suppliers are not unwrapped
            // here.
            Object val = values.get(key);
            if (val == null) {
                if (fallback != null) {
                    return fallback.arrayValue(key, type);
                }
                return null;
            }
            Class t = val.getClass();
            if (!t.isArray()) {
                return null;
            }
            if (type.isAssignableFrom(t.getComponentType())) {
                return (T[]) val;
            }
            return null;
        }

        @Override
        public boolean booleanValue(int key) {
            return booleanValue(key, false);
        }

        @Override
        public boolean containsKey(int key) {
            // indexOfKey also finds a key mapped to null, so such a key counts as present without
            // consulting the fallback.
            int index = values.indexOfKey(key);
            if (index < 0 && fallback != null) {
                return fallback.containsKey(key);
            }
            return index >= 0;
        }

        @Override
        public double doubleValue(int key) {
            // No widening: an Integer or Float under the key gives 0. With no fallback, a null
            // value falls through to the checks below and also gives 0.
            Object val = values.get(key);
            if (val == null) {
                if (fallback != null) {
                    return fallback.doubleValue(key);
                }
            }
            if (val instanceof Supplier) {
                val = ((Supplier) val).get();
            }
            if (val instanceof Double) {
                return (double) val;
            }
            return 0;
        }

        @Override
        public float floatValue(int key) {
            return floatValue(key, 0f);
        }

        @Override
        public int intValue(int key) {
            return intValue(key, 0);
        }

        @Override
        public boolean isEmpty() {
            return size() <= 0;
        }

        @Override
        public Set<Integer> keys() {
            // Builds the union of own and fallback keys, each counted once. Own {1, 2} with
            // fallback {2, 3} gives {1, 2, 3} and cachedSize 3.
            int size = values.size();
            Set<Integer> keys = new HashSet<>();
            for (int i = 0; i < size; i++) {
                keys.add(values.keyAt(i));
            }
            if (fallback != null) {
                Set<Integer> fallbackKeys = fallback.keys();
                keys.addAll(fallbackKeys);
            }
            cachedSize = keys.size();
            return keys;
        }

        @Override
        public long longValue(int key) {
            return longValue(key, 0);
        }

        @Override
        public <T> T objectValue(int key, Class<T> type) {
            // Only values that isPlainSupplier accepts are unwrapped. type.isInstance then filters
            // the result, so asking for Number.class returns a stored Integer.
            Object val = values.get(key);
            if (val == null) {
                if (fallback != null) {
                    return fallback.objectValue(key, type);
                }
                return null;
            } else {
                if (isPlainSupplier(val)) {
                    val = ((Supplier) val).get();
                }
            }
            if (type.isInstance(val)) {
                return (T) val;
            }
            return null;
        }

        @Override
        public void remove(int key) {
            // Only this set's own array changes, so a key the fallback also holds stays visible
            // through containsKey and the getters. When the array is shared through wrap or build,
            // the builder and other built sets lose the key too.
            values.remove(key);
        }

        @Override
        public int size() {
            // Counted anew through keys() on every call, as puts and removes on the shared array
            // change it.
            keys();
            return cachedSize;
        }

        @Override
        public SparseArray<Object> sparseArray() {
            // Below 6803, with either array of the ValueSetSparseArray type, a ValueSetSparseArray built over this set is returned
            // instead of a merged copy.
            if (VersionHolder.getInstance().getVersion() < 6803 && isLegacyArrayBacked()) {
                return new ValueSetSparseArray<>(this);
            }

            // Fallback entries go in first and own entries after, so on a duplicate key the own
            // value wins. Fallback {1: a, 2: b} with own {2: c} gives {1: a, 2: c}. Values are
            // copied raw, with Suppliers left unwrapped.
            SparseArray<Object> merge = new SparseArray<>();

            if (fallback != null) {
                SparseArray<Object> array = fallback.sparseArray();
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        merge.put(array.keyAt(i), array.valueAt(i));
                    }
                }
            }
            if (values != null && values.size() > 0) {
                for (int i = 0; i < values.size(); i++) {
                    merge.put(values.keyAt(i), values.valueAt(i));
                }
            }
            return merge;
        }

        @Override
        public String stringValue(int key) {
            return stringValue(key, null);
        }

        @Override
        public boolean booleanValue(int key, boolean def) {
            // A Supplier is unwrapped whatever else it implements, unlike in objectValue.
            Object val = values.get(key);
            if (val == null) {
                if (fallback != null) {
                    return fallback.booleanValue(key, def);
                }
            }
            if (val instanceof Supplier) {
                val = ((Supplier) val).get();
            }
            if (val instanceof Boolean) {
                return (boolean) val;
            }
            return def;
        }

        @Override
        public float floatValue(int key, float def) {
            Object val = values.get(key);
            if (val == null) {
                if (fallback != null) {
                    return fallback.floatValue(key, def);
                }
            }
            if (val instanceof Supplier) {
                val = ((Supplier) val).get();
            }
            if (val instanceof Float) {
                return (float) val;
            }
            return def;
        }

        @Override
        public int intValue(int key, int def) {
            // A stored Long 5 is not narrowed, so intValue(key, 7) returns 7. A null value with no
            // fallback reaches the checks and returns def.
            Object val = values.get(key);
            if (val == null) {
                if (fallback != null) {
                    return fallback.intValue(key, def);
                }
            }
            if (val instanceof Supplier) {
                val = ((Supplier) val).get();
            }
            if (val instanceof Integer) {
                return (int) val;
            }
            return def;
        }

        @Override
        public long longValue(int key, long def) {
            Object val = values.get(key);
            if (val == null) {
                if (fallback != null) {
                    return fallback.longValue(key, def);
                }
            }
            if (val instanceof Supplier) {
                val = ((Supplier) val).get();
            }
            if (val instanceof Long) {
                return (long) val;
            }
            return def;
        }

        @Override
        public String stringValue(int key, String def) {
            Object val = values.get(key);
            if (val == null) {
                if (fallback != null) {
                    return fallback.stringValue(key, def);
                }
            }
            if (val instanceof Supplier) {
                val = ((Supplier) val).get();
            }
            // A Supplier whose get() returns a String gives that String; any other type gives def.
            if (val instanceof String) {
                return val.toString();
            }
            return def;
        }
    }
}
