/*
 * Presenter contract for the relationship step; it declares no methods of its own.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCRelationship;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface KYCRelationshipPresenter extends MvpPresenter<KYCRelationshipView> {
}
