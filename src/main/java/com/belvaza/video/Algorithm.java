/*
 * Defines twenty-one algorithm identifiers and a two-way mapping between each one and a fixed
 * integer code from 0 to 20. The codes follow declaration order, but both switch statements write
 * them out explicitly, so they do not depend on ordinal(). fromValue turns a code into a constant
 * and getValue turns it back, so the two must be edited together when a constant is added.
 */
package com.belvaza.video;

public enum Algorithm {

    B1,

    B2,

    D1,

    M1,

    D2,

    I1,

    B3,

    I2,

    C1A,

    C1I,

    E1,

    G1,

    N1,

    N2,

    N3,

    N4,

    N5,

    N6,

    N7,

    N8,

    N9;

    /**
     * Get an {@link com.belvaza.video.Algorithm} instance from the specified integer.
     *
     * @param value the integer.
     * @return the instance, or null if none with a matching value can be found.
     */
    public static Algorithm fromValue(int value) {

        // Looks the code up case by case: for example, 8 gives C1A and 20 gives N9. Any integer
        // outside 0 to 20, such as -1 or 21, falls to the default.
        switch (value) {

            case 0:
                return Algorithm.B1;

            case 1:
                return Algorithm.B2;

            case 2:
                return Algorithm.D1;

            case 3:
                return Algorithm.M1;

            case 4:
                return Algorithm.D2;

            case 5:
                return Algorithm.I1;

            case 6:
                return Algorithm.B3;

            case 7:
                return Algorithm.I2;

            case 8:
                return Algorithm.C1A;

            case 9:
                return Algorithm.C1I;

            case 10:
                return Algorithm.E1;

            case 11:
                return Algorithm.G1;

            case 12:
                return Algorithm.N1;

            case 13:
                return Algorithm.N2;

            case 14:
                return Algorithm.N3;

            case 15:
                return Algorithm.N4;

            case 16:
                return Algorithm.N5;

            case 17:
                return Algorithm.N6;

            case 18:
                return Algorithm.N7;

            case 19:
                return Algorithm.N8;

            case 20:
                return Algorithm.N9;

            // Unknown codes yield null rather than an exception, so callers must check the result
            // before using it.
            default:
                return null;
        }
    }

    /**
     * Get the integer representation of this {@link com.belvaza.video.Algorithm}.
     *
     * @return the integer representation.
     */
    public int getValue() {

        // Inverse of fromValue: for every code n from 0 to 20, fromValue(n).getValue() returns n.
        switch (this) {

            case B1:
                return 0;

            case B2:
                return 1;

            case D1:
                return 2;

            case M1:
                return 3;

            case D2:
                return 4;

            case I1:
                return 5;

            case B3:
                return 6;

            case I2:
                return 7;

            case C1A:
                return 8;

            case C1I:
                return 9;

            case E1:
                return 10;

            case G1:
                return 11;

            case N1:
                return 12;

            case N2:
                return 13;

            case N3:
                return 14;

            case N4:
                return 15;

            case N5:
                return 16;

            case N6:
                return 17;

            case N7:
                return 18;

            case N8:
                return 19;

            case N9:
                return 20;

            // Every current constant has a case, so this default is unreachable; a constant added
            // without a case here would report 0, the same code as B1.
            default:
                return 0;
        }
    }
}
