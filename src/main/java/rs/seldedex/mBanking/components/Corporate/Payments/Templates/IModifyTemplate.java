/*
 * A callback through which EditTemplateDialog hands back the edited template rows, or a single row
 * chosen for deletion.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

public interface IModifyTemplate {

    void modifyTemplate(ArrayList<PredefinedCreditor> creditorsList);
    void deleteTemplate(PredefinedCreditor creditor);
}
