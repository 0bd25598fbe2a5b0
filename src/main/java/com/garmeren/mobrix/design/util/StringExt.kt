/*
 * Finds the ordinal-th non-overlapping match, counting from zero, or returns -1 when there are too
 * few matches.
 */
package com.garmeren.mobrix.design.util

fun CharSequence.ordinalIndexOf(
  string: String,
  ordinal: Int,
  startIndex: Int = 0,
  ignoreCase: Boolean = false
): Int {
	val index = indexOf(string, startIndex, ignoreCase)
	return if (index >= 0 && ordinal > 0) {
		// Each recursion resumes after the match, so in "a,b,c" ordinal 1 of "," finds 1, then 3.
		ordinalIndexOf(string, ordinal - 1, index + string.length, ignoreCase)
	} else {
		index
	}
}
