package lib.vendor.sdk.core.network;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import com.example.sdk.core.config.ConfigKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Object that models http request and encapsulates all the required parameters for it.
 */
public class HttpRequest<T> {
    private String endpoint;
    private String httpMethod;
    private Map<String, String> queryParams;
    private Map<String, String> httpHeaders;
    private final JSONObject body;
    private String backupEndpoint;
    private final T emptyResponse;
    private final int initialRetryAttempts;
    private int retryAttemptsLeft;
    private final int timeoutMillis;
    private final int retryDelayMillis;
    private final boolean exponentialRetries;
    private final boolean retryOnAllErrors;
    private final boolean encodingEnabled;
    private final boolean gzipBodyEncoding;





    /**
     * Construct.
     */
    public HttpRequest(Builder<T> builder) {
        // Fields are taken over from the builder by reference. The maps and the body are shared
        // with the builder and with any other request built from it, so later changes to them show
        // up here and in equals and hashCode.
        this.endpoint = builder.endpoint;
        this.httpMethod = builder.httpMethod;
        this.queryParams = builder.queryParams;
        this.httpHeaders = builder.httpHeaders;
        this.body = builder.body;
        this.backupEndpoint = builder.backupEndpoint;
        this.emptyResponse = builder.emptyResponse;
        this.initialRetryAttempts = builder.initialRetryAttempts;
        // A new request starts with every retry still available, so getAttemptsMade() returns 0
        // until setRetryAttemptsLeft is called.
        this.retryAttemptsLeft = this.initialRetryAttempts;
        this.timeoutMillis = builder.timeoutMillis;
        this.retryDelayMillis = builder.retryDelayMillis;
        this.exponentialRetries = builder.exponentialRetries;
        this.retryOnAllErrors = builder.retryOnAllErrors;
        this.encodingEnabled = builder.encodingEnabled;
        this.gzipBodyEncoding = builder.gzipBodyEncoding;
    }

    /**
     * Initializes the builder with the given host configuration.
     *
     * @param sdkContext the host configuration context to read from
     * @return a builder so that additional properties can be set
     */
    public static <T> Builder<T> builder(SdkContext sdkContext) {
        return new Builder<>(sdkContext);
    }

    /**
     * Setter method for number of retries required for the api.
     */
    public void setRetryAttemptsLeft(int retries) {
        // No bounds check is done here. A value above initialRetryAttempts makes getAttemptsMade()
        // negative.
        this.retryAttemptsLeft = retries;
    }

    /**
     * Getter for {@link #emptyResponse}
     *
     * @return T empty response instance for the type T
     */
    public T getEmptyResponse() {
        return emptyResponse;
    }

    /**
     * Getter method for the endpoint of the api.
     */
    public String getEndpoint() {
        return endpoint;
    }

    /**
     * Getter method for timeout of the api.
     */
    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Getter method for Http Method of the api.
     */
    public String getHttpMethod() {
        return httpMethod;
    }

    /**
     * Setter method for endpoint of the api.
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Getter method for headers of the api.
     */
    public Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    /**
     * Getter method for retry delay of the api.
     */
    public int getRetryDelayMillis() {
        return retryDelayMillis;
    }

    /**
     * Getter method for Retry Exponentially.
     */
    public boolean isExponentialRetries() {
        return this.exponentialRetries;
    }

    /**
     * Getter method for number of retries left to be performed for the api.
     */
    public int getRetryAttemptsLeft() {
        return this.retryAttemptsLeft;
    }

    /**
     * Getter method for the body parameter of the api.
     */
    public JSONObject getBody() {
        return body;
    }

    /**
     * The equals operator implements Object equality comparison which marks any two HttpRequest as equal only if
     * their endpoint, backup endpoint, httpMethod, emptyResponse, initialRetryAttempts, retryAttemptsLeft,
     * timeoutMillis, retryDelayMillis, exponentialRetries, retryOnAllErrors, encodingEnabled,
     * gzipBodyEncoding, queryParams, httpHeaders, and body are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HttpRequest)) return false;
        HttpRequest<?> other = (HttpRequest<?>) o;
        // A null field matches only a null field, so a null map is not equal to an empty map.
        return (
          (endpoint != null ? endpoint.equals(other.endpoint) : other.endpoint == null) &&
          (queryParams != null ? queryParams.equals(other.queryParams) : other.queryParams == null) &&
          (httpHeaders != null ? httpHeaders.equals(other.httpHeaders) : other.httpHeaders == null) &&
          (backupEndpoint != null ? backupEndpoint.equals(other.backupEndpoint) : other.backupEndpoint == null) &&
          (httpMethod != null ? httpMethod.equals(other.httpMethod) : other.httpMethod == null) &&
          (body != null ? jsonEquals(body, other.body) : other.body == null) &&
          (emptyResponse != null ? emptyResponse.equals(other.emptyResponse) : other.emptyResponse == null) &&
          initialRetryAttempts == other.initialRetryAttempts &&
          retryAttemptsLeft == other.retryAttemptsLeft &&
          timeoutMillis == other.timeoutMillis &&
          retryDelayMillis == other.retryDelayMillis &&
          exponentialRetries == other.exponentialRetries &&
          retryOnAllErrors == other.retryOnAllErrors &&
          encodingEnabled == other.encodingEnabled &&
          gzipBodyEncoding == other.gzipBodyEncoding
        );
    }

    private static boolean jsonEquals(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject x = (JSONObject) a;
            JSONObject y = (JSONObject) b;
            if (x.length() != y.length()) return false;
            Iterator<String> keys = x.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!y.has(key) || !jsonEquals(x.opt(key), y.opt(key))) return false;
            }
            return true;
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a;
            JSONArray y = (JSONArray) b;
            if (x.length() != y.length()) return false;
            for (int i = 0; i < x.length(); i++) {
                if (!jsonEquals(x.opt(i), y.opt(i))) return false;
            }
            return true;
        }
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The hashCode operator implements the Object hashCode function which provides the
     * same hash code for HttpRequest instances only if their endpoint, backup endpoint, httpMethod,
     * emptyResponse, initialRetryAttempts, retryAttemptsLeft, timeoutMillis, retryDelayMillis,
     * exponentialRetries, retryOnAllErrors, encodingEnabled, gzipBodyEncoding, queryParams, httpHeaders,
     * and body are equal.
     */
    @Override
    public int hashCode() {
        // prime numbers that are commonly used to generate a hash
        final int prime = 31;

        // endpoint, httpMethod and retryAttemptsLeft all have setters and all feed this hash.
        // Changing one while the request is a key in a hash-based collection leaves it filed under
        // a stale hash.
        int result = 1;
        result = prime * result + ((this.endpoint == null) ? 0 : this.endpoint.hashCode());
        result = prime * result + ((this.backupEndpoint == null) ? 0 : this.backupEndpoint.hashCode());
        result = prime * result + ((this.httpMethod == null) ? 0 : this.httpMethod.hashCode());
        result = prime * result + ((this.emptyResponse == null) ? 0 : this.emptyResponse.hashCode());
        result = prime * result + (this.initialRetryAttempts);
        result = prime * result + (this.retryAttemptsLeft);
        result = prime * result + (this.timeoutMillis);
        result = prime * result + (this.retryDelayMillis);
        result = prime * result + (this.exponentialRetries ? 1 : 0);
        result = prime * result + (this.retryOnAllErrors ? 1 : 0);
        result = prime * result + (this.encodingEnabled ? 1 : 0);
        result = prime * result + (this.gzipBodyEncoding ? 1 : 0);
        // A null map is skipped instead of adding 0. An empty map hashes to 0 but still multiplies
        // result by 31, so null and empty give different hashes, which matches equals.
        if (this.queryParams != null) {
            result = prime * result + this.queryParams.hashCode();
        }
        if (this.httpHeaders != null) {
            result = prime * result + this.httpHeaders.hashCode();
        }
        if (this.body != null) {
            // sort the characters of body json string for the hash code to stay same for 2 json
            // objects that have same properties but are in a different order
            char[] charArray = this.body.toString().toCharArray();
            // Once the characters are sorted, only the multiset of characters matters. For
            // example, {"a":"b"} and {"b":"a"} both sort to the same string and add the same
            // value, so such bodies always collide.
            Arrays.sort(charArray);
            result = prime * result + new String(charArray).hashCode();
        }
        return result;
    }

    public boolean isGzipBodyEncoding() {
        return gzipBodyEncoding;
    }

    /**
     * Getter method for the query parameters of the api.
     */
    public Map<String, String> getQueryParams() {
        return queryParams;
    }
    /**
     * Method to return number of retries already performed for the api.
     */
    public int getAttemptsMade() {
        // Example: with initialRetryAttempts 3 and retryAttemptsLeft 1, this returns 2.
        return initialRetryAttempts - retryAttemptsLeft;
    }

    /**
     * Getter method for encoding enabled param.
     */
    public boolean isEncodingEnabled() {
        return encodingEnabled;
    }

    /**
     * Getter method for retry on all errors param.
     */
    public boolean isRetryOnAllErrors() {
        return retryOnAllErrors;
    }

    /**
     * Setter method for Http Method of the api.
     */
    public void setHttpMethod(String httpMethod) {
        this.httpMethod = httpMethod;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // queryParams is left out of this string but is checked by equals. Two requests that print
        // identically can still be unequal.
        return "HttpRequest {" + "endpoint=" + endpoint + ", backupEndpoint=" + backupEndpoint
                + ", httpMethod=" + httpMethod + ", httpHeaders=" + httpHeaders + ", body=" + body
                + ", emptyResponse=" + emptyResponse + ", initialRetryAttempts="
                + initialRetryAttempts + ", retryAttemptsLeft=" + retryAttemptsLeft
                + ", timeoutMillis=" + timeoutMillis + ", retryDelayMillis=" + retryDelayMillis
                + ", exponentialRetries=" + exponentialRetries + ", retryOnAllErrors="
                + retryOnAllErrors + ", encodingEnabled=" + encodingEnabled + ", gzipBodyEncoding="
                + gzipBodyEncoding + "}";
    }

    /**
     * Getter method for backup endpoint of the api.
     */
    public String getBackupEndpoint() {
        return backupEndpoint;
    }

    public static class Builder<T> {
        public String backupEndpoint;

        public String httpMethod;

        public boolean exponentialRetries;

        public String endpoint;

        public Map<String, String> httpHeaders;

        public T emptyResponse;

        public JSONObject body;

        /**
         * A request allows one attempt when withInitialRetryAttempts is never called.
         */
        public int initialRetryAttempts = 1; /* default value */
        public int timeoutMillis;

        public int retryDelayMillis;

        public boolean retryOnAllErrors;

        public boolean encodingEnabled;

        public boolean gzipBodyEncoding;

        public Map<String, String> queryParams;
        /**
         * Constructor.
         *
         * @param sdkContext The host configuration context
         */
        public Builder(SdkContext sdkContext) {
            // These config values are only starting defaults. Any matching with* call made on the
            // builder afterwards replaces them.
            this.timeoutMillis = sdkContext.get(ConfigKey.TIMEOUT_MILLIS);
            this.retryDelayMillis = sdkContext.get(ConfigKey.RETRY_DELAY_MILLIS);
            this.retryOnAllErrors = sdkContext.get(ConfigKey.RETRY_ON_ALL_ERRORS);
            this.encodingEnabled = sdkContext.get(ConfigKey.ENCODING_ENABLED);
            this.gzipBodyEncoding = sdkContext.get(ConfigKey.GZIP_BODY_ENCODING);
            // queryParams starts as an empty map, so a request built without withQueryParams never
            // holds null here. withQueryParams(null) still stores null. httpHeaders has no default
            // and stays null unless it is set.
            this.queryParams = new HashMap<>();
        }
        /**
         * Setter method for the endpoint.
         */
        public Builder<T> withEndpoint(String endpoint) {
            this.endpoint = endpoint;
            return this;
        }
        /**
         * Setter method for Initial retry attempts parameter.
         */
        public Builder<T> withInitialRetryAttempts(int initialRetryAttempts) {
            this.initialRetryAttempts = initialRetryAttempts;
            return this;
        }
        /**
         * Setter method for retry on all errors parameter.
         */
        public Builder<T> withRetryOnAllErrors(boolean retryOnAllErrors) {
            this.retryOnAllErrors = retryOnAllErrors;
            return this;
        }

        /**
         * Setter method for empty response parameter.
         */
        public Builder<T> withEmptyResponse(T emptyResponse) {
            this.emptyResponse = emptyResponse;
            return this;
        }

        /**
         * Setter method for encoding enabled Param.
         */
        public Builder<T> withEncodingEnabled(boolean encodingEnabled) {
            this.encodingEnabled = encodingEnabled;
            return this;
        }

        /**
         * Setter method for body parameter.
         */
        public Builder<T> withBody(JSONObject body) {
            this.body = body;
            return this;
        }

        /**
         * Setter method for query Params.
         */
        public Builder<T> withQueryParams(Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        /**
         * Setter method for timeout Millis.
         */
        public Builder<T> withTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /**
         * Setter method for Gzip body encoding.
         */
        public Builder<T> withGzipBodyEncoding(boolean gzipBodyEncoding) {
            this.gzipBodyEncoding = gzipBodyEncoding;
            return this;
        }

        /**
         * Setter method for retry delay Millis.
         */
        public Builder<T> withRetryDelayMillis(int retryDelayMillis) {
            this.retryDelayMillis = retryDelayMillis;
            return this;
        }

        /**
         * Setter method for Http Method.
         */
        public Builder<T> withHttpMethod(String httpMethod) {
            this.httpMethod = httpMethod;
            return this;
        }

        /**
         * Setter method for backup endpoint.
         */
        public Builder<T> withBackupEndpoint(String backupEndpoint) {
            this.backupEndpoint = backupEndpoint;
            return this;
        }

        /**
         * Setter method for Http Headers.
         */
        public Builder<T> withHttpHeaders(Map<String, String> httpHeaders) {
            this.httpHeaders = httpHeaders;
            return this;
        }

        /**
         * Method to build the HttpRequest wrapper object from the builder.
         *
         * @return the HttpRequest instance
         */
        public HttpRequest<T> build() {
            // build() can be called more than once. Every request it returns shares this builder's
            // map and body instances.
            return new HttpRequest<T>(this);
        }

        /**
         * Setter method for retry exponentially parameter.
         */
        public Builder<T> withExponentialRetries(boolean exponentialRetries) {
            this.exponentialRetries = exponentialRetries;
            return this;
        }
    }
}
