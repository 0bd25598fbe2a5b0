/*
 * Shows the user's offers as a vertical list grouped by status, with a header row at the top of
 * each non-empty group. When the view is created, the fragment registers with the event bus, reads
 * product codes from the widget state and asks the presenter for offers. The presenter later calls
 * setData, which groups the offers and builds a new adapter. An EvrotrustEvent from the bus stores
 * the process code and current offer and, when a VascoController token exists, opens a PIN dialog
 * whose PIN is saved and hashed. One progressDialog field is shared by showLoader, dismissLoader
 * and onDestroyView.
 */
package rs.seldedex.mBanking.components.Retail.Offers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.UserInfo;
import rs.seldedex.mBanking.components.General.LoginComponent.SavePinDialog;
import rs.seldedex.mBanking.components.Retail.Offers.event.CurrentOfferEvent;
import rs.seldedex.mBanking.components.Retail.Offers.event.EvrotrustEvent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.events.EmptyStateEvent;
import rs.seldedex.mBanking.interfaces.ISetupPin;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import StringLookup.StringLookup;

/**
 * Serves as its own OffersView, so the presenter made in createPresenter reports results straight
 * back to this fragment.
 */
public class OffersComponent extends MvpLceFragment<LinearLayout, List<Offers>, OffersView, OffersPresenter>
        implements OffersView {

    public static final String DISBURSED = null;
    public static final String ACTIVE = null;
    public static final String REJECTED = null;
    public static final String ACTIVE_NOT_CLICKABLE = null;
    public static final String PENDING_REGISTRATION = null;
    public static final String REJECTED_FROM_BANK = null;
    public static final String REJECTED_FROM_ET = null;
    public static final String CHECKING_SIGNATURE = null;
    public static final String WAITING_FOR_SUPERVISION = null;
    public static final String WAITING_FOR_SIGNATURE = null;
    public static final String WAITING = null;

    /**
     * Replaced by a new adapter on every populateAdapter call.
     */
    private OffersAdapter adapter;
    /**
     * The last list passed to setData, read by populateAdapter.
     */
    private List<Offers> data;
    private LinearLayout llContent = null;
    /**
     * Null when no loader dialog has been created, or after showLoader has dropped the old one.
     */
    private ProgressDialog progressDialog;
    private View superView = null;

    //View references
    private RecyclerView offersList;
    private StyleableTextView tvNoData;
    private EvrotrustProcessCode evrotrustProcessCode;
    private List<Offers> currencies;
    private List<String> currenciesCode;
    /**
     * Set by either event handler; an EvrotrustEvent marked as coming from forms leaves it
     * unchanged.
     */
    private Offers currentOffer;
    /**
     * Filled from the widget state in onViewCreated and handed to each new adapter.
     */
    private HashMap<String, String> productCodes;
    /**
     * Holds the SHA-256 hex digest of the PIN entered in the PIN dialog.
     */
    private String evrotrustSecurityContext;

    static {
        // Runs once when the class loads, before any StringLookup.lookup call in this class; every
        // text key and status code used below comes from those lookups.
        StringLookup.init(OffersComponent.class, 426);
    }

    @Override
    public OffersPresenter createPresenter() {
        // The presenter gets the activity as its context, and OffersImpl casts it to
        // FragmentActivity when showing an error.
        return new OffersImpl(getActivity());
    }

    @Override
    public void setData(List<Offers> data) {
        // A null list throws NullPointerException at size(). The events are posted sticky, so a
        // subscriber that registers later still gets the latest empty or non-empty state.
        this.data = data;
        if(data.size() == 0) {
            tvNoData.setVisibility(View.GONE);
            EventBus.getDefault().postSticky(new EmptyStateEvent(EmptyStateEvent.Type.NO_DATA));
            setVisibility(false);
        } else {
            tvNoData.setVisibility(View.GONE);
            EventBus.getDefault().postSticky(new EmptyStateEvent(EmptyStateEvent.Type.GOT_DATA));
            populateAdapter();
        }
    }

    /**
     * Builds the flat row list that the adapter shows: each offer is sorted into one of four
     * status buckets, and each bucket carries its own header row.
     */
    private void populateAdapter() {

        // Each bucket gets its header at index 0, so a size above 1 means it holds at least one
        // real offer.
        List<Offers> activeList = new ArrayList<>();
        List<Offers> pendingList = new ArrayList<>();
        List<Offers> rejectedList = new ArrayList<>();
        List<Offers> disbursedList = new ArrayList<>();

        List<Offers> newList = new ArrayList<>();

        // Section header entries, one per status group
        Offers offerActive = new Offers(ResourceManager.getString(StringLookup.lookup(83547), StringLookup.lookup(83546)));
        Offers offerPending = new Offers(ResourceManager.getString(StringLookup.lookup(83547), StringLookup.lookup(83548)));
        Offers offerRejected = new Offers(ResourceManager.getString(StringLookup.lookup(83547), StringLookup.lookup(83549)));
        Offers offerDisbursed = new Offers(ResourceManager.getString(StringLookup.lookup(83547), StringLookup.lookup(83550)));

        activeList.add(0, offerActive);
        pendingList.add(0, offerPending);
        rejectedList.add(0,offerRejected);
        disbursedList.add(0,offerDisbursed);

        // An offer whose status code matches none of the compared values is left out of every
        // bucket, and a null status code throws NullPointerException at equals.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStatusCode().equals(StringLookup.lookup(83551)))
                activeList.add(data.get(i));
            else if (data.get(i).getStatusCode().equals(StringLookup.lookup(83552)))
                pendingList.add(data.get(i));
            else if (data.get(i).getStatusCode().equals(StringLookup.lookup(83553)) ||
                    data.get(i).getStatusCode().equals(StringLookup.lookup(83554)) ||
                    data.get(i).getStatusCode().equals(StringLookup.lookup(83555)) ||
                    data.get(i).getStatusCode().equals(StringLookup.lookup(83556)) ||
                    data.get(i).getStatusCode().equals(StringLookup.lookup(83557)) ||
                    data.get(i).getStatusCode().equals(StringLookup.lookup(83558)) ||
                    data.get(i).getStatusCode().equals(StringLookup.lookup(83559)))
                rejectedList.add(data.get(i));
            else if (data.get(i).getStatusCode().equals(StringLookup.lookup(83560)) ||
                    data.get(i).getStatusCode().equals(StringLookup.lookup(83561)))
                disbursedList.add(data.get(i));
        }
        // A group is shown only if it has entries besides its header
        if(activeList.size() > 1) {
            for(int i = 0; i< activeList.size(); i++)
                newList.add(activeList.get(i));
        }

        if(pendingList.size() > 1) {
            for(int i = 0; i< pendingList.size(); i++)
                newList.add(pendingList.get(i));
        }

        // Disbursed is appended before rejected, so the row order is active, pending, disbursed,
        // rejected. For example, two active offers and one rejected offer give five rows: active
        // header, both offers, rejected header, then that offer.
        if(disbursedList.size() > 1) {
            for(int i = 0; i< disbursedList.size(); i++)
                newList.add(disbursedList.get(i));}

        if(rejectedList.size() > 1) {
            for(int i = 0; i< rejectedList.size(); i++)
                newList.add(rejectedList.get(i));

        }



        // The page must have at least one child page, or get(0) throws IndexOutOfBoundsException;
        // the first child page is passed to the adapter.
        adapter = new OffersAdapter(getActivity(), newList, getPage().getChildPages().get(0), productCodes, getActivity());
        offersList.setAdapter(adapter);
    }

    @Override
    protected String getErrorMessage(String s, boolean b) {
        // Returns the incoming message unchanged and ignores the flag.
        return s;
    }

    @Override
    public void loadData(boolean b) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base LCE view is built first. The offers layout is inflated against llContent only
        // for its layout params, then styled, sized and added by hand. The base view is returned,
        // so onViewCreated receives it.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View view = inflater.inflate(R.layout.fragment_component_offers_list, llContent, false);

        ResourceManager.setStyle(view, CSSProperties.GRAY_BACKGROUND);
        invalidateSize(view);

        llContent.addView(view);

        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView; greenrobot EventBus delivers events to the
        // public onEvent methods by parameter type.
        EventBus.getDefault().register(this);
        // The view here is the base view returned by onCreateView, so these ids are found inside
        // the added offers layout.
        offersList = (RecyclerView) view.findViewById(R.id.contentView);
        tvNoData = (StyleableTextView) view.findViewById(R.id.tvNoData);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        offersList.setLayoutManager(linearLayoutManager);
        // Recreated empty on each view creation; it stays empty if the state lacks the key or
        // fails to parse.
        productCodes = new HashMap<>();

        try {
            // A malformed state string throws JSONException, which is printed, and the offers are
            // still requested below.
            JSONObject jsonObjectState = new JSONObject(this.getWidgetInstance().getState());
            if (jsonObjectState.has(StringLookup.lookup(83565))) {
                String stateTemp;

                // Only the first object of the array is read.
                stateTemp = jsonObjectState.getJSONArray(StringLookup.lookup(83565)).getJSONObject(0).toString();

                // Flatten the JSON object text into key/value pairs
                stateTemp = stateTemp.replace(StringLookup.lookup(83567), StringLookup.lookup(83566));
                stateTemp = stateTemp.replace(StringLookup.lookup(83568), StringLookup.lookup(83566));
                stateTemp = stateTemp.replace(StringLookup.lookup(83569), StringLookup.lookup(83566));
                String[] stateItems = stateTemp.split(StringLookup.lookup(83570));
                for(String item: stateItems) {
                    // An item that splits into fewer than two parts throws
                    // ArrayIndexOutOfBoundsException, which the JSONException handler does not
                    // catch; a repeated key keeps the value from its last item.
                    String[] temp = item.split(StringLookup.lookup(83571));
                    productCodes.put(temp[0], temp[1]);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after productCodes is filled, because the asynchronous answer reaches
        // populateAdapter, which passes that map to the adapter.
        getPresenter().getOffer(getMethodName(), getGridName(), Helper.getCurrentLanguage(getActivity()));
    }


    /**
     * When the event comes from forms, the current offer set by the last CurrentOfferEvent is
     * kept. The PIN dialog opens only if VascoController finds a token; otherwise an error dialog
     * is shown.
     */
    public void onEvent(EvrotrustEvent evrotrustEvent) {
        evrotrustProcessCode = evrotrustEvent.getEvrotrustProcessCode();

        if(!evrotrustEvent.isFromForms())
            currentOffer = evrotrustEvent.getCurrentOffer();

        if(VascoController.getInstance().vascoTokenExist(getActivity()))
            showPinSetupDialog();
        else
            Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
    }


    /**
     * Only records the offer; no dialog or request follows.
     */
    public void onEvent(CurrentOfferEvent currentOfferEvent) {
        currentOffer = currentOfferEvent.getCurrentOffer();
    }

    public enum EvrotrustProcessCode {SIGN, REGISTER, EDIT}

    private void showPinSetupDialog() {
        SavePinDialog savePinDialog = new SavePinDialog(new ISetupPin() {

            @Override
            public void onSetupPin(String pin) {
                // The PIN is saved first and its hash stored before startEvrotrustProcess runs, so
                // the security context is set when that step begins; cancelling changes nothing.
                VascoDataEncryption vascoDataEncryption = new VascoDataEncryption(getContext());
                vascoDataEncryption.save(pin);
                evrotrustSecurityContext = Helper.makeSHA256Hex(pin);
                startEvrotrustProcess();
            }

            @Override
            public void onCancel() {

            }
        }, ResourceManager.getString(StringLookup.lookup(83562), StringLookup.lookup(83563)));

        // Shown through the activity's platform FragmentManager rather than the support one.
        savePinDialog.show(getActivity().getFragmentManager(), StringLookup.lookup(83564));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void startEvrotrustProcess() {
    }

    @Override
    public void showLoader() {
        // A fresh dialog is normally created on every call. If dismiss throws, the field is not
        // cleared, so showProgressDialog reuses the old instance.
        if(progressDialog != null) {
            try{
                progressDialog.dismiss();
                progressDialog = null;
            } catch(Exception e) {}
        }
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        // Keeps the instance for reuse; calling it with no dialog, or with a hidden one, does
        // nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // Created only when the field is null; any exception from show is ignored.
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
                    false);
        }
        try {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        // The loader is dismissed and the bus unregistered before super tears down the view, so no
        // dialog or event handler outlives it.
        dismissLoader();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
    }

    @Override
    public void onGetUserInfoFailure(String errorMessage) {
        // Shows the failure text from the user-info request unchanged in an error dialog.
        Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR),
                errorMessage);
    }
}
