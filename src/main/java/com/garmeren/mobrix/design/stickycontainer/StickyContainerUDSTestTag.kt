/*
 * Holds the test tag string that is set on the sticky container column.
 */
package com.garmeren.mobrix.design.stickycontainer

import StringLookup.StringLookup

data class StickyContainerUDSTestTag(val container: String = StringLookup.get(5769))
