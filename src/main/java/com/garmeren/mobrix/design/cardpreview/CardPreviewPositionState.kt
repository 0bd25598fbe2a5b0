/*
 * Card faces with the rotation angle that hides each, plus a swap to the other face.
 */
package com.garmeren.mobrix.design.cardpreview

enum class CardPreviewPositionState(internal val hiddenDegree: Float) {
    Front(-180f),
    Back(180f);

    internal fun otherSide(): CardPreviewPositionState {
        return when (this) {
            Front -> Back
            Back -> Front
        }
    }
}
