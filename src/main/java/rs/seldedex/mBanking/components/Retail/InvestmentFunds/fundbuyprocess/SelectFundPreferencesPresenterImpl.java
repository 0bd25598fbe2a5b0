/*
 * Presenter for the fund-purchase preferences screen. It fetches investment types and fund details
 * itself by running a RetailMobileService task on the thread pool and parsing the JSON reply. It
 * hands every order step to PaymentControllerV4, which reports back through the
 * IPaymentProcessObserver methods implemented here. Requests show the view's loader and the
 * matching callbacks hide it. Every view call in a callback is guarded by isViewAttached, so
 * replies that arrive after the view detaches are dropped. prePossessIDbyOrderType is the only
 * place that passes this presenter to paymentController.init.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.fundbuyprocess;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.model.InvestmentDetails;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.interfaces.IPaymentProcessObserver;
import rs.seldedex.mBanking.models.InvestmentDetail;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;

import StringLookup.StringLookup;

public class SelectFundPreferencesPresenterImpl extends MvpBasePresenter<SelectFundPreferencesView> implements SelectFundPreferencesPresenter, IPaymentProcessObserver  {

    Context context;
    private final PaymentControllerV4 paymentController;
    /**
     * Holds the last order type given to prePossessIDbyOrderType; it is stored after the
     * controller call is issued.
     */
    String orderType;
    public SelectFundPreferencesPresenterImpl(Context context, PaymentControllerV4 paymentController){
        this.context = context;
        this.paymentController = paymentController;
    }


    @Override
    public void getInvestmentTypes() {

        // The loader is hidden in the always callback, which fires after both done and fail. The
        // outer catch hides it itself, because in that case no callback was registered.
        showLoader();
        String path = null;
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put(StringLookup.get(45725), StringLookup.get(45726));
            path = StringLookup.get(45727);

            RetailMobileService retailMobileService = new RetailMobileService();
            Promise mobilePromise = retailMobileService.getPromise();
            // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
            // queuing behind them on the serial default.
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, jsonObject.toString());

            // jdeferred also runs callbacks that are registered after the promise has settled, so
            // attaching them after execute starts does not miss a fast reply.
            mobilePromise.done(  mobileResponse -> {

                try {
                    JSONArray responseArray = new JSONArray(mobileResponse.toString());
                    List<InvestmentDetail> detailsList = new ArrayList<>();
                    for(int i=0; i<responseArray.length(); i++){
                        // Each reply element is itself an array. Entries 1, 2 and 3 become the
                        // InvestmentDetail, and entry 0 is ignored. For [[a, b, c, d]] the detail
                        // is built from b, c and d. An element with fewer than four entries throws
                        // JSONException and shows the generic parse error.
                        JSONArray elementArray = responseArray.getJSONArray(i);
                        detailsList.add(new InvestmentDetail(elementArray.getString(1), elementArray.getString(2), elementArray.getString(3)));
                    }
                    // An empty list reports an error. A non-empty list with a detached view falls
                    // into the else branch, whose own attach check then shows nothing.
                    if (detailsList.size() > 0 && isViewAttached()){
                        getView().doAfterGettingInvestmentTypesDetails(detailsList);
                    }else{
                        if(isViewAttached())
                            getView().errorGettingInvestmentDetails(ResourceManager.getString(StringLookup.get(45716),
                                    StringLookup.get(45717)));
                    }

                } catch (JSONException e) {
                    if(isViewAttached())
                        getView().errorGettingInvestmentDetails(StringLookup.get(45718));
                }

            }).fail(mobileException -> {

                try{
                    // A failure whose text is a JSON object shows that object's message field. Any
                    // other failure text falls back to a fixed message.
                    JSONObject errorObject = new JSONObject(mobileException.toString());
                    if(isViewAttached())
                        getView().errorGettingInvestmentDetails(errorObject.getString(StringLookup.get(45719)));

                } catch (JSONException e) {
                    if(isViewAttached())
                        getView().errorGettingInvestmentDetails(StringLookup.get(45720));
                }

            }).always((state, resolve, reject) -> dismissLoader());


        }catch (JSONException je){
            dismissLoader();
            getView().errorGettingInvestmentDetails(StringLookup.get(45728));

        }


    }


    @Override
    public void getFundDetails(String currency) {

        String path = null;
        JSONObject jsonObject = new JSONObject();
        JSONObject filter = new JSONObject();
        try{

            filter.put(StringLookup.get(45721), currency);
            // JSONObject.NULL keeps the key in the body with a JSON null value; putting Java null
            // would drop the key instead.
            jsonObject.put(StringLookup.get(45722), JSONObject.NULL);
            jsonObject.put(StringLookup.get(45723), filter);
            path = StringLookup.get(45724);

            RetailMobileService retailMobileService = new RetailMobileService();
            Promise mobilePromise = retailMobileService.getPromise();
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path, jsonObject.toString());

            mobilePromise.done(  mobileResponse -> {
                try {

                    JSONArray responseArray = new JSONArray(mobileResponse.toString());

                    // The anonymous TypeToken subclass preserves the generic list type, so Gson
                    // builds InvestmentDetails objects rather than maps.
                    Type listType = new TypeToken<ArrayList<InvestmentDetails>>(){}.getType();
                    List<InvestmentDetails> investmentDetailsList = new Gson().fromJson(responseArray.toString(), listType);
                    // This lookup never shows the loader, so none of its outcomes hide it and the
                    // always callback has nothing to do.
                    if (investmentDetailsList != null && isViewAttached())
                        getView().populateViewWithDetails(investmentDetailsList);
                } catch (JSONException e) {
                    if(isViewAttached())
                        getView().clearViewAndShowErrorGettingDetails();
                }
            }).fail(mobileException -> {
                try{
                    JSONObject errorObject = new JSONObject(mobileException.toString());
                    if(isViewAttached())
                        getView().errorGettingInvestmentDetails(errorObject.getString(StringLookup.get(45715)));
                } catch (JSONException e) {
                    if(isViewAttached())
                        getView().clearViewAndShowErrorGettingDetails();
                }
            }).always((state, resolve, reject) -> {

            });

        }catch (JSONException je){
            if(getView() != null)
                getView().clearViewAndShowErrorGettingDetails();
        }
    }

    /**
     * Controller callback for the first order step: it hides the loader and passes the data on.
     */
    @Override
    public void onPrePossessIDbyOrderType(String data) {
        dismissLoader();

        if(isViewAttached()) getView().onPrePossessIDbyOrderType(data);
    }

    /**
     * The no-argument variant does nothing. The overload taking a JSONObject is the one that
     * forwards to the view.
     */
    @Override
    public void onPersistOrderInOurSystem() {

    }

    /**
     * Controller errors also end any pending request, so the loader is hidden before isFinish and
     * the message are passed on unchanged.
     */
    @Override
    public void showError(Boolean isFinish, String msg) {
        dismissLoader();

        if(isViewAttached()) getView().showError(isFinish, msg);
    }

    @Override
    public void prePossessIDbyOrderType(String orderType) {
        // init receives the order type and this presenter as its observer before the request is
        // issued.
        this.paymentController.init(orderType, this);
        showLoader();
        this.paymentController.prePossessIDbyOrderType();
        this.orderType = orderType;
    }

    @Override
    public void getCommissionForOrderSending(String jsonRequest) {
        showLoader();
        // The parameter is a request body passed to the controller unchanged. The reply arrives in
        // onCommissionForOrderSending.
        this.paymentController.getCommissionForOrderSending(jsonRequest);
    }

    @Override
    public void onCommissionForOrderSending(JSONObject payload) {
        dismissLoader();

        if(isViewAttached()) getView().onCommissionForOrderSending(payload);
    }

    @Override
    public void persistOrderInOurSystem(String jsonRequest) {
        showLoader();
        // The reply arrives in the JSONObject overload of onPersistOrderInOurSystem.
        this.paymentController.persistOrderInOurSystem(jsonRequest);
    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject payload) {
        dismissLoader();

        if(isViewAttached()) getView().onPersistOrderInOurSystem(payload);
    }

    @Override
    public void persistOrderInCoreSystem(String jsonRequest) {
        showLoader();
        // The reply arrives as a TransactionResult in onPersistOrderInCoreSystem.
        this.paymentController.persistOrderInCoreSystem(jsonRequest);
    }

    @Override
    public void getBase64FromUploadedAttachment(String jsonRequest) {
        showLoader();
        this.paymentController.getBase64FromUploadedAttachment(jsonRequest);
    }

    @Override
    public void onBase64ForUploadedAttachment(String payload) {
        dismissLoader();

        if(isViewAttached()) getView().onBase64ForUploadedAttachment(payload);
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult result) {
        dismissLoader();

        if(isViewAttached()) getView().onPersistOrderInCoreSystem(result);
    }

    /**
     * This callback and onUploadDocumentsV4 also hide the loader, although no request method in
     * this class starts those steps.
     */
    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject payload) {
        dismissLoader();

        if(isViewAttached()) getView().onGenerateXmlEntityDictionaryDocument(payload);
    }

    @Override
    public void onUploadDocumentsV4(JSONObject payload) {
        dismissLoader();

        if(isViewAttached()) getView().onUploadDocumentsV4(payload);
    }


    /**
     * Both loader helpers do nothing when the view is detached, so late callbacks can call them
     * without a view present.
     */
    private void showLoader() {
        if(isViewAttached())
            this.getView().showLoader();
    }

    private void dismissLoader() {
        if(isViewAttached())
            this.getView().dismissLoader();
    }


}
