/*
 * Fragment that lists the customer's bill payment subscriptions inside the load-content-error
 * frame and handles edit, unsubscribe and open-details actions. The presenter loads the list with
 * the page's method and grid names and returns it through setData, which either swaps in a new
 * adapter or shows the empty view. Row menu choices arrive on the EventBus: edit opens
 * EditBillDialog with this fragment as its callback, and remove asks for confirmation first. Both
 * call the presenter's subscribe method, with 1 on the edit path and 0 on removal, while a
 * progress dialog shows. The edit flag and fields hold the edited values until the next setData
 * shows the success message.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsPreview;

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
import rs.seldedex.mBanking.interfaces.ISetAccountsOnDetails;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PaymentBillSubscriptionsComponent extends MvpLceFragment<LinearLayout, ArrayList<PaymentBillSubscription>, PaymentBillSubscriptionsView, PaymentBillSubscriptionsPresenter> implements PaymentBillSubscriptionsView, View.OnCreateContextMenuListener, ISetAccountsOnDetails,ICallMethod {

    private ViewGroup fragmentComponentLayout;
    private ImageView ivNoBills;
    private LinearLayout llContent = null;
    private View superView = null;
    public static final int CONTEXT_MENU_EDIT = 1;
    public static final int CONTEXT_MENU_REMOVE = 2;
    private RecyclerView treasuryList;
    private TextView tvHeader;
    private RelativeLayout rlNoBills;
    private LinearLayout llList;
    private ProgressDialog progressDialog;
    private ProductResponse selectedProduct;
    /**
     * The same list object the current adapter shows, so a row position from the adapter indexes
     * the right entry here. It is replaced only when a non-empty list arrives.
     */
    ArrayList<PaymentBillSubscription> mData = new ArrayList<>();
    /**
     * Values kept from onCallMethod; setData puts utilityName and editSubscriberReference into the
     * success message.
     */
    private String subscriptionId, editSubscriberReference, preselectedAccount;
    private String utilityName;
    /**
     * True from onCallMethod until the next setData, which shows the edit success dialog and
     * clears it. Unsubscribe resets it, so the reload after a removal shows no message.
     */
    private boolean edit = false;
    private String editName;
    private String editUtilityID;

    static {
        StringLookup.registerClass(PaymentBillSubscriptionsComponent.class, 1362);
    }

    public String getPreselectedAccount() {
        return preselectedAccount;
    }

    public void setPreselectedAccount(String preselectedAccount) {
        this.preselectedAccount = preselectedAccount;
    }

    public PaymentBillSubscriptionsComponent() {
        // Required empty public constructor
    }

    @Override
    public PaymentBillSubscriptionsPresenter createPresenter() {
        return new PaymentBillSubscriptionsImpl(getActivity());
    }

    @Override
    public void setData(ArrayList<PaymentBillSubscription> paymentBillSubscriptions) {
        // A non-empty list gets a fresh adapter that shares the same list. An empty list only
        // hides the list and shows the no-bills view, keeping mData and the old adapter.
        if (paymentBillSubscriptions.size() > 0) {
            PaymentBillSubscriptionsAdapter adapter = new PaymentBillSubscriptionsAdapter(getActivity(), paymentBillSubscriptions,this);
            mData = paymentBillSubscriptions;
            rlNoBills.setVisibility(View.GONE);
            llList.setVisibility(View.VISIBLE);
            treasuryList.setAdapter(adapter);
        } else {
            llList.setVisibility(View.GONE);
            rlNoBills.setVisibility(View.VISIBLE);
        }

        // For example, after editing utility X with reference 123, the reload reaching here builds
        // the message from a prefix resource, X, a middle resource and 123. It shows the message,
        // then clears edit so later reloads stay silent.
        if(edit){
            String messageTitle = ResourceManager.getString(StringLookup.lookup(37795), StringLookup.lookup(37797));
            String messageText  = ResourceManager.getString(StringLookup.lookup(37795), StringLookup.lookup(37794)) + utilityName + ResourceManager.getString(StringLookup.lookup(37795), StringLookup.lookup(37796)) + editSubscriberReference;
            Helper.showSuccessDialog(getActivity(), messageTitle, messageText);
            edit = false;
        }
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // The pull-to-refresh flag is not used; this is the same request onViewCreated makes.
        getPresenter().getPayBillSubList(getMethodName(), getGridName());
    }

    @Override
    protected String getErrorMessage(String e, boolean pullToRefresh) {
        // The error text from the frame is shown unchanged.
        return e;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView builds the frame, and superView and llContent are assigned inside the
        // call arguments. llContent is passed only for layout params, with attach off, and the
        // content is then added by hand.
        View rootView = inflater.inflate(R.layout.fragment_component_payment_bill_sub, llContent = (LinearLayout) (superView = super.onCreateView(inflater, container, savedInstanceState)).findViewById(R.id.llContent), false);
        invalidateSize(rootView);
        // Sticky registration also delivers the latest sticky events posted earlier, such as a
        // selected product. It is undone in onDestroyView, tying registration to the view's
        // lifetime.
        EventBus.getDefault().registerSticky(this);
        llContent.addView(rootView);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        treasuryList = (RecyclerView) view.findViewById(R.id.contentView);
        tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        rlNoBills = (RelativeLayout) view.findViewById(R.id.rlNoBills);
        ivNoBills = (ImageView) view.findViewById(R.id.ivNoBills);
        ivNoBills.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(37793)));
        llList = (LinearLayout) view.findViewById(R.id.llList);
        fragmentComponentLayout = (ViewGroup) view.findViewById(R.id.fragmentComponentLayout);

        if(SystemThemeUtil.isDarkMode(getContext())){
            fragmentComponentLayout.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
        }

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        treasuryList.setLayoutManager(mLayoutManager);

        // Requests the list once the views exist, since setData needs rlNoBills, llList and
        // treasuryList, all found above.
        getPresenter().getPayBillSubList(getMethodName(), getGridName());

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

    /**
     * Keeps the last non-null product. A null leaves the earlier choice, and selectedProduct stays
     * null if no event ever arrived.
     */
    public void onEvent(ProductSelectedEvent event) {
        if (event.getSelectedProduct() != null) {
            selectedProduct = event.getSelectedProduct();
        }
    }

    /**
     * Action 1 opens edit, 2 asks to unsubscribe, and other values do nothing. The id is the row
     * position as text from the adapter holder, parsed into an index for mData.
     */
    public void onEvent(ClickOnContextPaymentSubEvent event) {
        if (event != null) {
            switch (event.getAction()) {
                case 1:
                    showEditDialog(event.getPaymentBillSubscription(), Integer.parseInt(event.getId()));
                    break;
                case 2:
                    openDialogForUnsubscribe(Integer.parseInt(event.getId()));
                    break;
            }
        }
    }

    private void showEditDialog(final PaymentBillSubscription payment, final int position) {
        // The fragment is passed to the dialog as its callback; onCallMethod is this fragment's
        // ICallMethod entry point.
        EditBillDialog editBillDialog = new EditBillDialog(payment, position, this);
        editBillDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(37786));
    }

    private void openDialogForUnsubscribe(final int position) {

        // A non-cancelable confirmation, so only Yes or No closes it. Yes clears edit first, so
        // the following reload shows no edit message. It then calls the subscribe method with 0
        // and the row's utility ID, reference, name and subscription ID.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(ResourceManager.getString(StringLookup.lookup(37784), ResourceConstants.INFORMATIONS));
        builder.setMessage(ResourceManager.getString(StringLookup.lookup(37784), StringLookup.lookup(37785)))
                .setCancelable(false)
                .setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        showLoader();
                        edit = false;
                        getPresenter().getSubscribeRetailCustomerToUtility(mData.get(position).getUtilityId(), mData.get(position).getUtilitySubscriberReference(), mData.get(position).getUtilitySubscriberName(), 0, mData.get(position).getSubscriptionID());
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
        getPresenter().getPayBillSubList(getMethodName(), getGridName());
    }

    @Override
    public void showLoader() {
        // Drops any existing dialog and its instance so showProgressDialog builds a fresh one. A
        // failing dismiss is ignored.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception ignored) {
            }
        }
        showProgressDialog();
    }

    private void showProgressDialog() {
        // Reuses an existing instance and shows it only if hidden, so repeated calls do not stack
        // dialogs. Errors from show are ignored.
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);

        try {
            if (!progressDialog.isShowing())
                progressDialog.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void dismissLoader() {
        // Keeps the instance after dismissing; showLoader replaces it on the next call.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onSetAccountsOnDetails(PaymentBillSubscription paymentBillSubscription) {
        // Opens the second child page, so the page must have at least two children. Both events
        // are posted sticky and stay on the bus, so a subscriber that registers later with
        // registerSticky still receives them. The account event may carry a null product.
        PageController.getInstance().goToPage(getPage().getChildPages().get(1));
        EventBus.getDefault().postSticky(new GoToBillSubDetailsEvent(StringLookup.lookup(37792), paymentBillSubscription));
        EventBus.getDefault().postSticky(new PreselectedAccountEvent(selectedProduct));
    }

    @Override
    public void onCallMethod(Bundle bundle) {
        // The edited values are stored and edit is set before the call, so the reload that follows
        // can show the success message. The edit path passes 1 where removal passes 0.
        showLoader();
        edit = true;
        editName = bundle.getString(StringLookup.lookup(37787));
        subscriptionId = bundle.getString(StringLookup.lookup(37788));
        editUtilityID = bundle.getString(StringLookup.lookup(37789));
        utilityName = bundle.getString(StringLookup.lookup(37790));
        editSubscriberReference = bundle.getString(StringLookup.lookup(37791));
        getPresenter().getSubscribeRetailCustomerToUtility(editUtilityID, editSubscriberReference, editName, 1, subscriptionId);
    }
}
