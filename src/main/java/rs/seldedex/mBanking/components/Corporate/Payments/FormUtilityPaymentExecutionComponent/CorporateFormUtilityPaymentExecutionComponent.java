/*
 * Starts a utility treasury payment form once both a selected account and treasury data are known,
 * taking each from an EventBus event. Registering as sticky in onCreate also delivers the latest
 * sticky ProductSelectedEvent or GoToUtilityTreasuryPayment, so the order of arrival does not
 * matter. getForm copies identifiers from the legal entity, the treasury data and the account into
 * a fields object, adds the form name, and posts both in a FormStartEvent. Both values are kept,
 * so each later event that finds both set posts the form again.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.FormUtilityPaymentExecutionComponent;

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

import StringLookup.StringLookup;

public class CorporateFormUtilityPaymentExecutionComponent extends BaseComponent {
   ProductResponse selectedAccount;

   TreasuryData treasury;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      EventBus.getDefault().registerSticky(this);
   }

   public void onEvent(ProductSelectedEvent event) {
      if (event != null && event.getSelectedProduct() != null) {
         this.selectedAccount = event.getSelectedProduct();
         // Whichever of account selection and treasury data arrives second starts the form.
         if (this.treasury != null)
            getForm();
      }
   }

   public void onEvent(GoToUtilityTreasuryPayment object) {
      if (object != null) {
         // A null treasury data here clears an earlier value, so no form starts until a new one
         // arrives.
         this.treasury = object.getTreasuryData();
         if (this.treasury != null && this.selectedAccount != null)
            getForm();
      }
   }

   /**
    * A JSONException from any put ends the method without posting a FormStartEvent.
    */
   private void getForm() {
      try {
         JSONObject jsonObject = new JSONObject();
         JSONObject fields = new JSONObject();
         fields.put(StringLookup.lookup(76823), Helper.legalEntity.getSocialIdentityNumber());
         fields.put(StringLookup.lookup(76824), this.treasury.getDescription());
         fields.put(StringLookup.lookup(76825), this.selectedAccount.getProductId());
         fields.put(StringLookup.lookup(76826), this.selectedAccount.getBalance());
         fields.put(StringLookup.lookup(76827), this.selectedAccount.getCurrency());
         fields.put(StringLookup.lookup(76828), this.selectedAccount.getAccountId());
         fields.put(StringLookup.lookup(76829), this.selectedAccount.getName());
         fields.put(StringLookup.lookup(76830), this.treasury.getOrderTypeCode());
         fields.put(StringLookup.lookup(76831), this.selectedAccount.getCodeCore());
         fields.put(StringLookup.lookup(76832), this.treasury.getPaymentCategoryCode());
         jsonObject.put(StringLookup.lookup(76833), fields);
         jsonObject.put(StringLookup.lookup(76834), this.treasury.getFormName());
         // The event carries the fields object and the form name under two keys of one JSON
         // object.
         EventBus.getDefault().post(new FormStartEvent(StringLookup.lookup(76835), jsonObject));
      } catch (JSONException jSONException) {}
   }
}
