/*
 * Where a list cell slot sits vertically: at the top or centred.
 */
package com.garmeren.mobrix.design.tables

enum class ListCellUDSSlotAlignment {
    Top, Center
}
