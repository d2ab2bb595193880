package com.google.android.gms.internal.measurement;

import androidx.j03;

/**
 * Supplies the object it is built with.
 */
public final class zziq implements j03 {

    private final Object a;

    public zziq(Object value) {
        this.a = value;
    }

    @Override
    public final Object a() {
        return a;
    }
}
