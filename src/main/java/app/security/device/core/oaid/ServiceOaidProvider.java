/*
 * Fetches an OAID by binding to an identifier service in the com.huawei.hwid package and calling
 * it over raw Binder transactions. getToken binds with a ServiceWaiter, whose onServiceConnected
 * puts the IBinder on a queue. The calling thread waits up to five seconds for that binder, wraps
 * it in a ServiceProxy, requests the ID and then unbinds. Any exception, including a timeout or a
 * remote error, leaves the result null. Android delivers onServiceConnected on the main thread, so
 * calling getToken from the main thread would block that delivery until the wait times out.
 */
package app.security.device.core.oaid;

import Ilil.Iu4e28L.ILil.I1I.token.TokenProvider;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 通过绑定 OpenDeviceIdentifierService 获取 OAID
 */
public class ServiceOaidProvider implements TokenProvider {
    /**
     * Each request writes DESCRIPTOR as its interface token so the remote AIDL stub accepts it.
     * Transaction codes 1 and 2 select getId and isSupported.
     */
    public static final String DESCRIPTOR = "com.uodis.opendevice.aidl.OpenDeviceIdentifierService";
    public static final int TRANSACTION_GET_ID = 1;
    public static final int TRANSACTION_IS_SUPPORTED = 2;

    /**
     * Hand-written client side of the AIDL interface. Each call obtains two parcels, writes the
     * interface token and transacts synchronously (flag 0). It rethrows any remote exception
     * through readException, reads the reply and recycles both parcels in finally.
     */
    public static final class ServiceProxy implements IInterface {
        public IBinder remote;

        public ServiceProxy(IBinder binder) {
            this.remote = binder;
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        public String getId() throws RemoteException {
            Parcel parcelData = Parcel.obtain();
            Parcel parcelReply = Parcel.obtain();
            String id;
            try {
                parcelData.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_GET_ID, parcelData, parcelReply, 0);
                parcelReply.readException();
                id = parcelReply.readString();
            } finally {
                parcelReply.recycle();
                parcelData.recycle();
            }
            return id;
        }

        public boolean isSupported() throws RemoteException {
            Parcel parcelData = Parcel.obtain();
            Parcel parcelReply = Parcel.obtain();
            boolean support;
            try {
                parcelData.writeInterfaceToken(DESCRIPTOR);
                remote.transact(TRANSACTION_IS_SUPPORTED, parcelData, parcelReply, 0);
                parcelReply.readException();
                // The boolean arrives as an int, so any non-zero value means supported.
                support = 0 != parcelReply.readInt();
            } finally {
                parcelReply.recycle();
                parcelData.recycle();
            }
            return support;
        }
    }

    /**
     * Turns the asynchronous connection callback into a blocking wait. It is single-use: a second
     * awaitBinder call throws IllegalStateException.
     */
    public static final class ServiceWaiter implements ServiceConnection {
        public final LinkedBlockingQueue<IBinder> binderQueue;
        public boolean used = false;

        public ServiceWaiter() {
            this.binderQueue = new LinkedBlockingQueue<>();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // If the thread is interrupted, the binder is dropped and the waiting side later
                // times out.
                this.binderQueue.put(service);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder awaitBinder() throws InterruptedException {
            if (this.used) {
                throw new IllegalStateException();
            }
            this.used = true;
            // poll returns null after five seconds without a connection. ServiceProxy then holds a
            // null binder, and getId throws, which getToken turns into a null result.
            return this.binderQueue.poll(5, TimeUnit.SECONDS);
        }
    }

    @Override
    public String getToken(Context context) {
        String id = null;
        ServiceWaiter serviceConnection = new ServiceWaiter();
        // Bind flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not running.
        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        if (context.bindService(intent, serviceConnection, 1)) {
            try {
                // getId is called directly; isSupported is not checked first.
                id = new ServiceProxy(serviceConnection.awaitBinder()).getId();
            } catch (Exception e) {
            } finally {
                // Unbinding sits in finally so the connection is released after success, timeout
                // or remote failure alike.
                context.unbindService(serviceConnection);
            }

        }
        return id;
    }
}
