/*
 * Declares what a fund preferences screen must handle on top of the payment process view:
 * receiving investment type details, filling itself from a list of investment details, and
 * clearing itself with an error or showing an error message.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.fundbuyprocess;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.model.InvestmentDetails;
import rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent.PaymentProcessView;
import rs.seldedex.mBanking.models.InvestmentDetail;

public interface SelectFundPreferencesView extends PaymentProcessView {

    public void doAfterGettingInvestmentTypesDetails(List<InvestmentDetail> investmentDetails);
    public void populateViewWithDetails(List<InvestmentDetails> listInvestmentDetails);
    public void clearViewAndShowErrorGettingDetails();
    public void errorGettingInvestmentDetails(String message);
}
