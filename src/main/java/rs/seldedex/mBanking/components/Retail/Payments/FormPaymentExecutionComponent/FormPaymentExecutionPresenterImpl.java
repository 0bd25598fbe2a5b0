/*
 * Presenter for the payment-execution form. Most request methods show the view's loader and
 * forward the call to the shared payment controller. Results come back through the
 * IPaymentProcessObserver callbacks, which dismiss the loader and pass each result to the view
 * only while one is attached. preposessIDbyOrderType hands this presenter and the order type to
 * the controller's init, and it stores the order type that createPredefinedCreditor reads later.
 * The two predefined-creditor methods do not use the controller; they post their requests directly
 * through RetailMobileService on the thread pool.
 */
package rs.seldedex.mBanking.components.Retail.Payments.FormPaymentExecutionComponent;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.interfaces.IPaymentProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class FormPaymentExecutionPresenterImpl extends MvpBasePresenter<FormPaymentExecutionView> implements FormPaymentExecutionPresenter, IPaymentProcessObserver {

    /**
     * No-argument form of the observer callback; it does nothing here, and persisted-order results
     * arrive through the JSONObject overload further down.
     */
    @Override
    public void onPersistOrderInOurSystem() {

    }

    /**
     * Set once by the constructor and shared by every forwarding method; init gives it this
     * presenter as the observer for the callbacks below.
     */
    private PaymentControllerV4 paymentController;

    /**
     * Set by preposessIDbyOrderType. createPredefinedCreditor uses it both as a map key and as a
     * field of the payment order, so it holds nothing until that method has run.
     */
    String orderType;

    public FormPaymentExecutionPresenterImpl(PaymentControllerV4 selPaymentController) {
        this.paymentController = selPaymentController;
    }

    @Override
    public void preposessIDbyOrderType(String _orderType) {
        // init receives the order type and this presenter before the ID request is issued, so the
        // controller has its observer in place when it answers.
        paymentController.init(_orderType, this);
        // The loader is dismissed by onPrePossessIDbyOrderType or showError.
        showLoader();
        paymentController.prePossessIDbyOrderType();
        this.orderType = _orderType;
    }

    @Override
    public void getCommissionForOrderSending(String serviceInStringFormat) {
        // The forwarding methods all share this pattern: loader first, then the controller call,
        // whose matching callback or showError dismisses the loader.
        showLoader();
        paymentController.getCommissionForOrderSending(serviceInStringFormat);
    }

    @Override
    public void persistOrderInOurSystem(String serviceInStringFormat) {
        showLoader();
        paymentController.persistOrderInOurSystem(serviceInStringFormat);
    }

    @Override
    public void persistOrderInCoreSystem(String serviceInStringFormat) {
        showLoader();
        paymentController.persistOrderInCoreSystem(serviceInStringFormat);
    }

    @Override
    public void getBase64FromUploadedAttachment(String body) {
        showLoader();
        paymentController.getBase64FromUploadedAttachment(body);
    }

    @Override
    public void generateXmlEntityDictionaryDocument(JSONObject param) {
        showLoader();
        paymentController.generateXmlEntityDictionaryDocument(param);
    }

    @Override
    public void uploadDocumentsV4(JSONObject params, JSONObject customParams) {
        showLoader();
        paymentController.uploadDocumentsV4(params, customParams);
    }

    @Override
    public void createPredefinedCreditor(JSONObject predefinedCreditor) {
        // The request has three parts: the user's ticket, a payment order holding the envelope, a
        // creditor value and the order type, and a small object keyed by the order type.
        JSONObject request = new JSONObject();
        JSONObject paymentOrder = new JSONObject();
        JSONObject orderTypesActual = new JSONObject();

        try {
            orderTypesActual.put(this.orderType, StringLookup.lookup(22024));


            // The ticket comes from the shared retail user held statically by Helper.
            request.put(StringLookup.lookup(22025), Helper.retailUser.getTicket());

            // The envelope is built first. If the design-table entry cannot be read nothing is
            // sent; other failures yield a fallback or partial string that is still sent.
            String envelope = generateEnvelopeForCreateTemplate(predefinedCreditor);
            if (envelope == null) {
                return;
            }
            paymentOrder.put(StringLookup.lookup(22026), envelope);
            // This throws JSONException if the creditor lacks the nested object or its string. The
            // outer catch then only logs, and no request is sent.
            paymentOrder.put(StringLookup.lookup(22027), predefinedCreditor.getJSONObject(StringLookup.lookup(22028)).getString(StringLookup.lookup(22029)));
            paymentOrder.put(StringLookup.lookup(22030), this.orderType);

            request.put(StringLookup.lookup(22031), paymentOrder);
            request.put(StringLookup.lookup(22032), orderTypesActual);

            // A new service instance is created for each request. Its promise is taken before the
            // task starts on the thread pool, and the body sent is the text form of request.
            RetailMobileService retailMobileService = new RetailMobileService();
            Promise promise = retailMobileService.getPromise();
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(22033), request.toString());
            promise.done((res) -> {
                try {
                    // The response text is parsed into a JSONObject; a JSONException there is only
                    // logged.
                    JSONObject result = new JSONObject(res.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }).fail((res) -> {

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Builds the XML envelope for the template; on a JSON error null, a fallback or the part built so far is returned
    private String generateEnvelopeForCreateTemplate(JSONObject xmlData) {
        // Every key name and markup fragment comes from StringLookup. Only the first entry of the
        // design-table array in xmlData is ever read.
        String XML_ATTRIBUTE_NAME = StringLookup.lookup(21983);
        String XML_ATTRIBUTE_DISPLAY_NAME = StringLookup.lookup(21984);
        String RID = StringLookup.lookup(21985);
        String JSON_PROPERTY_CODE = StringLookup.lookup(21986);
        String JSON_PROPERTY_XMLDESIGNTABLE = StringLookup.lookup(21987);


        String xmlSign = StringLookup.lookup(21988);
        rs.seldedex.mBanking.util.json_java.JSONObject json;
        String errorSign;
        try {
            // The first entry holds an XML string. The json_java XML helper turns it into a JSON
            // object, and its child under description is read repeatedly below.
            json = XML.toJSONObject(xmlData.getJSONArray(JSON_PROPERTY_XMLDESIGNTABLE).
                    getJSONObject(0).getString(StringLookup.lookup(21989)));
            errorSign = StringLookup.lookup(21990);
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure null is returned, so the caller sends nothing.
            return null;
        }
        boolean sameCode;
        try {
            // errorSign is reassigned before the code comparison. Any JSON failure from here until
            // tag building starts returns this second fallback instead of an envelope.
            errorSign = StringLookup.lookup(21991);
            // sameCode is true when the entry's code equals the initial lookup value held in
            // xmlSign. xmlSign is then overwritten with the opening fragment.
            sameCode = xmlData.getJSONArray(JSON_PROPERTY_XMLDESIGNTABLE).
                    getJSONObject(0).getString(JSON_PROPERTY_CODE).equals(xmlSign);
        } catch (JSONException e) {
            e.printStackTrace();
            return errorSign;
        }
        String PUID = StringLookup.lookup(21992);
        String versionValue = StringLookup.lookup(21993);
        String description = StringLookup.lookup(21994);
        String xmlSignBegin = StringLookup.lookup(21995);
        try {
            // The opening is the start fragment, then either the version value from the parsed XML
            // (when the code matches) or the entry's own code, then the PUID fragment.
            if (sameCode) {
                xmlSign = xmlSignBegin + json.getJSONObject(description).get(versionValue).toString() + PUID;
            } else {
                xmlSign = xmlSignBegin + xmlData.getJSONArray(JSON_PROPERTY_XMLDESIGNTABLE).
                        getJSONObject(0).getString(JSON_PROPERTY_CODE) + PUID;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return errorSign;
        }

        try {
            // When the entry has a RID it is wrapped in its start and end fragments; otherwise a
            // fixed fragment is appended in its place.
            if (xmlData.getJSONArray(JSON_PROPERTY_XMLDESIGNTABLE).
                    getJSONObject(0).has(RID)) {

                String ridSignStart = StringLookup.lookup(21996);
                String ridSignEnd = StringLookup.lookup(21997);
                xmlSign += ridSignStart +
                        xmlData.getJSONArray(JSON_PROPERTY_XMLDESIGNTABLE).
                                getJSONObject(0).getString(RID)
                        + ridSignEnd;
            } else {
                xmlSign += StringLookup.lookup(21998);
            }
            String keySignStart = StringLookup.lookup(21999);
            String keySignEnd = StringLookup.lookup(22001);
            // If the description child lacks this key, the catch returns only the opening and the
            // RID part built so far.
            xmlSign += keySignStart + json.getJSONObject(description).getString(StringLookup.lookup(22000))
                    + keySignEnd;


            // The display name is optional; when it is absent an empty display-name fragment keeps
            // the structure intact.
            if (json.getJSONObject(description).has(XML_ATTRIBUTE_DISPLAY_NAME)) {
                String displayName = StringLookup.lookup(22002);
                String keyDisplayNameSignEnd = StringLookup.lookup(22003);
                xmlSign += displayName + json.getJSONObject(description)
                        .getString(XML_ATTRIBUTE_DISPLAY_NAME) + keyDisplayNameSignEnd;
            } else {
                String displayNameEmpty = StringLookup.lookup(22004);
                xmlSign += displayNameEmpty;
            }
            String nameStart = StringLookup.lookup(22005);
            String nameEnd = StringLookup.lookup(22006);
            // The same XML_ATTRIBUTE_NAME value fills both the name element and the value element.
            xmlSign += nameStart + json.getJSONObject(description).get(XML_ATTRIBUTE_NAME).
                    toString() + nameEnd;
            String valueStart = StringLookup.lookup(22007);
            String valueEnd = StringLookup.lookup(22008);
            xmlSign += valueStart + json.getJSONObject(description).get(XML_ATTRIBUTE_NAME).
                    toString() + valueEnd;
            String readableStart = StringLookup.lookup(22009);
            // From here on, fixed fragments are appended in a set order. Only the alt part carries
            // data, namely the version value again.
            xmlSign += readableStart;
            String altStart = StringLookup.lookup(22010);
            String altEnd = StringLookup.lookup(22011);
            xmlSign += altStart + json.getJSONObject(description).get(versionValue).
                    toString() + altEnd;
            String maskedStart = StringLookup.lookup(22012);
            xmlSign += maskedStart;

            String editableStart = StringLookup.lookup(22013);
            xmlSign += editableStart;

            String residentStart = StringLookup.lookup(22014);
            xmlSign += residentStart;

            String visibleStart = StringLookup.lookup(22015);
            xmlSign += visibleStart;

            String unmodifiefStart = StringLookup.lookup(22016);
            xmlSign += unmodifiefStart;

            String crossChannelStart = StringLookup.lookup(22017);
            xmlSign += crossChannelStart;

            String crossChannel2Start = StringLookup.lookup(22018);
            xmlSign += crossChannel2Start;

            String creatorFuncStart = StringLookup.lookup(22019);
            xmlSign += creatorFuncStart;

            String creatorFunc2Start = StringLookup.lookup(22020);
            xmlSign += creatorFunc2Start;

            String creatorFunc3Start = StringLookup.lookup(22021);
            xmlSign += creatorFunc3Start;

            String predefinedCreditorSignEnd = StringLookup.lookup(22022);
            return xmlSign + predefinedCreditorSignEnd;

        } catch (JSONException e) {
            e.printStackTrace();
            return xmlSign;
        }
    }

    @Override
    public void addToExistPredefinedCreditor(JSONObject predefinedCreditor) {
        // The creditor JSON is sent exactly as given, with no envelope, ticket or order type
        // added, and no loader is shown.
        RetailMobileService retailMobileService = new RetailMobileService();
        Promise promise = retailMobileService.getPromise();
        retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(22023), predefinedCreditor.toString());
        promise.done((res) -> {

            try {
                JSONObject result = new JSONObject(res.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).fail((res) -> {

        });
    }

    @Override
    public void onPrePossessIDbyOrderType(String id) {
        // Each callback dismisses the loader first. Both the helper and the attachment check skip
        // a detached view, so results that arrive after the view detaches are dropped.
        dismissLoader();
        if (isViewAttached()) {
            getView().onPrePossessIDbyOrderType(id);
        }
    }

    @Override
    public void onCommissionForOrderSending(JSONObject result) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onCommissionForOrderSending(result);
        }
    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject result) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onPersistOrderInOurSystem(result);
        }
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult result) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onPersistOrderInCoreSystem(result);
        }
    }

    @Override
    public void onBase64ForUploadedAttachment(String base64) {
        if (isViewAttached()) {
            getView().onBase64ForUploadedAttachment(base64);
        }
    }

    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject response) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onGenerateXmlEntityDictionaryDocument(response);
        }
    }

    @Override
    public void onUploadDocumentsV4(JSONObject response) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onUploadDocumentsV4(response);
        }
    }

    @Override
    public void showError(Boolean fatal, String text) {
        dismissLoader();
        if (isViewAttached()) {
            getView().showError(fatal, text);
        }
    }

    /**
     * Both helpers do nothing when no view is attached.
     */
    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }

}
