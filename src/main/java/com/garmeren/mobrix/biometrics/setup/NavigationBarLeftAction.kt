/*
 * Left navigation-bar slot: nothing, or a close or back button carrying its click handler.
 */
package com.garmeren.mobrix.biometrics.setup

sealed class NavigationBarLeftAction {
    object None : NavigationBarLeftAction()
    data class Close(val onClick: () -> Unit) : NavigationBarLeftAction()
    data class Back(val onClick: () -> Unit) : NavigationBarLeftAction()
}
