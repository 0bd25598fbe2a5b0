/*
 * Operations the QR bill-payment screen calls on its presenter: loading invoices by service name,
 * plus the order ID, commission and two persistence steps.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsQRPay;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface PaymentBillSubstrictionsQRPayPresenter extends MvpPresenter<PaymentBillSubstrictionsQRPayView> {

    public void getListOfUtilityInvoices(String serviceName);

    public void preposessIDbyOrderType(String orderType);

    public void getCommissionForOrderSending(String data);

    public void persistOrderInOurSystem(String data);

    public void persistOrderInCoreSystem(String data);
}
