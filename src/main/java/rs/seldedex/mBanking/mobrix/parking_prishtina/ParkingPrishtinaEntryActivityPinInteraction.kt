/*
 * Handles the PIN screen's callbacks for the parking activity and writes to that activity's state.
 * Each path that checks a PIN stores it first in activity.pinString, which authorizeWithPin later
 * uses for the OTP. The attempt counter lives on the activity. onPinSuccess hands the order
 * envelopes kept in Helper to persistOrderInOurSystem.
 */
package rs.seldedex.mBanking.mobrix.parking_prishtina

import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult

import eu.newfrontier.iBanking.mobile.RZBKS.R

import rs.seldedex.mBanking.authentication.biometric.KotlinBiometricHelper
import rs.seldedex.mBanking.components.vasco.VascoController
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.vasco.VascoDataEncryption

import ypncmcas.t

class ParkingPrishtinaEntryActivityPinInteraction(
    private val activity: ParkingPrishtinaEntryActivity
): PinAuthorizationInteractionInterface {
    /**
     * A failed biometric prompt returns a failure with the localized message; otherwise the PIN
     * held by VascoDataEncryption is validated.
     */
    override suspend fun onBiometricsClicked(): PinAuthorizationResult {
        if (!KotlinBiometricHelper.authenticate(activity)) return PinAuthorizationResult(
            false,
            activity.resources.getString(R.string.biometric_authentication_failure)
        )
        val pin = VascoDataEncryption(activity).get()
        activity.pinString = pin!!
        return PinAuthorizationResult(
            VascoController.getInstance()
                .validatePassword(activity, pin, false)
        )
    }

    override fun onForgotPin() {
        throw NotImplementedError(t.a(61861))
    }

    /**
     * A locked result sets the logout flag and closes the activity. A valid one resets the counter
     * to 4, and a wrong one lowers it, say from 4 to 3.
     */
    override suspend fun onPinEntered(pin: String): PinAuthorizationResult {
        activity.pinString = pin
        val result = VascoController.getInstance()
            .validatePasswordAlternative(activity, pin, activity.attemptsLeft)

        return if (result.isLocked) {
            Helper.triggerLogout = true
            activity.finish()
            PinAuthorizationResult(false, result.message)
        } else if (result.isValid) {
            activity.attemptsLeft = 4
            PinAuthorizationResult(true)
        } else {
            activity.attemptsLeft--
            PinAuthorizationResult(false, result.message)
        }
    }

    /**
     * Clears both envelopes in Helper before submitting, so a later success cannot read this order
     * again.
     */
    override fun onPinSuccess() {
        val xmlOrderEnvelope: String = Helper.prishtinaParkingXmlOrderEnvelope
        val orderEnvelopeBody: String = Helper.prishtinaParkingOrderEnvelopeBody
        Helper.prishtinaParkingXmlOrderEnvelope = null
        Helper.prishtinaParkingOrderEnvelopeBody = null
        activity.persistOrderInOurSystem(
            t.a(61864),
            xmlOrderEnvelope,
            orderEnvelopeBody
        )
    }
}
