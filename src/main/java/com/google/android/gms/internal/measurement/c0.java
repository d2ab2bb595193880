package com.google.android.gms.internal.measurement;

import androidx.j03;

public final class c0 {

    /**
     * A supplier that asks the delegate once and gives that value from then on.
     */
    public static j03 e(final j03 delegate) {
        return new j03() {
            private boolean asked;

            private Object value;

            @Override
            public synchronized Object a() {
                if (!asked) {
                    value = delegate.a();
                    asked = true;
                }
                return value;
            }
        };
    }
}
