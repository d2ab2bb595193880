/*
 * Abstract hook that ServiceClient calls on connect to turn the received binder into its service
 * object.
 */
package androidx;

import android.os.IBinder;

/**
 * Turns the binder handed to a service connection into the service interface.
 */
public abstract class BinderConverter {

    public abstract Object convertBinderToService(IBinder binder);
}
