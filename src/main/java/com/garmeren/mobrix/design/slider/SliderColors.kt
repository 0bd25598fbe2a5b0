package com.garmeren.mobrix.design.slider

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Each color is returned as State<Color>, so callers read it during composition and the value can
 * change without replacing the SliderColors instance. The track and tick lookups take an extra
 * active flag, letting the two portions on either side of the slider position get different
 * colors.
 */
public interface SliderColors {

    /**
     * Represents the color used for the slider's thumb, depending on [enabled].
     *
     * @param enabled whether the [Slider] is enabled or not
     */
    @Stable
    @Composable
    public fun thumbColor(enabled: Boolean): State<Color>

    /**
     * Represents the color used for the slider's track, depending on [enabled] and [active].
     *
     * @param enabled whether the [Slider] is enabled or not
     * @param active whether the portion of the track corresponding to this slider's position or the
     *   portion of the track corresponding to this slider's offset are active
     */
    @Stable
    @Composable
    public fun trackColor(enabled: Boolean, active: Boolean): State<Color>

    /**
     * Represents the color used for the slider's tick mark, depending on [enabled], [active].
     *
     * @param enabled whether the [Slider] is enabled or not
     * @param active whether the portion of the tick corresponding to this slider's position or the
     *   portion of the tick corresponding to this slider's offset are active on a discrete slider
     */
    @Stable
    @Composable
    public fun tickColor(enabled: Boolean, active: Boolean): State<Color>
}
