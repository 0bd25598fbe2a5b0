/*
 * Actions the templates view asks of its presenter; each starts one request and reports back
 * through the matching TemplatesPreviewView callback.
 */
package rs.seldedex.mBanking.components.General.Payments.Templates;

import java.util.ArrayList;

import org.json.JSONArray;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface TemplatesPreviewPresenter extends MvpPresenter<TemplatesPreviewView> {

    void getPredefinedCreditors(String guid, JSONArray orderTypes, Boolean pullToRefresh);

    void editCreditor(ArrayList<PredefinedCreditor> creditorList);

    void deleteCreditor(PredefinedCreditor deletedCreditor);


    void deleteBeneficiary(String beneficiaryID);


    void deleteBeneficiaryWISE(String beneficiaryName);
}
