/*
 * Text for a biometric prompt, where the subtitle and description may be omitted.
 */
package com.garmeren.mobrix.securestorage.model.authentication

data class BiometryPromptText(
    val title: String,
    val negativeButtonText: String,
    val subTitle: String? = null,
    val description: String? = null
)
