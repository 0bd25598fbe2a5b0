/*
 * Builds an AlertDialog that lets the user rename an account or a card. The public factories pick
 * one of four handler subclasses, which supply the captions, the service, the remote method name
 * and the JSON request body. When the positive button is pressed, the dialog stores the typed
 * alias on the handler and sends the request on the thread pool executor. It then routes the
 * promise's outcome back to the same handler. On success the handler posts a ProductRenamedEvent
 * on the default EventBus and calls the optional RenameListener. The corporate handlers inherit
 * from the retail ones and override only the service and the method name.
 */
package rs.seldedex.mBanking.components;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.ProductRenamedEvent;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class RenameProductDialog {

    /**
     * Without a listener the handler's listener stays null, so a successful rename only posts the
     * EventBus event.
     */
    public static AlertDialog renameAccountInstance(Context context, String accountNumber, String currentName) {
        return newRenameProductDialogInstance(context, new RenameAccountHandler(accountNumber, currentName));
    }

    public static AlertDialog renameAccountInstance(Context context, String accountNumber, String currentName, RenameListener listener) {
        return newRenameProductDialogInstance(context, new RenameAccountHandler(accountNumber, currentName, listener));
    }

    public static AlertDialog renameCorporateAccountInstance(Context context, String accountNumber, String currentName) {
        return newRenameProductDialogInstance(context, new RenameCorporateAccountHandler(accountNumber, currentName));
    }

    public static AlertDialog renameCorporateAccountInstance(Context context, String accountNumber, String currentName, RenameListener listener) {
        return newRenameProductDialogInstance(context, new RenameCorporateAccountHandler(accountNumber, currentName, listener));
    }

    public static AlertDialog renameCardInstance(Context context, String accountNumber, String currentName) {
        return newRenameProductDialogInstance(context, new RenameCardHandler(accountNumber, currentName));
    }

    public static AlertDialog renameCardInstance(Context context, String accountNumber, String currentName, RenameListener listener) {
        return newRenameProductDialogInstance(context, new RenameCardHandler(accountNumber, currentName, listener));
    }

    public static AlertDialog renameCorporateCardInstance(Context context, String accountNumber, String currentName) {
        return newRenameProductDialogInstance(context, new RenameCorporateCardHandler(accountNumber, currentName));
    }

    public static AlertDialog renameCorporateCardInstance(Context context, String accountNumber, String currentName, RenameListener listener) {
        return newRenameProductDialogInstance(context, new RenameCorporateCardHandler(accountNumber, currentName, listener));
    }

    /**
     * Builds the dialog but does not show it; the caller must call show() on the returned
     * AlertDialog.
     */
    private static AlertDialog newRenameProductDialogInstance(Context context, final RenameProductHandler handler) {
        // create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(handler.provideDialogTitle());

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_rename_product, null);
        builder.setView(dialogView);

        final EditText editText = dialogView.findViewById(R.id.dialog_rename_product_edittext);
        final String currentName = handler.getCurrentName();
        // A null current name leaves the field empty and skips the selection call, which would
        // otherwise fail on length().
        if (currentName != null) {
            editText.setText(currentName);
            // Puts the caret after the last character, e.g. for "Savings" the selection index is
            // 7, so typing appends to the old name.
            editText.setSelection(currentName.length());
        }

        // In dark mode the typed text is forced to white; otherwise the layout's own text color
        // applies.
        if (SystemThemeUtil.isDarkMode(context)) {
            editText.setTextColor(context.getResources().getColor(R.color.white));
        }

        builder.setPositiveButton(handler.providePositiveBtnCaption(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newAlias = editText.getText().toString();

                // This must run before the request, because the handler's onDone reads newName for
                // both the event and the listener.
                handler.setNewName(newAlias);

                JSONObject requestParams = handler.provideRequestParams(handler.getProductNumber(), newAlias);
                // provideService builds a new service instance on each call, so every click of the
                // positive button sends through a fresh service.
                Service service = handler.provideService();
                Promise promise = service.getPromise();

                // The service receives the method name and the serialized JSON body as its two
                // arguments and runs on the shared thread pool, not the serial executor.
                service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, handler.provideMethodName(), requestParams.toString());

                promise
                        .done(new DoneCallback() {

                            @Override
                            public void onDone(Object result) {
                                handler.onDone(result);
                            }
                        })
                        .fail(new FailCallback() {
                            @Override
                            public void onFail(Object failure) {
                                handler.onFail(failure);
                            }
                        });
            }
        });

        // The negative button does nothing extra; AlertDialog closes itself after any button
        // click.
        builder.setNegativeButton(handler.provideNegativeBtnCaption(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //no action
            }
        });

        return builder.create();
    }

    /**
     * Holds the product number and the current name from the factory, plus the alias typed at
     * confirm time, and defines the hooks that each product type fills in.
     */
    private abstract static class RenameProductHandler {
        private String productNumber;
        private String currentName;
        /**
         * Null until the positive button is clicked; read only in onDone.
         */
        private String newName;

        /**
         * Optional; it is null whenever a two-argument constructor is used.
         */
        private RenameListener listener;

        public RenameProductHandler(String productNumber, String currentName) {
            this.productNumber = productNumber;
            this.currentName = currentName;
        }

        public RenameProductHandler(String productNumber, String currentName, RenameListener listener) {
            this.productNumber = productNumber;
            this.currentName = currentName;
            this.listener = listener;
        }

        protected abstract Service provideService();

        protected abstract String providePositiveBtnCaption();

        protected abstract String provideNegativeBtnCaption();

        protected abstract String provideDialogTitle();

        protected abstract String provideMethodName();

        protected abstract JSONObject provideRequestParams(String accountNumber, String alias);

        /**
         * The response object is ignored. Success is reported with the stored product number and
         * the alias the user typed, first to EventBus subscribers and then to the listener.
         */
        protected void onDone(Object response) {
            EventBus.getDefault().post(new ProductRenamedEvent(productNumber, newName));

            if (listener != null) {
                listener.onSuccess(productNumber, newName);
            }
        }

        protected void onFail(Object failure) {
            try {
                EventBus.getDefault();
                ((JSONObject) null).getString(StringLookup.lookup(87338));

                throw null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        public String getProductNumber() {
            return productNumber;
        }

        public String getNewName() {
            return newName;
        }

        public void setNewName(String newName) {
            this.newName = newName;
        }

        public String getCurrentName() {
            return currentName;
        }
    }


    /**
     * onSuccess is called from the handler's onDone with the product number and the alias the user
     * entered.
     */
    public interface RenameListener {
        void onSuccess(String productNumber, String newName);

        void onError(String productNumber, String newName);
    }

    /**
     * Retail account rename: it uses RetailService and captions from the RENAME_ACCOUNT_DIALOG
     * resource group, and sends a three-field body.
     */
    private static class RenameAccountHandler extends RenameProductHandler {
        public RenameAccountHandler(String accountNumber, String currentName) {
            super(accountNumber, currentName);
        }

        public RenameAccountHandler(String productNumber, String currentName, RenameListener listener) {
            super(productNumber, currentName, listener);
        }

        @Override
        protected String provideMethodName() {
            return StringLookup.lookup(18101);
        }

        @Override
        protected String providePositiveBtnCaption() {
            return ResourceManager.getString(ResourceConstants.RENAME_ACCOUNT_DIALOG, StringLookup.lookup(18103));
        }

        @Override
        protected String provideNegativeBtnCaption() {
            return ResourceManager.getString(ResourceConstants.RENAME_ACCOUNT_DIALOG, StringLookup.lookup(18102));
        }

        @Override
        protected String provideDialogTitle() {
            return ResourceManager.getString(ResourceConstants.RENAME_ACCOUNT_DIALOG, StringLookup.lookup(18100));
        }

        @Override
        protected JSONObject provideRequestParams(String accountNumber, String alias) {
            JSONObject requestParams = new JSONObject();
            try {
                requestParams.put(StringLookup.lookup(18104), accountNumber);
                requestParams.put(StringLookup.lookup(18105), alias);
                requestParams.put(StringLookup.lookup(18106), 11);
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
     * Reuses the account captions and request body and changes only the method name and the
     * service to the corporate one.
     */
    private static class RenameCorporateAccountHandler extends RenameAccountHandler {
        public RenameCorporateAccountHandler(String accountNumber, String currentName) {
            super(accountNumber, currentName);
        }

        public RenameCorporateAccountHandler(String productNumber, String currentName, RenameListener listener) {
            super(productNumber, currentName, listener);
        }

        @Override
        protected String provideMethodName() {
            return StringLookup.lookup(81458);
        }

        @Override
        protected Service provideService() {
            return new CorporateMobileService();
        }
    }

    /**
     * Card rename: it uses captions from the RENAME_CARD_DIALOG resource group and a body with
     * only two fields, the card number and the alias.
     */
    private static class RenameCardHandler extends RenameProductHandler {
        public RenameCardHandler(String productNumber, String currentName) {
            super(productNumber, currentName);
        }

        public RenameCardHandler(String productNumber, String currentName, RenameListener listener) {
            super(productNumber, currentName, listener);
        }

        @Override
        protected String provideMethodName() {
            return StringLookup.lookup(84419);
        }

        @Override
        protected String providePositiveBtnCaption() {
            return ResourceManager.getString(ResourceConstants.RENAME_CARD_DIALOG, StringLookup.lookup(84421));
        }

        @Override
        protected String provideNegativeBtnCaption() {
            return ResourceManager.getString(ResourceConstants.RENAME_CARD_DIALOG, StringLookup.lookup(84420));
        }

        @Override
        protected String provideDialogTitle() {
            return ResourceManager.getString(ResourceConstants.RENAME_CARD_DIALOG, StringLookup.lookup(84418));
        }

        @Override
        protected JSONObject provideRequestParams(String pAN, String alias) {
            JSONObject requestParams = new JSONObject();
            try {
                requestParams.put(StringLookup.lookup(84422), pAN);
                requestParams.put(StringLookup.lookup(84423), alias);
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
     * Reuses the card captions and request body, sending them through CorporateMobileService under
     * its own method name.
     */
    private static class RenameCorporateCardHandler extends RenameCardHandler {
        public RenameCorporateCardHandler(String productNumber, String currentName) {
            super(productNumber, currentName);
        }

        public RenameCorporateCardHandler(String productNumber, String currentName, RenameListener listener) {
            super(productNumber, currentName, listener);
        }

        @Override
        protected Service provideService() {
            return new CorporateMobileService();
        }

        @Override
        protected String provideMethodName() {
            return StringLookup.lookup(59261);
        }
    }
}
