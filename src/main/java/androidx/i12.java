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
public class i12 {

    public static final String i = "ServiceClient";

    private final Context a;

    private final BinderConverter g;

    /**
     * The connection; null once torn down.
     */
    public ServiceConnection d;

    /**
     * Whether the bind was accepted.
     */
    public boolean e;

    /**
     * The service, as the converter gives it.
     */
    public Object f;

    /**
     * Counted down when the service connects.
     */
    public final CountDownLatch h = new CountDownLatch(1);

    public i12(Context context, Intent intent, BinderConverter converter) {
        this.a = context;
        this.g = converter;
        this.d = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                synchronized (i12.this) {
                    f = g.convertBinderToService(binder);
                }
                h.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
    }

    /**
     * Tears the connection down: unbinds when bound, and drops the connection and the service.
     */
    public synchronized void b() {
        if (e && d != null) {
            a.unbindService(d);
        }
        d = null;
        f = null;
    }
}
