/*
 * Asserts that two reads of l1.y.get() give one object, and that it is a u63.
 */
package com.google.android.gms.internal.measurement;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.u63;

import org.junit.Test;

public class l1Test {

    @Test
    public void givesTheSameFlagsOnEveryCall() {
        Object flags = l1.y.get();

        assertTrue(flags instanceof u63);
        assertSame(flags, l1.y.get());
    }
}
