/*
 * Three comparison relations plus None, for stating a pointer requirement.
 */
package com.garmeren.mobrix.pdfviewer.ui

internal enum class PointerRequisite {
    LessThan,
    EqualTo,
    GreaterThan,
    None,
}
