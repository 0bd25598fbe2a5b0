package com.garmeren.mobrix.design.tables

/**
 * Left side of List cell Long text
 * - [Space]
 * - [Leading]
 * - [Step]
 */
public sealed class ListCellLongTextUDSLeftContent {

    public data class Space(val space: ListCellBaseSpaceLeadingType) : ListCellLongTextUDSLeftContent()

    /**
     * leading is nullable, so a Leading variant may carry no leading content.
     */
    public data class Leading(val leading: ListCellLongTextUDSLeading?) : ListCellLongTextUDSLeftContent()

    public data class Step(val step: ListCellStepState) : ListCellLongTextUDSLeftContent()
}
