/*
 * Holds items found in text as a closed set of ten immutable data classes. Every variant has
 * displayText, index and fullMatch. Phone, Email, Link, Heading and OrderedList each add one
 * field, and the other five add nothing. Each variant overrides toString to build its text from
 * StringLookup.lookup results with consecutive ids, placed between its fields.
 */
package com.garmeren.mobrix.digitalcommerce.utils

import StringLookup.StringLookup

/**
 * All ten subclasses are nested in this sealed class, so a when over ExtractedItem with no else
 * branch must handle each of them, and any new variant makes such a when incomplete until it is
 * covered.
 */
sealed class ExtractedItem {
    
    /**
     * Each subclass declares these three as constructor properties, so they count in its generated
     * equals, hashCode and copy.
     */
    abstract val displayText: String
    abstract val index: Int
    abstract val fullMatch: String
    
    data class Phone(override val displayText: String, val number: String, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            // Five lookups with ids 79471 to 79475 wrap the four fields, which appear in
            // constructor order: displayText, number, index, fullMatch.
            return "${StringLookup.lookup(79471)}$displayText${StringLookup.lookup(79472)}$number${StringLookup.lookup(79473)}$index${StringLookup.lookup(79474)}$fullMatch${StringLookup.lookup(79475)}"
        }
    }
    
    data class Email(override val displayText: String, val email: String, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(49369)}$displayText${StringLookup.lookup(49370)}$email${StringLookup.lookup(49371)}$index${StringLookup.lookup(49372)}$fullMatch${StringLookup.lookup(49373)}"
        }
    }
    
    data class Link(override val displayText: String, val link: String, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(23090)}$displayText${StringLookup.lookup(23091)}$link${StringLookup.lookup(23092)}$index${StringLookup.lookup(23093)}$fullMatch${StringLookup.lookup(23094)}"
        }
    }
    
    /**
     * The constructor does not check level, so any Int is accepted.
     */
    data class Heading(override val displayText: String, val level: Int, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(51296)}$displayText${StringLookup.lookup(51297)}$level${StringLookup.lookup(51298)}$index${StringLookup.lookup(51299)}$fullMatch${StringLookup.lookup(51300)}"
        }
    }

    /**
     * Two Bold values with the same displayText but a different index or fullMatch are not equal,
     * because all three properties take part in equality.
     */
    data class Bold(override val displayText: String, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(88361)}$displayText${StringLookup.lookup(88362)}$index${StringLookup.lookup(88363)}$fullMatch${StringLookup.lookup(88364)}"
        }
    }

    data class Italics(override val displayText: String, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(16554)}$displayText${StringLookup.lookup(16555)}$index${StringLookup.lookup(16556)}$fullMatch${StringLookup.lookup(16557)}"
        }
    }

    data class BoldItalics(override val displayText: String, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(98237)}$displayText${StringLookup.lookup(98238)}$index${StringLookup.lookup(98239)}$fullMatch${StringLookup.lookup(98240)}"
        }
    }

    data class Strikethrough(override val displayText: String, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(61117)}$displayText${StringLookup.lookup(61118)}$index${StringLookup.lookup(61119)}$fullMatch${StringLookup.lookup(61120)}"
        }
    }

    /**
     * UnorderedList carries no item number, unlike OrderedList, so its toString uses four lookups
     * rather than five.
     */
    data class UnorderedList(override val displayText: String, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(97869)}$displayText${StringLookup.lookup(97870)}$index${StringLookup.lookup(97871)}$fullMatch${StringLookup.lookup(97872)}"
        }
    }

    /**
     * itemIndex and index are separate properties, so two items with the same itemIndex but
     * different index values compare unequal.
     */
    data class OrderedList(override val displayText: String, val itemIndex: Int, override val index: Int, override val fullMatch: String) : ExtractedItem() {
        override fun toString(): String {
            return "${StringLookup.lookup(20673)}$displayText${StringLookup.lookup(20674)}$itemIndex${StringLookup.lookup(20675)}$index${StringLookup.lookup(20676)}$fullMatch${StringLookup.lookup(20677)}"
        }
    }
}
