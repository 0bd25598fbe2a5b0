/*
 * Holds the testTag strings for each part of a choice list cell. The defaults come from t.a calls,
 * and a caller may override any field.
 */
package com.garmeren.mobrix.design.tables

import ypncmcas.t

data class ListCellChoiceUDSTestTags(
    val container: String = t.a(104223),
    val checkbox: String = t.a(104224),
    val radio: String = t.a(104225),
    val subtitle: String = t.a(104226),
    val label: String = t.a(104227),
    val caption: String = t.a(104228),
    val value: String = t.a(104229),
    val infoButton: String = t.a(104230),
    val rightArrow: String = t.a(104231),
)
