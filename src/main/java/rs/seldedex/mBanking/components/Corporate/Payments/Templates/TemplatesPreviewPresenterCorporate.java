/*
 * Presenter contract for the corporate templates preview, paired with
 * TemplatesPreviewViewCorporate. It covers loading a user's order templates for given product
 * codes and privilege flag, and deleting or editing creditors and beneficiaries.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

import java.util.ArrayList;

import org.json.JSONArray;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface TemplatesPreviewPresenterCorporate extends MvpPresenter<TemplatesPreviewViewCorporate> {

    void getUserOrderTemplateList(String userID, JSONArray productCode, Boolean privileged);

    void deleteCreditor(PredefinedCreditor selectedPreset);

    void editCreditor(ArrayList<PredefinedCreditor> creditors);

    void deleteBeneficiary(String creditorIdentification);

    void deleteBeneficiaryWISE(String creditorId);

}
