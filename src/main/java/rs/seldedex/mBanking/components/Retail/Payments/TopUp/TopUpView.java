/*
 * Callbacks a top-up screen implements to receive presenter results: providers, templates,
 * template save, delete and modify notices, conversion rate and amount, order ID, commission
 * details for confirmation, the final transaction result, and loader toggling.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp;

import java.util.List;

import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.MobileProvider;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.TopUpTemplate;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpView;

public interface TopUpView extends MvpView {


    void setProviders(List<MobileProvider> providers);

    void onSaveTemplate();

    void showTemplateList(List<TopUpTemplate> templates);

    void onDeleteTemplate();

    void onModifyTemplate();

    void setOutputAmountAndRate(Double exchange_rate, String output_amount);

    void showLoader();
    void dismissLoader();

    void setOrderID(String OrderID);

    /**
     * Receives the commission response as raw, unparsed JSON.
     */
    void showConfirmationDialog(JSONObject orderInfo);

    void transferCompleted(TransactionResult result);
}
