package com.garmeren.mobrix.design.text

import strings.StringLookup

/**
 * Types of list item for RichTextBody2UDS
 *
 *
 * Unordered - unordered list item
 * Ordered - ordered list item
 *
 */
sealed class RichTextListType {
  data object Unordered : RichTextListType() {
    override fun toString(): String = StringLookup.get(84259)
  }

  data class Ordered(val order: Int) : RichTextListType() {
    /**
     * The label is the order number set between two looked-up strings; data class equality
     * compares only order.
     */
    override fun toString(): String = StringBuilder().apply {
      append(StringLookup.get(12785))
      append(order)
      append(StringLookup.get(12786))
    }.toString()
  }
}
