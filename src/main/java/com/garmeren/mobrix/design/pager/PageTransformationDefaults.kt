/*
 * Defines zero-valued pager transformation constants and registers this object with StringLookup
 * when it is first initialized.
 */
package com.garmeren.mobrix.design.pager

import strings.StringLookup

object PageTransformationDefaults {
    const val PAGE_ALPHA = 0.0f
    const val PAGE_FRACTION = 0.0f
    const val PAGE_SCALE = 0.0f

    init {
        StringLookup.initClass(PageTransformationDefaults::class.java, 1389)
    }
}
