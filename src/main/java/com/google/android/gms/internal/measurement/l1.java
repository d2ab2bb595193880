package com.google.android.gms.internal.measurement;

import androidx.t63;
import androidx.u63;

import java.util.function.Supplier;

public final class l1 implements Supplier<t63> {
  /**
   * Single shared instance; get() always delegates to s and gives its t63.
   */
  public static final l1 y = new l1();

  public final Supplier<t63> s;

  public l1() {
    u63 source = new u63();
    InstanceSupplier<t63> wrapped = new InstanceSupplier<>(source);
    this.s = Suppliers.memoize(wrapped);
  }

  @Override
  public final t63 get() {
    t63 value = s.get();
    return value;
  }
}
