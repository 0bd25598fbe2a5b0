/*
 * Supplies EventTrackerViewModel instances to a ViewModelProvider, passing them the tracker and
 * the login-screen flag.
 */
package com.garmeren.mobrix.pin.ui.authorise.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garmeren.mobrix.analytics.event.EventTracker

internal class EventTrackerViewModelFactory(
    private val analyticsEventTracker: EventTracker,
    private val isLoginScreen: Boolean
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Finds by reflection a public constructor taking an EventTracker and a primitive boolean;
        // a requested class without one makes getConstructor throw NoSuchMethodException.
        return modelClass.getConstructor(EventTracker::class.java, Boolean::class.java)
            .newInstance(analyticsEventTracker, isLoginScreen)
    }
}
