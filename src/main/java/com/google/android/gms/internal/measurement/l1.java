/*
 * Serves t63 values through the shared instance y by handing each get() call to the supplier s.
 */
package com.google.android.gms.internal.measurement;

import androidx.t63;
import androidx.u63;

import java.util.function.Supplier;

public final class l1 implements Supplier<t63> {
  /**
   * Single shared instance; get() always delegates to s.
   */
  public static final l1 y = new l1();

  public final Supplier<t63> s;

  /**
   * Each constructor call builds its own u63 and its own wrapper chain around it.
   */
  public l1() {
    this.s = Suppliers.memoize(new InstanceSupplier<>(new u63()));
  }

  @Override
  public final t63 get() {
    return s.get();
  }
}
