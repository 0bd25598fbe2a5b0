/*
 * Lists the two directions, vertical and horizontal, that a stack can take.
 */
package com.garmeren.mobrix.design.util

enum class StackOrientation {
  VERTICAL,
  HORIZONTAL
}
