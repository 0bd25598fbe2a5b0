/*
 * Builds a nested navigation graph for a biometric setup flow with an intro, a success and an
 * error screen, all routed under one flow id. Callers register the graph with
 * setupBiometricsGraph, which plugs in the default system prompt, and enter it with
 * NavController.setupBiometrics. On the intro screen, the setup action runs the dialog lambda and
 * passes any non-error result through onSetupBiometrics. The final result picks the success or
 * error route, and either one replaces the intro on the back stack. The error route carries a
 * string argument saying whether too many attempts occurred, and retry goes back to a fresh intro.
 */
package com.garmeren.mobrix.biometrics.setup

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.garmeren.mobrix.biometrics.setup.localization.BiometricsLocalizationDialog
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization
import kotlinx.coroutines.launch
import ypncmcas.t

@JvmField
val DEFAULT_FLOW_ID: String = t.a(98005)

/**
 * The child routes add a suffix to a flow id, while localFlowId adds a prefix, so
 * intro(localFlowId(x)) yields prefix + x + intro suffix; keeping both builders in step is what
 * lets navigation calls hit the routes registered below.
 */
private fun intro(flowIdentifier: String) = "$flowIdentifier${t.a(98000)}"
private fun success(flowIdentifier: String) = "$flowIdentifier${t.a(98026)}"
private fun error(flowIdentifier: String) = "$flowIdentifier${t.a(97999)}"
fun localFlowId(flowIdentifier: String) = "${t.a(98002)}$flowIdentifier"

/**
 * The route exists only if a graph was registered with the same flowIdentifier, since the graph's
 * routes are built from localFlowId(flowIdentifier) in the same way.
 */
fun NavController.setupBiometrics(flowIdentifier: String = DEFAULT_FLOW_ID) {
    navigate(intro(localFlowId(flowIdentifier)))
}

/**
 * Default biometric prompt used by [setupBiometricsGraph].
 */
fun defaultAuthentication(
    localization: BiometricsLocalizationDialog
): suspend (Context) -> SetupBiometricsResult<BiometricPrompt.AuthenticationResult> = { context ->
    BiometricsHelper.authenticationDialog(context, localization)
}

/**
 * @param navController is needed since the correct destination after a dismiss of Biometric dialog
 * (success and error cases) is maintained by the UI flow.
 * @param onHelpAction a lambda function passed to this module an called when the help dialog is shown
 * @param onCancelOrError the callback method that will be triggered by cancelling the navigation
 * through the biometric setup flow or in case of a generic error. In case of global navigation this
 * is the NavController::popBackStack, in case of different nav stacks it should navigate to the
 * home screen.
 * @param onSetupBiometrics a lambda function which must trigger the Biometrics dialog.
 * After dismissal of the Biometrics dialog the destination is decided according to the returned [SetupBiometricsResult].
 * @param onDone the callback method that will be triggered by the 'Done' button, normally it goes to the home screen.
 * @param introNavigationBarUDSLeftAction action defined for the left dismiss icon on UDS in intro screen
 */
fun NavGraphBuilder.setupBiometricsGraph(
    navController: NavHostController,
    onHelpAction: () -> Unit,
    onCancelOrError: () -> Unit = { navController.popBackStack() },
    onSetupBiometrics: suspend (SetupBiometricsResult<BiometricPrompt.AuthenticationResult>)
    -> SetupBiometricsResult<BiometricPrompt.AuthenticationResult> = { it },
    onDone: () -> Unit = { navController.popBackStack() },
    introNavigationBarUDSLeftAction: NavigationBarLeftAction = NavigationBarLeftAction.Back(onClick = {
        navController.popBackStack()
    }),
    localization: SetupBiometricsLocalization = SetupBiometricsLocalization(),
    eventsConfiguration: SetupBiometricsEventsConfiguration? = null
) = setupBiometricsGraphInternal(
    navController = navController,
    onHelpAction = onHelpAction,
    onSetupBiometrics = onSetupBiometrics,
    onSetUpBiometricsDialog = defaultAuthentication(localization.dialog),
    onCancelOrError = onCancelOrError,
    onDone = onDone,
    introNavigationBarUDSLeftAction = introNavigationBarUDSLeftAction,
    localization = localization,
    eventsConfiguration = eventsConfiguration
)

/**
 * Generic over T, so a test can inject any result type and dialog lambda instead of the
 * BiometricPrompt-based default.
 */
@Deprecated(message = "use for testing only")
fun <T> NavGraphBuilder.setupBiometricsGraphInternal(
    navController: NavHostController,
    onHelpAction: () -> Unit,
    onSetupBiometrics: suspend (SetupBiometricsResult<T>)
    -> SetupBiometricsResult<T>,
    onSetUpBiometricsDialog: suspend (Context) -> SetupBiometricsResult<T>,
    flowIdentifier: String = t.a(98025),
    onCancelOrError: () -> Unit,
    onDone: () -> Unit,
    introNavigationBarUDSLeftAction: NavigationBarLeftAction = NavigationBarLeftAction.Back(onClick = {
        navController.popBackStack()
    }),
    localization: SetupBiometricsLocalization = SetupBiometricsLocalization(),
    eventsConfiguration: SetupBiometricsEventsConfiguration? = null
) {
    // Used as the nested graph's route and as the base of every child route, so two graphs with
    // different identifiers do not clash.
    val flowId = localFlowId(flowIdentifier)
    navigation(
        startDestination = intro(flowId),
        route = flowId,
    ) {
        // Intro destination: a composable that starts the prompt, records the analytics events and
        // decides where the flow goes next.
        composable(route = intro(flowId)) {
            val coroutineScope = rememberCoroutineScope()

            val context = LocalContext.current

            // Remembered per intro back-stack entry; it is true only while onSetupBiometrics runs
            // and drives the intro's authenticationLoading indicator.
            val loading = remember { mutableStateOf(false) }
            // Keyed on Unit, so it records once each time the intro enters composition, not on
            // recompositions; a retry creates a new intro entry and records again.
            LaunchedEffect(Unit) {
                eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.events.screenLoaded)
            }

            // The boolean is written into the error route as "true" or "false" by replacing a
            // fixed token; the error destination parses it back.
            fun onError(tooManyRequests: Boolean) {
                navController.navigate(
                    route = error(flowId).replace(
                        oldValue = t.a(104625),
                        newValue = tooManyRequests.toString()
                    )
                ) {
                    // Removing the intro inclusively means Back from the error screen does not
                    // return to a stale intro.
                    popUpTo(intro(flowId)) {
                        inclusive = true
                    }
                }
            }

            SetupBiometricsIntro(
                onHelpAction = onHelpAction,
                setUpBiometrics = {
                    eventsConfiguration?.eventTracker?.recordEvent(
                        eventsConfiguration.events.setupBiometryAction.plusParam(
                            eventsConfiguration.events.setupBiometryActionActiveParam to t.a(83646)
                        )
                    )

                    coroutineScope.launch {
                        // Runs in the intro's remembered scope, so the suspended dialog is
                        // cancelled if the intro leaves composition.
                        val result = onSetUpBiometricsDialog(context)

                        // Only a plain Error records the permission-dialog event here;
                        // ErrorTooManyRequests goes to the error screen without recording.
                        if (result is SetupBiometricsResult.Error) {
                            eventsConfiguration?.eventTracker?.recordEvent(
                                eventsConfiguration.events.permissionDialog.plusParam(
                                    eventsConfiguration.events.permissionDialogAllowParam to t.a(85195)
                                )
                            )
                            onError(false)
                            return@launch
                        } else if (result is SetupBiometricsResult.ErrorTooManyRequests) {
                            onError(true)
                            return@launch
                        } else {
                            // The dialog succeeded, so the result is passed to the caller's setup
                            // step with the loading flag raised for its duration.
                            loading.value = true
                            // With the default onSetupBiometrics, which returns its input
                            // unchanged, the dialog result alone decides the branch below.
                            val biometricsSetupResult = onSetupBiometrics(result)
                            loading.value = false
                            // The caller's result, not the dialog's, picks the destination, so a
                            // caller can turn a successful prompt into an error screen.
                            when (biometricsSetupResult) {
                                is SetupBiometricsResult.Success<T> -> {
                                    eventsConfiguration?.eventTracker?.recordEvent(
                                        eventsConfiguration.events.permissionDialog.plusParam(
                                            eventsConfiguration.events.permissionDialogAllowParam to t.a(85197)
                                        )
                                    )
                                    // Same inclusive pop as onError, so Back from success leaves
                                    // the flow instead of reopening the intro.
                                    navController.navigate(success(flowId)) {
                                        popUpTo(intro(flowId)) {
                                            inclusive = true
                                        }
                                    }
                                }

                                is SetupBiometricsResult.Error -> {
                                    eventsConfiguration?.eventTracker?.recordEvent(
                                        eventsConfiguration.events.permissionDialog.plusParam(
                                            eventsConfiguration.events.permissionDialogAllowParam to t.a(85195)
                                        )
                                    )
                                    onError(false)
                                }

                                is SetupBiometricsResult.ErrorTooManyRequests -> {
                                    onError(true)
                                }
                            }
                        }
                    }
                },
                userSkipBiometrics = {
                    eventsConfiguration?.eventTracker?.recordEvent(
                        eventsConfiguration.events.setupBiometryAction.plusParam(
                            eventsConfiguration.events.setupBiometryActionActiveParam to t.a(83660)
                        )
                    )
                    onCancelOrError()
                },
                localization = localization,
                navigationBarUDSLeftAction = introNavigationBarUDSLeftAction,
                authenticationLoading = loading.value,
                isBiometricEnrollmentMissing = BiometricsHelper::isBiometricEnrollmentMissing,
                openSettingToSetupDeviceBiometrics = BiometricsHelper::openSettingToSetupDeviceBiometrics,
            )
        }

        // Success screen; Done runs onDone, which by default pops the back stack.
        composable(route = success(flowId)) {
            SetupBiometricsSuccess(
                onDone = onDone,
                onHelpAction = onHelpAction,
                localization = localization,
            )
        }

        // Error destination; its single string argument is the tooManyRequests flag written by
        // onError.
        composable(
            route = error(flowId),
            arguments = listOf(
                navArgument(t.a(98024)) { type = NavType.StringType },
            )
        ) {
            SetupBiometricsError(
                isTooManyAttempts = it.arguments?.getString(t.a(15547))?.toBoolean() ?: false,
                onLater = onCancelOrError,
                onRetry = {
                    navController.navigate(intro(flowId)) {
                        // Popping the error screen inclusively keeps at most one flow screen on
                        // the stack, so repeated retries do not pile up entries.
                        popUpTo(error(flowId)) {
                            inclusive = true
                        }
                    }
                },
                onHelpAction = onHelpAction,
                localization = localization,
            )
        }
    }
}
