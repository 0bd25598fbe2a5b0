/*
 * Supplies the QR generator widget's share and copy button titles, each defaulting to a string
 * resource that callers can override field by field.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.design.util.Localizer

data class QrGeneratorWidgetLocalizer(
    /**
     * Share button title.
     */
    val shareButton: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_qr_generator_widget_share_button),
    /**
     * Copy button title.
     */
    val copyButton: Localizer = Localizer.Res(R.string.mobrix_virtualassistant_qr_generator_widget_copy_button),
)
