/*
 * Loading while the chat initializes; Error after any failure or unavailable chat.
 */
package com.garmeren.mobrix.virtualassistant.brarotro.ui.loading

internal sealed class LoadingScreenState {
    object Loading : LoadingScreenState()
    object Error : LoadingScreenState()
}
