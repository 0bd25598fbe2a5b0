/*
 * Defines a closed set of immutable value types for items pulled out of text, each recording the
 * matched text, the text to show and an integer index. Some variants also carry one extra value,
 * such as a heading level, a link target, an address, a number or a list item index. Because the
 * hierarchy is sealed, a `when` over ExtractedItem can be exhaustive without an else branch, so
 * adding a variant makes such `when` expressions fail to compile until they handle it.
 */
package com.garmeren.mobrix.virtualassistant.utils

import ypncmcas.t

/**
 * Every subclass is a data class, so equals, hashCode and copy come from all its constructor
 * properties, not only the three shared ones.
 */
sealed class ExtractedItem {
    abstract val fullMatch: String
    abstract val displayText: String
    /**
     * Each variant takes index as a constructor value and sets no rule on it, so negative or
     * repeated values pass through unchecked.
     */
    abstract val index: Int

    data class Heading(
        override val displayText: String,
        val level: Int,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        /**
         * The override only changes the text of toString: equality and hashing still use all four
         * properties.
         */
        override fun toString(): String {
            return "${t.a(7645)}$displayText${t.a(7646)}$level${t.a(7647)}$index${t.a(7648)}$fullMatch${t.a(7649)}"
        }
    }

    data class Link(
        override val displayText: String,
        val link: String,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(34842)}$displayText${t.a(34843)}$link${t.a(34844)}$index${t.a(34845)}$fullMatch${t.a(34846)}"
        }
    }

    data class Email(
        override val displayText: String,
        val email: String,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(45352)}$displayText${t.a(45353)}$email${t.a(45354)}$index${t.a(45355)}$fullMatch${t.a(45356)}"
        }
    }

    data class Phone(
        override val displayText: String,
        val number: String,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(73925)}$displayText${t.a(73926)}$number${t.a(73927)}$index${t.a(73928)}$fullMatch${t.a(73929)}"
        }
    }

    /**
     * itemIndex is a separate field from the inherited index, so two items can differ in one and
     * match in the other.
     */
    data class OrderedList(
        override val displayText: String,
        val itemIndex: Int,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(92305)}$displayText${t.a(92306)}$itemIndex${t.a(92307)}$index${t.a(92308)}$fullMatch${t.a(92309)}"
        }
    }

    /**
     * The last four variants carry only the three shared fields, so two of them with equal values
     * compare equal only when they are the same variant.
     */
    data class UnorderedList(
        override val displayText: String,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(3660)}$displayText${t.a(3661)}$index${t.a(3662)}$fullMatch${t.a(3663)}"
        }
    }

    data class Bold(
        override val displayText: String,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(27144)}$displayText${t.a(27145)}$index${t.a(27146)}$fullMatch${t.a(27147)}"
        }
    }

    data class Italics(
        override val displayText: String,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(99969)}$displayText${t.a(99970)}$index${t.a(99971)}$fullMatch${t.a(99972)}"
        }
    }

    /**
     * BoldItalics is its own variant rather than a mix of Bold and Italics, so a `when` must
     * handle it apart from both.
     */
    data class BoldItalics(
        override val displayText: String,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(84162)}$displayText${t.a(84163)}$index${t.a(84164)}$fullMatch${t.a(84165)}"
        }
    }

    data class Strikethrough(
        override val displayText: String,
        override val index: Int,
        override val fullMatch: String
    ) : ExtractedItem() {
        override fun toString(): String {
            return "${t.a(58630)}$displayText${t.a(58631)}$index${t.a(58632)}$fullMatch${t.a(58633)}"
        }
    }
}
