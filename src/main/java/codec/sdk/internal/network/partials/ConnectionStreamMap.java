package codec.sdk.internal.network.partials;

import codec.sdk.internal.network.NetworkStreamTracker;

import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the SDK monitor's network bridges that the tree lacks (a vendor SDK no registry serves):
 * the tracked stream of each open connection, the request of each pending call, and a reflective
 * call into a library's private method.
 */
public final class ConnectionStreamMap {
    public static final Map<URLConnection, NetworkStreamTracker> ConnectionTrackerMap = new ConcurrentHashMap<>();
    public static final Map<URLConnection, NetworkStreamTracker> trackers = ConnectionTrackerMap;
    public static final Map<Integer, RetrofitNetworkHooks.RequestInfo> requests = new ConcurrentHashMap<>();

    private ConnectionStreamMap() {
    }

    public static Object invoke(String className, String methodName, Object target, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            method.setAccessible(true);
            return method.invoke(target, args == null ? new Object[0] : args);
        } catch (Exception e) {
            return null;
        }
    }
}
