package com.garmeren.mobrix.pin.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.pin.ui.authorise.AuthorisePinScreen
import com.garmeren.mobrix.pin.ui.authorise.BrandHeaderContent
import com.garmeren.mobrix.pin.ui.authorise.PinAuthorisationDecoration
import com.garmeren.mobrix.pin.ui.authorise.PinHeaderType
import com.garmeren.mobrix.pin.ui.change.ChangePinScreen
import com.garmeren.mobrix.pin.ui.creation.AuthorisePinData
import com.garmeren.mobrix.pin.ui.creation.CommonPinScreensData
import com.garmeren.mobrix.pin.ui.creation.PinCreationEventsConfiguration
import com.garmeren.mobrix.pin.ui.creation.screens.ConfirmPinScreen
import com.garmeren.mobrix.pin.ui.creation.screens.CreatePin
import com.garmeren.mobrix.pin.ui.creation.screens.PinCreationError
import com.garmeren.mobrix.pin.ui.creation.screens.PinCreationSuccess
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinCreationViewModelFactory
import com.garmeren.mobrix.pin.ui.localization.PinLocalization

/**
 * The graphs the PIN feature registers; each name is the route of its nested graph.
 */
enum class PinRoutes {
    PIN_CREATION_ROUTE,
    PIN_CHANGE_ROUTE,
    PIN_AUTHORIZATION_ROUTE,
    PIN_LOGIN_ROUTE,
}

/**
 * What the PIN screens' top bar shows on its left: nothing, a back arrow, or a close icon with the
 * host's action.
 */
sealed class TopBarNavigationType {
    data object None : TopBarNavigationType()
    data object Back : TopBarNavigationType()
    data class Close(val action: () -> Unit) : TopBarNavigationType()
}

/**
 * Told whether a screen overlay now blocks the PIN keyboard.
 */
typealias OnPinKeyboardOverlay = (blocksUserInput: Boolean) -> Unit

/**
 * Checks, during a PIN change, whether the new PIN equals the one in use.
 */
interface VerifyPinEqualsOldPin {
    suspend fun isEqualOldPin(hashedPin: String): Boolean
}

/**
 * What the PIN login screen needs: the common PIN settings, the check of the entered PIN, the
 * header style and whether biometrics and forgot-PIN are offered.
 */
data class PinLoginDependencies(
    val pinDependencies: PinDependencies,
    val pinAuthorizationInteractionInterface: PinAuthorizationInteractionInterface,
    val loginHeaderType: PinHeaderType = PinHeaderType.NormalHeader,
    val hasBiometricAccess: Boolean = false,
    val pinForgotPasswordLogin: Boolean = false,
)

private const val FIRST_PIN_KEY = "first_pin"
private const val ANIMATED_ARG = "animated"

private fun loginRoute(): String = "${PinDestinations.PIN_LOGIN.name}/{$ANIMATED_ARG}"

fun NavController.navigateToCreatePin(builder: NavOptionsBuilder.() -> Unit = {}) {
    navigate(PinRoutes.PIN_CREATION_ROUTE.name, builder)
}

fun NavController.navigateToChangePin(builder: NavOptionsBuilder.() -> Unit = {}) {
    navigate(PinRoutes.PIN_CHANGE_ROUTE.name, builder)
}

fun NavController.navigateToAuthorisePin(builder: NavOptionsBuilder.() -> Unit = {}) {
    navigate(PinRoutes.PIN_AUTHORIZATION_ROUTE.name, builder)
}

/** The call form of [navigateToAuthorisePin] for callers that hand in the controller. */
@JvmName("navigateToAuthorisePinOf")
fun navigateToAuthorisePin(navController: NavController, builder: NavOptionsBuilder.() -> Unit = {}) {
    navController.navigateToAuthorisePin(builder)
}

fun NavController.navigateToLogin(isAnimated: Boolean, builder: NavOptionsBuilder.() -> Unit = {}) {
    navigate("${PinDestinations.PIN_LOGIN.name}/$isAnimated", builder)
}

/**
 * Top bar of the PIN result screens: the title of the flow named by [title] (a [PinRoutes] name)
 * and no back action.
 */
@Composable
fun getTopBarNoBackAction(title: String, localization: PinLocalization): TopAppbar =
    NavigationBarUDS(
        title = BarTitle.TextBarTitle(
            text = if (title == PinRoutes.PIN_CHANGE_ROUTE.name) {
                localization.changeTopBarTitle.getString()
            } else {
                localization.createTopBarTitle.getString()
            },
        ),
    )

@Composable
private fun pinTopBar(title: String, type: TopBarNavigationType, onBack: () -> Unit): TopAppbar =
    NavigationBarUDS(
        title = BarTitle.TextBarTitle(text = title),
        leftAction = when (type) {
            TopBarNavigationType.None -> null
            TopBarNavigationType.Back -> backArrowAppBarAction(onClick = onBack)
            is TopBarNavigationType.Close -> closeAppBarAction(onClick = type.action)
        },
    )

private fun PinDependencies.screenData(isChange: Boolean) = CommonPinScreensData(
    totalChars = pinMaxChars,
    illustrationIcon = pinScreenIllustration,
    isChangePin = isChange,
    minChars = pinMinChars,
)

private fun PinHeaderType.toDecoration(forgetPin: Boolean, isAnimated: Boolean): PinAuthorisationDecoration =
    when (this) {
        is PinHeaderType.BrandedHeaderWithAnimation ->
            PinAuthorisationDecoration.BrandedHeader(isAnimated, forgetPin, brandedHeaderLogo)
        PinHeaderType.BrandedHeader ->
            PinAuthorisationDecoration.BrandedHeader(false, forgetPin, PinHeaderType.BrandedHeaderWithAnimation().brandedHeaderLogo)
        PinHeaderType.NormalHeader -> PinAuthorisationDecoration.NormalHeader(forgetPin)
    }

/**
 * New PIN, its confirmation, then the success or error screen. [rootNavController] moves between
 * them; the first PIN is handed to the confirmation through the back stack, never the route.
 */
fun NavGraphBuilder.addPinCreationGraph(
    rootNavController: NavController,
    pinCreationDependencies: PinCreationDependencies,
    pinEventConfiguration: PinCreationEventsConfiguration? = null,
) {
    navigation(
        startDestination = PinDestinations.PIN_CREATE_NEW.name,
        route = PinRoutes.PIN_CREATION_ROUTE.name,
    ) {
        pinEntryScreens(rootNavController, pinCreationDependencies, isChange = false) {
            composable(PinDestinations.PIN_CREATE_NEW.name) {
                val deps = pinCreationDependencies.pinDependencies
                var enabled by remember { mutableStateOf(deps.pinKeyboardOverlayProtectionEnabled) }
                CreatePin(
                    model = viewModel(
                        factory = PinCreationViewModelFactory(
                            totalChars = deps.pinMaxChars,
                            pinStrengthUseCase = pinCreationDependencies.pinStrength,
                            minChars = deps.pinMinChars,
                        ),
                    ),
                    data = deps.screenData(isChange = false),
                    appbar = pinTopBar(
                        deps.localization.createTopBarTitle.getString(),
                        deps.topNavigationType,
                    ) { pinCreationDependencies.pinCancelledCallBack.pinCancelledCallBack() },
                    localization = deps.localization,
                    onPinDone = { pin ->
                        rootNavController.currentBackStackEntry?.savedStateHandle?.set(FIRST_PIN_KEY, pin)
                        rootNavController.navigate(PinDestinations.PIN_CONFIRM.name)
                    },
                    enabled = enabled,
                    onEnabledChange = { enabled = it },
                )
            }
        }
    }
}

/**
 * The old PIN first, then a new PIN (which must differ from the old one) with its confirmation and
 * result screens.
 */
fun NavGraphBuilder.addPinChangeGraph(
    rootNavController: NavController,
    pinCreationDependencies: PinCreationDependencies,
    pinChangeDependencies: PinChangeDependencies,
) {
    navigation(
        startDestination = PinDestinations.PIN_CHANGE.name,
        route = PinRoutes.PIN_CHANGE_ROUTE.name,
    ) {
        pinEntryScreens(rootNavController, pinCreationDependencies, isChange = true) {
            composable(PinDestinations.PIN_CHANGE.name) {
                val deps = pinCreationDependencies.pinDependencies
                ChangePinScreen(
                    data = deps.screenData(isChange = true),
                    appbar = pinTopBar(
                        deps.localization.changeTopBarTitle.getString(),
                        deps.topNavigationType,
                    ) { pinCreationDependencies.pinCancelledCallBack.pinCancelledCallBack() },
                    pcii = pinChangeDependencies.pinChangeInteractionsInterface,
                    localization = deps.localization,
                    onPinDone = { rootNavController.navigate(PinDestinations.PIN_CREATE_NEW.name) },
                    enabled = deps.pinKeyboardOverlayProtectionEnabled,
                    onStateChange = deps.onPinKeyboardOverlay,
                )
            }
            composable(PinDestinations.PIN_CREATE_NEW.name) {
                val deps = pinCreationDependencies.pinDependencies
                var enabled by remember { mutableStateOf(deps.pinKeyboardOverlayProtectionEnabled) }
                CreatePin(
                    model = viewModel(
                        factory = PinCreationViewModelFactory(
                            totalChars = deps.pinMaxChars,
                            pinStrengthUseCase = pinCreationDependencies.pinStrength,
                            verifyPinEqualsOldPin = pinChangeDependencies.verifyPinEqualsOldPin,
                            minChars = deps.pinMinChars,
                        ),
                    ),
                    data = deps.screenData(isChange = true),
                    appbar = pinTopBar(deps.localization.changeTopBarTitle.getString(), TopBarNavigationType.Back) {
                        rootNavController.popBackStack()
                    },
                    localization = deps.localization,
                    onPinDone = { pin ->
                        rootNavController.currentBackStackEntry?.savedStateHandle?.set(FIRST_PIN_KEY, pin)
                        rootNavController.navigate(PinDestinations.PIN_CONFIRM.name)
                    },
                    enabled = enabled,
                    onEnabledChange = { enabled = it },
                )
            }
        }
    }
}

/**
 * The screens creation and change share: confirmation, success and error.
 */
private fun NavGraphBuilder.pinEntryScreens(
    rootNavController: NavController,
    dependencies: PinCreationDependencies,
    isChange: Boolean,
    firstScreens: NavGraphBuilder.() -> Unit,
) {
    firstScreens()
    val deps = dependencies.pinDependencies
    composable(PinDestinations.PIN_CONFIRM.name) {
        val firstPin = rootNavController.previousBackStackEntry?.savedStateHandle?.get<String>(FIRST_PIN_KEY).orEmpty()
        ConfirmPinScreen(
            back = dependencies.pinConfirmationCallBack,
            data = deps.screenData(isChange),
            appbar = pinTopBar(
                if (isChange) deps.localization.changeTopBarTitle.getString() else deps.localization.createTopBarTitle.getString(),
                TopBarNavigationType.Back,
            ) { rootNavController.popBackStack() },
            initialPin = firstPin,
            localization = deps.localization,
            onPinDone = {
                if (dependencies.pinShowSuccessScreen) {
                    rootNavController.navigate(PinDestinations.PIN_FINISH_SUCCESS.name)
                } else {
                    dependencies.pinFinishedSuccessfullyCallBack.pinFinishedCallBack()
                }
            },
            onPinError = { rootNavController.navigate(PinDestinations.PIN_FINISH_ERROR.name) },
            showCancel = deps.topNavigationType != TopBarNavigationType.None,
            onStateChange = deps.onPinKeyboardOverlay,
        )
    }
    composable(PinDestinations.PIN_FINISH_SUCCESS.name) {
        PinCreationSuccess(
            isChange = isChange,
            localization = deps.localization,
            onClose = { dependencies.pinFinishedSuccessfullyCallBack.pinFinishedCallBack() },
        )
    }
    composable(PinDestinations.PIN_FINISH_ERROR.name) {
        PinCreationError(
            appbar = NavigationBarUDS(),
            isChange = isChange,
            back = dependencies.pinErrorCallBack,
            localization = deps.localization,
            onClose = { dependencies.pinCancelledCallBack.pinCancelledCallBack() },
            onTryAgain = {
                rootNavController.popBackStack(
                    if (isChange) PinDestinations.PIN_CHANGE.name else PinDestinations.PIN_CREATE_NEW.name,
                    inclusive = false,
                )
            },
        )
    }
}

/**
 * PIN authorisation of an operation (e.g. a payment); the check and its outcome belong to the
 * host's [PinAuthorizationInteractionInterface].
 */
fun NavGraphBuilder.addPinAuthorizationGraph(
    pinAuthorisationDependencies: PinAuthorisationDependencies,
    eventTracker: EventTracker? = null,
    onAuthorised: (() -> Unit)? = null,
) {
    navigation(
        startDestination = PinDestinations.PIN_AUTHORIZE.name,
        route = PinRoutes.PIN_AUTHORIZATION_ROUTE.name,
    ) {
        composable(PinDestinations.PIN_AUTHORIZE.name) {
            val deps = pinAuthorisationDependencies.pinDependencies
            val paii = pinAuthorisationDependencies.pinAuthorizationInteractionInterface
            PinAuthorisationScreen(
                deps = deps,
                paii = paii,
                decoration = PinAuthorisationDecoration.NormalHeader(pinAuthorisationDependencies.pinForgotPasswordAuthorize),
                biometrics = pinAuthorisationDependencies.pinAuthoriseWithBiometrics,
                title = deps.localization.authorizeTopBarTitle.getString(),
                tracker = eventTracker,
                isAuthorisation = true,
                onAuthorised = onAuthorised,
            )
        }
    }
}

/**
 * PIN login, reached with [navigateToLogin]; the header may open animated.
 */
fun NavGraphBuilder.addPinLoginGraph(
    pinLoginDependencies: PinLoginDependencies,
    analyticsEventTracker: EventTracker? = null,
    onBackPressed: (() -> Unit)? = null,
) {
    composable(
        route = loginRoute(),
        arguments = listOf(navArgument(ANIMATED_ARG) { type = NavType.BoolType }),
    ) { entry ->
        val deps = pinLoginDependencies.pinDependencies
        val isAnimated = entry.arguments?.getBoolean(ANIMATED_ARG) ?: false
        PinAuthorisationScreen(
            deps = deps,
            paii = pinLoginDependencies.pinAuthorizationInteractionInterface,
            decoration = pinLoginDependencies.loginHeaderType.toDecoration(pinLoginDependencies.pinForgotPasswordLogin, isAnimated),
            biometrics = pinLoginDependencies.hasBiometricAccess,
            title = deps.localization.loginTopBarTitle.getString(),
            tracker = analyticsEventTracker,
            isAuthorisation = false,
            onBack = onBackPressed,
        )
    }
}

@Composable
private fun PinAuthorisationScreen(
    deps: PinDependencies,
    paii: PinAuthorizationInteractionInterface,
    decoration: PinAuthorisationDecoration,
    biometrics: Boolean,
    title: String,
    tracker: EventTracker?,
    isAuthorisation: Boolean,
    onBack: (() -> Unit)? = null,
    onAuthorised: (() -> Unit)? = null,
) {
    var isLoading by remember { mutableStateOf(false) }
    AuthorisePinScreen(
        data = AuthorisePinData(deps.screenData(isChange = false), biometrics),
        decoration = decoration,
        appbar = pinTopBar(title, deps.topNavigationType) { onBack?.invoke() },
        paii = paii,
        localization = deps.localization,
        tracker = tracker,
        isLoading = isLoading,
        isAuthorisation = isAuthorisation,
        onToggle = { isLoading = it },
        // The host hears of the success first; the graph's caller then leaves the flow.
        onPinDone = { paii.onPinSuccess(); onAuthorised?.invoke() },
    )
}
