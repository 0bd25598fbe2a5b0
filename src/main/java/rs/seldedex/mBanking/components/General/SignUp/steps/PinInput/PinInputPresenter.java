/*
 * Contract for the step's one request: the activation key comes first, then the serial number.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.PinInput;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PinInputPresenter  extends MvpPresenter<PinInputView> {
    void getActivateLicence(String activationKey, String serialNumber );
}
