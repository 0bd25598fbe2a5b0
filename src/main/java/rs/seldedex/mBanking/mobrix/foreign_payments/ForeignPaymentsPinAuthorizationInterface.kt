/*
 * Connects the PIN screen to Vasco authorization for a foreign payment order. A valid PIN or a
 * successful biometric check generates an OTP, and that OTP submits the order: retail orders go
 * through persistOrderInCoreSystem and corporate orders through sendClientOrder. Both paths read
 * authenticationType, orderType and attemptsLeft from the activity, so authenticationType must be
 * set before the screen opens, as CorporateCommissionListener does. If OTP generation fails,
 * currentResume resumes the suspended flow.
 */
package rs.seldedex.mBanking.mobrix.foreign_payments

import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinAuthorizationResult

import eu.newfrontier.iBanking.mobile.RZBKS.R

import rs.seldedex.mBanking.authentication.biometric.KotlinBiometricHelper
import rs.seldedex.mBanking.components.vasco.VascoController
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.vasco.VascoDataEncryption

internal class ForeignPaymentsPinAuthorizationInterface(
    private val activity: ForeignPaymentsEntryActivity
) : PinAuthorizationInteractionInterface {
    override suspend fun onBiometricsClicked(): PinAuthorizationResult {
        val authenticationSucceeded = KotlinBiometricHelper.authenticate(activity)
        // A failed biometric check returns the failure message, and no order is submitted.
        if (!authenticationSucceeded)
            return PinAuthorizationResult(false, activity.resources.getString(R.string.biometric_authentication_failure))
        // The stored PIN is validated again before it is used for the OTP.
        val pin = VascoDataEncryption(activity).get()
        val validatePasswordSuccess = VascoController.getInstance().validatePassword(activity,
            pin,false)
        if (validatePasswordSuccess) {
            VascoController.getInstance().generateOTP(activity.application, pin, false,
                activity.authenticationType.authenticationApplicationIndex)?.let {
                if (0 == it.returnCode && null != it.response) {
                    if (!Helper.IS_CORPORATE)
                        activity.persistOrderInCoreSystem(activity.orderType, it.response!!)
                    else
                        activity.sendClientOrder(activity.orderType, it.response!!)
                } else
                    activity.currentResume()
            }
        }
        // The result reflects only password validation; the OTP outcome is handled above, either
        // by submitting the order or by calling currentResume.
        return PinAuthorizationResult(validatePasswordSuccess)
    }

    override suspend fun onPinEntered(pin: String): PinAuthorizationResult {
        val response = VascoController.getInstance().validatePasswordAlternative(activity, pin, activity.attemptsLeft)
        // On lockout the logout flag is set and the activity finishes before any OTP is generated.
        if (response.isLocked) {
            Helper.triggerLogout = true
            activity.finish()
            return PinAuthorizationResult(false, response.message)
        }
        if (response.isValid) {
            // A valid PIN resets the attempt counter to 4.
            activity.attemptsLeft = 4
            VascoController.getInstance()
                .generateOTP(
                    activity.application, pin, false,
                    activity.authenticationType.authenticationApplicationIndex,
                )?.let {
                    if (0 == it.returnCode && null != it.response) {
                        if (!Helper.IS_CORPORATE) {
                            activity.persistOrderInCoreSystem(activity.orderType, it.response!!)
                        } else
                            activity.sendClientOrder(activity.orderType, it.response!!)
                    } else
                        activity.currentResume()
                }
            return PinAuthorizationResult(true)
        }
        // A rejected PIN that does not lock decrements the counter passed to the next validation;
        // for example, 4 becomes 3.
        activity.attemptsLeft--
        return PinAuthorizationResult(false, response.message)
    }

    override fun onPinSuccess() {
        // Popping the back stack closes the PIN screen after authorization.
        activity.navController.popBackStack()
    }

    override fun onForgotPin() {
        // do nothing
    }
}
