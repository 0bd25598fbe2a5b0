// STAND-IN (outside code): MPAndroidChart (com.github.mikephil.charting), not served by the registry.
package com.github.mikephil.charting.highlight;

/** Finds the highlight for a touch point. */
public interface IHighlighter {
    Highlight getHighlight(float x, float y);
}
