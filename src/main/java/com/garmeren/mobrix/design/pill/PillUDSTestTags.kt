package com.garmeren.mobrix.design.pill

import ypncmcas.t

/**
 * Contains all test tags used by the Pill UDS component.
 *
 * @property container Test tag for the main pill container element.
 * @property label Test tag for the text label element within the pill.
 * @property icon Test tag for the icon element within the pill.
 * @property countdown Test tag for the countdown element within the pill.
 */
public data class PillUDSTestTags(
    val container: String = t.a(41128),
    val label: String = t.a(41129),
    val icon: String = t.a(41130),
    val countdown: String = t.a(41131),
)
