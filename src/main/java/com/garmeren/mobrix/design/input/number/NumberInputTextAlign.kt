package com.garmeren.mobrix.design.input.number

import androidx.compose.ui.text.style.TextAlign

/**
 * Defines various text alignment options for a number input component.
 * This sealed class limits alignment to basic text directions using Compose TextAlign.
 */
public sealed class NumberInputTextAlign(val value: TextAlign) {
    /**
     * Sealed with only Center and Start, so callers cannot pass End, Justify or other TextAlign
     * values.
     */
    public object Center : NumberInputTextAlign(TextAlign.Center)
    public object Start : NumberInputTextAlign(TextAlign.Start)
}
