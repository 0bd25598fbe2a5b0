/*
 * Holds one test tag string for each widget part: the header pieces, the body and the ribbon.
 */
package com.garmeren.mobrix.design.tables.widget

import ypncmcas.t

data class WidgetUDSTestTags(
    val header: String = t.a(93934),
    val headerTitle: String = t.a(93935),
    val headerAction: String = t.a(93936),
    val headerSelection: String = t.a(93937),
    val body: String = t.a(93938),
    val ribbon: String = t.a(93939),
)
