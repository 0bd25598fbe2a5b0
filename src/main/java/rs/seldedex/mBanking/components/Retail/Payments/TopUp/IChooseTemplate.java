/*
 * Callback through which a chosen top-up template is handed back to its caller.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp;

import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.TopUpTemplate;

public interface IChooseTemplate {
    void onChooseTemplate(TopUpTemplate template);
}
