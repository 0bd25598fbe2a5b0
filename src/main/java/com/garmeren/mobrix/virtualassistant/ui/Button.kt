/*
 * Immutable value holding a button's title and payload, plus optional icon and autoDisable.
 */
package com.garmeren.mobrix.virtualassistant.ui

data class Button(
    val title: String,
    val payload: String,
    val icon: String? = null,
    val autoDisable: Boolean? = null,
)
