package com.garmeren.mobrix.virtualassistant.ui

import kotlinx.serialization.Serializable

/**
 * The QR-code widget of an agent message: the text to encode, read from the widget's arguments.
 */
@Serializable
data class QrCodeItem(
    val qrContent: String,
)
