/*
 * Holds icon, text and container tag strings, each defaulting to a StringLookup value fetched by
 * numeric key.
 */
package com.garmeren.mobrix.design.tables.widget

import strings.StringLookup

data class WidgetRibbonTestTags(
    val icon: String = StringLookup.lookup(11513),
    val text: String = StringLookup.lookup(11514),
    val container: String = StringLookup.lookup(11515),
)
