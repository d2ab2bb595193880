/*
 * Holds only a string tag constant and no behaviour.
 */
package androidx;

public final class ServiceBinder {

    /**
     * The tag of the service bind errors.
     */
    public static final String TAG = "ServiceBinder";
}
