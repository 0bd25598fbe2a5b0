package rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent;

import org.json.JSONObject;

import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpView;

/**
 * Callbacks for each payment step. The presenter calls them only while the view is attached, and
 * dismisses the loader before every one except onBase64ForUploadedAttachment.
 */
public interface PaymentProcessView extends MvpView {

    //Dobio ID za novi nalog
    void onPrePossessIDbyOrderType(String id);

    //Dobio proviziju za izvrsenje novog naloga
    void onCommissionForOrderSending(JSONObject result);

    //DObio rezultat prosledjivanja naloga
    void onPersistOrderInOurSystem(JSONObject result);

    //DObio obavestenje o uspesno izvrsenoj promeni stanja naloga u core banking sistemu
    void onPersistOrderInCoreSystem(TransactionResult result);

    void onBase64ForUploadedAttachment(String base64);

    void onGenerateXmlEntityDictionaryDocument(JSONObject response);

    void onUploadDocumentsV4(JSONObject response);

    void showError(Boolean fatal, String text);

    void showLoader();
    void dismissLoader();
}
