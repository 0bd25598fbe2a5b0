/*
 * Drives PIN and biometry based access to a refresh token by delegating storage and crypto to
 * AuthenticatorUseCase and reporting each outcome as a state on a shared flow. Every operation
 * launches a coroutine in viewModelScope and emits exactly one result, except that exceptions not
 * caught by a method end its coroutine without an emit. Three methods place a PIN in memory before
 * reading or writing the token, and changePin places the new PIN only after reading the token.
 * Results are not replayed, so a screen must already be collecting when an operation finishes or
 * it misses the result.
 */
package com.garmeren.mobrix.authenticator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.authenticatorData.exception.AuthenticatorExceptions
import com.garmeren.mobrix.authenticatorData.useCases.AuthenticatorUseCase
import com.garmeren.mobrix.securestorage.model.exception.SecurityAuthenticatorException
import java.security.GeneralSecurityException
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class AuthenticatorViewModel(
    private val useCase: AuthenticatorUseCase
) : ViewModel() {

    /**
     * With replay 0 and one buffer slot, an emit made while nobody collects is dropped, and one
     * made while a collector lags waits only if the slot is already full.
     */
    private val _authenticatorRefreshToken = MutableSharedFlow<AuthenticatorRefreshTokenState>(
        replay = 0, extraBufferCapacity = 1,
    )
    val authenticatorRefreshToken: SharedFlow<AuthenticatorRefreshTokenState> =
        _authenticatorRefreshToken.asSharedFlow()
    private var _authenticatorState = MutableSharedFlow<AuthenticatorState>(
        replay = 0, extraBufferCapacity = 1,
    )
    val authenticatorState: SharedFlow<AuthenticatorState> = _authenticatorState.asSharedFlow()

    /**
     * The cold flow runs the check once for each collector and sends a single value; awaitClose
     * keeps the channel open until the collector cancels, since callbackFlow fails if its block
     * returns without it.
     */
    val isHashedPinBiometrySecured: Flow<Boolean> =
        callbackFlow {
            when (useCase.isBiometryAvailable()) {
                false -> trySend(false)
                else -> trySend(useCase.isHashedPinBiometrySecured())
            }
            awaitClose()
        }

    fun changePin(pin: String) {
        viewModelScope.launch {
            try {
                // The token is read before the stored hashed PIN is deleted; a null result throws
                // here and lands in the generic catch as Failure.
                val refreshToken = useCase.getRefreshToken()!!
                useCase.deleteHashedPinFromMemory()
                useCase.deleteHashedPinFromStorage()

                useCase.setPinInMemory(
                    pin = pin,
                    isHashed = false,
                )

                // The token is put back in memory only; this method writes nothing to storage.
                useCase.setRefreshTokenInMemory(
                    token = refreshToken!!
                )
                _authenticatorState.emit(AuthenticatorState.Success)
            } catch (e: Exception) {
                _authenticatorState.emit(AuthenticatorState.Failure())
            }
        }
    }

    fun setRefreshTokenSecuredWithPin(pin: String) {
        viewModelScope.launch {
            useCase.setPinInMemory(
                pin = pin,
                isHashed = false,
            )

            // On false the method emits StartPinFlow and returns early, so deleteTokenFromMemory
            // is skipped and the in-memory token stays.
            val isRefreshTokenSuccesful = useCase.setRefreshTokenInStorage()

            when {
                !isRefreshTokenSuccesful -> {
                    _authenticatorRefreshToken.emit(AuthenticatorRefreshTokenState.StartPinFlow)
                    return@launch
                }
                useCase.isBiometryAvailable() ->
                    _authenticatorRefreshToken.emit(AuthenticatorRefreshTokenState.StartBiometryFlow)
                else ->
                    _authenticatorRefreshToken.emit(AuthenticatorRefreshTokenState.Success)
            }
            // Reached only after a successful store, whether the next state is StartBiometryFlow
            // or Success.
            useCase.deleteTokenFromMemory()
        }
    }

    internal fun getHashedPinFromBiometry() {
        viewModelScope.launch {
            try {
                val pin =
                    useCase.getHashedPinFromStorage()

                // No stored hashed PIN means biometry cannot unlock anything, so this is a
                // Failure.
                if (pin == null) {
                    _authenticatorState.emit(AuthenticatorState.Failure())
                    return@launch
                }

                useCase.setPinInMemory(
                    pin = pin,
                    isHashed = true,
                )
                _authenticatorState.emit(
                    when (useCase.getRefreshToken()) {
                        null -> AuthenticatorState.Failure()
                        else -> AuthenticatorState.Success
                    }
                )
            } catch (e: SecurityAuthenticatorException) {
                // A SecurityAuthenticatorException yields Waiting rather than Failure; exception
                // types not listed here are not caught.
                _authenticatorState.emit(AuthenticatorState.Waiting)
            } catch (e: AuthenticatorExceptions) {
                _authenticatorState.emit(AuthenticatorState.Failure())
            }
        }
    }

    fun retrieveRefreshTokenWithSetHashedPin(
        pin: String,
        error: String? = null,
    ) {
        viewModelScope.launch {
            try {

                useCase.setPinInMemory(
                    pin = pin,
                    isHashed = false,
                )

                // A null token is treated as a wrong PIN: the PIN just set is removed from memory
                // and the caller's error text is carried in Failure.
                _authenticatorState.emit(
                    when (useCase.getRefreshToken()) {
                        null -> {
                            useCase.deleteHashedPinFromMemory()
                            AuthenticatorState.Failure(error)
                        }
                        else -> AuthenticatorState.Success
                    }
                )
            } catch (e: GeneralSecurityException) {
                useCase.deleteHashedPinFromMemory()
                _authenticatorState.emit(AuthenticatorState.Failure(error))
            } catch (e: AuthenticatorExceptions) {
                useCase.deleteHashedPinFromMemory()
                _authenticatorState.emit(AuthenticatorState.Failure(error))
            }
        }
    }

    fun checkPinMatches(
        pin: String,
        error: String? = null,
    ) {
        viewModelScope.launch {
            try {
                _authenticatorState.emit(
                    when (useCase.checkHashedPinMatches(pin = pin)) {
                        false -> AuthenticatorState.Failure(error)
                        else -> AuthenticatorState.Success
                    }
                )
            } catch (e: GeneralSecurityException) {
                useCase.deleteHashedPinFromMemory()
                _authenticatorState.emit(AuthenticatorState.Failure(error))
            } catch (e: AuthenticatorExceptions) {
                useCase.deleteHashedPinFromMemory()
                _authenticatorState.emit(AuthenticatorState.Failure(error))
            }
        }
    }
}
