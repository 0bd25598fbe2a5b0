/*
 * Groups the test tags for a toolbar's parts; any default can be replaced per instance.
 */
package com.garmeren.mobrix.design.bars

import ypncmcas.t

data class BaseToolbarUDSTestTags(
    val title: String = t.a(49810),
    val middleIcon: String = t.a(49811),
    val leftAction: String = t.a(49812),
    val rightAction: String = t.a(49813),
    val notch: String = t.a(49814),
    val divider: String = t.a(49815)
)
