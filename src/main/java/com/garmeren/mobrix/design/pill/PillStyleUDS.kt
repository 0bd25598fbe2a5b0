/*
 * Offers two fill treatments for a pill: solid or subtle.
 */
package com.garmeren.mobrix.design.pill

enum class PillStyleUDS {
  Solid,
  Subtle
}
