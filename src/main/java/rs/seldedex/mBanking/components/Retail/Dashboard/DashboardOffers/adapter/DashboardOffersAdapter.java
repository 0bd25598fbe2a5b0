/*
 * Binds a list of offers to dashboard rows, each showing the offer name and status, with an arrow
 * whose click action depends on the offer's status code. A click either builds a form-start
 * payload and moves to a form page, fetches application details in the background and shows them
 * in a loan-details dialog, posts an event with a process code and the offer, or shows an info
 * dialog. The adapter's Context is shared by every dialog and by the service callbacks. The
 * product-code map supplies the form identifier for offers that are being applied for.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardOffers.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.FormsEngine.Events.FormStartEvent;
import rs.seldedex.mBanking.FormsEngine.dialog.LoanDetailsDialog;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Offers.OffersComponent;
import rs.seldedex.mBanking.components.Retail.Offers.event.CurrentOfferEvent;
import rs.seldedex.mBanking.components.Retail.Offers.event.EvrotrustEvent;
import rs.seldedex.mBanking.components.Retail.Offers.event.ImageEvent;
import rs.seldedex.mBanking.components.Retail.Offers.model.ApplicationDetails;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.t;

public class DashboardOffersAdapter extends RecyclerView.Adapter<DashboardOffersAdapter.DashboardOffersAdapterHolder> {
    private Context context;
    private List<Offers> data;
    /**
     * Keyed by the offer's core product code. A code with no entry yields null in the apply
     * payload.
     */
    HashMap<String, String> productCodes;
    /**
     * Overwritten with the status of whichever row was bound last. The click handler reads its own
     * local copy instead.
     */
    String statusCode;

    /**
     * The list and map are stored by reference, not copied, so later caller changes show up on the
     * next bind.
     */
    public DashboardOffersAdapter(Context context, List<Offers> data, HashMap<String, String> productCodes) {
        this.context = context;
        this.data = data;

        this.productCodes = productCodes;
    }

    @Override
    public DashboardOffersAdapter.DashboardOffersAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_offers_list_item, parent, false);
        return new DashboardOffersAdapter.DashboardOffersAdapterHolder(view);
    }

    @Override
    public void onViewRecycled(DashboardOffersAdapter.DashboardOffersAdapterHolder holder) {
        // Clears any listener on the row's root view before the holder is reused for another
        // position.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(DashboardOffersAdapter.DashboardOffersAdapterHolder holder, int position) {
        // Get data
        Offers offerData = data.get(position);
        // Runs on every bind, so after a scroll this holds the status of the most recently bound
        // row.
        statusCode = offerData.getStatusCode();

        holder.tvName.setText(offerData.getOfferName());
        holder.tvStatus.setText(offerData.getStatusOfTheOffer());

        // The lambda captures this position's offer, and rebinding the holder replaces it, so a
        // click always acts on the offer currently shown.
        holder.ivArrow.setOnClickListener(v -> {
            String statusCode = offerData.getStatusCode();
            // Only one status code leads to the apply flow. Six other codes lead to the
            // application-details fetch.
            if (statusCode.equals(t.a(46041))) {
                getOfferApply(offerData);
            } else if (statusCode.equals(t.a(46039))
                    || statusCode.equals(t.a(46046))
                    || statusCode.equals(t.a(46045))
                    || statusCode.equals(t.a(46044))
                    || statusCode.equals(t.a(46042))
                    || statusCode.equals(t.a(46037))) {
                // isContinue is true when the product family is absent, or when it matches the
                // constant ignoring case. For example, a family that differs from it gives false.
                if (offerData.getProductFamily() != null)
                    getApplicationDetails(offerData.getUniqueIdOfTheOffer(), offerData.getCustomerID(), offerData.getProductFamily().equalsIgnoreCase(t.a(46047)));
                else
                    getApplicationDetails(offerData.getUniqueIdOfTheOffer(), offerData.getCustomerID(), true);
            } else if (statusCode.equals(t.a(46038))) {
                // The three event branches differ only in the process code (REGISTER, EDIT, SIGN).
                // Each passes false as the last flag.
                EventBus.getDefault().post(new EvrotrustEvent(OffersComponent.EvrotrustProcessCode.REGISTER, offerData, false));
            } else if (statusCode.equals(t.a(46036))) {
                EventBus.getDefault().post(new EvrotrustEvent(OffersComponent.EvrotrustProcessCode.EDIT, offerData, false));
            } else if (statusCode.equals(t.a(46040))) {
                EventBus.getDefault().post(new EvrotrustEvent(OffersComponent.EvrotrustProcessCode.SIGN, offerData, false));
            } else if (statusCode.equals(t.a(46043))) {
                // A status code matching no branch makes the click do nothing.
                showInfoPopUp(offerData.getStatusCode());
            }
        });

        // Tint the loaded image white in dark mode
        Drawable themedDrawable = ResourceManager.loadImage(t.a(46051));
        // Dark mode is checked on every bind, so a theme change applies to rows bound afterwards.
        if (SystemThemeUtil.isDarkMode(context)) {
            themedDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void showInfoPopUp(String statusCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The raw status code is appended to a prefix and passed as the argument of a resource
        // string. The title uses the same key with a fixed argument instead.
        String info = t.a(46048) + statusCode;
        String message = ResourceManager.getString(t.a(46049), info);
        String title = ResourceManager.getString(t.a(46049), t.a(46050));
        builder
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog's only button just dismisses it.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void getOfferApply(Offers offerData) {
        try {
            // Posted before the payload is built. If building then throws JSONException,
            // subscribers already hold the current offer, but no form starts and no navigation
            // happens.
            EventBus.getDefault().post(new CurrentOfferEvent(offerData));

            JSONObject offerDataJson = new JSONObject();
            JSONObject dataJson = new JSONObject();
            dataJson.put(t.a(46008), offerData.getAmountSliderStep());
            dataJson.put(t.a(46009), offerData.getCustomerID());
            dataJson.put(t.a(46010), offerData.getExtraInsuranceRate());
            dataJson.put(t.a(46011), offerData.getFeeRate());
            dataJson.put(t.a(46012), offerData.getInterestRate());
            // A fixed value, not taken from the offer.
            dataJson.put(t.a(46013), t.a(46014));
            dataJson.put(t.a(46015), offerData.getMaximumApplicableAmount());
            dataJson.put(t.a(46016), offerData.getMaximumTenorValue());
            dataJson.put(t.a(46017), offerData.getMinimumApplicableAmount());
            dataJson.put(t.a(46018), offerData.getMinimumFeeAmount());
            dataJson.put(t.a(46019), offerData.getMinimumTenorValue());
            dataJson.put(t.a(46020), offerData.getOfferAction());
            dataJson.put(t.a(46021), offerData.getPersonalizedOfferDescription());
            dataJson.put(t.a(46022), offerData.getOfferName());
            dataJson.put(t.a(46023), offerData.getStandardInsuranceRate());
            dataJson.put(t.a(46024), offerData.getStatusOfTheOffer());
            dataJson.put(t.a(46025), offerData.getTenorSliderStep());
            dataJson.put(t.a(46026), offerData.getUniqueIdOfTheOffer());
            dataJson.put(t.a(46027), offerData.getMaximumInstalmentAmount());
            dataJson.put(t.a(46028), offerData.getProductCodeCore());
            // Language is read at click time, so it follows the current app setting.
            dataJson.put(t.a(46029), Helper.getCurrentLanguage(context));
            offerDataJson.put(t.a(46030), t.a(46031));
            // For an unmapped product code the value is null, and org.json's put removes the key
            // instead of storing null.
            offerDataJson.put(t.a(46032), productCodes.get(offerData.getProductCodeCore()));
            offerDataJson.put(t.a(46033), dataJson);
            FormStartEvent formStartEvent = new FormStartEvent(t.a(46034), offerDataJson);
            // The same payload travels as a JSONObject and as its string form.
            formStartEvent.setEventData(offerDataJson.toString());

            // Sticky posting lets the page opened by goToPage receive both events when it
            // registers, even though they are posted before that page exists.
            EventBus.getDefault().postSticky(formStartEvent);
            ImageEvent imageEvent = new ImageEvent(offerData.getProductCodeCore());
            EventBus.getDefault().postSticky(imageEvent);
            PageController.getInstance().goToPage(t.a(46035));

        } catch (JSONException e) {

        }
    }
    private void getApplicationDetails(String appId, String customerName, boolean isContinue) {
        JSONObject request = new JSONObject();
        try {
            // If a put throws, the stack trace is printed and the request is still sent with
            // whatever keys were added.
            request.put(t.a(46005), appId);
            request.put(t.a(46006), customerName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetailMobileService retailMobileService = new RetailMobileService();
        Promise promise = retailMobileService.getPromise();
        // Runs on the shared thread pool, so repeated clicks can start overlapping requests.
        // Callbacks attached afterwards still fire, because a jdeferred promise also runs
        // callbacks added after it settles.
        retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.a(46007), request.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object data) {
                ApplicationDetails applicationDetails = null;
                try {
                    // The response must be a JSON array whose first element is a string holding a
                    // JSON object. One field of that object is itself a JSON string, which Gson
                    // maps onto ApplicationDetails.
                    JSONArray jsonArray = new JSONArray(data.toString());
                    JSONObject tempJsonObject = new JSONObject(jsonArray.getString(0));
                    Gson gson = new Gson();
                    String appDetailsJson = tempJsonObject.getString(t.a(59996));
                    applicationDetails = gson.fromJson(appDetailsJson,ApplicationDetails.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog is shown even when parsing failed, in which case it gets an empty
                // bundle.
                LoanDetailsDialog loanDetailsDialog = new LoanDetailsDialog(false);
                Bundle bundle = new Bundle();
                if(applicationDetails != null) {
                    // One constant is stored under two different keys below.
                    String constantValue = t.a(59995);
                    try {
                        bundle.putString(t.a(59997), applicationDetails.getNameSurname());
                        bundle.putString(t.a(59998), applicationDetails.getLoanAmount());
                        bundle.putString(t.a(59999), applicationDetails.getLoanTenor());
                        bundle.putString(t.a(60000), applicationDetails.getInterestRate());
                        bundle.putString(t.a(60001), applicationDetails.getLoanInstallment());
                        bundle.putString(t.a(60002), constantValue);
                        bundle.putString(t.a(60003), applicationDetails.getAdministrativeFee());
                        bundle.putString(t.a(60004), constantValue);
                        bundle.putString(t.a(60005), applicationDetails.getInsurancePackage());
                        bundle.putString(t.a(60006), applicationDetails.getRepaymentDay());
                        bundle.putString(t.a(60007), applicationDetails.getFinalLoanAmount());
                        bundle.putString(t.a(60008), applicationDetails.getBranch());
                        // The continue flag computed in the click handler reaches the dialog here.
                        bundle.putBoolean(t.a(60009), isContinue);
                    } catch (Exception ex){

                    }
                }

                loanDetailsDialog.setArguments(bundle);
                // Requires the adapter's Context to be a FragmentActivity, otherwise the cast
                // throws a ClassCastException.
                loanDetailsDialog.show(((FragmentActivity) context).getSupportFragmentManager(), t.a(60010));
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                try {
                    // The rejection's string form must be a JSON object holding the message field.
                    // Otherwise only a stack trace is printed and no dialog appears.
                    JSONObject jsonObject = new JSONObject(rejection.toString());
                    Helper.showErrorDialog(context, t.a(60036), jsonObject.getString(t.a(60037)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the live list size, so the caller must notify the adapter after changing the
        // list.
        return data.size();
    }

    public static class DashboardOffersAdapterHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvStatus;
        private StyleableImageView ivArrow;
        private View separatorView;

        public DashboardOffersAdapterHolder(View view) {
            super(view);
            // Views are looked up once per holder and reused on every bind.
            tvName = (TextView) view.findViewById(R.id.tvName);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
            ivArrow = (StyleableImageView) view.findViewById(R.id.ivArrow);
            separatorView = view.findViewById(R.id.separatorView);

            if (SystemThemeUtil.isDarkMode(view.getContext())) {
                // Only dark mode overrides the divider color. In light mode the layout's own color
                // stays.
                this.separatorView.setBackgroundColor(view.getResources().getColor(R.color.transaction_item_divider));
            }
        }
    }
}
