package com.garmeren.mobrix.design.feedback

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/**
 * Holder class for the rating data
 */
class RatingState(
    initialValue: Int? = null,
    val onStateChange: (Int) -> Unit = {},
) {

    // Null until a rating is set; held in Compose state so readers recompose on change.
    var currentValue by mutableStateOf(initialValue)
        private set

    // State changes before the callback runs, so the callback sees the new currentValue; it fires
    // even when the value is unchanged.
    fun setState(state: Int) {
        currentValue = state
        onStateChange.invoke(state)
    }

    /**
     * Saver that keeps the current rating value across saved state
     */
    companion object {
        /**
         * Restored instances get this callback, because onStateChange itself is not saved.
         */
        fun Saver(
            onStateChange: (Int) -> Unit,
        ): Saver<RatingState, Int> =
            Saver(
                save = {
                    /**
                     * only the current value is saved
                     */
                    it.currentValue
                },
                restore = {
                    /**
                     * the saved value becomes the initial value of a new [RatingState]
                     * with the given callback
                     */
                    RatingState(
                        initialValue = it,
                        onStateChange = onStateChange
                    )
                },
            )
    }
}
