/*
 * Rates a candidate PIN with three checks in a fixed order: exact membership in a set of common
 * PINs, a minimum count of distinct characters that rises with length, and a scan for
 * three-character runs with an even step. The first check that fails picks the Weak reason, so a
 * PIN that is both common and repetitive reports COMMON_PIN. Only a PIN that passes all three
 * comes back Strong.
 */
package com.garmeren.mobrix.pin.ui.creation.useCases

import ypncmcas.t

class PinStrengthDefault : PinStrengthUseCase {
    /**
     * Whole PINs are compared by exact string equality, so a PIN that only contains one of these
     * entries is not caught here.
     */
    private val mostUsed = setOf(
        t.a(16659),
        t.a(16660),
        t.a(16661),
        t.a(16662),
        t.a(16663),
        t.a(16664),
        t.a(16665),
        t.a(16666),
        t.a(16667),
        t.a(16668),
        t.a(16669),
        t.a(16670),
        t.a(16671),
        t.a(16672),
        t.a(16673),
        t.a(16674),
        t.a(16675),
        t.a(16676),
        t.a(16677),
        t.a(16678),
        t.a(16679),
        t.a(16680),
        t.a(16681),
        t.a(16682),
        t.a(16683),
        t.a(16684),
        t.a(16685),
        t.a(16686),
        t.a(16687),
        t.a(16688),
        t.a(16689),
        t.a(16690),
        t.a(16691),
        t.a(16692),
        t.a(16693),
        t.a(16694),
        t.a(16695),
        t.a(16696),
        t.a(16697),
        t.a(16698),
        t.a(16699),
        t.a(16700),
        t.a(16701),
        t.a(16702),
        t.a(16703),
        t.a(16704),
        t.a(16705),
        t.a(16706),
        t.a(16707),
        t.a(16708),
        t.a(16709),
        t.a(16710),
        t.a(16711),
        t.a(16712),
        t.a(16713),
        t.a(16714),
        t.a(16715),
        t.a(16716),
        t.a(16717),
        t.a(16718),
        t.a(16657),
        t.a(16658)
    )

    private val minDistinctCharsForLongPin = 4
    private val minDistinctCharsForShortPin = 3

    override fun pinStrengthResult(pin: String): PinStrength {
        when {
            mostUsed.contains(pin) -> {
                return PinStrength.Weak(PinWeaknessIssue.COMMON_PIN)
            }

            // Six or more characters need at least four distinct chars, and shorter PINs need
            // three. For example, 112233 has three distinct chars and is weak, and 1121 has two
            // and is weak too.
            pin.length >= 6 -> {
                if (pinDistinctChars(pin) < minDistinctCharsForLongPin) {
                    return PinStrength.Weak(PinWeaknessIssue.MANY_REPEATED_CHARS)
                } else {
                    return doesPinContainSequence(pin)
                }
            }

            else -> {
                if (pinDistinctChars(pin) < minDistinctCharsForShortPin) {
                    return PinStrength.Weak(PinWeaknessIssue.MANY_REPEATED_CHARS)
                } else {
                    return doesPinContainSequence(pin)
                }
            }
        }
    }

    // Three consecutive chars with equal steps between them count as a sequence.
    private fun doesPinContainSequence(pin: String): PinStrength {
        // Each window at i, i+1 and i+2 is compared by char-code differences, so 1357 (steps 2,
        // 2), 321 (steps -1, -1) and 111 (steps 0, 0) all match. PINs shorter than three chars
        // give an empty range and return Strong.
        for (i in 0..<pin.length - 2) {
            val char1 = pin[i]
            val char2 = pin[i + 1]
            val char3 = pin[i + 2]
            if ((char2 - char1) == (char3 - char2)) {
                return PinStrength.Weak(PinWeaknessIssue.SEQUENCE)
            }
        }
        return PinStrength.Strong
    }

    private fun pinDistinctChars(pin: String): Int {
        // Counts unique characters, regardless of their position or order.
        return pin.toSet().size
    }
}
