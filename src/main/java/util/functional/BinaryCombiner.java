/*
 * Merges an input with its result; RepeatedApplier feeds the return back in.
 */
package util.functional;

public interface BinaryCombiner {
    Object combine(Object input, Object output);
}
