/*
 * Models the illustration shown in a middle icon slot as either a static image or a raw animation
 * resource. Each case defines field-by-field equality, a hash combining its two fields with
 * multiplier 31, and a string built from looked-up fragments around the field values.
 */
package com.garmeren.mobrix.design.containers

import strings.StringLookup

public sealed class MiddleIconIllustration {
    public data class Image(
        val resID: Int,
        val contentDescription: String?,
    ) : MiddleIconIllustration() {
        /**
         * Equal only to another Image with the same resID and the same contentDescription; two
         * null descriptions count as equal.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MiddleIconIllustration.Image) return false
            val image: MiddleIconIllustration.Image = other
            if (this.resID != image.resID) {
                return false
            } else {
                return this.contentDescription == image.contentDescription
            }
        }

        /**
         * A null description contributes 0, so resID 5 with no description hashes to 5 * 31 + 0 =
         * 155.
         */
        public override fun hashCode(): Int {
            return this.resID.hashCode() * 31 +
                (if (this.contentDescription == null) 0 else this.contentDescription.hashCode())
        }

        public override fun toString(): String {
            return StringLookup.lookup(92479) + this.resID + StringLookup.lookup(92480) + this.contentDescription +
                StringLookup.lookup(92481)
        }
    }

    public data class Animated(
        val rawRes: Int,
        val isAnimated: Boolean,
    ) : MiddleIconIllustration() {
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MiddleIconIllustration.Animated) return false
            val animated: MiddleIconIllustration.Animated = other
            if (this.rawRes != animated.rawRes) {
                return false
            } else {
                return this.isAnimated == animated.isAnimated
            }
        }

        public override fun hashCode(): Int {
            // Boolean hashes are 1231 for true, so rawRes 2 with isAnimated true gives 2 * 31 +
            // 1231 = 1293.
            return this.rawRes.hashCode() * 31 + this.isAnimated.hashCode()
        }

        public override fun toString(): String {
            return StringLookup.lookup(1087) + this.rawRes + StringLookup.lookup(1088) + this.isAnimated +
                StringLookup.lookup(1089)
        }
    }
}
