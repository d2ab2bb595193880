/*
 * Wraps one bind to a service. The ServiceConnection built in the constructor converts the
 * received binder with the given BinderConverter, stores the result in service under the client's
 * lock, then releases the connected latch so a waiting thread can read it. Nothing here sets
 * bound: the code that binds must record the bind result there. It must also call tearDown
 * afterwards, which unbinds only when bound and then clears the connection and the service.
 */
package androidx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.CountDownLatch;

/**
 * One connection to a bound service: the connection, the bind result and the service once connected.
 */
public class ServiceClient {

    public static final String TAG = "ServiceClient";

    private final Context context;

    private final BinderConverter converter;

    /**
     * The connection; null once torn down.
     */
    public ServiceConnection connection;

    /**
     * Whether the bind was accepted.
     */
    public boolean bound;

    /**
     * The service, as the converter gives it.
     */
    public Object service;

    /**
     * Counted down when the service connects.
     */
    public final CountDownLatch connected = new CountDownLatch(1);

    public ServiceClient(Context context, Intent intent, BinderConverter converter) {
        this.context = context;
        this.converter = converter;
        this.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                // Same lock as tearDown, so storing the service and clearing it never interleave.
                synchronized (ServiceClient.this) {
                    service = converter.convertBinderToService(binder);
                }
                // Counted down only after service is assigned, so a thread released by the latch
                // finds the converted service.
                connected.countDown();
            }

            // A disconnect changes nothing: service keeps its last value until tearDown.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * Tears the connection down: unbinds when bound, and drops the connection and the service.
     */
    public synchronized void tearDown() {
        // Unbinding a connection that was never bound throws in Android. The null check makes a
        // second tearDown skip unbinding.
        if (bound && connection != null) {
            context.unbindService(connection);
        }
        connection = null;
        service = null;
    }
}
