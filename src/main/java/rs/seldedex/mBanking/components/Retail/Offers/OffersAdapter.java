/*
 * Binds a list of offer records into a RecyclerView: an entry with a non-empty header title
 * becomes a section header row, and every other entry becomes an offer card. For each card, the
 * offer's status code decides which action buttons show and whether the whole row reacts to taps.
 * Tapping an enabled row posts the offer and a form-start payload built from its fields as
 * EventBus events, records Countly analytics and opens the child page. The details button sends a
 * request through RetailMobileService and, when its promise settles, shows either a
 * LoanDetailsDialog filled from the parsed response or an error dialog. Some fields (day, month,
 * itemView) are rewritten on each bind or inflate and read later, so they hold the values from the
 * most recent call.
 */
package rs.seldedex.mBanking.components.Retail.Offers;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import ly.count.android.sdk.Countly;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableButton;
import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.FormsEngine.Events.FormStartEvent;
import rs.seldedex.mBanking.FormsEngine.dialog.LoanDetailsDialog;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Offers.event.CurrentOfferEvent;
import rs.seldedex.mBanking.components.Retail.Offers.event.EvrotrustEvent;
import rs.seldedex.mBanking.components.Retail.Offers.event.ImageEvent;
import rs.seldedex.mBanking.components.Retail.Offers.model.ApplicationDetails;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Each position in data is shown as exactly one row, so header rows are entries of the same list
 * rather than extra positions, and getItemCount needs no offset.
 */
public class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Compared with the value returned by getItemViewType; the header case there returns 0, which
     * matches this constant.
     */
    private final static int HEADER_VIEW = 0;
    private final static int TYPE_ITEM = 0;
    private Context context;
    private List<Offers> data;
    String statusCode;
    private Page childPage;
    /**
     * Maps an offer's core product code to the value placed in the form-start JSON in
     * getOfferApply; only the five-argument constructor sets it.
     */
    HashMap<String, String> productCodes;
    FragmentActivity activity;

    boolean isDashboard = false;

    String date;
    String day, month;

    static {
        StringLookup.init(OffersAdapter.class, 858);
    }

    public OffersAdapter(Context context, List<Offers> data, Page childPage, HashMap<String, String> productCodes, FragmentActivity activity) {
        this.context = context;
        this.data = data;
        this.childPage = childPage;
        this.productCodes = productCodes;
        this.activity = activity;
    }

    /**
     * Leaves childPage, productCodes and activity unset, so the row-tap and details paths, which
     * read those fields, need the five-argument constructor.
     */
    public OffersAdapter(Context context, List<Offers> data, boolean isDashboard) {
        this.context = context;
        this.data = data;
        this.isDashboard = isDashboard;
    }

    /**
     * Holds the view inflated most recently by onCreateViewHolder; the failure callback in
     * getApplicationDetails takes its dialog context from here, so at least one row must have been
     * created first.
     */
    private View itemView;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than HEADER_VIEW, which getItemViewType reports as 1, inflates the
        // offer card layout.
        if (viewType == HEADER_VIEW) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offer_header, parent, false);
            return new HeaderViewHolder(itemView);  // Create HeaderViewHolder
        }else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offers_list, parent, false);
            return new OffersAdapterHolder(itemView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Drops the listener that captured the previous row's offer, so a recycled holder cannot
        // act on stale data before it is bound again.
        holder.itemView.setOnClickListener(null);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The same entry drives both row kinds; for a header row only its header title is read
        // further down.
        final Offers offers = data.get(position);
        statusCode = offers.getStatusCode();

        if (holder instanceof OffersAdapterHolder) {
            OffersAdapterHolder offerHolder = (OffersAdapterHolder) holder;
            offerHolder.tvName.setText(offers.getOfferName());
            // The status that makes the row tappable also colours the name blue; every other
            // status uses white or black, chosen by the system theme.
            if(offers.getStatusCode().equals(StringLookup.get(102835))){
                offerHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.blue));
            }else if(SystemThemeUtil.isDarkMode(context)){
                offerHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.white));
            }else{
                offerHolder.tvName.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            offerHolder.tvStatus.setText(offers.getStatusOfTheOffer());
            offerHolder.ivOptions.setImageDrawable(ResourceManager.loadImage(StringLookup.get(102836)));

            Drawable drawableImg = ResourceManager.loadImage(StringLookup.get(102836));
            if(SystemThemeUtil.isDarkMode(context))
            drawableImg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            // Each branch below sets the clickable and enabled state and the visibility of all
            // five controls. A status matching none of the branches leaves these as the recycled
            // holder last had them.
            String offerStatus = offers.getStatusCode();
            if (offerStatus.equals(StringLookup.get(102846))
                    || offerStatus.equals(StringLookup.get(102845))
                    || offerStatus.equals(StringLookup.get(102844))) {
                offerHolder.itemView.setClickable(false);
                offerHolder.itemView.setEnabled(false);
                offerHolder.ivOptions.setVisibility(View.GONE);
                offerHolder.buttonContainer.setVisibility(View.VISIBLE);
                offerHolder.btnDetails.setVisibility(View.VISIBLE);
                offerHolder.btnSign.setVisibility(View.GONE);
                offerHolder.btnRegister.setVisibility(View.GONE);
                offerHolder.btnEdit.setVisibility(View.GONE);
            } else if (offerStatus.equals(StringLookup.get(102841))) {
                offerHolder.itemView.setClickable(false);
                offerHolder.itemView.setEnabled(false);
                offerHolder.ivOptions.setVisibility(View.GONE);
                offerHolder.buttonContainer.setVisibility(View.VISIBLE);
                offerHolder.btnDetails.setVisibility(View.GONE);
                offerHolder.btnSign.setVisibility(View.VISIBLE);
                offerHolder.btnRegister.setVisibility(View.GONE);
                offerHolder.btnEdit.setVisibility(View.GONE);
            } else if (offerStatus.equals(StringLookup.get(102835))) {
                offerHolder.itemView.setClickable(true);
                offerHolder.itemView.setEnabled(true);
                offerHolder.ivOptions.setVisibility(View.VISIBLE);
                offerHolder.buttonContainer.setVisibility(View.GONE);
                offerHolder.btnDetails.setVisibility(View.GONE);
                offerHolder.btnSign.setVisibility(View.GONE);
                offerHolder.btnRegister.setVisibility(View.GONE);
                offerHolder.btnEdit.setVisibility(View.GONE);
            } else if (offerStatus.equals(StringLookup.get(102843))) {
                offerHolder.itemView.setClickable(false);
                offerHolder.itemView.setEnabled(false);
                offerHolder.ivOptions.setVisibility(View.GONE);
                offerHolder.buttonContainer.setVisibility(View.GONE);
                offerHolder.btnDetails.setVisibility(View.GONE);
                offerHolder.btnSign.setVisibility(View.GONE);
                offerHolder.btnRegister.setVisibility(View.GONE);
                offerHolder.btnEdit.setVisibility(View.GONE);
            } else if (offerStatus.equals(StringLookup.get(102842))
                    || offerStatus.equals(StringLookup.get(102840))
                    || offerStatus.equals(StringLookup.get(102838))) {
                offerHolder.itemView.setClickable(false);
                offerHolder.itemView.setEnabled(false);
                offerHolder.ivOptions.setVisibility(View.GONE);
                offerHolder.buttonContainer.setVisibility(View.VISIBLE);
                offerHolder.btnDetails.setVisibility(View.VISIBLE);
                offerHolder.btnSign.setVisibility(View.GONE);
                offerHolder.btnRegister.setVisibility(View.GONE);
                offerHolder.btnEdit.setVisibility(View.GONE);
            } else if (offerStatus.equals(StringLookup.get(102839))) {
                offerHolder.itemView.setClickable(false);
                offerHolder.itemView.setEnabled(false);
                offerHolder.ivOptions.setVisibility(View.GONE);
                offerHolder.buttonContainer.setVisibility(View.VISIBLE);
                offerHolder.btnDetails.setVisibility(View.GONE);
                offerHolder.btnSign.setVisibility(View.GONE);
                offerHolder.btnRegister.setVisibility(View.VISIBLE);
                offerHolder.btnEdit.setVisibility(View.GONE);
            } else if (offerStatus.equals(StringLookup.get(102837))) {
                offerHolder.itemView.setClickable(false);
                offerHolder.itemView.setEnabled(false);
                offerHolder.ivOptions.setVisibility(View.GONE);
                offerHolder.buttonContainer.setVisibility(View.VISIBLE);
                offerHolder.btnDetails.setVisibility(View.GONE);
                offerHolder.btnSign.setVisibility(View.GONE);
                offerHolder.btnRegister.setVisibility(View.GONE);
                offerHolder.btnEdit.setVisibility(View.VISIBLE);
            }

            // Set on every card, yet only rows left enabled above respond, because
            // setOnClickListener marks a view clickable again and it is setEnabled(false) that
            // blocks the click.
            offerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOfferApply(offers);
                }
            });

            offerHolder.btnDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isOffer is true when the product family is missing, or when it matches the
                    // looked-up family name ignoring case; otherwise it is false and is passed to
                    // the dialog bundle.
                    if(offers.getProductFamily() != null) {
                        getApplicationDetails(offers.getUniqueIdOfTheOffer(), offers.getCustomerID(), offers.getProductFamily().equalsIgnoreCase(StringLookup.get(1545)));
                    }else{
                        getApplicationDetails(offers.getUniqueIdOfTheOffer(), offers.getCustomerID(), true);
                    }
                }
            });

            // The sign, register and edit buttons only post an event carrying the offer and a
            // process code; the subscriber that acts on it is outside this adapter.
            offerHolder.btnSign.setOnClickListener((view) -> EventBus.getDefault().post(new EvrotrustEvent(OffersComponent.EvrotrustProcessCode.SIGN, offers, false)));

            offerHolder.btnRegister.setOnClickListener((view)-> {
                EventBus.getDefault().post(new EvrotrustEvent(OffersComponent.EvrotrustProcessCode.REGISTER, offers, false));
            });

            offerHolder.btnEdit.setOnClickListener((view) -> EventBus.getDefault().post(new EvrotrustEvent(OffersComponent.EvrotrustProcessCode.EDIT, offers, false)));

            // The offer date is parsed with one looked-up pattern and reformatted with a second,
            // and the day and month labels are then cut from the reformatted text by position.
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(102847));

            try {
                if(offers.getOfferDate() != null) {
                    Date date = sdf.parse(offers.getOfferDate());
                    SimpleDateFormat newFormat = new SimpleDateFormat(StringLookup.get(102848));
                    String dateStr = newFormat.format(date);
                    // Characters at indexes 0 and 1 become the day, and indexes 3 to 5 become the
                    // month in upper case, so the second pattern must yield at least six
                    // characters in that layout.
                    day = dateStr.substring(0, 2);
                    month = dateStr.substring(3, 6).toUpperCase();
                }else{
                    // With no date, both labels get the same looked-up placeholder text.
                    day = StringLookup.get(102834);
                    month = StringLookup.get(102834);
                }
            } catch (ParseException ex) {
                ex.printStackTrace();
                day = StringLookup.get(102834);
                month = StringLookup.get(102834);
            }

            offerHolder.tvDay.setText(day);
            offerHolder.tvMonth.setText(month);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.tvHeader.setText(offers.getHeaderTitle());

        }
    }
    private void showInfoPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Set the title and message based on the provided status code
        String message = ResourceManager.getString(StringLookup.get(102832), StringLookup.get(102831)+statusCode);

        builder.setTitle(ResourceManager.getString(StringLookup.get(102832), StringLookup.get(102833)))
                .setMessage(message)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Header rows show only the entry's header title in tvHeader.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private StyleableTextView tvHeader;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
        }
    }

    /**
     * Triggered by tapping an enabled offer row. The current offer is posted first, so subscribers
     * have it even if building the JSON below fails; a JSONException then skips analytics, the
     * form events and navigation without any message.
     */
    private void getOfferApply(Offers offer) {
        try {
            EventBus.getDefault().post(new CurrentOfferEvent(offer));

            JSONObject offerJSON = new JSONObject();
            JSONObject offerData = new JSONObject();

            offerData.put(StringLookup.get(102804), offer.getAmountSliderStep());
            offerData.put(StringLookup.get(102805), offer.getCustomerID());
            offerData.put(StringLookup.get(102806), offer.getExtraInsuranceRate());
            offerData.put(StringLookup.get(102807), offer.getFeeRate());
            offerData.put(StringLookup.get(102808), offer.getInterestRate());
            // This key and the description fallback below store the same looked-up constant rather
            // than a value from the offer.
            offerData.put(StringLookup.get(102809), StringLookup.get(102803));
            offerData.put(StringLookup.get(102810), offer.getMaximumApplicableAmount());
            offerData.put(StringLookup.get(102811), offer.getMaximumTenorValue());
            offerData.put(StringLookup.get(102812), offer.getMinimumApplicableAmount());
            offerData.put(StringLookup.get(102813), offer.getMinimumFeeAmount());
            offerData.put(StringLookup.get(102814), offer.getMinimumTenorValue());
            offerData.put(StringLookup.get(102815), offer.getOfferAction());

            // A missing personalised description is replaced by the looked-up constant instead of
            // being omitted.
            if(offer.getPersonalizedOfferDescription() != null) {
                offerData.put(StringLookup.get(102816), offer.getPersonalizedOfferDescription());
            }else{
                offerData.put(StringLookup.get(102816), StringLookup.get(102803));
            }

            offerData.put(StringLookup.get(102817), offer.getOfferName());
            offerData.put(StringLookup.get(102818), offer.getStandardInsuranceRate());
            offerData.put(StringLookup.get(102819), offer.getStatusOfTheOffer());
            offerData.put(StringLookup.get(102820), offer.getTenorSliderStep());
            offerData.put(StringLookup.get(102821), offer.getUniqueIdOfTheOffer());
            offerData.put(StringLookup.get(102822), offer.getMaximumInstalmentAmount());
            offerData.put(StringLookup.get(102823), offer.getProductCodeCore());
            offerData.put(StringLookup.get(102824), Helper.getCurrentLanguage(context));

            offerJSON.put(StringLookup.get(102802), StringLookup.get(102825));
            // If productCodes has no entry for this core code, get returns null, and org.json's
            // put with a null value removes the key, so the payload then lacks this field.
            offerJSON.put(StringLookup.get(102826), productCodes.get(offer.getProductCodeCore()));
            offerJSON.put(StringLookup.get(102827), offerData);

            // Analytics segmentation holds one entry, the offer's core product code.
            final HashMap<String, Object> segment = new HashMap<>();
            segment.put(StringLookup.get(102802), offer.getProductCodeCore());

            // Records a one-off event and starts a timed event; ending the timed event is left to
            // other code.
            Countly.sharedInstance().events().recordEvent(StringLookup.get(102828),segment);
            Countly.sharedInstance().events().startEvent(StringLookup.get(102829));

            // The same JSON is passed to the constructor and set again as a string through
            // setEventData, so the receiver can read it in either form.
            FormStartEvent event = new FormStartEvent(StringLookup.get(102830), offerJSON);
            event.setEventData(offerJSON.toString());

            // Both events are posted sticky before goToPage, so the page opened next can still
            // receive them after it has subscribed.
            EventBus.getDefault().postSticky(event);
            EventBus.getDefault().postSticky(new ImageEvent(offer.getProductCodeCore()));

            PageController.getInstance().goToPage(childPage);

        } catch (JSONException e) {
        }
    }

    /**
     * applicationId and customerId become the request body; isOffer is only forwarded into the
     * dialog bundle on success.
     */
    private void getApplicationDetails(String applicationId, String customerId, boolean isOffer) {
        JSONObject body = new JSONObject();

        try {
            body.put(StringLookup.get(102799), applicationId);
            body.put(StringLookup.get(102800), customerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetailMobileService service = new RetailMobileService();

        // The promise is taken from the service before it starts, and the done and fail callbacks
        // are chained onto that promise.
        Promise promise = service.getPromise();
        // Runs on the shared thread-pool executor, so several detail requests can be in flight at
        // once.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(102801), body.toString());
        promise
                .done(new DoneCallback<Object>() {
                    @Override
                    public void onDone(Object result) {
                        JSONArray response;
                        JSONObject responseObj;
                        ApplicationDetails appDetails;

                        try {
                            // The response is expected as a JSON array whose first element is a
                            // string holding a JSON object; one field of that object is then
                            // mapped to ApplicationDetails by Gson.
                            response = new JSONArray(result.toString());
                            responseObj = new JSONObject(response.getString(0));
                            appDetails = new Gson().fromJson(responseObj.getString(StringLookup.get(1689)), ApplicationDetails.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // On malformed JSON the dialog is still shown, but with an empty
                            // bundle.
                            appDetails = null;
                        }

                        LoanDetailsDialog detailsDialog = new LoanDetailsDialog(false);

                        Bundle bundle = new Bundle();
                        // Copied into a second local so the nested block reads one variable that
                        // is never reassigned.
                        ApplicationDetails tempAppDetails = appDetails;
                        if(tempAppDetails != null) {
                            try {
                                bundle.putString(StringLookup.get(1690), tempAppDetails.getNameSurname());
                                bundle.putString(StringLookup.get(1691), tempAppDetails.getLoanAmount());
                                bundle.putString(StringLookup.get(1692), tempAppDetails.getLoanTenor());
                                bundle.putString(StringLookup.get(1693), tempAppDetails.getInterestRate());
                                bundle.putString(StringLookup.get(1694), tempAppDetails.getLoanInstallment());
                                // This key and the one at 1697 receive a looked-up constant rather
                                // than a field of the response.
                                bundle.putString(StringLookup.get(1695), StringLookup.get(1688));
                                bundle.putString(StringLookup.get(1696), tempAppDetails.getAdministrativeFee());
                                bundle.putString(StringLookup.get(1697), StringLookup.get(1688));
                                bundle.putString(StringLookup.get(1698), tempAppDetails.getInsurancePackage());
                                bundle.putString(StringLookup.get(1699), tempAppDetails.getRepaymentDay());
                                bundle.putString(StringLookup.get(1700), tempAppDetails.getFinalLoanAmount());
                                bundle.putString(StringLookup.get(1701), tempAppDetails.getBranch());
                                // An exception from any getter leaves the bundle with only the
                                // keys written before it, and the dialog still opens.
                                bundle.putBoolean(StringLookup.get(1702), isOffer);
                            }catch(Exception ignore) {}
                        }

                        detailsDialog.setArguments(bundle);
                        // Requires activity, which only the five-argument constructor sets.
                        detailsDialog.show(activity.getSupportFragmentManager(), StringLookup.get(1703));
                    }
                })
                .fail(new FailCallback<Object>() {
                    @Override
                    public void onFail(Object result) {
                        try {
                            // The failure result is read as a JSON object and one looked-up field
                            // is shown as the message; a result that is not such JSON is only
                            // logged, and no dialog appears.
                            JSONObject errorMessage = new JSONObject(result.toString());
                            Helper.showErrorDialog(itemView.getContext(), StringLookup.get(1650), errorMessage.getString(StringLookup.get(1651)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry counts as a header only when its title is non-null and non-empty; for example a
        // title of "" returns 1 and produces an offer card.
        if (data.get(position).getHeaderTitle() != null && !data.get(position).getHeaderTitle().isEmpty()) {
            return 0; // Type for Header View
        }else {
            return 1; // Type for Item View
        }
    }

    /**
     * Caches the card's child views once per inflated layout, so binding does not search the view
     * tree again.
     */
    public static class OffersAdapterHolder extends RecyclerView.ViewHolder {

        private StyleableTextView tvName;
        private StyleableTextView tvStatus;
        private ImageView ivOptions;
        private TextView tvDay;
        private TextView tvMonth;
        private ConstraintLayout buttonContainer;
        private StyleableButton btnDetails;
        private StyleableButton btnSign;
        private StyleableButton btnRegister;
        private StyleableButton btnEdit;
        private CardView llCardView;

        public OffersAdapterHolder(View v) {
            super(v);
            tvName = v.findViewById(R.id.tvName);
            tvStatus = v.findViewById(R.id.tvStatus);
            ivOptions = v.findViewById(R.id.ivOptions);
            tvDay = v.findViewById(R.id.tvDay);
            tvMonth = v.findViewById(R.id.tvMonth);
            buttonContainer = v.findViewById(R.id.buttonContainer);
            btnDetails = v.findViewById(R.id.btnDetails);
            btnSign = v.findViewById(R.id.btnSign);
            btnRegister = v.findViewById(R.id.btnRegister);
            btnEdit = v.findViewById(R.id.btnEdit);
            llCardView = v.findViewById(R.id.llCardView);
            // In dark mode the card background is set from a colour resource; in light mode the
            // layout's own background stays.
            if(SystemThemeUtil.isDarkMode(v.getContext())){
                llCardView.setCardBackgroundColor(v.getResources().getColor(R.color.cardBackgroundColorLight));
            }
        }

    }
}
