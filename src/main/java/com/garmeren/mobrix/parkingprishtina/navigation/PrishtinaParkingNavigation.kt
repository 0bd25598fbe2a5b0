/*
 * Registers the Prishtina parking screens as one nested Compose navigation graph and provides the
 * functions that build the route strings used to move between them. From the active parking screen
 * the user goes either to the pay screen with an empty prefill or to templates, and a chosen
 * template opens the pay screen prefilled. The pay screen's onNext builds the payment overview
 * route, and the overview hands completion to onFinishFeatures. Values travel between screens only
 * as route arguments: the builder functions below encode them into strings, and each destination
 * reads them back from entry.arguments, decoding or parsing them with fallbacks. Every builder's
 * output has to match a route pattern registered in this graph for navigation to resolve.
 */
package com.garmeren.mobrix.parkingPrishtina.navigation

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.garmeren.mobrix.parkingPrishtina.ParkingPayScreen
import com.garmeren.mobrix.parkingPrishtina.ParkingTemplatesScreen
import com.garmeren.mobrix.parkingPrishtina.PaymentOverViewScreen
import com.garmeren.mobrix.parkingPrishtina.PaymentResponseScreen
import com.garmeren.mobrix.parkingPrishtina.PrishtinaParkingLocalizer
import com.garmeren.mobrix.parkingPrishtina.PrishtinaParkingScreen
import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingPaymentData
import com.garmeren.mobrix.parkingPrishtinaData.domain.PrefillData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingDataUseCase
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingZoneUseCase
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PrishtinaParkingUseCase
import com.garmeren.mobrix.parkingPrishtinaData.useCases.TemplateParkingUseCase
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.addPinAuthorizationGraph
import StringLookup.StringLookup.stringLookup

/**
 * Builds the payment response route from the two flags and navigates there. The builder default is
 * empty, so navigation uses plain options unless the caller adds some.
 */
fun NavController.navigateToPayment(
    isSuccess: Boolean,
    isLoading: Boolean,
    builder: NavOptionsBuilder.() -> Unit = {}
) {
    val route = addPaymentResponse(
        isSuccess = isSuccess,
        isLoading = isLoading
    )

    navigate(route, builder)
}

/*
* Parking Graphs
* */
fun NavGraphBuilder.addPrishtinaParkingComponent(
    navController: NavController,
    prishtinaParkingUseCase: PrishtinaParkingUseCase,
    useCaseZone: ParkingZoneUseCase,
    useCaseData: ParkingDataUseCase,
    useCaseTemplate: TemplateParkingUseCase,
    pinAuthorisationDependencies: PinAuthorisationDependencies,
    onMenuClicked: () -> Unit,
    onFinishFeatures: () -> Unit,
    onTemplateSaved: () -> Unit,
    localizerPrishtina: PrishtinaParkingLocalizer = PrishtinaParkingLocalizer(),
) {
    // The nested graph is entered through newComponentRoutePrishtina(), and its first screen is
    // the active parking route, so callers never target that screen directly.
    navigation(
        startDestination = addActiveParking(),
        route = newComponentRoutePrishtina()
    ) {

        composable(route = addActiveParking()) {

            // remember keyed on navController keeps the same lambda across recompositions and
            // rebuilds it only when the controller instance changes. The other remembered
            // callbacks in this graph follow the same rule.
            val navigateToZones = remember(navController) {
                {
                    navController.navigate(
                        route = addParkingZone(),
                    )
                }
            }

            // This navigates with a raw stringLookup route rather than a builder function, so it
            // must stay equal to the templates destination registered further down.
            val navigateToTemplates = remember(navController) {
                {
                    navController.navigate(
                        route = stringLookup(68644),
                    )
                }
            }


            PrishtinaParkingScreen(
                localizer = localizerPrishtina,
                onClickedRefresh = navigateToZones,
                onClickedGotIt = onMenuClicked,
                onClickedAddActiveParking = navigateToTemplates,
                useCase = prishtinaParkingUseCase
            )
        }

        // This pay destination takes no arguments and passes a default PrefillData, so the screen
        // opens without prefilled values.
        composable(route = stringLookup(68634)) {

            // A new localizer is constructed on every composition of this destination rather than
            // being remembered or taken from localizerPrishtina, and the same holds in the other
            // destinations that do this.
            val localizer = PrishtinaParkingLocalizer()

            val back: () -> Unit = remember(navController) {
                {
                    navController.popBackStack()
                }
            }

            // The screen's fourth argument, named total here, is forwarded as the currency part of
            // the overview route, and itemCost becomes its numeric amount.
            val moveToRecap: (String, String, Double, String, String) -> Unit =
                remember(navController) {
                    { carPlate, zone, itemCost, total, timeframe ->
                        navController.navigate(
                            addPaymentOverview(
                                carPlate = carPlate,
                                amount = itemCost,
                                currency = total,
                                timeframe = timeframe,
                                zone = zone,
                            )
                        )
                    }
                }


            ParkingPayScreen(
                localizer = localizer,
                onBack = back,
                onNext = moveToRecap,
                useCase = useCaseZone,
                data = PrefillData()
            )
        }

        // This is the prefilled pay destination that templates navigate to. The car plate and zone
        // arrive URL-encoded from addParkingZonePrefill, and Uri.decode restores them, so
        // "AB%20123" becomes "AB 123".
        composable(route = stringLookup(68635)) { entry ->

            val carPlate = Uri.decode(entry.arguments?.getString(stringLookup(68659)) ?: stringLookup(68658))
            val zone = Uri.decode(entry.arguments?.getString(stringLookup(68660)) ?: stringLookup(68658))
            val costPerHourString = entry.arguments?.getString(stringLookup(68661))
            // A missing or unparsable amount becomes 0.0. For example, "2.0" yields 2.0 and "abc"
            // yields 0.0.
            val costPerHour = costPerHourString?.toDoubleOrNull() ?: 0.0

            val prefillData = PrefillData(
                carPlate = carPlate,
                zone = zone,
                amount = costPerHour
            )

            val localizer = PrishtinaParkingLocalizer()

            val back: () -> Unit = remember(navController) {
                {
                    navController.popBackStack()
                }
            }

            val moveToRecap: (String, String, Double, String, String) -> Unit =
                remember(navController) {
                    { carPlate, zone, itemCost, total, timeframe ->
                        navController.navigate(
                            addPaymentOverview(
                                carPlate = carPlate,
                                amount = itemCost,
                                currency = total,
                                timeframe = timeframe,
                                zone = zone,
                            )
                        )
                    }
                }




            ParkingPayScreen(
                localizer = localizer,
                onBack = back,
                onNext = moveToRecap,
                useCase = useCaseZone,
                data = prefillData
            )
        }

        // This reads the five overview arguments written by addPaymentOverview. Missing text
        // values fall back to the stringLookup default before decoding.
        composable(route = stringLookup(68636)) { entry ->
            val carPlateNumber = Uri.decode(entry.arguments?.getString(stringLookup(68672)) ?: stringLookup(68671))
            val zoneName = Uri.decode(entry.arguments?.getString(stringLookup(68673)) ?: stringLookup(68671))
            // The amount was written as a Double but is parsed here as a Float, and a missing or
            // bad value gives 0f.
            val costPerHour = entry.arguments?.getString(stringLookup(68674))?.toFloatOrNull() ?: 0f
            val currencyName = Uri.decode(entry.arguments?.getString(stringLookup(68675)) ?: stringLookup(68671))
            val timeframe = Uri.decode(entry.arguments?.getString(stringLookup(68676)) ?: stringLookup(68671))

            val localizer = PrishtinaParkingLocalizer()

            // The ParkingPaymentData the screen supplies is ignored, and only onFinishFeatures is
            // called. Keying remember on onFinishFeatures picks up a new callback if the caller
            // passes one.
            val onDonePay: (ParkingPaymentData) -> Unit = remember(onFinishFeatures) {
                {
                    onFinishFeatures()
                }
            }


            val back: () -> Unit = remember(navController) {
                {
                    navController.popBackStack()
                }
            }

            PaymentOverViewScreen(
                localizer = localizer,
                carPlate = carPlateNumber,
                zone = zoneName,
                amount = costPerHour,
                currency = currencyName,
                duration = timeframe,
                useCase = useCaseData,
                onPinReady = onDonePay,
                onBack = back
            )
        }

        // The trailing block runs as this graph's completion handler for PIN authorization and
        // tries to return to the previous entry.
        addPinAuthorizationGraph(
            pinAuthorisationDependencies = pinAuthorisationDependencies
        ) {
            val logTag = stringLookup(68679)
            try {
                navController.popBackStack()
            } catch (exception: IllegalArgumentException) {
                Log.w(logTag, stringLookup(68681) + exception.message)
                // If popping throws either exception type, the handler logs a warning and
                // navigates to the active parking screen instead. launchSingleTop avoids stacking
                // a second copy of that screen if it is already on top, and restoreState restores
                // any saved state for it.
                navController.navigate(addActiveParking()) {
                    launchSingleTop = true
                    restoreState = true
                }
            } catch (exception: IllegalStateException) {
                Log.w(logTag, stringLookup(68680) + exception.message)
                navController.navigate(addActiveParking()) {
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }

        // Both flags are parsed with toBooleanStrictOrNull, which accepts only exactly "true" or
        // "false". Anything else, or a missing argument, becomes false.
        composable(route = stringLookup(68637)) { entry ->
            val isSuccess = entry.arguments?.getString(stringLookup(68688))?.toBooleanStrictOrNull() ?: false
            val isLoading = entry.arguments?.getString(stringLookup(68689))?.toBooleanStrictOrNull() ?: false
            val localizer = PrishtinaParkingLocalizer()

            val homeNavigation: () -> Unit = remember(navController) {
                {
                    navController.navigate(addActiveParking())
                }
            }

            PaymentResponseScreen(
                localizer = localizer,
                isSuccess = isSuccess,
                isLoading = isLoading,
                onGoToTemplates = onTemplateSaved,
                onPrimaryClick = homeNavigation
            )
        }

        composable(route = stringLookup(68638)) {

            // A chosen template opens the prefilled pay route. The Int price is widened to Double,
            // so 3 becomes 3.0 and appears as "3.0" in the route. zoneName is placed in carPlate
            // and zoneCode in zone, and those fields are what addParkingZonePrefill reads.
            val moveToPrefillCar: (String, String, Int) -> Unit = remember(navController) {
                { zoneCode, zoneName, pricePerHour ->
                    navController.navigate(
                        addParkingZonePrefill(
                            PrefillData(
                                carPlate = zoneName,
                                zone = zoneCode,
                                amount = pricePerHour.toDouble()
                            )
                        )
                    )
                }
            }

            val goBack: () -> Unit = remember(navController) {
                {
                    navController.popBackStack()
                }
            }

            ParkingTemplatesScreen(
                localizer = localizerPrishtina,
                useCase = useCaseTemplate,
                onTemplateSelected = moveToPrefillCar,
                onBack = goBack
            )
        }
    }
}

/**
 * Each of these getters returns a fixed route string from stringLookup, and the graph registers
 * and navigates with the same values.
 */
fun addPinComposable(): String = stringLookup(68621)

fun addActiveParking(): String = stringLookup(68608)

fun addParkingZone(): String = stringLookup(68609)

/**
 * Text values are percent-encoded so that separators or spaces inside them cannot break the route,
 * for example "Zone A" becomes "Zone%20A". amount is appended without encoding through Double's
 * string form, so 1.5 becomes "1.5" and 2.0 becomes "2.0".
 */
fun addPaymentOverview(carPlate: String, zone: String, amount: Double, currency: String, timeframe: String): String {
    val encodedCarPlate = Uri.encode(carPlate)
    val encodedZone = Uri.encode(zone)
    val encodedCurrentName = Uri.encode(currency)
    val encodedTimeframe = Uri.encode(timeframe)

    return stringLookup(68617) +
            encodedCarPlate +
            stringLookup(68618) +
            encodedZone +
            stringLookup(68618) +
            amount +
            stringLookup(68618) +
            encodedCurrentName +
            stringLookup(68618) +
            encodedTimeframe
}

fun addParkingZonePrefill(prefill: PrefillData): String {
    val encodedCarPlate = Uri.encode(prefill.carPlate)
    val encodedZoneName = Uri.encode(prefill.zone)
    val costPerHour = prefill.amount

    return stringLookup(68611) + encodedCarPlate +
            stringLookup(68612) + encodedZoneName + stringLookup(68612) + costPerHour
}


/**
 * The Booleans are appended through their string form, "true" or "false", which is exactly what
 * the response destination's strict parsing accepts.
 */
fun addPaymentResponse(isSuccess: Boolean, isLoading: Boolean) : String = stringLookup(68619) + isSuccess + stringLookup(68620) + isLoading
/**
 * This is the route of the nested graph itself, which outside callers use to enter the parking
 * feature.
 */
fun newComponentRoutePrishtina() = stringLookup(68701)
