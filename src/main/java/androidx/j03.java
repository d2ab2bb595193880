package androidx;

/**
 * Supplies a value.
 */
public interface j03 {

    Object a();
}
