/*
 * Builds a lazy memoizing Supplier over a delegate.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

public final class Suppliers {

    /**
     * A supplier that asks the delegate once and gives that value from then on.
     */
    public static <T> Supplier<T> memoize(final Supplier<T> delegate) {
        return new Supplier<T>() {
            private boolean asked;

            private T value;

            // Synchronized, so concurrent first calls still reach the delegate only once.
            @Override
            public synchronized T get() {
                // A flag rather than a null check, so a null result is cached too and not fetched
                // again.
                if (!asked) {
                    value = delegate.get();
                    asked = true;
                }
                return value;
            }
        };
    }
}
