/*
 * Callback for running a form action and for requesting form data creation.
 */
package rs.seldedex.mBanking.FormsEngine.Interfaces;

import rs.seldedex.mBanking.FormsEngine.Models.FormAction;

public interface IFormAction {

    void onFormAction(FormAction formAction);

    void onFormCreateData();
}
