package util.functional;

import java.io.IOException;

public abstract class RepeatedApplier {
    /**
     * Applies the function, feeding the combined value back as the next input,
     * until the combiner yields null or the count runs out. Returns the last result.
     */
    public static Object iterate(int times, Object input, UnaryFunction unaryFunction, BinaryCombiner binaryCombiner) throws IOException {
        Object result;
        // With a count below one the function still runs once, and the combiner is never called.
        if (times < 1) {
            return unaryFunction.apply(input);
        }
        do {
            result = unaryFunction.apply(input);
            input = binaryCombiner.combine(input, result);
            // A null from the combiner ends the loop early; the result from that same pass is
            // returned.
            if (input == null) {
                break;
            }
        } while (--times >= 1);
        return result;
    }
}
