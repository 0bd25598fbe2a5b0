/*
 * Callback through which the edit dialog returns edited templates, or a template the user chose to
 * delete.
 */
package rs.seldedex.mBanking.components.Retail.Payments.Templates;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

public interface IModifyTemplate {
    public void modifyTemplate(ArrayList<PredefinedCreditor> templateCreditor);

    public void deleteTemplate(PredefinedCreditor templateCreditor);

}
