/*
 * A Supplier that returns the instance given at construction on every get, null included.
 */
package com.google.android.gms.internal.measurement;

import java.util.function.Supplier;

/**
 * Supplies the object it is built with.
 */
public final class InstanceSupplier<T> implements Supplier<T> {

    private final T instance;

    public InstanceSupplier(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return instance;
    }
}
