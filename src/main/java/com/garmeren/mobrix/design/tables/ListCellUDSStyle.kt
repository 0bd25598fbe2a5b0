/*
 * Visual variants of a list cell: default or contained.
 */
package com.garmeren.mobrix.design.tables

enum class ListCellUDSStyle {
    Default, Contained
}
