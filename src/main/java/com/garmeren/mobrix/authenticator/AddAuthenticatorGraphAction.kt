/*
 * Registers the authenticator's navigation destinations on a NavGraphBuilder in this order: PIN
 * creation, PIN change, login, PIN authorization and biometrics setup. Callers hold an instance as
 * a plain function and invoke it while the nav graph is being built. All graphs share one view
 * model, one use case and the state holders passed in, so a retry count or token flag written by
 * one screen's callback is what the host and the other screens read. The PIN graphs are rooted on
 * the internal nav controller, and the outer controller is only handed to finishFlow on cancel.
 */
package com.garmeren.mobrix.authenticator

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.biometrics.setup.SetupBiometricsEventsConfiguration
import com.garmeren.mobrix.biometrics.setup.setupBiometricsGraphInternal
import com.garmeren.mobrix.login.ui.addLoginGraph
import com.garmeren.mobrix.pin.ui.PinAuthorisationDependencies
import com.garmeren.mobrix.pin.ui.PinCancelledCallBack
import com.garmeren.mobrix.pin.ui.PinChangeDependencies
import com.garmeren.mobrix.pin.ui.PinCreationDependencies
import com.garmeren.mobrix.pin.ui.PinDependencies
import com.garmeren.mobrix.pin.ui.PinFinishedSuccessfullyCallBack
import com.garmeren.mobrix.pin.ui.PinLoginDependencies
import com.garmeren.mobrix.pin.ui.TopBarNavigationType
import com.garmeren.mobrix.pin.ui.addPinAuthorizationGraph
import com.garmeren.mobrix.pin.ui.addPinChangeGraph
import com.garmeren.mobrix.pin.ui.addPinCreationGraph
import com.garmeren.mobrix.pin.ui.creation.PinCreationEventsConfiguration
import kotlin.jvm.internal.Ref

/**
 * The callbacks write their results into the shared State and MutableState holders instead of
 * returning them, so isTokenSet, retriesLeft and the ready flags can only be observed through
 * these same instances.
 */
internal class AddAuthenticatorGraphAction(
    private val dependencies: AuthenticatorNavigationDependencies,
    private val navControllerInternal: NavHostController,
    private val isBiometricSetup: State<Boolean>,
    private val isChangeRoute: Ref.BooleanRef,
    private val viewModel: AuthenticatorViewModel,
    private val isTokenSet: MutableState<Boolean>,
    private val navController: NavHostController,
    private val useCase: AuthenticatorUseCase,
    private val retriesLeft: MutableState<Int?>,
    private val retriesError: String,
    private val lastRetryError: String,
    private val isRefreshTokenReady: MutableState<Boolean>,
    private val isAuthorizationReady: MutableState<Boolean>,
) : (NavGraphBuilder) -> Unit {
    /**
     * The builder is only mutated and nothing is returned. isBiometricSetup.value is read once
     * here, so the login and authorization graphs keep the biometric flag as it was at
     * registration and do not follow later changes to that State.
     */
    override fun invoke(navGraphBuilder: NavGraphBuilder) {


        // Register required routs in the app navigation
        // The same creation dependencies are shared by the creation and the change graph
        val pinCreationDependencies = PinCreationDependencies(
            pinDependencies = PinDependencies(
                pinMaxChars = dependencies.pinDependencies.pinMaxChars,
                pinScreenIllustration = dependencies.pinDependencies.pinScreenIllustration,
                topNavigationType = TopBarNavigationType.Back,
                localization = dependencies.pinDependencies.localization
            ),
            pinStrength = dependencies.pinDependencies.pinStrengthUseCase,
            pinConfirmationCallBack = PinCreationConfirmationCallback(
                isChangeRoute = isChangeRoute,
                viewModel = viewModel,
                navControllerInternal = navControllerInternal
            ),
            pinFinishedSuccessfullyCallBack = object : PinFinishedSuccessfullyCallBack {
                // Finishing creation only sets isTokenSet to true. The biometrics graph's
                // SetTokenSetAction sets the same holder, so either path marks the token as set.
                override fun pinFinishedCallBack() {
                    isTokenSet.value = true
                }
            },
            pinErrorCallBack = PinErrorCallbacks(),
            pinCancelledCallBack = object : PinCancelledCallBack {
                // Cancelling creation or change ends the whole flow through finishFlow, which is
                // given both the internal and the outer controller.
                override fun pinCancelledCallBack() = finishFlow(navControllerInternal, navController)
            }
        )

        // When eventsConfiguration is null, the let yields null and creation is registered without
        // event tracking. Otherwise only its tracker and its creation events are copied.
        navGraphBuilder.addPinCreationGraph(
            rootNavController = navControllerInternal,
            pinCreationDependencies = pinCreationDependencies,
            pinEventConfiguration = dependencies.pinDependencies.eventsConfiguration?.let {
                PinCreationEventsConfiguration(
                    eventTracker = it.eventTracker,
                    pinCreationEvents = it.pinCreationEvents,
                )
            }

        )

        // Because the change graph reuses the creation dependencies, its new-PIN step has the Back
        // top bar and the same confirmation, success, error and cancel callbacks. Both verifiers
        // wrap the one use case.
        navGraphBuilder.addPinChangeGraph(
            rootNavController = navControllerInternal,
            pinCreationDependencies = pinCreationDependencies,
            pinChangeDependencies = PinChangeDependencies(
                verifyPinEqualsOldPin = OldPinVerifier(
                    useCase = useCase
                ),
                pinChangeInteractionsInterface = PinChangeOldPinVerifier(
                    useCase = useCase
                )
            )
        )

        /**
         * Register Login graph
         */
        val pinAuthorizationResultFlowMapper = TokenPinInteraction(
            viewModel = viewModel,
            retriesLeft = retriesLeft,
            retriesError = retriesError,
            lastRetryError = lastRetryError,
            dependencies = dependencies,
            isRefreshTokenReady = isRefreshTokenReady
        )
        // Login builds its own PinDependencies with no top-bar navigation. Its interaction writes
        // the same retriesLeft holder and uses the same error strings as the authorization graph
        // below. The analytics tracker is null when there is no events configuration.
        navGraphBuilder.addLoginGraph(
            pinLoginDependencies = PinLoginDependencies(
                pinDependencies = PinDependencies(
                    pinMaxChars = dependencies.pinDependencies.pinMaxChars,
                    pinScreenIllustration = dependencies.pinDependencies.pinScreenIllustration,
                    topNavigationType = TopBarNavigationType.None,
                    localization = dependencies.pinDependencies.localization,
                ),
                pinAuthorizationInteractionInterface = pinAuthorizationResultFlowMapper,
                loginHeaderType = dependencies.pinDependencies.loginHeaderType,
                hasBiometricAccess = isBiometricSetup.value,
                pinForgotPasswordLogin = dependencies.pinDependencies.pinForgotPasswordLogin
            ),
            analyticsEventTracker = dependencies.pinDependencies.eventsConfiguration?.eventTracker
        )

        /**
         * Register Authorization graph
         */
        val pinAuthorizationResultFlowMapperAuthorization = AuthorisationPinInteraction(
            viewModel = viewModel,
            retriesLeft = retriesLeft,
            retriesError = retriesError,
            lastRetryError = lastRetryError,
            dependencies = dependencies,
            isAuthorizationReady = isAuthorizationReady
        )

        // Authorization mirrors login but gets its own interaction object, which receives
        // isAuthorizationReady instead of isRefreshTokenReady. Its forgot-PIN action comes from
        // pinForgotPasswordAuthorize.
        navGraphBuilder.addPinAuthorizationGraph(
            pinAuthorisationDependencies = PinAuthorisationDependencies(
                pinDependencies = PinDependencies(
                    pinMaxChars = dependencies.pinDependencies.pinMaxChars,
                    pinScreenIllustration = dependencies.pinDependencies.pinScreenIllustration,
                    topNavigationType = TopBarNavigationType.None,
                    localization = dependencies.pinDependencies.localization
                ),
                pinAuthorizationInteractionInterface = pinAuthorizationResultFlowMapperAuthorization,
                pinAuthoriseWithBiometrics = isBiometricSetup.value,
                pinForgotPasswordAuthorize = dependencies.pinDependencies.pinForgotPasswordAuthorize
            )
        )

        /**
         * Setting up Biometrics Graph
         */
        navGraphBuilder.setupBiometricsGraphInternal(
            navController = navControllerInternal,
            onHelpAction = SetupBiometryHelpAction(
                dependencies = dependencies
            ),
            onSetupBiometrics = { result -> setupBiometryDone(dependencies, result) },
            onSetUpBiometricsDialog = { context -> setupBiometryWithPin(useCase, context) },
            onCancelOrError = SetupBiometryDoneAction(
                dependencies = dependencies,
                isTokenSet = isTokenSet
            ),
            onDone = SetTokenSetAction(
                isTokenSet = isTokenSet
            ),
            eventsConfiguration = dependencies.pinDependencies.eventsConfiguration?.let {
                // As with PIN creation, a null eventsConfiguration leaves biometrics setup
                // untracked; otherwise the tracker is paired with the biometrics events.
                SetupBiometricsEventsConfiguration(
                    eventTracker = it.eventTracker,
                    events = it.setupBiometricsEvents,
                )
            }
        )
    }
}
