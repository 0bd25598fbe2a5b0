package com.garmeren.mobrix.design.util

/** Placeholder filler for previews that need a text longer than the screen. */
val DEMO_TEXT_VERY_LONG: String = List(120) { "lorem ipsum" }.joinToString(" ")
