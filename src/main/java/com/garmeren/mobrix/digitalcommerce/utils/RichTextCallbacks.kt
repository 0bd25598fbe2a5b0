/*
 * Holds phone, link and email click handlers for rich text, each defaulting to a no-op.
 */
package com.garmeren.mobrix.digitalcommerce.utils

data class RichTextCallbacks(
    val onPhoneClicked: (String) -> Unit = {},
    val onLinkClicked: (String) -> Unit = {},
    val onEmailClicked: (String) -> Unit = {}
)
