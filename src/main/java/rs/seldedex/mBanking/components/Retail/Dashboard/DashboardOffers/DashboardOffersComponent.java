/*
 * Shows a dashboard widget with a short list of offers, and reacts to offer events posted on the
 * EventBus. onCreateView places the list layout inside the base content area. onViewCreated then
 * binds the views, registers for events, applies dark-mode colours and reads product codes from
 * the widget state. Its last step asks the presenter for offers, and the presenter later calls
 * setData. The product-code map and the current-offer fields are shared between these steps and
 * the event handlers. onDestroyView undoes the registration and closes the loader.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardOffers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.StyleableTextView;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.UserInfo;
import rs.seldedex.mBanking.components.General.LoginComponent.SavePinDialog;
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardOffers.adapter.DashboardOffersAdapter;
import rs.seldedex.mBanking.components.Retail.Offers.OffersComponent;
import rs.seldedex.mBanking.components.Retail.Offers.event.CurrentOfferEvent;
import rs.seldedex.mBanking.components.Retail.Offers.event.EvrotrustEvent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.events.UpdateOfferCountEvent;
import rs.seldedex.mBanking.interfaces.ISetupPin;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.lce.MvpLceFragment;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;
import rs.seldedex.mBanking.vasco.VascoDataEncryption;

import StringLookup.StringLookup;

public class DashboardOffersComponent extends MvpLceFragment<LinearLayout, List<Offers>, DashboardOffersView, DashboardOffersPresenter> implements DashboardOffersView {
    private ProgressDialog progressDialog;
    private LinearLayout llContent = null;
    private View superView = null;
    /**
     * Starts empty and is replaced as a whole by each setData call.
     */
    private List<Offers> data = new ArrayList<>();
    private RecyclerView offersList;
    private List<String> currenciesCode;
    private OffersComponent.EvrotrustProcessCode evrotrustProcessCode;
    private String evrotrustSecurityContext;
    private Offers currentOffer;
    /**
     * Filled once per view creation in onViewCreated and handed by reference to each adapter built
     * in setData.
     */
    private HashMap<String, String> productCodes;

    private RelativeLayout rlWidget;
    private StyleableTextView btnViewAll;
    private View separatorView;
    private ViewGroup llCardView;
    private ViewGroup llBtnViewAll;

    /**
     * The list must not be null, because size() is called before anything else. The widget is
     * hidden when the list is empty and shown otherwise, and a new adapter replaces any earlier
     * one. The count event is posted in both cases, so listeners also receive 0 when there are no
     * offers.
     */
    public void setData(List<Offers> data) {
        this.data = data;
        if (data.size() > 0) {
            rlWidget.setVisibility(View.VISIBLE);
            DashboardOffersAdapter adapter = new DashboardOffersAdapter(getActivity(), data, productCodes);
            // Nested scrolling is turned off so the list scrolls together with the enclosing
            // dashboard instead of on its own.
            offersList.setNestedScrollingEnabled(false);
            offersList.setAdapter(adapter);
        }else {
            rlWidget.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new UpdateOfferCountEvent(data.size()));
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment builds the load/content/error layout, and this component puts its own
        // view into that layout's llContent.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);

        // The view is inflated with attachToRoot false so it can be styled and sized before it is
        // added to llContent on the next lines.
        View component = inflater.inflate(R.layout.fragment_component_dashboard_offers_list, llContent, false);
        ResourceManager.setStyle(component, CSSProperties.GRAY_BACKGROUND);
        invalidateSize(component);
        llContent.addView(component);

        return superView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // greenrobot EventBus throws if the same subscriber registers twice, so the check keeps a
        // second view creation from failing. onDestroyView does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rlWidget = view.findViewById(R.id.rlWidget);
        offersList = view.findViewById(R.id.recyclerView);
        TextView textTitle = view.findViewById(R.id.textTitle);
        textTitle.setTypeface(Typeface.DEFAULT_BOLD);
        textTitle.setTextSize(15f);

        btnViewAll = view.findViewById(R.id.btnViewAll);
        btnViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageController.getInstance().goToPage(StringLookup.lookup(21739));
            }
        });
        llCardView = view.findViewById(R.id.llCardView);
        llBtnViewAll = view.findViewById(R.id.llBtnViewAll);
        separatorView = view.findViewById(R.id.separatorView);

        Drawable img = ResourceManager.loadImage(StringLookup.lookup(10865));
        // Only in dark mode are the card, the button area and the divider recoloured and the
        // loaded image tinted white. Light mode keeps the colours from the layout.
        if (SystemThemeUtil.isDarkMode(getContext()) == true) {
            llCardView.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            llBtnViewAll.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColorLight));
            img.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            separatorView.setBackgroundColor(getResources().getColor(R.color.transaction_item_divider));
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        offersList.setLayoutManager(llm);

        // The map stays empty if the state has no product-code key or if any JSON step throws,
        // including an empty array at index 0.
        productCodes = new HashMap<>();
        try {
            JSONObject widgetState = new JSONObject(this.getWidgetInstance().getState());
            if(widgetState.has(StringLookup.lookup(10863))) {
                // Flatten the first product code object into key/value pairs
                JSONArray jaProductsCodes = widgetState.getJSONArray(StringLookup.lookup(10863));
                JSONObject jsonProductCodes = jaProductsCodes.getJSONObject(0);
                String jsonData = jsonProductCodes.toString().replace(StringLookup.lookup(10866), StringLookup.lookup(10864)).replace(StringLookup.lookup(10867), StringLookup.lookup(10864)).replace(StringLookup.lookup(10868), StringLookup.lookup(10864));
                // The object's JSON text is rewritten by string replacement, then split into
                // entries, and each entry into key and value. A repeated key keeps the last value.
                // An entry without the second separator is skipped.
                String[] listJsonData = jsonData.split(StringLookup.lookup(10869));
                for (String itemCode: listJsonData)
                {
                    String[] items = itemCode.split(StringLookup.lookup(10870));
                    // Parts after the second one are dropped, so an entry that splits into three
                    // pieces keeps only the first two as key and value.
                    if (items.length > 1) {
                        productCodes.put(items[0], items[1]);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The request is sent last, after productCodes has been built, so the adapter created in
        // setData already has the codes.
        getPresenter().getOffer(this.getMethodName(), this.getGridName(), Helper.getCurrentLanguage(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void loadData(boolean pullToRefresh) {

    }

    /**
     * greenrobot EventBus calls methods named onEvent according to the type of the posted event.
     * When the event comes from forms, the offer stored earlier by a CurrentOfferEvent is kept. A
     * PIN dialog opens only if a token already exists on the device; otherwise an error dialog is
     * shown.
     */
    public void onEvent(EvrotrustEvent event) {
        this.evrotrustProcessCode = event.getEvrotrustProcessCode();
        if (!event.isFromForms()) this.currentOffer = event.getCurrentOffer();

        if (VascoController.getInstance().vascoTokenExist(getActivity())) {
            showPinSetupDialog();
        } else {
            Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND));
        }
    }

    public void onEvent(CurrentOfferEvent event) {
        this.currentOffer = event.getCurrentOffer();
    }

    @Override
    protected String getErrorMessage(String msg, boolean pullToRefresh) {
        return msg;
    }


    /**
     * Opens the dialog through the platform fragment manager of the hosting activity. When a PIN
     * is entered, it is saved through VascoDataEncryption and its SHA-256 hex becomes the security
     * context. That context is set before startEvrotrustProcess runs, so the process can use it.
     */
    private void showPinSetupDialog() {
        new SavePinDialog(new ISetupPin() {
            @Override
            public void onSetupPin(String pin) {
                new VascoDataEncryption(getContext()).save(pin);
                evrotrustSecurityContext = Helper.makeSHA256Hex(pin);
                startEvrotrustProcess();
            }

            @Override
            public void onCancel() {

            }
        }, ResourceManager.getString(StringLookup.lookup(10860), StringLookup.lookup(10861))).show(getActivity().getFragmentManager(), StringLookup.lookup(10862));
    }

    private void startEvrotrustProcess() {
    }

    @Override
    public DashboardOffersPresenter createPresenter() {
        return new DashboardOffersImpl(this.getActivity());
    }

    @Override
    public void showLoader() {
        showProgressDialog();
    }

    @Override
    public void dismissLoader() {
        // The null check is needed because the dialog exists only after showLoader has run at
        // least once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onGetUserInfoFailure(String error) {
        Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), error);
    }
    private void showProgressDialog(){
        if (progressDialog == null){
            progressDialog = Helper.createProgressDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        }
        try {
            if (!progressDialog.isShowing()){
                progressDialog.show();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onGetUserInfoSuccess(UserInfo response) {

    }

    @Override
    public void onDestroyView() {
        dismissLoader();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

}
