package lib.vendor.sdk.core.network;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import lib.vendor.sdk.core.config.ConfigKey;
import Ilil.Iu4e28iL.I1I.sdk.util.DeviceRotation;
import Ilil.Iu4e28iL.I1I.sdk.util.NetworkChecks;
import codec.sdk.internal.network.partials.HttpConnections;

import androidx.core.util.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Internal HTTP request dispatcher.
 * <p>
 * This class manages a queue of prioritized requests and a thread pool that executes them
 * in parallel. Each request is processed in a background thread and the response is returned
 * via the executor provided in the {@link Request2}.
 * <p>
 * It supports various HTTP configurations including timeouts, headers, body content,
 * and callback executors.
 */
public class RequestDispatcher {

    /**
     * Priority queue used to manage incoming network requests.
     * Requests are processed based on their ID/order.
     */
    private final PriorityBlockingQueue<Request2> requestQueue = new PriorityBlockingQueue<>();

    /**
     * Reference to the SDK context for configuration and logging.
     */
    private final SdkContext sdk;

    /**
     * Constructor initializes the dispatcher with shared SDK components.
     *
     * @param sdk An instance of SdkContext used across the SDK.
     */
    public RequestDispatcher(SdkContext sdk) {
        this.sdk = sdk;
    }

    /**
     * Starts a pool of background threads (workers) that will listen for and execute requests.
     * <p>
     * The number of threads is configured via {@link ConfigKey#NETWORK_THREAD_COUNT}, and each thread
     * is named after its index.
     */
    public void startThreads() {
        // Start worker threads
        int tid = 0;
        // The count is read again on every pass, so the pool size is whatever the config returns
        // at each check. Zero or less starts no workers, and queued requests then wait with
        // nothing to take them. Each call starts another set of threads on the same queue.
        while (tid < sdk.getConfig(ConfigKey.NETWORK_THREAD_COUNT).intValue()) {
            NetworkThread thread = new NetworkThread(requestQueue, tid, sdk);
            thread.start();
            tid = tid + 1;
        }
    }


    /**
     * Adds a request to the processing queue.
     *
     * @param request A fully built request to be executed asynchronously.
     * @throws IllegalArgumentException if the request is null
     */
    public void enqueue(Request2 request) {
        if (request == null) {
            throw new IllegalArgumentException("No request specified");
        }
        // The queue is unbounded, so add never blocks or rejects. A request's place depends on its
        // id through compareTo, that is on build order, not on when it was enqueued.
        requestQueue.add(request);
    }

    /**
     * Background thread class responsible for processing HTTP requests.
     * <p>
     * Listens for new requests from the queue, opens an HttpURLConnection,
     * performs the request (including body/output), parses the response,
     * and returns the result to the callback via the provided executor.
     */
    public static class NetworkThread extends Thread {
        private final BlockingQueue<Request2> requestQueue;
        private final SdkContext sdk;

        /**
         * Constructs and names a worker thread.
         *
         * @param requestQueue  Shared request queue across threads.
         * @param threadNumber  Thread index for naming purposes.
         * @param sdk           SdkContext used for configuration and logging.
         */
        private NetworkThread(BlockingQueue<Request2> requestQueue,
                              int threadNumber,
                              SdkContext sdk) {
            // Names come out as AL-Network-0, AL-Network-1 and so on. Since startThreads restarts
            // the index at zero, a second pool reuses the same names.
            super("AL-Network-" + threadNumber);
            if (requestQueue == null) {
                throw new IllegalArgumentException("No request queue specified");
            }
            if (sdk == null) {
                throw new IllegalArgumentException("No sdk specified");
            }
            this.requestQueue = requestQueue;
            this.sdk = sdk;
        }

        /**
         * Opens an HTTP connection based on the {@link Request2} parameters.
         * Applies URL, method, headers, and timeout.
         *
         * @param request The request instance specifying method, headers, and payload.
         * @return A configured HttpURLConnection ready to stream or receive.
         * @throws IOException if connection setup fails
         */
        private HttpURLConnection openConnection2(Request2 request) throws IOException {
            // A null or malformed URL throws here, before any connection exists, so processRequest
            // sees conn still null.
            URL url = new URL(Request2.getUrl(request));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod(Request2.getMethod(request));
            // One value bounds both connecting and each read. A timeout left at 0 means no limit
            // for HttpURLConnection, so a stalled server holds this worker indefinitely.
            conn.setConnectTimeout(Request2.getTimeout(request));
            conn.setReadTimeout(Request2.getTimeout(request));
            conn.setDefaultUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setUseCaches(false);
            // Redirects are followed by the connection itself. HttpURLConnection does not follow
            // one that switches protocol, such as http to https.
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            // setRequestProperty overwrites rather than appends, so each entry replaces any value
            // the connection already holds for that key.
            if (!Request2.getHeaders(request).isEmpty()) {
                Set<Map.Entry<String,String>> headers = Request2.getHeaders(request).entrySet();
                for (Map.Entry<String,String> entry : headers) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            return conn;
        }

        /**
         * Waits for the next request from the queue and processes it.
         * Uses a blocking `take()` operation to wait efficiently.
         *
         * @throws InterruptedException if thread is interrupted while waiting
         */
        private void takeAndProcess() throws InterruptedException {
            // take() blocks until a request is available, and each taken entry goes to exactly one
            // worker.
            final Request2 request = requestQueue.take();
            processRequest(request);
        }

        /**
         * Executes a single HTTP request: opens a connection, sends data if needed,
         * reads the response and invokes the callback using the specified Executor.
         * <p>
         * If an error occurs, it logs it and wraps it into the response object.
         *
         * @param request The request instance to be executed.
         */
        private void processRequest(final Request2 request) {
            HttpURLConnection conn = null;
            InputStream in = null;
            InputStream errStream = null;
            int statusCode = 0;
            String strJson = null;
            String errJson = null;
            Throwable err = null;

            try {
                conn = openConnection2(request);

                // Output is enabled only for a non-null, non-empty body, so a zero-length body
                // sends nothing. Both settings must precede opening the output stream, because
                // HttpURLConnection rejects them once connected.
                if (Request2.getBody(request) != null && Request2.getBody(request).length > 0) {
                    conn.setDoOutput(true);
                    // The connection streams exactly this many bytes with a Content-Length header
                    // instead of buffering. The write below matches it because it writes the same
                    // array.
                    conn.setFixedLengthStreamingMode(Request2.getBody(request).length);
                    OutputStream out = HttpConnections.getOutputStream(conn);
                    out.write(Request2.getBody(request));
                    // Closing finishes the upload before the response code is requested.
                    out.close();
                }
                // Reading the status code sends the request if nothing has done so yet, and waits
                // for the status line.
                statusCode = HttpConnections.getResponseCode(conn);
                // Any exception from here on leaves statusCode already set, so a failed body read
                // still reports the server's code alongside err.
                if (statusCode > 0) {
                    in = HttpConnections.getInputStream(conn);
                    strJson = NetworkChecks.readString(in, sdk);
                }

            } catch (Throwable th) {
                // Every Throwable, errors included, is captured into the response instead of
                // thrown, so the callback still runs for failed requests.
                err = th;
                // If logging itself throws, resources are released and that failure leaves
                // processRequest. The callback is then not invoked for this request.
                try {
                    if (sdk.getLogger().isEnabled()) {
                        sdk.getLogger().error("NetworkCommunicationThread", "Failed to make HTTP request", th);
                    }
                } catch (Throwable logError) {
                    // Release resources before propagating a logging failure
                    DeviceRotation.close(in, sdk);
                    DeviceRotation.close(null, sdk);
                    DeviceRotation.disconnect(conn, sdk);
                    throw logError;
                }
                // conn is null when openConnection2 failed and there is no error stream to read. A
                // failure while reading it leaves errJson null and keeps the original err.
                if (conn != null) {
                    try {
                        errStream = conn.getErrorStream();
                        errJson = NetworkChecks.readString(errStream, sdk);
                    } catch (Throwable e) {
                        errJson = null;
                    }
                }
            }
            // Cleanup runs on success and failure alike, and only after the error stream has been
            // read, since it follows the last use of conn.
            DeviceRotation.close(in, sdk);
            DeviceRotation.close(errStream, sdk);
            DeviceRotation.disconnect(conn, sdk);

            // statusCode stays 0 when no status line was obtained. The response carries the body,
            // the error body and the error together.
            final Response2 response = Response2.newBuilder()
                    .setStatusCode(statusCode)
                    .setBody(strJson)
                    .setErrorBody(errJson)
                    .setError(err)
                    .build();

            // Deliver the response on the request's executor
            Request2.getExecutor(request).execute(new Runnable() {
                @Override
                public void run() {
                    // The callback runs on the request's executor, not on this worker, so a slow
                    // callback does not hold the worker. The response is fully built before the
                    // hand-off.
                    Request2.getCallback(request).accept(response);
                }
            });
        }

        /**
         * Main execution loop for each worker thread.
         * <p>
         * Continuously processes requests; on interruption the interrupt flag is restored
         * and the worker exits.
         */
        @Override
        public void run() {
            // Background priority keeps network workers from competing with the UI thread for CPU.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // After an interruption the flag is set again and the worker returns, so an interrupt
            // ends the thread.
            while (true) {
                try {
                    while (true) {
                        takeAndProcess();
                    }
                } catch (InterruptedException ignored) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

    }

    /**
     * Represents an immutable HTTP request with its configuration and callback.
     * Uses a builder pattern to construct instances safely and cleanly.
     */
    public static class Request2 implements Comparable {
        private final String url;
        private final byte[] body;
        private final String method;
        private final Map<String,String> headers;
        private final int timeout;
        private final Consumer<Response2> callback;
        private final Executor executor;
        private final int id;
        /**
         * The counter is static and shared by all requests: the first request gets id 1, each
         * later build the next value, whichever thread builds it.
         */
        private static final AtomicInteger idCounter = new AtomicInteger();

        /**
         * Private constructor used by the builder to initialize final fields.
         *
         * @param builder RequestBuilder instance containing configuration.
         */
        private Request2(RequestBuilder builder) {
            url = RequestBuilder.getUrl(builder);
            method = RequestBuilder.getMethod(builder);
            // The builder's map is stored by reference, so headers added through the same builder
            // after build() also appear on this request.
            headers = RequestBuilder.getHeaders(builder) != null
                    ? RequestBuilder.getHeaders(builder) : Collections.emptyMap();
            body = RequestBuilder.getBody(builder);
            timeout = RequestBuilder.getTimeout(builder);
            callback = RequestBuilder.getCallback(builder);
            executor = RequestBuilder.getExecutor(builder);
            // The id is fixed at construction. Two requests built in one order and enqueued in the
            // other still leave the queue in build order when both are waiting.
            id = idCounter.incrementAndGet();
        }

        /**
         * Internal builder class to configure and create a new {@link Request2}.
         * Provides fluent-style method chaining for setting URL, headers, body and more.
         */
        public static class RequestBuilder {

            private String url;
            private byte[] body;
            private String method;
            /**
             * Starts as an empty map, and setHeaders turns null into a new map, so this field is
             * never null.
             */
            private Map<String,String> headers = new HashMap<>();
            /**
             * Left unset, the timeout stays 0, which the connection treats as no limit.
             */
            private int timeout;
            private Consumer<Response2> callback;
            private Executor executor;

            /**
             * Sets the target endpoint of the request.
             *
             * @param url Full URL with scheme (e.g., "https://api.example.com")
             * @return this builder instance for chaining
             */
            public RequestBuilder setUrl(String url) {
                this.url = url;
                return this;
            }

            /**
             * Sets the timeout for connecting and reading data.
             *
             * @param timeout Timeout in milliseconds
             * @return this builder instance for chaining
             */
            public RequestBuilder setTimeout(int timeout) {
                this.timeout = timeout;
                return this;
            }

            /**
             * Sets the callback that will receive the {@link Response2}
             * when the request completes or fails.
             *
             * @param callback Response handler
             * @return this builder instance for chaining
             */
            public RequestBuilder setCallback(Consumer<Response2> callback) {
                this.callback = callback;
                return this;
            }

            /**
             * Sets all request headers at once.
             * If `headers` is null, resets to an empty map.
             *
             * @param headers Map of key-value pairs representing HTTP headers
             * @return this builder instance for chaining
             */
            public RequestBuilder setHeaders(Map<String,String> headers) {
                // A non-null map is kept as the caller's own object, so later addHeader calls
                // write into that map.
                if (headers == null) {
                    headers = new HashMap<>();
                }
                this.headers = headers;
                return this;
            }

            /**
             * Adds a single header to the request headers map.
             * Does not overwrite existing headers of other keys.
             *
             * @param key   Header name
             * @param value Header value
             * @return this builder instance for chaining
             */
            public RequestBuilder addHeader(String key, String value) {
                // put replaces a value already held for the same key, so the last call for a
                // header name wins.
                this.headers.put(key, value);
                return this;
            }

            /**
             * Builds and returns a fully configured {@link Request2} instance.
             *
             * @return Completed request object ready to be enqueued
             */
            public Request2 build() {
                return new Request2(this);
            }

            /**
             * Sets raw binary data to send with the request (e.g., JSON or form data).
             *
             * @param body Raw bytes for the request body
             * @return this builder instance for chaining
             */
            public RequestBuilder setBody(byte[] body) {
                this.body = body;
                return this;
            }

            /**
             * Sets the executor responsible for invoking the response callback.
             *
             * @param executor Executor instance to run callbacks on a specific thread
             * @return this builder instance for chaining
             */
            public RequestBuilder setExecutor(Executor executor) {
                this.executor = executor;
                return this;
            }

            /**
             * Sets the HTTP method (e.g., GET, POST).
             *
             * @param method HTTP verb
             * @return this builder instance for chaining
             */
            public RequestBuilder setMethod(String method) {
                this.method = method;
                return this;
            }

            // Static getter methods to access private fields from outside the builder
            public static String getMethod(RequestBuilder b) {
                return b.method;
            }

            public static int getTimeout(RequestBuilder b) {
                return b.timeout;
            }

            public static Consumer getCallback(RequestBuilder b) {
                return b.callback;
            }

            public static Executor getExecutor(RequestBuilder b) {
                return b.executor;
            }

            public static Map getHeaders(RequestBuilder b) {
                return b.headers;
            }

            public static String getUrl(RequestBuilder b) {
                return b.url;
            }

            public static byte[] getBody(RequestBuilder b){
                return b.body;
            }
        }

        // Static getter methods for accessing fields from Request2 instance
        public static String getUrl(Request2 r) {
            return r.url;
        }

        public static int getTimeout(Request2 r) {
            return r.timeout;
        }

        public static Executor getExecutor(Request2 r) {
            return r.executor;
        }

        public static byte[] getBody(Request2 r) {
            return r.body;
        }

        public static Map getHeaders(Request2 r) {
            return r.headers;
        }

        public static Consumer getCallback(Request2 r) {
            return r.callback;
        }

        public static String getMethod(Request2 r) {
            return r.method;
        }

        /**
         * Compares this request with another by their internal ID.
         * Used for ordering in the priority queue.
         *
         * @param other Other request to compare against
         * @return negative if this has lower ID, zero if equal, positive otherwise
         */
        public int compareById(Request2 other) {
            // Lower ids come first: ids 3 and 5 give -2, so the request built earlier leaves the
            // queue first. Distinct requests never compare equal, since ids differ.
            return id - other.id;
        }

        /**
         * Standard Comparable implementation for queue sorting.
         *
         * @param obj Must be a Request2 instance
         * @return Result of compareById
         */
        @Override
        public int compareTo(Object obj) {
            // A non-Request2 argument fails with ClassCastException. The queue holds only
            // Request2, so the cast holds there.
            return compareById((Request2) obj);
        }
    }

    /**
     * Represents an HTTP response returned from the server.
     * Includes status code, response body, error body (if any), and any exception encountered.
     */
    public static class Response2 {

        private final int statusCode;
        private final String body;
        private final Throwable error;
        private final String errorBody;

        /**
         * Private constructor used by the builder to initialize final fields.
         * Ensures response is immutable and safe for concurrent use.
         *
         * @param builder ResponseBuilder instance containing configuration.
         */
        private Response2(ResponseBuilder builder) {
            statusCode = ResponseBuilder.getStatusCode(builder);
            body = ResponseBuilder.getBody(builder);
            errorBody = ResponseBuilder.getErrorBody(builder);
            error = ResponseBuilder.getError(builder);
        }

        /**
         * Creates a new instance of ResponseBuilder to construct a Response2.
         *
         * @return A new ResponseBuilder instance for method chaining.
         */
        public static ResponseBuilder newBuilder() {
            return new ResponseBuilder();
        }

        /**
         * Retrieves the HTTP status code associated with this response.
         *
         * @return The numeric status code (e.g., 200, 404).
         * @throws Throwable the error recorded for the request, if any
         */
        public int getStatusCode() throws Throwable {
            // Once an error is recorded, the status code is not returned even if one was received
            // before the failure.
            if(error != null) {
                throw error;
            }
            return statusCode;
        }

        /**
         * Retrieves the error body content read from the connection's error stream.
         *
         * @return The raw error body as a string.
         */
        public String getErrorBody() {
            // This getter does not check error, so it reaches the server's error text after a
            // failed request. It is null when there was no error stream or reading it failed.
            return errorBody;
        }

        /**
         * Retrieves the main response body content, typically JSON or plain text.
         *
         * @return The raw response body as a string.
         * @throws Throwable the error recorded for the request, if any
         */
        public String getEndpoint() throws Throwable {
            // Same rule as getStatusCode: a recorded error is rethrown and hides any body that was
            // read.
            if(error != null) {
                throw error;
            }
            return body;
        }

        /**
         * Builder class used to construct a {@link Response2} instance.
         * Provides fluent API for setting status code, body, error body,
         * and any errors that occurred during request handling.
         */
        public static class ResponseBuilder {
            private int statusCode;
            private String body;
            private String errorBody;
            private Throwable error;

            /**
             * Sets the main response body, usually JSON or plain text.
             *
             * @param body Raw response body.
             * @return This builder instance for chaining.
             */
            public ResponseBuilder setBody(String body) {
                this.body = body;
                return this;
            }

            /**
             * Stores an exception that occurred during request execution.
             * If present, {@link Response2#getStatusCode()} and {@link Response2#getEndpoint()}
             * rethrow this error.
             *
             * @param error Exception thrown during request.
             * @return This builder instance for chaining.
             */
            public ResponseBuilder setError(Throwable error) {
                this.error = error;
                return this;
            }

            /**
             * Sets the HTTP status code of the response.
             *
             * @param statusCode Numeric HTTP status code (e.g., 200, 404, 500).
             * @return This builder instance for chaining.
             */
            public ResponseBuilder setStatusCode(int statusCode) {
                this.statusCode = statusCode;
                return this;
            }

            /**
             * Sets the error body content, typically from an error stream.
             *
             * @param errorBody Error body content as a string.
             * @return This builder instance for chaining.
             */
            public ResponseBuilder setErrorBody(String errorBody) {
                this.errorBody = errorBody;
                return this;
            }

            /**
             * Builds and returns a new {@link Response2} instance with the configured values.
             *
             * @return A fully constructed {@link Response2} object.
             */
            public Response2 build() {
                return new Response2(this);
            }

            // Static accessors for internal fields
            public static int getStatusCode(ResponseBuilder b) {
                return b.statusCode;
            }

            public static String getErrorBody(ResponseBuilder b) {
                return b.errorBody;
            }

            public static Throwable getError(ResponseBuilder b) {
                return b.error;
            }

            public static String getBody(ResponseBuilder b) {
                return b.body;
            }
        }
    }
}
