/*
 * Lazily created singleton holding float values by string key. getInstance locks the class, so
 * only one instance is made even when first calls overlap.
 */
package dalvitra.cache.image;

import java.util.HashMap;

public class FloatStore {
    private static FloatStore instance;
    private final HashMap<String, Float> values = new HashMap<>();

    private FloatStore() {
    }

    public static FloatStore getInstance() {
        FloatStore result;
        synchronized (FloatStore.class) {
            if (instance == null) {
                instance = new FloatStore();
            }
            result = instance;
        }
        return result;
    }

    public void putFloat(String key, float value) {
        // Null keys are ignored, and a repeated key overwrites the earlier value.
        if (key != null) {
            this.values.put(key, Float.valueOf(value));
        }
    }
}
