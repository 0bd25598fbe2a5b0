package com.garmeren.mobrix.design.slider

/**
 * Holder of the slider's current value, read by the track and both buttons.
 */
internal class SliderPosition(var value: Float)
