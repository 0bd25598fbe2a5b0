package com.garmeren.mobrix.design.slider

/**
 * Test tags of the slider's parts.
 */
data class SliderUDSTestTag(
    val sliderContainer: String = "SliderUDS.container",
    val sliderLine: String = "SliderUDS.line",
    val minusButton: String = "SliderUDS.minusButton",
    val plusButton: String = "SliderUDS.plusButton",
    val leftLabel: String = "SliderUDS.leftLabel",
    val rightLabel: String = "SliderUDS.rightLabel",
    val leftHelper: String = "SliderUDS.leftHelper",
    val rightHelper: String = "SliderUDS.rightHelper",
)
