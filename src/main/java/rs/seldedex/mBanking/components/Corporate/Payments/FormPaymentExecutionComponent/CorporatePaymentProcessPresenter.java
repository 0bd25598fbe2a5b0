/*
 * Raw-typed presenter contract for a payment process whose send step takes a single argument.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.FormPaymentExecutionComponent;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface CorporatePaymentProcessPresenter extends MvpPresenter {
  void preposessIDForOrderCreatingV4(String paramString);
  
  void sendClientOrderV4(String paramString);
}
