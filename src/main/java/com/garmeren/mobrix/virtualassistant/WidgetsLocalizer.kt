/*
 * Holds the localizer for the QR generator widget, defaulting to a new instance.
 */
package com.garmeren.mobrix.virtualassistant

data class WidgetsLocalizer (
    val qrGeneratorWidgetLocalizer: QrGeneratorWidgetLocalizer = QrGeneratorWidgetLocalizer(),
)
