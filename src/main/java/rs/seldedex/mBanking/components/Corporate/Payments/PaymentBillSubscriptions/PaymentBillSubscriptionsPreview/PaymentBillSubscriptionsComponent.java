/*
 * Fragment that lists the customer's bill subscriptions and drives editing and removal through
 * PaymentBillSubscriptionsPresenter. The presenter's list arrives in setData, which either builds
 * a PaymentBillSubscriptionsAdapter with this fragment as the row callback or shows the empty
 * state. Context-menu picks come back as ClickOnContextPaymentSubEvent through an EventBus
 * registration that lives as long as the view. They open either the edit dialog or a removal
 * confirmation, and both paths end in getSubscribeBusinessCustomerToUtility, with true for an edit
 * and false for a removal. The edit flag is set in onCallMethod and cleared in setData, so the
 * next list delivery shows a success message.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsPreview;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.dialogs.EditBillDialog;
import rs.seldedex.mBanking.events.ClickOnContextPaymentSubEvent;
import rs.seldedex.mBanking.events.GoToBillSubDetailsEvent;
import rs.seldedex.mBanking.events.PreselectedAccountEvent;
import rs.seldedex.mBanking.interfaces.ICallMethod;
import rs.seldedex.mBanking.interfaces.IOpenDialog;
import rs.seldedex.mBanking.interfaces.ISetAccountsOnDetails;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentBillSubscriptionsComponent
        extends MvpLceFragment<LinearLayout, ArrayList<PaymentBillSubscription>, PaymentBillSubscriptionsView, PaymentBillSubscriptionsPresenter>
        implements PaymentBillSubscriptionsView, IOpenDialog, ISetAccountsOnDetails, ICallMethod {

    /**
     * Container inside the base LCE layout into which this fragment's own layout is added.
     */
    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * The list currently shown. Event and dialog positions index into it, so it must match the
     * adapter's list.
     */
    ArrayList<PaymentBillSubscription> mData = new ArrayList<>();
    PaymentBillSubscriptionsAdapter adapter = null;
    /**
     * Same values as the adapter's menu IDs; onEvent switches on the literals 1 and 2.
     */
    public static final int CONTEXT_MENU_EDIT = 1;
    public static final int CONTEXT_MENU_REMOVE = 2;
    /**
     * True between an edit request and the next setData, which then shows the edit success message
     * and resets the flag.
     */
    private boolean edit = false;
    /**
     * Values taken from the edit Bundle; utilityName and editSubscriberReference also feed the
     * success message.
     */
    private String editName;
    private String editUtilityID;
    private String editSubscriberReference;
    private String utilityName;
    private String subscriptionId;
    private ImageView ivNoBills;
    private RecyclerView treasuryList; // list view
    private RelativeLayout rlNoBills;
    private LinearLayout llList;
    /**
     * The last account chosen through ProductSelectedEvent, forwarded to the details page; it
     * stays null if no account has been chosen.
     */
    private ProductResponse selectedProduct;
    /**
     * The single loader instance. showLoader replaces it, while dismissLoader only hides it.
     */
    private ProgressDialog progressDialog;
    private TextView tvHeader;


    private ViewGroup fragmentComponentLayout;

    static {
        // StringLookup has to be initialised for this class before any lookup in it runs.
        StringLookup.init(PaymentBillSubscriptionsComponent.class, 1388);
    }

    @Override
    public PaymentBillSubscriptionsPresenter createPresenter() {
        return new PaymentBillSubscriptionsImpl(getActivity());
    }


    @Override
    public void loadData(boolean pullToRefresh) {
        // First load and pull-to-refresh issue the same request; the flag does not change it.
        getPresenter().getPayBillSubList(getMethodName(), getGridName());
    }

    @Override
    protected String getErrorMessage(String string, boolean b) {
        // The given message is returned as is, whatever the flag.
        return string;
    }

    @Override
    public void setData(ArrayList<PaymentBillSubscription> data) {
        // A non-empty list replaces both the adapter and mData. An empty list only swaps
        // visibility, leaving the previous adapter and mData in place.
        if (data.size() > 0) {
            adapter = new PaymentBillSubscriptionsAdapter(getActivity(), data, this);
            mData = data;
            treasuryList.setAdapter(adapter);
            llList.setVisibility(View.VISIBLE);
            rlNoBills.setVisibility(View.GONE);
        } else {
            llList.setVisibility(View.GONE);
            rlNoBills.setVisibility(View.VISIBLE);
        }
        if (edit) {
            // Shows a title, then text built as prefix, utilityName, middle text and the edited
            // subscriber reference.
            Helper.showSuccessDialog(this.getActivity(), ResourceManager.getString(StringLookup.get(57446), StringLookup.get(57448)), ResourceManager.getString(StringLookup.get(57446), StringLookup.get(57445)) + utilityName + ResourceManager.getString(StringLookup.get(57446), StringLookup.get(57447)) + editSubscriberReference);
            edit = false;
        }
    }


    /*
        Event when product(account) is selected
     */
    public void onEvent(ProductSelectedEvent event) {
        // A null product is ignored, so the previous selection stays.
        if (event.getSelectedProduct() != null) {
            this.selectedProduct = event.getSelectedProduct();
        }
    }

    /*
        on context menu click: 1 = edit, 2 = remove
     */
    public void onEvent(ClickOnContextPaymentSubEvent contextEvent) {
        if (contextEvent != null) {
            // The action is the menu item ID, and any other value is ignored. The ID string holds
            // the adapter position and is parsed back into the int that indexes mData.
            switch (contextEvent.getAction()) {
                case 1:
                    showEditDialog(contextEvent.getPaymentBillSubscription(), Integer.parseInt(contextEvent.getId()));
                    break;
                case 2:
                    openDialogForUnsubscribe(Integer.parseInt(contextEvent.getId()));
                    break;
            }
        }
    }

    /*
            Open dialog to confirm removing a bill subscription
         */
    private void openDialogForUnsubscribe(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(ResourceManager.getString(StringLookup.get(57433), ResourceConstants.INFORMATIONS));
        builder.setMessage(ResourceManager.getString(StringLookup.get(57433), StringLookup.get(57434)))
                .setCancelable(false)
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Clearing edit keeps the reload after a removal from showing the edit
                        // success message.
                        edit = false;
                        showLoader();
                        // false marks a removal. The utility ID, reference, name and subscription
                        // ID all come from the row at this position in mData.
                        getPresenter().getSubscribeBusinessCustomerToUtility(mData.get(position).getUtilityId(), mData.get(position).getUtilitySubscriberReference(), mData.get(position).getUtilitySubscriberName(), false, mData.get(position).getSubscriptionID());
                    }
                })
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /*
             Open dialog for edit bill subscription
          */
    private void showEditDialog(PaymentBillSubscription paymentBillSubscription, int position) {
        // The subscription, its position and this fragment are handed to EditBillDialog. This
        // fragment implements ICallMethod, and its onCallMethod starts the edit request.
        EditBillDialog dialog = new EditBillDialog(paymentBillSubscription, position, this);
        dialog.show(getActivity().getFragmentManager(), StringLookup.get(57435));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init view
        superView = super.onCreateView(inflater, container, savedInstanceState);
        // The base LCE view is kept and returned. This fragment's layout is inflated without
        // attaching and is then added into llContent.
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View v = inflater.inflate(R.layout.fragment_component_payment_bill_sub, llContent, false);

        invalidateSize(v);
        // Sticky registration delivers the latest posted sticky events of subscribed types at
        // once, so a ProductSelectedEvent posted before this view existed is still picked up. It
        // is undone in onDestroyView.
        EventBus.getDefault().registerSticky(this);
        llContent.addView(v);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up here, after onCreateView has added the inner layout, so these IDs are found in
        // the combined view tree.
        treasuryList = (RecyclerView) view.findViewById(R.id.contentView);
        tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        rlNoBills = (RelativeLayout) view.findViewById(R.id.rlNoBills);
        ivNoBills = (ImageView) view.findViewById(R.id.ivNoBills);
        ivNoBills.setImageDrawable(ResourceManager.loadImage(StringLookup.get(57444)));
        llList = (LinearLayout) view.findViewById(R.id.llList);
        fragmentComponentLayout = (ViewGroup) view.findViewById(R.id.fragmentComponentLayout);
        if (SystemThemeUtil.isDarkMode(this.getContext()))
            this.fragmentComponentLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        treasuryList.setLayoutManager(llm);

        // The list is requested as soon as the views exist; loadData issues the same request.
        getPresenter().getPayBillSubList(getMethodName(), getGridName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view keeps events from reaching a fragment whose views
        // are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onOpenDialog(TreasuryData item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(ResourceManager.getString(StringLookup.get(57441), ResourceConstants.INFORMATIONS));
        builder.setMessage(ResourceManager.getString(StringLookup.get(57441), StringLookup.get(57442)))
                .setCancelable(false)
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        edit = false;
                        showLoader();
                        getPresenter().getSubscribeBusinessCustomerToUtility(mData.get(position).getUtilityId(), mData.get(position).getUtilitySubscriberReference(), mData.get(position).getUtilitySubscriberName(), false, mData.get(position).getSubscriptionID());
                    }
                })
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showSuccessDialog() {
        // Reloads the list. If edit is set, the resulting setData shows the edit success message.
        getPresenter().getPayBillSubList(getMethodName(), getGridName());
    }

    @Override
    public void showLoader() {
        // Any existing loader is dismissed and discarded so that a fresh one is shown; failures
        // while dismissing are ignored.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignore) {
            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        // Created only when none exists. The isShowing check stops it being shown twice, and
        // exceptions from show are swallowed.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }

        try {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void dismissLoader() {
        // Only hides the dialog; the instance stays and is reused by showProgressDialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCallMethod(Bundle bundle) {
        // The loader starts and edit is set before the request, so the list reload that follows
        // shows the edit success message.
        showLoader();
        edit = true;
        // Five values are read under lookup keys; Bundle.getString gives null for any missing key.
        this.editName = bundle.getString(StringLookup.get(57436));
        this.editUtilityID = bundle.getString(StringLookup.get(57437));
        this.utilityName = bundle.getString(StringLookup.get(57438));
        this.subscriptionId = bundle.getString(StringLookup.get(57439));
        this.editSubscriberReference = bundle.getString(StringLookup.get(57440));
        // true marks an edit, in contrast to false for a removal.
        getPresenter().getSubscribeBusinessCustomerToUtility(editUtilityID, editSubscriberReference, editName, true, subscriptionId);
    }

    @Override
    public void onSetAccountsOnDetails(PaymentBillSubscription paymentBillSubscription) {
        // Opens the second child page of this fragment's page. It then posts sticky events, so the
        // details page receives the subscription and the preselected account even if it registers
        // after these posts.
        PageController.getInstance().goToPage(this.getPage().getChildPages().get(1));
        EventBus.getDefault().postSticky(new GoToBillSubDetailsEvent(StringLookup.get(57443), paymentBillSubscription));
        // selectedProduct is null unless a ProductSelectedEvent carrying a product has arrived.
        EventBus.getDefault().postSticky(new PreselectedAccountEvent(selectedProduct));
    }
}
