package com.amazon.alexa.vsk_app_agent_client_lib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.BinderConverter;
import androidx.ServiceBinder;
import androidx.ServiceClient;
import androidx.ServiceResolver;

import com.amazon.alexa.vsk_app_agent_api.AddOrUpdateCapabilitiesRequest;
import com.amazon.alexa.vsk_app_agent_api.IVSKAgent;

import java.util.concurrent.TimeUnit;

/**
 * Client for utilizing the IVSKAgent service within this lib
 */
public class VSKAgentClient {

    /**
     * The tag to use when we print logs.
     */
    private static final String TAG = "VSKAgentClient_VSKAgentClient";

    /**
     * Permission that the IVSKAgent service has to hold.
     */
    private static final String PERMISSION_HELD_BY_SERVICE = "amazon.speech.permission.SEND_DATA_TO_ALEXA";

    /**
     * Permission that guards binding to the IVSKAgent service.
     */
    private static final String BIND_PERMISSION = "com.amazon.alexa.vsk_app_agent_api.permission.BIND_SERVICE_PERMISSION";

    /**
     * {@link Intent} that searches for the IVSKAgent service.
     */
    private static final Intent BIND_INTENT = new Intent("com.amazon.alexa.vsk_app_agent_api.IVSKAgent");

    /**
     * Application context we use to get the IVSKAgent service
     */
    private final Context context;

    /***
     * Construct a new VSK App Agent client
     * @param context Application context that this class will use for resource access and service life cycle purposes
     */
    public VSKAgentClient(Context context) {
        // Keeps the binding tied to the application rather than to the lifecycle of the caller's
        // activity or service.
        this.context = context.getApplicationContext();
    }

    private boolean checkPreconditions() {
        // The calls below block while waiting for the connection and during the binder call, so
        // they are refused on the main thread.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            Log.e(TAG, "IVSKAgent invoked on the main thread! This is not allowed!", new Exception());
            return false;
        }

        // A null lookup means no service matches the intent under both permissions, so no bind is
        // tried.
        boolean serviceExists = ServiceResolver.resolve(
                context,
                BIND_INTENT,
                BIND_PERMISSION,
                PERMISSION_HELD_BY_SERVICE
        )
                != null;

        if (!serviceExists) {
            Log.w(TAG, "The IVSKAgent service does not exist on this device.");
            return false;
        }

        return true;
    }

    private ServiceClient createClient() {
        ServiceClient client = new ServiceClient(
            context, BIND_INTENT, new BinderConverter() {
                @Override
                public IVSKAgent convertBinderToService(IBinder binder) {
                    return IVSKAgent.Stub.asInterface(binder);
                }
            }
        );
        // Same lock as the reads after the wait, so the teardown check and the bind result are
        // seen together.
        synchronized (client) {
            if (client.connection == null) {
                Log.e(ServiceBinder.TAG, "This client has already been torn down, can not bind to service.");
            } else {
                // Copy so that setting a component never changes the shared static intent.
                Intent bindIntent = new Intent(BIND_INTENT);
                // Resolve the service explicitly when the intent names no component
                if (bindIntent.getComponent() == null) {
                    ResolveInfo resolveInfo = ServiceResolver.resolve(context, bindIntent, BIND_PERMISSION, PERMISSION_HELD_BY_SERVICE);
                    if (resolveInfo == null) {
                        Log.e(ServiceBinder.TAG, "No Service available on device to bind for intent " + bindIntent);
                        // The client comes back unbound here; the caller still waits on it and
                        // still runs tearDown() on it.
                        return client;
                    }
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    bindIntent.setComponent(new ComponentName(serviceInfo.packageName, serviceInfo.name));
                }
                try {
                    // The bind result is kept in bound; a throwing bind is only logged and the client
                    // is still returned.
                    client.bound = context.bindService(bindIntent, client.connection, Context.BIND_AUTO_CREATE);
                } catch (Throwable ex) {
                    Log.e(ServiceBinder.TAG, "Exception binding to service", ex);
                }
            }
        }
        return client;
    }

    /**
     * Send a request to IVSKAgent to add or update a capability
     * @param addOrUpdateCapabilitiesRequest the capabilities to add or update
     * @return the result reported by the service, or false if the call could not be made
     */
    public boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest addOrUpdateCapabilitiesRequest) {
        // Stays null only when the preconditions fail, which is why the finally block checks it.
        ServiceClient client = null;
        try {
            if (!checkPreconditions()) {
                return false;
            }
            client = createClient();
            IVSKAgent iVSKAgent = null;
            try {
                // Waits with no time limit for the connection.
                client.connected.await();
                synchronized (client) {
                    if (client.connection == null) {
                        throw new IllegalStateException("This client has already been torn down, can not return service connection.");
                    }
                    iVSKAgent = (IVSKAgent) client.service;
                }
            } catch (InterruptedException ex) {
                // An interrupt leaves iVSKAgent null, so the method returns false.
                Log.e(ServiceClient.TAG, "Interrupted while waiting for service connection.", ex);
            }
            if(iVSKAgent != null) {
                return iVSKAgent.addOrUpdateCapabilities(addOrUpdateCapabilitiesRequest);
            } else {
                return false;
            }
        } catch (Throwable ex) {
            // Any failure, including the binder call and the teardown exception above, becomes
            // false.
            Log.e(TAG, "Error calling addOrUpdateCapabilities.", ex);
            return false;
        } finally {
            // Every call makes its own client and always runs tearDown() on it, even after an error.
            if (client != null) {
                client.tearDown();
            }
        }
    }

    /**
     * Asks the IVSKAgent service to send a capability test directive
     */
    public void sendCapabilityTestDirective() {
        ServiceClient client = null;
        try {
            if (!checkPreconditions()) {
                return;
            }

            client = createClient();
            IVSKAgent iVSKAgent = null;
            try {
                client.connected.await();
                synchronized (client) {
                    if (client.connection == null) {
                        throw new IllegalStateException("This client has already been torn down, can not return service connection.");
                    }
                    iVSKAgent = (IVSKAgent) client.service;
                }
            } catch (InterruptedException ex) {
                Log.e(ServiceClient.TAG, "Interrupted while waiting for service connection.", ex);
            }
            if(iVSKAgent != null) {
                iVSKAgent.sendCapabilityTestDirective();
            }
        } catch (Throwable ex) {
            Log.e(TAG, "Error calling sendCapabilityTestDirective.", ex);
        } finally {
            if (client != null) {
                client.tearDown();
            }
        }
    }

    /**
     * Same as {@link #addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest)}, but waits at most the
     * given time for the service connection.
     */
    public boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest addOrUpdateCapabilitiesRequest,
                                           long delay, TimeUnit timeUnit) {
        ServiceClient client = null;
        try {
            if (!checkPreconditions()) {
                return false;
            }

            client = createClient();
            IVSKAgent iVSKAgent = null;
            try {
                // The timed wait's result is ignored; service is read as it stands, and a null service gives
                // false below.
                client.connected.await(delay, timeUnit);
                synchronized (client) {
                    if (client.connection == null) {
                        throw new IllegalStateException("This client has already been torn down, can not return service connection.");
                    }
                    iVSKAgent = (IVSKAgent) client.service;
                }
            } catch (InterruptedException ex) {
                Log.e(ServiceClient.TAG, "Interrupted while waiting for service connection.", ex);
            }
            // The short-circuit skips the binder call when no service was obtained.
            return iVSKAgent != null && iVSKAgent.addOrUpdateCapabilities(addOrUpdateCapabilitiesRequest);
        } catch (Throwable ex) {
            Log.e(TAG, "Error calling addOrUpdateCapabilities.", ex);
            return false;
        } finally {
            if (client != null) {
                client.tearDown();
            }
        }
    }
}
