/*
 * Lists the two item alignment values a pager can use, Center and StartEnd.
 */
package com.garmeren.mobrix.design.pager

enum class ItemAlignment {
    Center,
    StartEnd
}
