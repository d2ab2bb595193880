package androidx;

public final class og {

    /**
     * The tag of the service bind errors.
     */
    public static final String g = "ServiceBinder";
}
