/*
 * Builds a yes/no AlertDialog that answers a preferential-rate offer for one order and sends the
 * answer to a back-end service. A handler object, either retail or corporate, supplies the
 * service, the method name and the JSON parameters. The shared builder wires both buttons to the
 * same request flow, which differs only in the accepted flag. While a request runs, the spinner
 * shows and both buttons are disabled; on completion they are re-enabled and the result goes to
 * the handler, which reports to the ConfirmListener. The callbacks never dismiss the returned
 * dialog.
 */
package rs.seldedex.mBanking.components;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pnikosis.materialishprogress.ProgressWheel;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class ConfirmPreferentialRateDialog {

    /**
     * Retail variant: it sends through RetailService with the retail user's ticket.
     */
    public static AlertDialog instanceForRetail(Context context, String orderId, String orderType,
            ConfirmListener listener) {
        return newConfirmPrefRateDialogInstance(
                context, new RetailConfirmPrefRateHandler(orderId, orderType, listener)
        );
    }

    /**
     * Corporate variant: it also needs the debit account, which goes into the notes text, and it
     * uses the legal entity's ticket.
     */
    public static AlertDialog instanceForCorporate(Context context, String orderId, String orderType,
            String debitAccount, ConfirmListener listener) {
        return newConfirmPrefRateDialogInstance(
                context, new CorporateConfirmPrefRateHandler(orderId, orderType, debitAccount, listener)
        );
    }

    private static AlertDialog newConfirmPrefRateDialogInstance(final Context context,
            final ConfirmPrefRateHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_pref_rate, null);

        TextView title = dialogView.findViewById(R.id.pref_rate_title);
        title.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26296)));
        TextView message = dialogView.findViewById(R.id.pref_rate_message);
        message.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26297)));
        // These views are final so the click listeners and their promise callbacks can reach them.
        final ProgressWheel loadingView = dialogView.findViewById(R.id.pref_rate_loading_view);
        final TextView yesBtn = dialogView.findViewById(R.id.pref_rate_yes_btn);
        final TextView noBtn = dialogView.findViewById(R.id.pref_rate_no_btn);
        noBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26298)));
        // No answers the offer with accepted set to false.
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                // Both buttons stay disabled while a request runs, so neither answer can be sent
                // twice at once. Both the done path and the fail path re-enable them.
                yesBtn.setEnabled(false);
                noBtn.setEnabled(false);
                Service service = handler.provideService();
                Promise promise = service.getPromise();
                // The order id and order type are read from the handler at click time.
                service.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        handler.provideMethodName(),
                        handler.provideRequestParams(handler.getOrderId(), handler.getOrderType(), false).toString()
                );
                promise.done(new DoneCallback() {
                    @Override
                    public void onDone(Object o) {
                        loadingView.setVisibility(View.INVISIBLE);
                        yesBtn.setEnabled(true);
                        noBtn.setEnabled(true);
                        // The handler reports success to the listener before the result dialog
                        // appears. After a decline, that result is shown through
                        // Helper.showErrorDialog with looked-up texts.
                        handler.onDone(o);
                        Helper.showErrorDialog(
                                noBtn.getContext(),
                                ResourceManager.getString(StringLookup.get(7415), StringLookup.get(7414)),
                                ResourceManager.getString(StringLookup.get(7415), StringLookup.get(7416))
                        );
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object o) {
                        loadingView.setVisibility(View.INVISIBLE);
                        yesBtn.setEnabled(true);
                        noBtn.setEnabled(true);
                        // No dialog is shown on failure here; handler.onFail passes the error text
                        // to the listener.
                        handler.onFail(o);
                    }
                });
            }
        });
        yesBtn.setText(ResourceManager.getString(ResourceConstants.PREFERENTIAL_RATE, StringLookup.get(26299)));
        // Yes sends the same request with accepted set to true and, on success, shows a success
        // dialog.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setVisibility(View.VISIBLE);
                yesBtn.setEnabled(false);
                noBtn.setEnabled(false);
                Service service = handler.provideService();
                Promise promise = service.getPromise();
                service.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR,
                        handler.provideMethodName(),
                        handler.provideRequestParams(handler.getOrderId(), handler.getOrderType(), true).toString()
                );
                promise.done(new DoneCallback() {
                    @Override
                    public void onDone(Object o) {
                        loadingView.setVisibility(View.INVISIBLE);
                        yesBtn.setEnabled(true);
                        noBtn.setEnabled(true);
                        handler.onDone(o);
                        Helper.showSuccessDialog(
                                yesBtn.getContext(),
                                ResourceManager.getString(StringLookup.get(87364), StringLookup.get(87363)),
                                ResourceManager.getString(StringLookup.get(87364), StringLookup.get(87365))
                        );
                    }
                }).fail(new FailCallback() {
                    @Override
                    public void onFail(Object o) {
                        loadingView.setVisibility(View.INVISIBLE);
                        yesBtn.setEnabled(true);
                        noBtn.setEnabled(true);
                        handler.onFail(o);
                    }
                });
            }
        });

        builder.setView(dialogView);

        // The dialog is returned without being shown, so the caller must call show().
        return builder.create();
    }

    /**
     * onSuccess receives only the order id. onError receives the order id and the message read
     * from the failure payload.
     */
    public interface ConfirmListener {
        void onSuccess(String orderId);
        void onError(String orderId, String errorMessage);
    }

    private static class RetailConfirmPrefRateHandler extends ConfirmPrefRateHandler {

        public RetailConfirmPrefRateHandler(String orderId, String orderType, ConfirmListener listener) {
            super(orderId, orderType, listener);
        }

        @Override
        protected String provideMethodName() {
            return StringLookup.get(54021);
        }

        @Override
        protected JSONObject provideRequestParams(String orderId, String orderType, boolean accepted) {
            // The request holds a looked-up key set to JSON null (present rather than omitted), an
            // object keyed by the order type itself, the retail user's ticket and a notes string.
            // For orderId "17", orderType "A" and accepted false, notes is formatted from "17",
            // "A" and the looked-up word for false, and the object becomes {"A": fixed value}.
            JSONObject requestParams = new JSONObject();

            try {
                requestParams.put(StringLookup.get(54022), JSONObject.NULL);
                String notes = String.format(StringLookup.get(54023),
                        orderId,
                        orderType,
                        accepted ? StringLookup.get(54024) : StringLookup.get(54025)
                );
                JSONObject otherProducts = new JSONObject();
                otherProducts.put(orderType, StringLookup.get(54026));
                requestParams.put(StringLookup.get(54027), otherProducts);
                requestParams.put(StringLookup.get(54028), Helper.retailUser.getTicket());
                requestParams.put(StringLookup.get(54029), notes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return requestParams;
        }

        @Override
        protected Service provideService() {
            return new RetailService();
        }
    }

    /**
     * Extends the retail handler but overrides all three of its methods, so it reuses only the
     * shared constructor and the callbacks.
     */
    private static class CorporateConfirmPrefRateHandler extends RetailConfirmPrefRateHandler {

        private String debitAccount;

        public CorporateConfirmPrefRateHandler(String orderId, String orderType, String debitAccount,
                ConfirmListener listener) {
            super(orderId, orderType, listener);
            this.debitAccount = debitAccount;
        }

        @Override
        protected String provideMethodName() {
            return StringLookup.get(61735);
        }

        @Override
        protected JSONObject provideRequestParams(String orderId, String orderType, boolean accepted) {
            JSONObject requestParams = new JSONObject();

            try {
                // Unlike the retail parameters, this adds a fixed looked-up key/value pair and
                // passes debitAccount as a fourth format argument. String.format ignores any
                // arguments beyond the placeholders in the format.
                requestParams.put(StringLookup.get(61736), StringLookup.get(61737));
                requestParams.put(StringLookup.get(61738), JSONObject.NULL);
                JSONObject otherProducts = new JSONObject();
                otherProducts.put(orderType, StringLookup.get(61739));
                requestParams.put(StringLookup.get(61740), otherProducts);
                String notes = String.format(StringLookup.get(61741),
                        orderId,
                        orderType,
                        accepted ? StringLookup.get(61742) : StringLookup.get(61743),
                        debitAccount
                );
                requestParams.put(StringLookup.get(61744), notes);

                // The ticket comes from Helper.legalEntity, not from retailUser.
                requestParams.put(StringLookup.get(61745), Helper.legalEntity.getTicket());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return requestParams;
        }

        @Override
        protected Service provideService() {
            return new CorporateMobileService();
        }
    }

    /**
     * Holds the order id, order type and listener shared by both variants and turns promise
     * results into listener calls. Subclasses decide where the request goes and what it contains.
     */
    private static abstract class ConfirmPrefRateHandler {
        private String orderId;
        private String orderType;
        private ConfirmListener listener;

        public ConfirmPrefRateHandler(String orderId, String orderType, ConfirmListener listener) {
            this.orderId = orderId;
            this.orderType = orderType;
            this.listener = listener;
        }

        protected abstract String provideMethodName();

        protected abstract JSONObject provideRequestParams(String orderId, String orderType, boolean accepted);

        protected abstract Service provideService();

        /**
         * The result object is ignored; success is reported by order id only.
         */
        protected void onDone(Object o) {
            if (listener != null) {
                listener.onSuccess(orderId);
            }
        }

        protected void onFail(Object o) {
            try {
                // The failure object's toString must be JSON that contains the looked-up error
                // key. If parsing fails or the key is missing, the JSONException is printed and
                // the listener is not called, and a null listener is skipped after parsing.
                JSONObject errorInfo = new JSONObject(o.toString());
                if (listener != null) {
                    listener.onError(orderId, errorInfo.getString(StringLookup.get(15287)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * The click handlers call these getters on every press, so a value set through the setters
         * applies to the next request.
         */
        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }
}
