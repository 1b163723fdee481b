/*
 * Computes Reed-Solomon check symbols over GaloisField256, in place, at the end of an array.
 * Generator polynomials are built on demand and cached by degree, and the cache is shared across
 * encode calls.
 */
package codec.reedsolomon;

import java.util.ArrayList;
import java.util.List;

public final class ReedSolomonEncoder {
    private final GaloisField256 field;
    private final List generators;

    public ReedSolomonEncoder(GaloisField256 galoisField) {
        this.field = galoisField;
        ArrayList arrayList = new ArrayList();
        this.generators = arrayList;
        // The constant 1 seeds the cache as degree zero, so getGenerator always has a last entry
        // to extend.
        arrayList.add(new GfPolynomial(galoisField, new int[]{1}));
    }

    // Builds and caches generator polynomials up to the requested degree.
    private GfPolynomial getGenerator(int degree) {
        if (degree >= this.generators.size()) {
            List list = this.generators;
            GfPolynomial polynomial2 = (GfPolynomial) list.get(list.size() - 1);
            for (int size = this.generators.size(); size <= degree; size++) {
                GaloisField256 galoisField = this.field;
                // Each step multiplies by a factor with coefficients 1 and field exp of base plus
                // degree minus 1, so entry 2 combines factors for exponents base and base + 1.
                polynomial2 = polynomial2.multiply(new GfPolynomial(galoisField, new int[]{1, galoisField.exp(galoisField.getGeneratorBase() + size - 1)}));
                this.generators.add(polynomial2);
            }
        }
        return (GfPolynomial) this.generators.get(degree);
    }

    public void encode(int[] data, int ecBytes) {
        if (ecBytes == 0) {
            throw new IllegalArgumentException("No error correction bytes");
        }
        int dataLength = data.length - ecBytes;
        if (dataLength <= 0) {
            throw new IllegalArgumentException("No data bytes provided");
        }
        GfPolynomial generator = getGenerator(ecBytes);
        int[] dataCoefficients = new int[dataLength];
        System.arraycopy(data, 0, dataCoefficients, 0, dataLength);
        // The data is shifted by x^ecBytes and divided by the generator, and element 1 of the
        // division result is the remainder.
        int[] remainder = new GfPolynomial(this.field, dataCoefficients).multiplyByMonomial(ecBytes, 1).divide(generator)[1].getCoefficients();
        // The remainder can be shorter than ecBytes. For example, length 10 and ecBytes 4 give
        // dataLength 6; a 3-coefficient remainder then sets data[6] to 0 and fills data[7..9].
        int padding = ecBytes - remainder.length;
        for (int index = 0; index < padding; index++) {
            data[dataLength + index] = 0;
        }
        System.arraycopy(remainder, 0, data, dataLength + padding, remainder.length);
    }
}
