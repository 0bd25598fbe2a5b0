/*
 * Relationship step presenter whose behaviour comes entirely from MvpBasePresenter, with no
 * overrides.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCRelationship;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class KYCRelationshipPresenterImpl extends MvpBasePresenter<KYCRelationshipView> implements KYCRelationshipPresenter {
}
