/*
 * Runs a payment order through a remote service in steps, each step a RetailMobileService
 * AsyncTask on the thread pool whose promise callbacks update this object's fields and notify an
 * IPaymentProcessObserver. init clears per-order state and records the order type. getOrderType
 * learns which authentication types apply and builds orderTypeObject. preposessIDbyOrderType
 * fetches an order ID, and getCommissionForOrderSending stores the envelope and asks for
 * commission. persistOrderInOurSystem then either reports success or opens an SMS dialog, whose
 * input comes back through onSmsEntered into persistOrderInCoreSystem. Later requests send
 * orderTypeObject, orderEnvelope and orderID set by earlier steps, and all instances share a
 * static context and progress dialog.
 */
package rs.seldedex.mBanking.controllers;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.dialogs.SmsConfirmationDialog;
import rs.seldedex.mBanking.interfaces.IPaymentProcessObserver;
import rs.seldedex.mBanking.interfaces.ISmsEntered;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Implements ISmsEntered so the SmsConfirmationDialog it creates can hand the entered token and
 * reference back to this instance.
 */
public class PaymentController implements ISmsEntered {

    /**
     * Static, so each constructor call replaces it for every instance; it is cast to
     * FragmentActivity for every dialog, so it must be one or the cast throws ClassCastException.
     */
    public static Context ctx;
    /**
     * Single-key object mapping an order type to an authentication type; it is rebuilt by
     * setAuthenticationType or either recreateOrderTypeObject, and sent in every request after
     * getOrderType.
     */
    private JSONObject orderTypeObject;
    private String orderType;
    /**
     * Keys gathered from the getOrderType response; setAuthenticationType chooses from them.
     */
    private ArrayList<String> authenticationTypes;
    private String authenticationType;
    /**
     * Kept so a successful core persist can close the SMS dialog it opened.
     */
    private SmsConfirmationDialog scd = null;
    private String orderID;
    private IPaymentProcessObserver observer;
    /**
     * Set by getCommissionForOrderSending and reused unchanged by both persist requests.
     */
    private String orderEnvelope;

    /**
     * Overwrites the shared static ctx, so the newest controller's context is used for all
     * dialogs.
     */
    public PaymentController(Context context) {
        ctx = context;
    }

    static {
        // Registers this class with StringLookup before any StringLookup.get call in this class
        // runs.
        StringLookup.init(PaymentController.class, 2274);
    }

    /**
     * Compared with authenticationType by equals in persistOrderInOurSystem to pick the SMS or
     * VASCO branch; SMS is also the fallback in setAuthenticationType.
     */
    public static String AUTHENTICATION_TYPE_SMS;
    public static String AUTHENTICATION_TYPE_VASCO;
    /**
     * Static, so one dialog is shared by all instances; showProgressDialog creates it lazily and
     * dismissProgressDialog hides it without discarding it.
     */
    private static ProgressDialog progressDialog = null;

    /**
     * Clears only the per-order fields; authenticationType, authenticationTypes, scd and observer
     * keep their previous values.
     */
    private void reset(){
        orderType = null;
        orderID = null;
        orderEnvelope = null;
        orderTypeObject = null;
    }

    /**
     * The second parameter is the observer despite its name; reset runs first so no order ID or
     * envelope from an earlier order carries over.
     */
    public void init(String originalOrderType, IPaymentProcessObserver context) {
        reset();
        orderType = originalOrderType;
        observer = context;
    }

    /**
     * Sends the order type as a one-element array plus the user ticket; a JSONException while
     * building is ignored, so the request goes out with whatever fields were put.
     */
    public void getOrderType(){
        JSONObject request = new JSONObject();
        try {
            JSONArray orderTypes = new JSONArray();
            orderTypes.put(orderType);
            request.put(StringLookup.get(103869), orderTypes);
            request.put(StringLookup.get(103870), Helper.retailUser.getTicket());
        } catch (JSONException e) { }

        RetailMobileService myRequest = new RetailMobileService();
        final Promise p = myRequest.getPromise();
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing on the serial executor.
        myRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(103871), request.toString());

        // jdeferred runs a callback added after resolution at once, so attaching after execute
        // loses no result.
        p.done(new DoneCallback<Object>() {
                   @Override
                   public void onDone(Object result) {
                       try {
                           JSONObject jsonResult = new JSONObject(result.toString());
                           JSONObject d = jsonResult.getJSONObject(StringLookup.get(593));
                           // The response holds, under the order type's own name, an array of
                           // objects whose keys are the options; for example [{"A":…},{"B":…}]
                           // yields the list ["A","B"].
                           JSONArray ii = d.getJSONArray(orderType);

                           authenticationTypes = new ArrayList<>();

                           for (int i = 0; i < ii.length(); i++) {
                               Iterator<String> keysIterator = ii.getJSONObject(i).keys();
                               while(keysIterator.hasNext()) {
                                   String key = keysIterator.next();
                                   authenticationTypes.add(key);
                               }
                           }
                           setAuthenticationType();
                       } catch (JSONException e) {
                           // On a parse failure the observer is not notified and
                           // authenticationType and orderTypeObject are left as they were.
                           Helper.showErrorDialog((FragmentActivity) ctx, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                       }
                   }
               }
        ).fail(new FailCallback() {
                   @Override
                   public void onFail(Object result) {
                       // Network or service failure goes to the common handler, which also
                       // dismisses the progress dialog.
                       showErrorMessage(result);
                   }
               }
        );
    }

    /**
     * More than one option or none both fall back to SMS; only a single option is used as is, so
     * ["X"] gives "X" while ["X","Y"] gives SMS.
     */
    private void setAuthenticationType(){
        if(authenticationTypes != null && authenticationTypes.size() > 0) {
            if (authenticationTypes.size() > 1)
                authenticationType = AUTHENTICATION_TYPE_SMS;
            else
                authenticationType = authenticationTypes.get(0);
        } else {
            authenticationType = AUTHENTICATION_TYPE_SMS;
        }

        try {
            // Builds {orderType: authenticationType}, replacing any earlier object rather than
            // adding to it.
            orderTypeObject = new JSONObject();
            orderTypeObject.put(orderType, authenticationType);
        } catch (JSONException e) {
            Helper.logInfo(StringLookup.get(103861), StringLookup.get(103862));
        }
    }

    /**
     * Swaps the order-type key while keeping the chosen authentication type; the previous key is
     * dropped because a new object is created.
     */
    public void recreateOrderTypeObject(String key){
        try {
            orderTypeObject = new JSONObject();
            orderTypeObject.put(key, authenticationType);
        }catch (JSONException e) {
            Helper.logInfo(StringLookup.get(103889), StringLookup.get(103890));
        }
    }

    /**
     * Sets both key and value directly, bypassing the choice made by setAuthenticationType.
     */
    public void recreateOrderTypeObject(String key, String value){
        try {
            orderTypeObject = new JSONObject();
            orderTypeObject.put(key, value);
        }catch (JSONException e) {
            Helper.logInfo(StringLookup.get(103891), StringLookup.get(103892));
        }
    }

    /**
     * Any existing dialog is dismissed and nulled so showProgressDialog builds a fresh one against
     * the current ctx.
     */
    public void preposessIDbyOrderType() {

        JSONObject request = new JSONObject();
        try {
            if(progressDialog != null) {
                try {
                    progressDialog.dismiss();
                    progressDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            showProgressDialog();

            // Cleared before the request so persistOrderInOurSystem refuses to send until this
            // response has set a new ID.
            orderID = null;

            // Only orderTypeObject is sent; unlike the other requests, no ticket is included.
            request.put(StringLookup.get(103887), orderTypeObject);

            RetailMobileService myRequest = new RetailMobileService();
            final Promise p = myRequest.getPromise();
            myRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(103888), request.toString());
            p.done(new DoneCallback<Object>() {
                           @Override
                           public void onDone(Object result) {
                               try {
                                   JSONObject jsonResult = new JSONObject(result.toString());
                                   // This local shadows the field, which is why the next line
                                   // assigns through PaymentController.this.
                                   JSONObject orderID = jsonResult.getJSONObject(StringLookup.get(456));
                                   PaymentController.this.orderID = orderID.getString(StringLookup.get(457));
                                   // The progress dialog stays up on success; a later step
                                   // dismisses it.
                                   observer.onPrePossessIDbyOrderType(PaymentController.this.orderID);
                               } catch (JSONException e) {
                                   // Only a parse failure closes the dialog here. The observer is
                                   // not told; the user sees the generic error.
                                   dismissProgressDialog();
                                   Helper.showErrorDialog((FragmentActivity) ctx, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                               }
                           }
                       }
            ).fail(new FailCallback() {
                       @Override
                       public void onFail(Object result) {
                           showErrorMessage(result);
                       }
                   }
            );

        } catch (JSONException e) {
            // Only a failed put lands here; no request is sent in that case.
            e.printStackTrace();
        }

    }

    public void getCommissionForOrderSending(String orderEnvelope) {
        // Stored before the request so both persist steps reuse the same envelope.
        this.orderEnvelope = orderEnvelope;

        JSONObject request;
        try {
            request = new JSONObject();

            showProgressDialog();

            request.put(StringLookup.get(103865), orderTypeObject);
            request.put(StringLookup.get(103866), Helper.retailUser.getTicket());
            request.put(StringLookup.get(103867), orderEnvelope);

            RetailMobileService myRequest = new RetailMobileService();
            final Promise p = myRequest.getPromise();
            myRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(103868), request.toString());

            p.done(new DoneCallback<Object>() {
                       @Override
                       public void onDone(Object result) {
                           // Dismissed before parsing so the dialog closes on both the success and
                           // parse-error paths.
                           dismissProgressDialog();
                           try {
                               JSONObject jsonResult = new JSONObject(result.toString());
                               JSONObject commission = jsonResult.getJSONObject(StringLookup.get(411));

                               // The observer is notified only when the commission object has this
                               // key; otherwise nothing is shown.
                               if (commission.has(StringLookup.get(412))){
                                   observer.onCommissionForOrderSending(commission);
                               }

                           } catch (JSONException e) {
                               e.printStackTrace();
                               Helper.showErrorDialog((FragmentActivity) ctx, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                           }
                       }
                   }
            ).fail(new FailCallback() {
                       @Override
                       public void onFail(Object result) {
                           showErrorMessage(result);
                       }
                   }
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends order type, ticket, envelope and current language; the request runs only if earlier
     * steps set both orderID and orderTypeObject.
     */
    public void persistOrderInOurSystem() {
        JSONObject request = new JSONObject();
        try {
            request.put(StringLookup.get(103882), orderTypeObject);
            request.put(StringLookup.get(103883), Helper.retailUser.getTicket());
            request.put(StringLookup.get(103884), orderEnvelope);
            request.put(StringLookup.get(103885), Helper.getCurrentLanguage(ctx));

            RetailMobileService myRequest = new RetailMobileService();
            final Promise p = myRequest.getPromise();

            // orderID comes from preposessIDbyOrderType, and orderTypeObject from getOrderType or
            // recreateOrderTypeObject.
            if (orderID != null && orderTypeObject != null) {
                showProgressDialog();
                myRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(103886), request.toString());
            } else {
                String error = ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.GENERIC_ERROR);
                Helper.showErrorDialog((FragmentActivity) ctx, error);
            }

            p.done(new DoneCallback<Object>() {
                       @Override
                       public void onDone(Object result) {
                           String successKey = StringLookup.get(469);

                           dismissProgressDialog();
                           try {
                               JSONObject jsonResult = new JSONObject(result.toString());
                               JSONObject myList = jsonResult.getJSONObject(StringLookup.get(470));
                               // VASCO succeeds directly, while SMS needs a second confirmation
                               // step through the dialog.
                               if (authenticationType.equals(AUTHENTICATION_TYPE_VASCO)) {
                                   // Success needs the key both present and true; a missing key
                                   // counts as failure.
                                   if (myList.has(successKey) && myList.getBoolean(successKey)) {
                                       observer.onPersistOrderInOurSystem();
                                   }
                                   else {
                                       String error = ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.GENERIC_ERROR);
                                       Helper.showErrorDialog((FragmentActivity) ctx, error);
                                   }
                               }
                               else if (authenticationType.equals(AUTHENTICATION_TYPE_SMS)) {
                                   // The whole response object is passed to the dialog, which
                                   // receives the data it displays from it.
                                   if (myList.has(StringLookup.get(471))) {
                                       showSmsConfirmationDialog(myList);
                                   }
                                   else {
                                       String error = ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.GENERIC_ERROR);
                                       Helper.showErrorDialog((FragmentActivity) ctx, error);
                                   }
                               }
                           } catch (JSONException e) {
                               Helper.logError(StringLookup.get(472), e);
                               Helper.showErrorDialog((FragmentActivity) ctx, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                           }
                       }
                   }
            ).fail(new FailCallback() {
                       @Override
                       public void onFail(Object result) {
                           showErrorMessage(result);
                       }
                   }
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the dialog in scd so a later successful core persist can dismiss it.
     */
    private void showSmsConfirmationDialog(JSONObject iso) {
        scd = new SmsConfirmationDialog(iso, this);
        scd.show(((FragmentActivity) ctx).getSupportFragmentManager(), StringLookup.get(103864));
    }

    /**
     * Sends the same order data as the previous step plus a fixed value and the message built by
     * onSmsEntered.
     */
    public void persistOrderInCoreSystem(String smsMessage) {
        try {
            JSONObject request = new JSONObject();
            showProgressDialog();

            request.put(StringLookup.get(103876), orderTypeObject);
            request.put(StringLookup.get(103877), Helper.retailUser.getTicket());
            request.put(StringLookup.get(103878), orderEnvelope);
            request.put(StringLookup.get(103879), StringLookup.get(103880));
            request.put(StringLookup.get(103881), smsMessage);

            RetailMobileService myRequest = new RetailMobileService();
            final Promise p = myRequest.getPromise();
            myRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(103875), request.toString());

            p.done(new DoneCallback<Object>() {

                       @Override
                       public void onDone(Object result) {
                           String errorsKey = StringLookup.get(68730);
                           String successKey = StringLookup.get(68731);
                           dismissProgressDialog();

                           try {
                               JSONObject jsonResult = new JSONObject(result.toString());
                               JSONObject myList = jsonResult.getJSONObject(StringLookup.get(68732));
                               // Works on a copy made by reserialising myList before reading the
                               // result rows.
                               JSONObject mapObject = new JSONObject(myList.toString());
                               JSONArray resultRows = mapObject.getJSONArray(StringLookup.get(68733));

                               TransactionResult transactionResult = null;
                               // Only the first row is mapped; with no rows transactionResult
                               // stays null and is passed to the observer as null.
                               if (resultRows.length() > 0) {
                                   HashMap<String, String> values = Helper.mapArrayWithGridDefinitions(StringLookup.get(68734), Helper.systemParameters, resultRows.getJSONArray(0));
                                   transactionResult = new TransactionResult(values);
                               }

                               // On success the observer is notified and the SMS dialog closed; on
                               // failure the dialog stays open.
                               if (myList.has(successKey) && myList.getBoolean(successKey)) {
                                   observer.onPersistOrderInCoreSystem(transactionResult);

                                   if (scd != null) {
                                       scd.dismiss();
                                   }
                               }
                               else {
                                   //provera ukoliko je vracena core-core greska u gridu i ukoliko je greska vratinu na login
                                   if (transactionResult != null && transactionResult.getCoreMessage() != null && !transactionResult.getCoreMessage().isEmpty()) {
                                       // A non-empty core message from the result row takes
                                       // precedence over the errors object.
                                       Helper.showErrorDialog((FragmentActivity) ctx, transactionResult.getCoreMessage());
                                   }
                                   else {
                                       // The error list is shown only when logoutIfTokenIsBlocked
                                       // returns false.
                                       JSONObject errorsObject = myList.getJSONObject(errorsKey);
                                       if(!Helper.logoutIfTokenIsBlocked(errorsObject)){
                                           Helper.showErrorDialog((FragmentActivity) ctx, createErrorList(errorsObject));
                                       }
                                   }
                               }
                           } catch (JSONException e) {
                               Helper.logError(StringLookup.get(68735), e);
                               Helper.showErrorDialog((FragmentActivity) ctx, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                           }
                       }

                   }

            ).fail(new FailCallback() {
                       @Override
                       public void onFail(Object result) {
                           showErrorMessage(result);
                       }
                   }
            );

        } catch (JSONException e) {
            // Reached only when building the request fails, before any request is sent.
            Helper.logError(StringLookup.get(103875), e);
        }


    }

    /**
     * Appends every String-valued entry to a fixed prefix and skips other types; for
     * {"a":"X","b":5} the result is prefix plus "X", and with no String entries the generic error
     * is returned.
     */
    private String createErrorList(JSONObject jsonError) {
        Iterator<String> keyListIterator = jsonError.keys();
        String errorList = StringLookup.get(103859);
        while (keyListIterator.hasNext()) {
            String key = keyListIterator.next();
            try {
                if (jsonError.get(key) instanceof String)
                    errorList += jsonError.get(key);
            } catch (JSONException e) {
                Helper.logError(StringLookup.get(103860), e);
            }
        }
        if (errorList.equals(StringLookup.get(103859)))
            errorList = ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR);
        return errorList;
    }

    /**
     * The progress dialog is dismissed first; if the payload is not JSON or lacks the message
     * field, only a stack trace is printed and no error dialog appears.
     */
    private void showErrorMessage(Object result) {
        dismissProgressDialog();

        JSONObject error = null;
        try {
            error = new JSONObject(result.toString());
            Helper.showErrorDialog((FragmentActivity) ctx, error.getString(StringLookup.get(103863)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog once against the static ctx and shows it only when hidden, so repeated
     * calls do not stack dialogs.
     */
    private void showProgressDialog(){
        if(progressDialog == null) {
            progressDialog = Helper.createProgressDialog(
                    PaymentController.ctx,
                    ResourceManager.getString(ResourceConstants.GENERAL,ResourceConstants.LOADING),
                    false
            );
        }
        // Exceptions from show are printed and swallowed, so a failed show does not stop the
        // request that follows.
        try{
            if(!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the instance so showProgressDialog can reuse it; only preposessIDbyOrderType discards
     * it.
     */
    private static void dismissProgressDialog(){
        if(progressDialog != null) {
            if(progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Builds the message by placing fixed text before the token, between token and reference, and
     * after the reference, then starts the core persist step.
     */
    @Override
    public void onSmsEntered(String reference, String token) {
        StringBuilder sb = new StringBuilder(StringLookup.get(103872));
        sb.append(token);
        sb.append(StringLookup.get(103873));
        sb.append(reference);
        sb.append(StringLookup.get(103874));
        persistOrderInCoreSystem(sb.toString());
    }
}
