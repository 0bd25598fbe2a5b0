/*
 * Walks a customer through a four-step onboarding screen. When the view is created it fetches the
 * customer's status from the server and maps the returned state to a step in `currentStep`, and
 * only then builds the step indicators and the continue button. What the button does depends on
 * the step: fetching a transaction ID, opening a KYC dialog or loading product packages. A
 * `KYCDoneEvent` on the EventBus reloads the status, using the view kept from `onViewCreated`. The
 * options menu offers logout behind a confirmation dialog, and each server request is wrapped in
 * one shared progress dialog.
 */
package rs.seldedex.mBanking.components.Retail.N2B;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import de.greenrobot.event.EventBus;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.CustomerStatus;
import rs.seldedex.mBanking.api.domain.KYCProduct;
import rs.seldedex.mBanking.api.method.retail.GetCustomerStatus;
import rs.seldedex.mBanking.api.method.retail.GetListAvailableProducts;
import rs.seldedex.mBanking.components.Retail.N2B.AccountPackage.PackageSelectionDialogFragment;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.KYCComponent;
import rs.seldedex.mBanking.components.Retail.N2B.KYC.event.KYCDoneEvent;
import rs.seldedex.mBanking.components.Retail.N2B.controls.StepItem;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.dialogs.KYCDialog;
import rs.seldedex.mBanking.events.LogoutEvent;
import rs.seldedex.mBanking.mvp.MvpFragment;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class N2BComponent extends MvpFragment<N2BView, N2BPresenter> implements N2BView{

    /**
     * Constants are in the order of the four step items on screen: identification maps to item 1
     * and contract to item 4.
     */
    public enum N2BStep {
        IDENTIFICATION,
        KYC,
        PACKAGE,
        CONTRACT
    }

    private View view;
    private TextView n2bSubtitle;
    private StepItem stepItem1;
    private StepItem stepItem2;
    private StepItem stepItem3;
    private StepItem stepItem4;
    private Button continueButton;

    /**
     * Stays null until the first status response arrives. `initUI` reads it, so every path that
     * calls `initUI` sets it first.
     */
    private N2BStep currentStep;
    private boolean single = true;
    private String currentTransactionID;
    private String currentPin;

    /**
     * Created lazily by `showProgressDialog` and reused for every later request, so only one
     * progress dialog exists.
     */
    private ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment's layout supplies the `llContent` container. The N2B layout is
        // inflated with `attachToRoot` false so it can be styled and sized before `addView`
        // attaches it.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.llContent);

        View contentView = inflater.inflate(R.layout.fragment_component_n2b_layout, contentLayout,
                false);

        // Needed so `onEvent(KYCDoneEvent)` is delivered; paired with the unregister in
        // `onDestroyView`, so registration lasts exactly one view lifetime.
        EventBus.getDefault().register(this);

        ResourceManager.setStyle(contentView, CSSProperties.GRAY_BACKGROUND);

        invalidateSize(contentView);
        contentLayout.addView(contentView);

        return view;
    }

    @Override
    public N2BPresenter createPresenter() {
        return new N2BPresenterImpl();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so `onEvent`, which gets no view argument, can pass it to `refreshCustomerStatus`.
        this.view = view;

        ActionBar supportActionBar =
                ((AppCompatActivity) getActivity()).getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Across the three calls the last one wins, leaving the Up arrow hidden.
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar_layout);

        // Converts 72dp to pixels; for example, density 2.0 gives 144 px and density 3.0 gives 216
        // px.
        int contentInset = (int) (72 * getResources().getDisplayMetrics().density);
        toolbar.setTitleMarginStart(contentInset);
        // Without this, `onCreateOptionsMenu` is not called and the logout item never appears.
        setHasOptionsMenu(true);

        // The step UI is built only inside the status callback, so until the response arrives the
        // layout shows no step state.
        refreshCustomerStatus(view);
    }


    /**
     * Reads the status for the current retail user's social identity number and language. The
     * returned state string picks the step and rebuilds the UI. A state matching none of the
     * branches leaves the screen as it is, and a failure shows the server's error message in a
     * dialog.
     */
    private void refreshCustomerStatus(View view) {
        showProgressDialog();
        GetCustomerStatus getCustomerStatus = new GetCustomerStatus(true, Helper.retailUser.getSocialIdentityNumber(), Helper.getCurrentLanguage(getContext()));
        getCustomerStatus.enqueue(new GetCustomerStatus.Listener() {
            @Override
            public void onResponse(CustomerStatus customerStatus) {
                dismissProgressDialog();
                String state = customerStatus.getState();
                // Two different states both lead to the identification step.
                if (state.equals(StringLookup.lookup(45364)) || state.equals(StringLookup.lookup(45362))) {
                    currentStep = N2BStep.IDENTIFICATION;
                    single = true;
                    initUI(view);
                } else if (state.equals(StringLookup.lookup(45365))) {
                    currentStep = N2BStep.KYC;
                    initUI(view);
                } else if (state.equals(StringLookup.lookup(45367))) {
                    currentStep = N2BStep.PACKAGE;
                    initUI(view);
                } else if (state.equals(StringLookup.lookup(45363))) {
                    currentStep = N2BStep.CONTRACT;
                    single = false;
                    initUI(view);
                } else if (state.equals(StringLookup.lookup(45366))) {
                    // This state skips the step UI entirely and navigates to another page.
                    PageController.getInstance().goToPage(StringLookup.lookup(45368));
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissProgressDialog();
                Helper.showDialog(getContext(),
                        ResourceManager.getString(StringLookup.lookup(45360), StringLookup.lookup(45361)),
                        errorMessage);
            }
        });

    }


    /**
     * Looks the views up again on every call, so repeated status refreshes rebind the same widgets
     * and reapply their texts before the current step is drawn.
     */
    private void initUI(View view) {
        n2bSubtitle = (TextView) view.findViewById(R.id.n2b_subtitle);

        stepItem1 = (StepItem) view.findViewById(R.id.n2b_stepItem_1);
        stepItem1.setItemPosition(0);
        stepItem1.setText(ResourceManager.getString(StringLookup.lookup(28998), StringLookup.lookup(28997)));
        stepItem2 = (StepItem) view.findViewById(R.id.n2b_stepItem_2);
        stepItem2.setItemPosition(1);
        stepItem2.setText(ResourceManager.getString(StringLookup.lookup(28998), StringLookup.lookup(28999)));
        stepItem3 = (StepItem) view.findViewById(R.id.n2b_stepItem_3);
        stepItem3.setItemPosition(1);
        stepItem3.setText(ResourceManager.getString(StringLookup.lookup(28998), StringLookup.lookup(29000)));
        stepItem4 = (StepItem) view.findViewById(R.id.n2b_stepItem_4);
        stepItem4.setItemPosition(2);
        stepItem4.setText(ResourceManager.getString(StringLookup.lookup(28998), StringLookup.lookup(29001)));

        continueButton = (Button) view.findViewById(R.id.n2b_button);

        setCurrentStep(currentStep);
    }


    /**
     * `step` must be non-null, because a switch on null throws `NullPointerException`. Steps
     * before the current one get item type 0, the current one 2 and later ones 1; for example,
     * `PACKAGE` gives 0, 0, 2, 1. Each call replaces the button's click listener, so only the
     * latest step's action runs.
     */
    private void setCurrentStep(N2BStep step) {
        switch (step) {
            case IDENTIFICATION:
                n2bSubtitle.setText(ResourceManager.getString(StringLookup.lookup(29006), StringLookup.lookup(29013)));
                stepItem1.setItemType(2);
                stepItem2.setItemType(1);
                stepItem3.setItemType(1);
                stepItem4.setItemType(1);

                continueButton.setText(ResourceManager.getString(StringLookup.lookup(29006), StringLookup.lookup(29014)));
                // Fetches the status again at click time to obtain a fresh transaction ID. If it
                // is present, PIN setup starts with it; if not, an info dialog is shown and the
                // status is reloaded so the screen follows the server's current state.
                continueButton.setOnClickListener(v -> {
                    showProgressDialog();
                    GetCustomerStatus getCustomerStatus = new GetCustomerStatus(true, Helper.retailUser.getSocialIdentityNumber(), Helper.getCurrentLanguage(getContext()));
                    getCustomerStatus.enqueue(new GetCustomerStatus.Listener() {
                        @Override
                        public void onResponse(CustomerStatus customerStatus) {
                            dismissProgressDialog();
                            if(customerStatus.geteTransactionID()!=null) {
                                showPinSetupDialog(customerStatus.geteTransactionID());
                            } else {
                                Helper.showDialog(getContext(),
                                        ResourceManager.getString(StringLookup.lookup(45387), StringLookup.lookup(45386)),
                                        ResourceManager.getString(StringLookup.lookup(45387), StringLookup.lookup(45388)));
                                refreshCustomerStatus(view);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            dismissProgressDialog();
                            Helper.showDialog(getContext(),
                                    ResourceManager.getString(StringLookup.lookup(45384), StringLookup.lookup(45385)),
                                    errorMessage);
                        }
                    });
                });
                break;
            case KYC:
                n2bSubtitle.setText(ResourceManager.getString(StringLookup.lookup(29006), StringLookup.lookup(29011)));
                stepItem1.setItemType(0);
                stepItem2.setItemType(2);
                stepItem3.setItemType(1);
                stepItem4.setItemType(1);

                continueButton.setText(ResourceManager.getString(StringLookup.lookup(29006), StringLookup.lookup(29012)));
                // Opens the KYC flow in a dialog that hosts a `KYCComponent`. Completion arrives
                // through `KYCDoneEvent` rather than through the dismiss listener, which does
                // nothing.
                continueButton.setOnClickListener(v -> {
                    KYCComponent component = new KYCComponent();
                    KYCDialog dialog = new KYCDialog(component,
                            ResourceManager.getString(StringLookup.lookup(29003), StringLookup.lookup(29004)),
                            new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                }
                            });
                    dialog.show(getActivity().getSupportFragmentManager(), StringLookup.lookup(29005));
                    // Gives the component a reference to the dialog that hosts it, once the dialog
                    // has been shown.
                    component.setDialog(dialog);
                });
                break;
            case PACKAGE:
                n2bSubtitle.setText(ResourceManager.getString(StringLookup.lookup(29006), StringLookup.lookup(29009)));
                stepItem1.setItemType(0);
                stepItem2.setItemType(0);
                stepItem3.setItemType(2);
                stepItem4.setItemType(1);

                continueButton.setText(ResourceManager.getString(StringLookup.lookup(29006), StringLookup.lookup(29010)));
                // Loads the products available in the current language and passes the whole list
                // to a package selection dialog fragment.
                continueButton.setOnClickListener(v -> {
                    showProgressDialog();
                    GetListAvailableProducts getListAvailableProducts = new GetListAvailableProducts(Helper.getCurrentLanguage(getContext()));
                    getListAvailableProducts.enqueue(new GetListAvailableProducts.Listener() {
                        @Override
                        public void onResponse(List<KYCProduct> products) {
                            dismissProgressDialog();
                            PackageSelectionDialogFragment newFragment = PackageSelectionDialogFragment.getInstance(products);
                            newFragment.show(getActivity().getSupportFragmentManager(), StringLookup.lookup(45320));
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            dismissProgressDialog();
                            Helper.showDialog(getContext(),
                                    ResourceManager.getString(StringLookup.lookup(45318), StringLookup.lookup(45319)),
                                    errorMessage);
                        }
                    });
                });
                break;
            case CONTRACT:
                n2bSubtitle.setText(ResourceManager.getString(StringLookup.lookup(29006), StringLookup.lookup(29007)));
                stepItem1.setItemType(0);
                stepItem2.setItemType(0);
                stepItem3.setItemType(0);
                stepItem4.setItemType(2);

                continueButton.setText(ResourceManager.getString(StringLookup.lookup(29006), StringLookup.lookup(29008)));
                // Same pattern as the identification step, but uses the contract transaction ID; a
                // missing ID shows a dialog and reloads the status.
                continueButton.setOnClickListener(v -> {
                    showProgressDialog();
                    GetCustomerStatus getCustomerStatus = new GetCustomerStatus(true, Helper.retailUser.getSocialIdentityNumber(), Helper.getCurrentLanguage(getContext()));
                    getCustomerStatus.enqueue(new GetCustomerStatus.Listener() {
                        @Override
                        public void onResponse(CustomerStatus customerStatus) {
                            dismissProgressDialog();
                            if(customerStatus.getContractTransactionID()!=null) {
                                showPinSetupDialog(customerStatus.getContractTransactionID());
                            } else {
                                Helper.showDialog(getContext(),
                                        ResourceManager.getString(StringLookup.lookup(45152), StringLookup.lookup(45151)),
                                        ResourceManager.getString(StringLookup.lookup(45152), StringLookup.lookup(45153)));
                                refreshCustomerStatus(view);
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            dismissProgressDialog();
                            Helper.showDialog(getContext(),
                                    ResourceManager.getString(StringLookup.lookup(45149), StringLookup.lookup(45150)),
                                    errorMessage);
                        }
                    });

                });
                break;
        }

    }

    private void showPinSetupDialog(String transaction) {
    }

    /**
     * Delivered by EventBus because of the `onEvent` name. Reloading the status moves the screen
     * on to whatever step the server reports after KYC.
     */
    public void onEvent(KYCDoneEvent kycDoneEvent) {
        refreshCustomerStatus(view);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops events from reaching a fragment whose
        // view no longer exists.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Clear the default create menu items
        menu.clear();

        //Add custom one
        MenuItem menuLogout = menu.add(StringLookup.lookup(29015));
        menuLogout.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        Bitmap menuLogoutIconBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_logout_black);
        // Scaled to a fixed 75×75 pixels whatever the screen density; filter false means
        // nearest-neighbour scaling.
        menuLogoutIconBitmap = Bitmap.createScaledBitmap(menuLogoutIconBitmap, 75, 75, false);
        BitmapDrawable menuLogoutBitmapDrawable = new BitmapDrawable(getResources(), menuLogoutIconBitmap);
        menuLogout.setIcon(menuLogoutBitmapDrawable);
        // Returning true marks the click as handled, so no other menu handling runs for it.
        menuLogout.setOnMenuItemClickListener(item -> {
            showLogoutConfirmationDialog();
            return true;
        });
    }

    private void showLogoutConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOGOUT_CONFIRMATION));
        builder.setPositiveButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.YES), dialogLogoutClickListener)
                .setNegativeButton(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.NO), dialogLogoutClickListener).show();
    }

    /**
     * Shared by both dialog buttons and told apart by `which`. Yes posts a `LogoutEvent` for its
     * subscribers to act on; No only closes the dialog.
     */
    DialogInterface.OnClickListener dialogLogoutClickListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                EventBus.getDefault().post(new LogoutEvent(StringLookup.lookup(29002), 4, null));
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Builds the dialog on first use with the localized loading text, then shows the same instance
     * on each call.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
                    false);
        }
        progressDialog.show();
    }

    /**
     * Hide the progress dialog
     */
    private void dismissProgressDialog() {
        // Needs a prior `showProgressDialog` so the field is non-null, which holds because each
        // dismiss in this class follows a show in the same flow. The `isShowing` check makes a
        // second dismiss do nothing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
