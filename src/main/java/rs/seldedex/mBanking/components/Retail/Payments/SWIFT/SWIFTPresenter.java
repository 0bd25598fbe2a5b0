/*
 * Declares the three requests the SWIFT screen makes; each reports through the matching SWIFTView
 * success or failure callback.
 */
package rs.seldedex.mBanking.components.Retail.Payments.SWIFT;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface SWIFTPresenter
extends MvpPresenter<SWIFTView> {
    void getSwiftList(String dateFrom, String dateTo, String amountFrom, String amountTo, String accountNumber);

    void getSwiftByReference(String reference);

    void getAuthorizedAccountsForOrderPreview();
}
