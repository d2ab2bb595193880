package com.google.android.gms.internal.measurement;

import androidx.j03;
import androidx.t63;
import androidx.u63;

public final class l1 implements j03 {
  /**
   * Single shared instance; a() always delegates to s and casts its value to t63.
   */
  public static final l1 y = new l1();

  public final j03 s;

  public l1() {
    u63 source = new u63();
    zziq wrapped = new zziq(source);
    this.s = c0.e(wrapped);
  }

  @Override
  public final Object a() {
    t63 value = (t63) s.a();
    return value;
  }
}
