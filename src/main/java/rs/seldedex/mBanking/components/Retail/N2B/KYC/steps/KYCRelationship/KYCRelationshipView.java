/*
 * View contract for the relationship step, adding nothing to MvpView.
 */
package rs.seldedex.mBanking.components.Retail.N2B.KYC.steps.KYCRelationship;

import rs.seldedex.mBanking.mvp.MvpView;

public interface KYCRelationshipView extends MvpView{
}
