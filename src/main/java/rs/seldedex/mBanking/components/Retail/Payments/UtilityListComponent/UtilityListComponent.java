/*
 * Shows a fragment in which the user picks a utility from an auto-complete list and then starts
 * that utility's payment form with the chosen account. On view creation it binds the views,
 * registers on the event bus and asks the presenter for the list. The list arrives later through
 * showUtilityList, which builds the adapter. A ProductSelectedEvent supplies the account and makes
 * the content visible. Picking a list item stores the utility, closes the keyboard and posts a
 * FormStartEvent whose arguments combine user, account and utility fields.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityListComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.AutoCompleteLabelEditText;
import rs.seldedex.mBanking.FormsEngine.Events.FormStartEvent;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductSelectedEvent;
import rs.seldedex.mBanking.models.UtilityData;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class UtilityListComponent extends MvpFragment<UtilityListView, UtilityListPresenter> implements UtilityListView {

    private LinearLayout llContent = null;
    private View superView = null;

    View layoutView;

    @BindView(R.id.acletUtilityList)
    AutoCompleteLabelEditText acletUtilityList;
    @BindView(R.id.ibUtilityList)
    ImageButton ibUtilityList;

    Unbinder mUnbinder;

    AutoCompleteTextView actUtilityList;

    ArrayList<UtilityData> utilityList;
    UtilityListAdapter adapter;

    UtilityData selectedUtility;
    ProductResponse selectedAccount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's view is the returned root; this layout is inflated for its llContent
        // container with attachToRoot false, so addView below does the single attach.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        layoutView = inflater.inflate(R.layout.fragment_component_utility_list, llContent, false);
        invalidateSize(superView);
        llContent.addView(layoutView);
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        // Registers for ProductSelectedEvent, the only source of selectedAccount, each time the
        // view is created, as onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // The request runs asynchronously, so adapter stays null until the presenter calls
        // showUtilityList.
        getPresenter().getUtilityList(getMethodName(), getGridName());
        // Kept in a field because showUtilityList and selectUtility both use this text view.
        actUtilityList = acletUtilityList.getAutoCompleteTextView();
        ResourceManager.setStyle(acletUtilityList.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        acletUtilityList.getLabel().setText(StringLookup.lookup(25455));
        acletUtilityList.getAutoCompleteTextView().setHint(StringLookup.lookup(25456));
        acletUtilityList.setErrorMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD));
        acletUtilityList.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);

        actUtilityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (adapter != null) {
                    // Position i indexes the adapter's current, possibly filtered list, so getItem
                    // returns the clicked entry rather than the i-th entry of the full list.
                    selectedUtility = adapter.getItem(i);
                    selectUtility();
                }
            }
        });
    }

    private void selectUtility() {
        Helper.closeKeyboard(getActivity(), actUtilityList.getWindowToken());
        getForm();
    }


    /**
     * Reads selectedAccount, which only onEvent sets, and selectedUtility, which the item click
     * sets. Nine integration fields go under one key of args, next to the utility's form name. The
     * FormStartEvent then carries them to whichever subscriber starts forms.
     */
    private void getForm() {
        try {
            JSONObject args = new JSONObject();
            JSONObject integration = new JSONObject();

            integration.put(StringLookup.lookup(25441), Helper.retailUser.getSocialIdentityNumber());
            integration.put(StringLookup.lookup(25442), selectedAccount.getProductId());
            integration.put(StringLookup.lookup(25443), selectedAccount.getBalance());
            integration.put(StringLookup.lookup(25444), selectedAccount.getAccountId());
            integration.put(StringLookup.lookup(25445), selectedAccount.getCurrency());
            integration.put(StringLookup.lookup(25446), selectedUtility.getPaymentCategoryCode());
            integration.put(StringLookup.lookup(25447), selectedUtility.getOrderTypeCode());
            integration.put(StringLookup.lookup(25448), selectedAccount.getCodeCore());
            integration.put(StringLookup.lookup(25449), selectedAccount.getName());

            args.put(StringLookup.lookup(25450), integration);
            args.put(StringLookup.lookup(25451), selectedUtility.getFormName());
            EventBus.getDefault().post(new FormStartEvent(StringLookup.lookup(25452), args));
        } catch (JSONException e) {
        }
    }

    @Override
    public UtilityListPresenter createPresenter() {
        return new UtilityListPresenterImpl();
    }

    @Override
    public void showUtilityList(ArrayList<UtilityData> data) {
        // Each delivered list gets a fresh adapter, which replaces any earlier adapter and its
        // filter state.
        adapter = new UtilityListAdapter(getActivity(), data);
        actUtilityList.setAdapter(adapter);
    }

    /**
     * EventBus calls this for posted ProductSelectedEvents while the fragment is registered.
     * Events without a selected product are ignored, and the last valid event sets the account.
     */
    public void onEvent(ProductSelectedEvent event) {
        if (event != null && event.getSelectedProduct() != null) {
            String msg = event.getSelectedProduct().getProductId() + StringLookup.lookup(25453) + event.getSelectedProduct().getBalance();
            Helper.logInfo(StringLookup.lookup(25454), msg);
            this.selectedAccount = event.getSelectedProduct();
            // If the layout starts gone, it appears only after an account has been chosen.
            if (layoutView.getVisibility() == View.GONE) {
                layoutView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so they must not be used after this.
        mUnbinder.unbind();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
