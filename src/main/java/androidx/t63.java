package androidx;

/**
 * The measurement flags.
 */
public interface t63 {
}
