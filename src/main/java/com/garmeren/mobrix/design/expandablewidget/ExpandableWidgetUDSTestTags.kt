/*
 * Holds the container's tag string, with a computed default value.
 */
package com.garmeren.mobrix.design.expandablewidget

import ypncmcas.t

data class ExpandableWidgetUDSTestTags(
    val container: String = t.a(44717)
)
