/*
 * Contract for the sign-up step presenter: load the password policy, look up person data, and log
 * in with a ticket secret.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface SignUpBasicDataPresenter extends MvpPresenter<SignUpBasicDataView> {
    void getPasswordPolicy();
    void getTicketPersonData(String pCode, String firstName, String lastName, String pin, String dateOfBirth);
    void loginTicketOnline(String ticketSecret);
}
