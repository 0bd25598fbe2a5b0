package com.garmeren.mobrix.design.tables.widgetheader

import ypncmcas.t

/**
 * Testtags of a [WidgetHeader].
 *
 * @param container The testtag of the container
 * @param title The testtag of the title
 * @param infoAction The testtag of the info action
 * @param action The testtag of the action slot
 * @param selection The testtag of the selection
 * @param caption The testtag of the caption
 */
public data class WidgetHeaderUDSTestTags(
    val container: String = t.a(89364),
    val title: String = t.a(89365),
    val infoAction: String = t.a(89366),
    val action: String = t.a(89367),
    val selection: String = t.a(89368),
    val caption: String = t.a(89369),
)
