/*
 * Bundles the shared PIN settings with the creation flow's strength check and its confirmation,
 * success, error and cancel callbacks, so one value carries them all.
 */
package com.garmeren.mobrix.pin.ui

import androidx.compose.runtime.Stable
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrengthDefault
import com.garmeren.mobrix.pin.ui.creation.useCases.PinStrengthUseCase

/**
 * The strength check defaults to PinStrengthDefault but may be set to null.
 */
@Stable
data class PinCreationDependencies(
    val pinDependencies: PinDependencies,
    val pinStrength: PinStrengthUseCase? = PinStrengthDefault(),
    val pinConfirmationCallBack: PinConfirmationCallBack,
    val pinFinishedSuccessfullyCallBack: PinFinishedSuccessfullyCallBack,
    val pinErrorCallBack: PinErrorCallBack,
    val pinCancelledCallBack: PinCancelledCallBack,
    val pinShowSuccessScreen: Boolean = true,
)
