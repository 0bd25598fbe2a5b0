package com.garmeren.mobrix.design.loader

/** Styles used to specify the color of a [Spinner]. */
public enum class SpinnerStyle {
    /** The default style from the theme. */
    Default,

    /** Indicating an on accent (tint accent bg) style. */
    OnAccent,

    /** Indicating an on inverted (full color tint app bg) style. */
    OnInverted
}
