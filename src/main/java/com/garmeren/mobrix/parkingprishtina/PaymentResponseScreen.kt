package com.garmeren.mobrix.parkingPrishtina

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS

/**
 * Ignores the ScrollState argument and always draws a big spinner inside the BoxScope it is given.
 */
val paymentResponseSpinnerLambda: @Composable BoxScope.(ScrollState) -> Unit = { SpinnerUDS(size = SpinnerSize.Big) }
