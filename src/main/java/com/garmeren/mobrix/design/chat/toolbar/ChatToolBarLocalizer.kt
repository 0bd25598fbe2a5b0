/*
 * Bundles the toolbar's accessibility texts for showing the toolbar, sending text, and starting or
 * cancelling speech, each defaulting to a Localizer.Text built from a looked-up string.
 */
package com.garmeren.mobrix.design.chat.toolbar

import com.garmeren.mobrix.design.util.Localizer

import StringLookup.StringLookup

data class ChatToolBarLocalizer(
    val showToolBarIconContentDescription: Localizer = Localizer.Text(StringLookup.lookupText(3469)),
    val sendTextIconContentDescription: Localizer = Localizer.Text(StringLookup.lookupText(3470)),
    val startSpeakingContentDescription: Localizer = Localizer.Text(StringLookup.lookupText(3471)),
    val cancelSpeakingContentDescription: Localizer = Localizer.Text(StringLookup.lookupText(3472)),
)
