/*
 * Hosts the foreign-payments flow in its own navigation graph, with a shared alert box in the same
 * full-size container. The inner nav controller moves between flow destinations, and the outer
 * controller is used only to leave the screen when the flow closes. Destinations raise alerts
 * through a callback that writes the remembered alert state, which the box reads and clears on
 * dismiss.
 */
package com.garmeren.mobrix.foreignpayments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBox
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType

@Composable
fun ForeignPaymentScreen(
    controller: NavHostController,
    dependencies: ForeignPaymentDependencies,
    localizer: ForeignPaymentsLocalizer = ForeignPaymentsLocalizer(),
) {

    val navController = rememberNavController()
    // Alert currently shown on top of the payment flow; null hides it
    val alert: MutableState<ForeignPaymentAlertBoxType?> = remember { mutableStateOf(null) }

    Box(Modifier.fillMaxSize()) {

        // The box shows while the state holds a type, so clearing it on dismiss hides the box.
        ForeignPaymentAlertBox(type = alert.value,
            localization = localizer.foreignPaymentAlertBoxLocalization,
            onDismiss = { alert.value = null },
        )

        NavHost(
            navController = navController, startDestination = foreignPaymentsRoute()
        ) {
            addForeignPaymentsGraph(
                navController = navController,
                dependencies = dependencies.copy(onFlowClose = {
                    dependencies.onFlowClose()
                    controller.navigateUp()
                }),
                onShowAlertBox = { type: ForeignPaymentAlertBoxType ->
                    alert.value = type
                },
                localization = localizer
            )
        }
    }
}
