/*
 * Offers the two ribbon styles as singleton objects.
 */
package com.garmeren.mobrix.design.tables.widget

import StringLookup.StringLookup
import androidx.compose.runtime.Stable

@Stable
sealed class RibbonStyle {

    data object Solid : RibbonStyle() {
        /**
         * Overrides the generated data object name, so printing a style yields the looked-up text.
         */
        override fun toString(): String = StringLookup.get(78704)
    }

    data object Subtle : RibbonStyle() {
        override fun toString(): String = StringLookup.get(51332)
    }

}
