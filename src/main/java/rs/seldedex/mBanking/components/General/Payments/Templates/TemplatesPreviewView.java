/*
 * Success callbacks for edits and deletes, added to the usual loading, content and error states;
 * each one triggers a reload in the fragment.
 */
package rs.seldedex.mBanking.components.General.Payments.Templates;

import java.util.ArrayList;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface TemplatesPreviewView extends MvpLceView<ArrayList<PredefinedCreditor>> {

    void modifyTemplateCompleted(String message);

    void deleteTemplateCompleted();


    void deleteBeneficiaryCompleted();

}
