/*
 * Generic LCE view contract typed to a list of PredefinedCreditor, plus callbacks for finished
 * template deletes, beneficiary deletes and template changes.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface TemplatesPreviewViewCorporate extends MvpLceView<ArrayList<PredefinedCreditor>> {

	void deleteTemplateCompleted();

	void deleteBeneficiaryCompleted();

	/**
	 * Receives the name the template had before it was changed.
	 */
	void modifyTemplateCompleted(String oldTemplateName);
}
