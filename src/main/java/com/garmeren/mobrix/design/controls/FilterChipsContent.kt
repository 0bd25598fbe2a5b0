/*
 * Base for filter chip content; it adds an optional open-menu callback, null by default, which
 * subclasses may override.
 */
package com.garmeren.mobrix.design.controls

import androidx.compose.runtime.Stable
import StringLookup.StringLookup

@Stable
abstract class FilterChipsContent<T : Any> : ChipsContent<T>() {
    open val onOpenMenuSelected: (() -> Unit)? = null

    private companion object {
        init {
            StringLookup.registerClass(FilterChipsContent::class.java, 2116)
        }
    }
}
