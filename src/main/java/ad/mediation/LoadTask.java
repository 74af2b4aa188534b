/*
 * Carries the settings of one image load as final fields, built through LoadTaskBuilder. Construct
 * the builder with a type, chain the setters, then call build(), which copies every builder field
 * into a new LoadTask. Int fields with no setter keep the builder's initial value, either 0 or -1.
 */
package ad.mediation;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LoadTask {
    public final int cacheMode;
    public final int decodeOptions;
    public final int errorRes;
    public final int fallbackRes;
    public final int flags;
    /**
     * The builder's own HashMap, handed over without copying. It starts empty and stays mutable
     * through this field.
     */
    public final Map<String, Integer> headers;
    public final int height;
    public final int maxHeight;
    public final int maxWidth;
    public final int placeholderRes;
    public final int priority;
    public final int quality;
    public final int retryCount;
    public final int sampleSize;
    public final int scaleType;
    public final int timeoutMs;
    public final int type;
    public final int width;

    /**
     * Private: only LoadTaskBuilder.build() calls it, reading the builder's fields as they are at
     * that moment.
     */
    private LoadTask(LoadTaskBuilder builder) {
        this.type = builder.type;
        this.width = builder.width;
        this.height = builder.height;
        this.maxWidth = builder.maxWidth;
        this.maxHeight = builder.maxHeight;
        this.sampleSize = builder.sampleSize;
        this.quality = builder.quality;
        this.retryCount = builder.retryCount;
        this.timeoutMs = builder.timeoutMs;
        this.cacheMode = builder.cacheMode;
        this.priority = builder.priority;
        this.placeholderRes = builder.placeholderRes;
        this.fallbackRes = builder.fallbackRes;
        this.errorRes = builder.errorRes;
        this.scaleType = builder.scaleType;
        this.headers = builder.headers;
        this.flags = builder.flags;
        this.decodeOptions = builder.decodeOptions;
    }

    public static final class LoadTaskBuilder {
        private int cacheMode;
        private int decodeOptions;
        private int height;
        private int maxHeight;
        private int maxWidth;
        private int priority;
        private int quality;
        private int sampleSize;
        private int width;
        /**
         * -1 marks these fields as not set, while the int fields above start at 0.
         */
        private int fallbackRes = -1;
        private int errorRes = -1;
        private int scaleType = -1;
        private int retryCount = -1;
        private int timeoutMs = -1;
        private int placeholderRes = -1;
        private int flags = -1;
        /**
         * This empty map is replaced by a new HashMap in the constructor, so each builder owns its
         * own mutable map.
         */
        private Map<String, Integer> headers = Collections.emptyMap();
        /**
         * Fixed at construction; the only value that must be supplied.
         */
        private final int type;

        public LoadTaskBuilder(int type) {
            this.type = type;
            this.headers = new HashMap<>();
        }

        public final LoadTaskBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public final LoadTaskBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public final LoadTaskBuilder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public final LoadTaskBuilder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public final LoadTaskBuilder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public final LoadTaskBuilder setCacheMode(int cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public final LoadTaskBuilder setFlags(int flag) {
            this.flags = flag;
            return this;
        }

        /**
         * Each call creates a new LoadTask, but all tasks from one builder share its headers map.
         */
        public final LoadTask build() {
            return new LoadTask(this);
        }
    }
}
