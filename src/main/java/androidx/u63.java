package androidx;

/**
 * The measurement flags object.
 */
public final class u63 implements t63 {
}
