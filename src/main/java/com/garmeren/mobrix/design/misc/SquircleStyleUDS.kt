/*
 * The two visual styles that select which color pair an appearance returns.
 */
package com.garmeren.mobrix.design.misc

enum class SquircleStyleUDS {
    Subtle,
    Solid
}
