/*
 * Gathers a selected account and treasury payment data from sticky bus events and, once it holds
 * both, posts an event that starts a form with a JSON payload built from them. Registering as
 * sticky in onCreate means events posted before this component existed are still delivered at
 * registration. Each handler stores its own value and calls getForm only when the other value is
 * already held, so the form starts whichever event comes second. Any later event that arrives
 * while both values are set starts the form again.
 */
package rs.seldedex.mBanking.components.Retail.Payments.FormUtilityPaymentExecution;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.FormsEngine.Events.FormStartEvent;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.events.GoToUtilityTreasuryPayment;
import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class FormUtilityPaymentExecutionComponent extends BaseComponent {

    /**
     * Set only from a product event with a non-null product; getForm reads the id, balance,
     * currency, account id, both names and the core code from it.
     */
    ProductResponse selectedAccount;
    TreasuryData treasury;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky registration replays the last posted ProductSelectedEvent and
        // GoToUtilityTreasuryPayment, if any, straight into the onEvent handlers below.
        EventBus.getDefault().registerSticky(this);
    }

    public void onEvent(ProductSelectedEvent productSelectedEvent){
        if(productSelectedEvent != null && productSelectedEvent.getSelectedProduct() !=null){
            selectedAccount = productSelectedEvent.getSelectedProduct();
            // Whichever of product selection and treasury data arrives second starts the form.
            if(treasury!=null){
                getForm();
            }
        }
    }
    public void onEvent(GoToUtilityTreasuryPayment goToUtilityTreasuryPayment){
        if(goToUtilityTreasuryPayment!=null){
            // A payload without treasury data overwrites any earlier value with null, so the form
            // then waits for a later event that carries data.
            treasury = goToUtilityTreasuryPayment.getTreasuryData();
            if(treasury!=null && selectedAccount!=null){
                getForm();
            }
        }
    }
    /**
     * Builds a parameters object of eleven values: the retail user's identity number from Helper,
     * eight account fields and three treasury fields. It nests that object under one key beside
     * the treasury form name and posts both in a FormStartEvent. If any put throws JSONException,
     * nothing is posted.
     */
    private void getForm(){
        try{
            JSONObject formData = new JSONObject();
            JSONObject formParameters = new JSONObject();
            formParameters.put(StringLookup.lookup(59289),Helper.retailUser.getSocialIdentityNumber());
            formParameters.put(StringLookup.lookup(59290),selectedAccount.getProductId());
            formParameters.put(StringLookup.lookup(59291),selectedAccount.getBalance());
            formParameters.put(StringLookup.lookup(59292),selectedAccount.getCurrency());
            formParameters.put(StringLookup.lookup(59293),selectedAccount.getAccountId());
            formParameters.put(StringLookup.lookup(59294),selectedAccount.getDefaultName());
            formParameters.put(StringLookup.lookup(59295),treasury.getDescription());
            formParameters.put(StringLookup.lookup(59296),selectedAccount.getName());
            formParameters.put(StringLookup.lookup(59297),treasury.getOrderTypeCode());
            formParameters.put(StringLookup.lookup(59298),selectedAccount.getCodeCore());
            formParameters.put(StringLookup.lookup(59299),treasury.getPaymentCategoryCode());
            formData.put(StringLookup.lookup(59300),formParameters);
            formData.put(StringLookup.lookup(59301),treasury.getFormName());
            EventBus.getDefault().post(new FormStartEvent(StringLookup.lookup(59302),formData));
        }catch (JSONException ex){}
    }
}
