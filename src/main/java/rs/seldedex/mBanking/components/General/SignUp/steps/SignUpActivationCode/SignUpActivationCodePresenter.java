/*
 * The presenter's contract for the activation-code step: a ticket request whose result feeds
 * externalAuthorization, and a separate generateVirtualRO call, each reporting back to the view.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface SignUpActivationCodePresenter extends MvpPresenter<SignUpActivationCodeView> {

    void getSecurityTicket (String authorizationType, String code, String phoneNumber);
    void externalAuthorization(String securityTicket);
    void generateVirtualRO(String securityTicket);
}
