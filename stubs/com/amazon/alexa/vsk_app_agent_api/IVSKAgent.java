/*
 * Stub: a replacement of the VSK agent's API, which no registry serves. In-process binders only.
 */
package com.amazon.alexa.vsk_app_agent_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IVSKAgent extends IInterface {

    boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest request) throws RemoteException;

    void sendCapabilityTestDirective() throws RemoteException;

    abstract class Stub extends Binder implements IVSKAgent {

        private static final String DESCRIPTOR = "com.amazon.alexa.vsk_app_agent_api.IVSKAgent";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A remote binder gives null here, unlike generated AIDL, which wraps it in a Proxy.
         */
        public static IVSKAgent asInterface(IBinder binder) {
            return binder == null ? null : (IVSKAgent) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
