/*
 * Requests the SWIFT screen makes; each one answers asynchronously through the matching SWIFTView
 * callbacks.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface SWIFTPresenter extends MvpPresenter<SWIFTView> {
    void getSwiftList(String dateFrom, String dateTo, String amountFrom, String amountTo, String accountNumber);

    void getSwiftByReference(String paymentReference);

    void getAuthorizedAccountsForOrderPreview();
}
