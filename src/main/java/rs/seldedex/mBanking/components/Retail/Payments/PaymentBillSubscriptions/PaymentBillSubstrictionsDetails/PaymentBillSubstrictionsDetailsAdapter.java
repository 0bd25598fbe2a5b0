/*
 * Adapter for a RecyclerView that lists bill-subscription invoices for one utility, one row per
 * PaymentBillSubscription, showing utility name, logo, invoice ID and amount. Tapping rlMore
 * toggles an expanded block, built by populateFields from the invoice's JSON items, and the
 * expanded flag for each position is kept in list so rebinding restores it. mapFieldsData parses
 * one position's items into the shared fields, allFields and creditAccount, which later calls
 * overwrite, so it runs right before those values are read. The send button re-parses the row,
 * posts a sticky PayBillEvent with every parsed item and passes a Bundle of payment values to
 * callMethod.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsDetails;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.PayBillEvent;
import rs.seldedex.mBanking.interfaces.ICallMethod;
import rs.seldedex.mBanking.models.BillSubDetails;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentBillSubstrictionsDetailsAdapter extends RecyclerView.Adapter<PaymentBillSubstrictionsDetailsAdapter.PaymentBillSubscriptionsDetailsAdapterHolder> {
  /**
   * Every parsed item of the last invoice given to mapFieldsData, hidden ones included; this is
   * what PayBillEvent carries.
   */
  ArrayList<BillSubDetails> allFields;
  boolean isOpen = false;
  ICallMethod callMethod;
  /**
   * Only the items of the last parsed invoice whose isShowFields() is true; populateFields renders
   * these.
   */
  ArrayList<BillSubDetails> fields;
  // expanded state per item position
  List<Boolean> list = new ArrayList<>();
  private ArrayList<PaymentBillSubscription> data;
  /**
   * creditAccount is null unless the last parsed invoice has an item whose field ID matches
   * StringLookup.get(433), in which case it holds that item's value.
   */
  String utilityName, utilityID, creditAccount;
  private Context context;
  /**
   * Gets two TextViews (label and value) appended for each field rendered whenever a row expands.
   */
  List<TextView> allTv = new ArrayList<>();

  /**
   * list must have one entry per item in data, because bind and click code index it by adapter
   * position.
   */
  public PaymentBillSubstrictionsDetailsAdapter(Context context, ArrayList<PaymentBillSubscription> data, String utilityName, String utilityID, ICallMethod callMethod) {
    this.data = data;
    this.context = context;
    this.utilityName = utilityName;
    this.utilityID = utilityID;
    this.callMethod = callMethod;
    // Every row starts collapsed.
    for (int i = 0; i < data.size(); i++) {
      list.add(i, false);
    }
  }

  @Override
  public PaymentBillSubscriptionsDetailsAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    // attachToRoot is false because the RecyclerView attaches the row itself.
    View contactItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_sub_details_list, parent, false);

    return new PaymentBillSubscriptionsDetailsAdapterHolder(contactItem);
  }

  /**
   * Caches the row's views once per holder; the theme colours are also applied here, so they are
   * set when the holder is created, not on each bind.
   */
  public static class PaymentBillSubscriptionsDetailsAdapterHolder extends RecyclerView.ViewHolder {
    private TextView tvAmount;
    private TextView tvUtilityName;
    private ImageView ivMore;
    private StyleableTextView tvViewDetails;
    private TextView tvID;
    private LinearLayout mContextMenu;
    private LinearLayout rootView;
    private ImageView fontImage;
    private Button btnSend;
    private LinearLayout llFieldsContainer;
    private RelativeLayout rlMore;
    private ViewGroup billSubDetailsLayout;
    private View viewSeparator;

    public PaymentBillSubscriptionsDetailsAdapterHolder(View v) {
      super(v);
      tvUtilityName = (TextView) v.findViewById(R.id.tvUtilityName);
      tvViewDetails = (StyleableTextView) v.findViewById(R.id.tvViewDetails);
      // Default details label; onBindViewHolder replaces it with the collapsed or expanded text.
      tvViewDetails.setText(ResourceManager.getString(StringLookup.get(29216), StringLookup.get(29217)));
      tvAmount = (TextView) v.findViewById(R.id.tvAmount);
      tvID = (TextView) v.findViewById(R.id.tvID);
      ivMore = (ImageView) v.findViewById(R.id.ivMore);
      mContextMenu = (LinearLayout) v.findViewById(R.id.dashboard_card_context_menu);
      llFieldsContainer = (LinearLayout) v.findViewById(R.id.llFieldsContainer);
      rootView = (LinearLayout) v.findViewById(R.id.rootView);
      fontImage = (ImageView) v.findViewById(R.id.fontImage);
      rlMore = (RelativeLayout) v.findViewById(R.id.rlMore);
      btnSend = (Button) v.findViewById(R.id.btnSend);
      billSubDetailsLayout = (ViewGroup) v.findViewById(R.id.billSubDetailsLayout);
      viewSeparator = v.findViewById(R.id.viewSeparator);
      // Dark mode swaps the card, separator and button colours to fixed colour resources.
      if(SystemThemeUtil.isDarkMode(v.getContext())) {
        billSubDetailsLayout.setBackgroundColor(v.getResources().getColor(R.color.cardBackgroundColorLight));
        rootView.setBackgroundColor(v.getResources().getColor(R.color.cardBackgroundColorLight));
        viewSeparator.setBackgroundColor(v.getResources().getColor(R.color.transaction_item_divider));
        btnSend.setBackgroundColor(v.getResources().getColor(R.color.rzbal_yellow));
        btnSend.setTextColor(v.getResources().getColor(R.color.black));
      }
    }
  }

  @Override
  public void onViewRecycled(PaymentBillSubscriptionsDetailsAdapterHolder holder) {
    super.onViewRecycled(holder);
  }

  @Override
  public void onBindViewHolder(final PaymentBillSubscriptionsDetailsAdapterHolder holder, final int position) {
    // position is captured as final and used by the click listeners below, so they act on the
    // position the holder was bound for.
    final PaymentBillSubscription payBillSubDetails = data.get(position);
    holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(435)));

    holder.tvUtilityName.setText(utilityName);
    holder.tvUtilityName.setTypeface(holder.tvUtilityName.getTypeface(), Typeface.BOLD);
    holder.tvID.setText(payBillSubDetails.getInvoiceID());
    // Amount and currency are joined with the StringLookup.get(436) string between them.
    holder.tvAmount.setText(payBillSubDetails.getAmount() + StringLookup.get(436) + payBillSubDetails.getAmountCurrency());
    holder.tvAmount.setTypeface(holder.tvAmount.getTypeface(), Typeface.BOLD);

    // For the utility name equal to StringLookup.get(437), only the image named by utilityID is
    // tried; for others, a missing ID image falls back to an image named from the lower-cased
    // utility name after replacing StringLookup.get(436) with StringLookup.get(439). If nothing
    // exists, fontImage keeps its previous drawable.
    if (utilityName.equals(StringLookup.get(437))) {
      if (ResourceManager.imageExists(utilityID + StringLookup.get(438))) {
        holder.fontImage.setImageDrawable(ResourceManager.loadImage(utilityID + StringLookup.get(438)));
      }
    } else {
      if (ResourceManager.imageExists(utilityID + StringLookup.get(438))) {
        holder.fontImage.setImageDrawable(ResourceManager.loadImage(utilityID + StringLookup.get(438)));
      } else {
        if (ResourceManager.imageExists(utilityName.toLowerCase().replace(StringLookup.get(436), StringLookup.get(439)) + StringLookup.get(438))) {
          holder.fontImage.setImageDrawable(ResourceManager.loadImage(utilityName.toLowerCase().replace(StringLookup.get(436), StringLookup.get(439)) + StringLookup.get(438)));
        }
      }
    }
    // Tapping the card hides the context menu if the layout has one.
    holder.rootView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (holder.mContextMenu != null) {
          holder.mContextMenu.setVisibility(View.GONE);
        }
      }
    });
    // Holders are reused, so the stored flag decides the state: expanded rebuilds the fields,
    // while collapsed removes all child views so a reused holder does not show another row's
    // fields.
    if (list.get(position)) {
      populateFields(holder, position);
      holder.tvViewDetails.setText(ResourceManager.getString(StringLookup.get(440), StringLookup.get(441)));
      holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(442)));
    } else {
      holder.llFieldsContainer.setVisibility(View.GONE);
      holder.tvViewDetails.setText(ResourceManager.getString(StringLookup.get(440), StringLookup.get(443)));
      list.set(position, false);
      holder.llFieldsContainer.removeAllViews();
      holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(435)));
    }

    // Toggles the row: expanding goes through populateFields, which sets the flag to true, while
    // collapsing clears the flag and the container here.
    holder.rlMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!list.get(position)) {
          populateFields(holder, position);
          holder.tvViewDetails.setText(ResourceManager.getString(StringLookup.get(53003), StringLookup.get(53004)));
          holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(53005)));
        } else {

          holder.llFieldsContainer.setVisibility(View.GONE);
          list.set(position, false);
          holder.tvViewDetails.setText(ResourceManager.getString(StringLookup.get(53003), StringLookup.get(53006)));
          holder.llFieldsContainer.removeAllViews();
          holder.ivMore.setImageDrawable(ResourceManager.loadImage(StringLookup.get(53007)));

        }
      }
    });

    // Re-parses this row first because fields, allFields and creditAccount may still hold another
    // row's data.
    holder.btnSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        Bundle bundle = new Bundle();
        mapFieldsData(position);
        bundle.putString(StringLookup.get(54014), payBillSubDetails.getAmount());
        bundle.putString(StringLookup.get(54015), payBillSubDetails.getAmountCurrency());
        // An item-level credit account, when present, wins over the subscription's own credit
        // account.
        if (creditAccount != null) {
          bundle.putString(StringLookup.get(54016), creditAccount);
        } else {
          bundle.putString(StringLookup.get(54016), payBillSubDetails.getCreditAccount());
        }
        bundle.putString(StringLookup.get(54017), payBillSubDetails.getInvoiceID());

        // The event is sticky and posted before the callback, so a subscriber that registers after
        // the callback runs can still receive the items.
        EventBus.getDefault().postSticky(new PayBillEvent(allFields));
        callMethod.onCallMethod(bundle);

      }
    });
  }

  /**
   * Resets the shared results, decodes HTML entities in the invoice items string, then parses it
   * as a JSON array and maps each element with Gson. For example, three items with two marked
   * shown give fields size 2 and allFields size 3. On a JSONException the trace is printed and the
   * lists keep only items read before the failure, possibly none.
   */
  private void mapFieldsData(int position) {
    try {
      fields = new ArrayList<>();
      allFields = new ArrayList<>();
      creditAccount = null;
      JSONArray array = new JSONArray(Html.fromHtml(data.get(position).getInvoiceItems()).toString());
      Gson gson = new Gson();
      for (int i = 0; i < array.length(); i++) {

        BillSubDetails models = gson.fromJson(array.get(i).toString(), BillSubDetails.class);
        if (models.isShowFields()) {
          fields.add(models);
        }
        allFields.add(models);
        // If more than one item matches, the last one's value is kept.
        if (models.getFieldID().equals(StringLookup.get(433))) {
          creditAccount = models.getFieldValue();
        }
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Marks the row expanded, re-parses it and rebuilds the container from scratch, so repeated
   * calls do not duplicate views. Each visible field adds three children (label, bold value and a
   * one-pixel divider), so two visible fields give six child views.
   */
  private void populateFields(PaymentBillSubscriptionsDetailsAdapterHolder holder, int position) {

    list.set(position, true);
    mapFieldsData(position);
    holder.llFieldsContainer.setVisibility(View.VISIBLE);
    holder.llFieldsContainer.removeAllViews();
    isOpen = true;
    for (int i = 0; i < fields.size(); i++) {
      TextView tv = new TextView(context);
      TextView tvAmountFields = new TextView(context);
      View view = new View(context);
      LinearLayout.LayoutParams tableRowParamsTv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // These margins are raw pixel values, not dp.
      tableRowParamsTv.setMargins(15, 15, 0, 0);
      tv.setLayoutParams(tableRowParamsTv);
      String billSubCivilID = fields.get(i).getFieldID().toString();
      // The label text is looked up through ResourceManager using the field ID as the key.
      tv.setText(ResourceManager.getString(StringLookup.get(434), billSubCivilID));
      // Label colour follows the current theme on each expansion.
      if(SystemThemeUtil.isDarkMode(context)) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.lighterGrayColor));
      } else {
        tv.setTextColor(ContextCompat.getColor(context, R.color.dark_gray));
      }


      LinearLayout.LayoutParams tableRowParamsTvAmountFields = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      tableRowParamsTvAmountFields.setMargins(15, 5, 0, 15);
      tvAmountFields.setText(fields.get(i).getFieldValue());
      if(SystemThemeUtil.isDarkMode(context)) {
        tvAmountFields.setTextColor(ContextCompat.getColor(context, R.color.white));
      } else {
        tvAmountFields.setTextColor(ContextCompat.getColor(context, R.color.black));
      }
      tvAmountFields.setTypeface(tvAmountFields.getTypeface(), Typeface.BOLD);
      tvAmountFields.setLayoutParams(tableRowParamsTvAmountFields);

      // Divider spans the full width at a height of one pixel.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
      view.setLayoutParams(params);
      view.setBackgroundColor(ContextCompat.getColor(context, R.color.dark_gray));

      holder.llFieldsContainer.addView(tv);
      holder.llFieldsContainer.addView(tvAmountFields);
      holder.llFieldsContainer.addView(view);
      allTv.add(tv);
      allTv.add(tvAmountFields);
    }

  }

  @Override
  public int getItemCount() {
    // Row count follows data; list was sized from data in the constructor.
    return data.size();
  }

  @Override
  public int getItemViewType(int position) {


    // Every row uses the same layout, so the default view type is returned.
    return super.getItemViewType(position);
  }
}
