/*
 * Builds the root navigation host, which registers the parking component graph and the PIN
 * authorisation graph on a single NavHostController; the lambda handed to the parking component
 * sends the user to PIN authorisation on that same controller.
 */
package com.garmeren.mobrix.parkingPrishtina.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingDataUseCase
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingZoneUseCase
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PrishtinaParkingUseCase
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.addPinAuthorizationGraph
import com.garmeren.mobrix.pin.ui.navigateToAuthorisePin

import gaiet.K

@Composable
fun RootNavigation(
    controller: NavHostController,
    ppuc: PrishtinaParkingUseCase,
    pzuc: ParkingZoneUseCase,
    pduc: ParkingDataUseCase,
    pinuc: PinAuthorisationDependencies,
    onMenuCallBack: () -> Unit
) {
    // The start destination comes from K.a(9685), and the navigation library requires it to match
    // a route registered by one of the two graphs below.
    NavHost(controller, K.a(9685)) {
        addPrishtinaParkingComponent(controller, ppuc, pzuc, pduc, onMenuCallBack, {
            // This uses the same controller as the host, so the PIN screen opens inside this
            // NavHost rather than in a separate back stack.
            controller.navigateToAuthorisePin()
        })
        addPinAuthorizationGraph(pinuc)
    }
}
