/*
 * Holds ready-made composable lambdas that each render ErrorScreenContent for one fixed
 * ErrorScreenType, covering all six values of that enum. Every lambda builds a new
 * ErrorScreenLocalizer on each composition and passes a callback that ignores the action. Nothing
 * here has state or depends on call order, so each lambda can be invoked alone.
 */
@file:Suppress("ktlint:standard:filename")

package com.garmeren.mobrix.foreignpayments.error

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.foreignpayments.ErrorScreenLocalizer

/**
 * The backticked names are used as they stand, and the object is internal, so only this module can
 * reach these lambdas.
 */
internal object `ComposableSingletons$ErrorScreenKt` {
    /**
     * Each value is created once, when the object is first used, so every caller that reads it
     * gets the same lambda instance.
     */
    val `lambda$_1173083223`: @Composable () -> Unit = {
        val type = ErrorScreenType.SESSION_EXPIRED
        val localizer = ErrorScreenLocalizer()
        val onAction: (ErrorScreenType) -> Unit = { }
        ErrorScreenContent(
            type,
            localizer,
            onAction
        )
    }

    /**
     * Pairs TRANSFER_CANT_BE_COMPLETED with the same fresh localizer and the same ignoring
     * callback as the other lambdas.
     */
    val `lambda$1462292029`: @Composable () -> Unit = {
        val type = ErrorScreenType.TRANSFER_CANT_BE_COMPLETED
        val localizer = ErrorScreenLocalizer()
        val onAction: (ErrorScreenType) -> Unit = { }
        ErrorScreenContent(
            type,
            localizer,
            onAction
        )
    }

    val `lambda$2105206585`: @Composable () -> Unit = {
        val type = ErrorScreenType.SOMETHING_WENT_WRONG
        val localizer = ErrorScreenLocalizer()
        val onAction: (ErrorScreenType) -> Unit = { }
        ErrorScreenContent(
            type,
            localizer,
            onAction
        )
    }

    val `lambda$692502719`: @Composable () -> Unit = {
        val type = ErrorScreenType.TRANSFER_INTERRUPTED
        val localizer = ErrorScreenLocalizer()
        val onAction: (ErrorScreenType) -> Unit = { }
        ErrorScreenContent(
            type,
            localizer,
            onAction
        )
    }

    val `lambda$834978106`: @Composable () -> Unit = {
        val type = ErrorScreenType.TRANSACTION_REJECTED
        val localizer = ErrorScreenLocalizer()
        val onAction: (ErrorScreenType) -> Unit = { }
        ErrorScreenContent(
            type,
            localizer,
            onAction
        )
    }

    /**
     * Covers AUTHORIZATION_FAILED, the last of the six enum values.
     */
    val `lambda$651180000`: @Composable () -> Unit = {
        val type = ErrorScreenType.AUTHORIZATION_FAILED
        val localizer = ErrorScreenLocalizer()
        val onAction: (ErrorScreenType) -> Unit = { }
        ErrorScreenContent(
            type,
            localizer,
            onAction
        )
    }
}
