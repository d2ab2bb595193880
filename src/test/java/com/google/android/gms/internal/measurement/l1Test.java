package com.google.android.gms.internal.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.j03;
import androidx.u63;

import org.junit.Test;

public class l1Test {

    @Test
    public void givesTheSameFlagsOnEveryCall() {
        Object flags = l1.y.a();

        assertTrue(flags instanceof u63);
        assertSame(flags, l1.y.a());
    }

    @Test
    public void asksTheDelegateOnlyOnce() {
        int[] asked = new int[1];
        j03 once = c0.e(() -> new Object[] {asked[0]++});

        assertSame(once.a(), once.a());
        assertEquals(1, asked[0]);
    }
}
