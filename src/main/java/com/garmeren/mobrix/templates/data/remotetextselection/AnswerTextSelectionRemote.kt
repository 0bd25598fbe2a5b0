/*
 * Holds the display texts and settings of a selection field, along with a search delay, an
 * optional current value and a required flag.
 */
package com.garmeren.mobrix.templates.data.remotetextselection

import strings.StringLookup

/**
 * Only searchDelay, value and required have defaults; since searchDelay comes before parameters
 * without defaults, omitting it forces loadingText and defaultAlertDescription to be passed by
 * name.
 */
data class AnswerTextSelectionRemote(
    val label: String,
    val placeholder: String,
    val placeholderSearch: String,
    val title: String,
    val navTitle: String,
    val description: String,
    val emptyTitle: String,
    val emptyDescription: String,
    val searchDelay : Long = 1000L,
    val loadingText: String,
    val defaultAlertDescription : String,
    val value: String? = null,
    val required: Boolean = false,
) {
    /**
     * Interleaves looked-up text with every property in declaration order; a null value appears as
     * the text null.
     */
    override fun toString(): String = StringBuilder(StringLookup.get(97221))
        .append(label).append(StringLookup.get(97222))
        .append(placeholder).append(StringLookup.get(97223))
        .append(placeholderSearch).append(StringLookup.get(97224))
        .append(title).append(StringLookup.get(97225))
        .append(navTitle).append(StringLookup.get(97226))
        .append(description).append(StringLookup.get(97227))
        .append(emptyTitle).append(StringLookup.get(97228))
        .append(emptyDescription).append(StringLookup.get(97229))
        .append(searchDelay).append(StringLookup.get(97230))
        .append(loadingText).append(StringLookup.get(97231))
        .append(defaultAlertDescription).append(StringLookup.get(97232))
        .append(value).append(StringLookup.get(97233))
        .append(required).append(StringLookup.get(97234))
        .toString()
}
