package com.garmeren.mobrix.authenticator

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument

import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import strings.StringLookup

val AUTHENTICATOR_ROUTE: String = StringLookup.get(26168)

fun NavGraphBuilder.addAuthenticatorGraph(
    navController: NavHostController,
    useCase: AuthenticatorUseCase,
    dependencies: AuthenticatorNavigationDependencies,
) = composable(
    AUTHENTICATOR_ROUTE,
    arguments = listOf(
        navArgument(StringLookup.get(26166)) { type = NavType.StringType },
        navArgument(StringLookup.get(26167)) { type = NavType.IntType },
    )
) { backStackEntry ->
    val navControllerInternal = rememberNavController()
    val model = viewModel<AuthenticatorViewModel>(factory = viewModelCreator { AuthenticatorViewModel(useCase) })

    // Until the flow emits, the graph is built as not biometry-secured.
    val isPinBiometrySecured = model.isHashedPinBiometrySecured().collectAsState(initial = false)
    val baseRoute = backStackEntry.arguments?.getString(StringLookup.get(9081))
    // Maps the base route argument to the start destination of the inner graph.
    val startDestination = when (baseRoute) {
        StringLookup.get(9083) -> StringLookup.get(9084)
        StringLookup.get(9085) -> StringLookup.get(9082)
        StringLookup.get(9086) -> StringLookup.get(9087)
        StringLookup.get(9088) -> StringLookup.get(9089)
        else -> StringLookup.get(9090)
    }
    val subRoute = backStackEntry.arguments?.getInt(StringLookup.get(9091))
    val startCreatingPin = startDestination == StringLookup.get(9082)
    var isRefreshTokenReady by remember {
        mutableStateOf(false)
    }
    var authorizeOnFinish by remember {
        mutableStateOf(false)
    }
    var showErrorNoMoreTriesSheet by remember { mutableStateOf(false) }
    var retriesLeft by remember {
        // This is read once from dependencies. Later values come only through onRetriesLeftChange.
        mutableStateOf(dependencies.retriesLeft())
    }
    val retryPinErrorMessage = stringResource(R.string.error_retries)
    val lastRetryPinErrorMessage = stringResource(R.string.error_retries_last_try)

    // Runs only after the flag turns true, so the first composition does nothing. The flow is
    // closed before the PIN and token are read.
    LaunchedEffect(isRefreshTokenReady) {
        if (!isRefreshTokenReady) return@LaunchedEffect
        finishFlow(
            navControllerInternal,
            navController
        )
        // The PIN is read before the token. The callback fires only when a refresh token exists;
        // with a null token the flow still closes but nothing is reported.
        val pin = useCase.getPinFromMemory()
        useCase.getRefreshToken()?.let { token ->
            dependencies.onGetTokenDone.invoke(token, pin)
        }
    }

    // As above, this does nothing until authorization succeeds. The outer callback runs only after
    // both back stacks are popped.
    LaunchedEffect(authorizeOnFinish) {
        if (!authorizeOnFinish) return@LaunchedEffect
        finishFlow(
            navControllerInternal,
            navController
        )
        dependencies.onNavigateToAuthorizeTransaction()
    }

    // As above, this does nothing until retries are used up. The flow closes before the outer
    // screen is told.
    LaunchedEffect(showErrorNoMoreTriesSheet) {
        if (!showErrorNoMoreTriesSheet) return@LaunchedEffect
        finishFlow(
            navControllerInternal,
            navController
        )
        dependencies.onNoMoreTries()
    }

    NavHost(
        navController = navControllerInternal,
        startDestination = startDestination,
        Modifier.fillMaxSize(),
        route = StringLookup.get(9092)
    ) {
        authenticatorNavGraph(
            authenticatorDependencies = dependencies.apply {
                onStartAccessCodeFlow = {
                    navController.navigate(AuthenticatorDestination.ENTER_NEW_TICKET.route)
                }
            },
            navController = navControllerInternal,
            isHashedPinBiometrySecured = isPinBiometrySecured.value,
            onRefreshTokenReady = { isRefreshTokenReady = true },
            authenticatorViewModel = model,
            onAuthorizeTransactionSuccess = { authorizeOnFinish = true },
            useCase = useCase,
            startCreatingPin = startCreatingPin,
            retriesLeft = retriesLeft,
            onRetriesLeftChange = { retriesLeft = it },
            retryPinErrorMessage = retryPinErrorMessage,
            lastRetryPinErrorMessage = lastRetryPinErrorMessage,
            onNoMoreTries = { showErrorNoMoreTriesSheet = true },
        )
    }
}

/**
 * Suspends until the first terminal state. Authorized and Error match by type, the other three by
 * equality, and intermediate states are skipped. If no terminal state ever arrives, this never
 * returns.
 */
suspend fun SharedFlow<AuthenticatorState>.pinAuthorizationResult(): PinAuthorizationResult =
    this.filter { state ->
        state is AuthenticatorState.Authorized ||
                state == AuthenticatorState.NoRetriesLeft ||
                state == AuthenticatorState.NoMoreTries ||
                state == AuthenticatorState.AuthorizationFailed ||
                state is AuthenticatorState.Error
    }.map { state ->
        when (state) {
            is AuthenticatorState.Authorized -> PinAuthorizationResult.SUCCESS
            AuthenticatorState.NoRetriesLeft -> PinAuthorizationResult.NO_RETRIES_LEFT
            AuthenticatorState.NoMoreTries -> PinAuthorizationResult.NO_MORE_TRIES
            AuthenticatorState.AuthorizationFailed -> PinAuthorizationResult.FAILED
            else -> PinAuthorizationResult.ERROR
        }
    }.first()

/**
 * Skips PIN activation and creation states and returns the first state of any other kind.
 */
suspend fun SharedFlow<AuthenticatorState>.authenticatorStateResult(): AuthenticatorState = filter { state ->
    state !is AuthenticatorState.PinActivationNewState &&
            state !is AuthenticatorState.PinCreationState
}.first()

suspend fun SharedFlow<AuthenticatorRefreshTokenState>.refreshTokenState(
    navController: NavHostController,
): Boolean =
    this.filter { state ->
        state == AuthenticatorRefreshTokenState.InSync ||
                state == AuthenticatorRefreshTokenState.Success
    }.map { state ->
        when (state) {
            AuthenticatorRefreshTokenState.InSync -> true
            // Success navigates to PIN creation and reports false. Only InSync yields true, and
            // first() stops after one match, so this navigates at most once per call.
            AuthenticatorRefreshTokenState.Success -> {
                navController.navigate(PinCreationDestination.CREATE_NEW_PIN.action)
                false
            }

            else -> false
        }
    }.first()

fun finishFlow(navControllerInternal: NavHostController, navController: NavHostController) {
    // Removes the inner graph including its root, then pops the outer entry that hosts this
    // screen.
    navControllerInternal.popBackStack(
        StringLookup.get(26171),
        inclusive = true
    )
    navController.popBackStack()
}
