package lib.vendor.sdk.core.network;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import lib.vendor.sdk.core.config.ConfigKey;

import java.util.Map;

import org.json.JSONObject;

/**
 * {@code JsonResponse} represents an HTTP request that is expected to return a response in JSON
 * format. It carries an optional {@code rootKey} name and a cache flag.
 * @param <T> The type of the object that will be decoded from the JSON response.
 */
public class JsonResponse<T> extends HttpRequest {
    private boolean cacheEnabled;          // Whether the response should be cached
    private String rootKey;                // Optional key name to extract the root from the JSON response

    /**
     * Creates a {@code JsonResponse} from a builder instance.
     *
     * @param builder The builder containing configuration for the JSON response.
     */
    public JsonResponse(JsonResponseBuilder builder) {
        super(builder);
        // Only the root key and cache flag come from this class's builder fields. Everything else
        // is taken by the HttpRequest constructor.
        rootKey = JsonResponseBuilder.getRootKey(builder);
        cacheEnabled = JsonResponseBuilder.isCacheEnabled(builder);
    }

    /**
     * Creates a builder initialised with the SDK's configured defaults.
     * 创建构建者
     */
    public static JsonResponseBuilder newBuilder(SdkContext sdk) {
        return new JsonResponseBuilder(sdk);
    }

    /**
     * Returns whether caching is enabled for this response.
     *
     * @return {@code true} if caching is enabled, {@code false} otherwise.
     */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Checks if this response has a root key name.
     *
     * @return {@code true} if a root key is set, {@code false} otherwise.
     */
    public boolean hasRootKey() {
        // Only null counts as absent; an empty string is reported as a set root key.
        return rootKey != null;
    }

    /**
     * Returns the root key name used to extract JSON subobjects.
     *
     * @return The root key name.
     */
    public String getRootKey() {
        return rootKey;
    }

    /**
     * Builder class for constructing a {@link JsonResponse} instance.
     *
     * @param <T> The object type to be extracted from the JSON response.
     */
    public static class JsonResponseBuilder<T> extends HttpRequest.Builder<T> {
        private boolean cacheEnabled;
        private String rootKeyName;

        public JsonResponseBuilder(SdkContext sdk) {
            super(sdk);
            // These run after super(sdk), so the configured defaults replace whatever the parent
            // builder set for retry attempts, timeout and retry delay. Later setter calls replace
            // them in turn.
            this.initialRetryAttempts = sdk.getConfig(ConfigKey.DEFAULT_RETRY_ATTEMPTS).intValue();
            this.timeoutMillis = sdk.getConfig(ConfigKey.DEFAULT_TIMEOUT_MILLIS).intValue();
            this.retryDelayMillis = sdk.getConfig(ConfigKey.DEFAULT_RETRY_DELAY_MILLIS).intValue();
        }

        /**
         * Used in JsonResponse constructor
         * 获取跟密钥名称
         */
        public static String getRootKey(JsonResponseBuilder builder) {
            return builder.rootKeyName;
        }

        /**
         * Used in JsonResponse constructor
         * 判断是否使用缓存
         */
        public static boolean isCacheEnabled(JsonResponseBuilder builder) {
            return builder.cacheEnabled;
        }

        /**
         * Sets the endpoint of this request.
         *
         * @param endpoint The endpoint of this request.
         *
         * @return This builder object to facilitate method chaining.
         */
        public JsonResponseBuilder setPayloadText(final String endpoint) {
            // setPayloadText sets the endpoint, and withEndpoint routes here.
            this.endpoint = endpoint;
            return this;
        }

        /**
         * Sets the query parameters of this request.
         * 设置请求参数
         *
         * @param queryParams The query parameters for this request.
         *                    请求参数
         * @return This builder object to facilitate method chaining.
         */
        public JsonResponseBuilder setQueryParams(final Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }


        @Override
        public  Builder withEndpoint(final String endpoint) {return setPayloadText(endpoint);}
        @Override
        public  Builder withInitialRetryAttempts(final int initialRetryAttempts) {return setStatus(initialRetryAttempts);}
        @Override
        public  Builder withEmptyResponse(final T emptyResponse) {return setBodyValue(emptyResponse);}
        /**
         * withEncodingEnabled goes through setCacheEnabled, which sets encodingEnabled. The flag
         * returned by isCacheEnabled() is set only through setCacheFlag.
         */
        @Override
        public  Builder withEncodingEnabled(final boolean encodingEnabled) {return setCacheEnabled(encodingEnabled);}
        @Override
        public  Builder withJsonValue(final JSONObject jsonValue) {return setJsonValue(jsonValue);}
        @Override
        public  Builder withQueryParams(final Map queryParams) {return setQueryParams(queryParams);}
        @Override
        public  Builder withTimeoutMillis(final int timeoutMillis) {return setConnectMillis(timeoutMillis);}
        /**
         * setUseCache writes gzipBodyEncoding and is what withGzipBodyEncoding calls. It does not
         * affect isCacheEnabled().
         */
        public JsonResponseBuilder setUseCache(final boolean useCache) {
            this.gzipBodyEncoding = useCache;
            return this;
        }

        /**
         * setKeyName sets the HTTP method, not the root key; setRootKeyName sets that.
         */
        public JsonResponseBuilder setKeyName(final String keyName) {
            this.httpMethod = keyName;
            return this;
        }

        @Override
        public  Builder withGzipBodyEncoding(final boolean encodeBody) {return setUseCache(encodeBody);}
        /**
         * withRetryDelayMillis reaches retryDelayMillis through setReadTimeout and changes only
         * the retry delay.
         */
        @Override
        public  Builder withRetryDelayMillis(final int retryDelayMillis) {return setReadTimeout(retryDelayMillis);}
        @Override
        public  Builder withHttpMethod(final String httpMethod) {return setKeyName(httpMethod);}
        public JsonResponseBuilder setCacheEnabled(final boolean cacheEnabled) {
            this.encodingEnabled = cacheEnabled;
            return this;
        }

        /**
         * Creates an {@code JsonResponse} object with the supplied parameters.
         *
         * @return An {@link JsonResponse} of type {@code <T>} with the supplied parameters.
         */
        public JsonResponse<T> buildJsonResponse() {
            return new JsonResponse<T>(this);
        }

        /**
         * Builds a {@link JsonResponse}.
         */
        @Override
        public HttpRequest build() {
            // The returned object is the same one buildJsonResponse makes, typed here as the
            // parent class.
            return buildJsonResponse();
        }

        /**
         * withBackupEndpoint reaches backupEndpoint through setTagName.
         */
        @Override
        public  Builder withBackupEndpoint(final String backupEndpoint) {return setTagName(backupEndpoint);}
        @Override
        public  Builder withHttpHeaders(final Map httpHeaders) {return super.withHttpHeaders(httpHeaders);}
        /**
         * Sets the retry delay, in milliseconds.
         *
         * @param readTimeout The retry delay in milliseconds.
         *
         * @return This builder object to facilitate method chaining.
         */
        public JsonResponseBuilder setReadTimeout(final int readTimeout) {
            this.retryDelayMillis = readTimeout;
            return this;
        }

        /**
         * Sets the json object of this request.
         *
         * @param jsonValue The json object to send with this request.
         *
         * @return This builder object to facilitate method chaining.
         */
        public JsonResponseBuilder setJsonValue(final JSONObject jsonValue) {
            this.body = jsonValue;
            return this;
        }

        /**
         * Sets the form parameters of this request.
         *
         * @param formParams The form parameters for this request.
         *
         * @return This builder object to facilitate method chaining.
         */
        public JsonResponseBuilder setFormParams(final Map<String, String> formParams) {
            this.formParams = formParams;
            return this;
        }

        public JsonResponseBuilder setBodyValue(final T emptyResponse) {
            this.emptyResponse = emptyResponse;
            return this;
        }

        /**
         * setStatus sets the initial retry attempt count, replacing the configured default.
         * withInitialRetryAttempts calls it.
         */
        public JsonResponseBuilder setStatus(final int initialRetryAttempts) {
            this.initialRetryAttempts = initialRetryAttempts;
            return this;
        }

        /**
         * setConnectMillis sets timeoutMillis, replacing the configured default. withTimeoutMillis
         * calls it.
         */
        public JsonResponseBuilder setConnectMillis(final int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /**
         * Sets the flag reported by {@link JsonResponse#isCacheEnabled()}.
         *
         * @param cacheFlag The cache flag.
         *
         * @return This builder object to facilitate method chaining.
         */
        public JsonResponseBuilder setCacheFlag(boolean cacheFlag) {
            this.cacheEnabled = cacheFlag;
            return this;
        }

        /**
         * Sets the root key name.
         *
         * @param rootKeyName Root key name.
         *
         * @return This builder object to facilitate method chaining.
         */
        public JsonResponseBuilder setRootKeyName(final String rootKeyName) {
            this.rootKeyName = rootKeyName;
            return this;
        }

        /**
         * Sets the backup endpoint.
         *
         * @param backupEndpoint Backup endpoint.
         *
         * @return This builder object to facilitate method chaining.
         */
        public JsonResponseBuilder setTagName(String backupEndpoint) {
            this.backupEndpoint = backupEndpoint;
            return this;
        }
    }
}
