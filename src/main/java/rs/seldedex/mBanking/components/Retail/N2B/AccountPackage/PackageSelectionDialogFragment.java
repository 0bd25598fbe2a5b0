/*
 * Lets the user pick one of three products shown as cards and sends the chosen product's code with
 * SaveProductApplication. The product list is passed as in PackageInformationDialogFragment:
 * getInstance puts it in a static field and in the arguments, and onViewCreated restores the field
 * before initUI builds the screen. Tapping a card stores that product in currentKycProduct, gives
 * that card the active background and gives the other two the inactive one. Continue then either
 * shows a progress dialog and sends the request, or, if no card has been tapped, shows an error
 * dialog. The help icon opens PackageInformationDialogFragment with the same list.
 */
package rs.seldedex.mBanking.components.Retail.N2B.AccountPackage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.CustomControls.StyleableImageView;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.KYCProduct;
import rs.seldedex.mBanking.api.method.retail.SaveProductApplication;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Full-screen dialog that holds the selection for one save request. The selected product is kept
 * only in an instance field and is not saved in any state bundle, so the selection is lost when
 * the fragment is recreated.
 */
public class PackageSelectionDialogFragment extends DialogFragment {

    /**
     * Bundle key shared by getInstance and onViewCreated.
     */
    private static final String ARG_PRODUCTS = "kycProducts";
    /**
     * Static; getInstance sets it and keeps a copy in the arguments, which onViewCreated reads back,
     * so a dialog restored after the process was killed still has it. It must hold at least three
     * products, since initUI reads indexes 0 to 2 without checking the size.
     */
    private static List<KYCProduct> initialKycProducts;
    private Toolbar packageSelectionToolbar;
    private ImageView packageSelectionHelp;
    private CardView packageSelectionCardView1, packageSelectionCardView2, packageSelectionCardView3;
    private TextView packageSelectionName1, packageSelectionPrice1, packageSelectionName2, packageSelectionPrice2, packageSelectionName3, packageSelectionPrice3;
    private StyleableImageView packageSelectionImage1, packageSelectionImage2, packageSelectionImage3;
    private Button cancelButton, continueButton;
    /**
     * Product of the card tapped last; it stays null until a card is tapped, and the continue
     * handler checks for that before sending.
     */
    private KYCProduct currentKycProduct;
    /**
     * Created on the first showProgressDialog call and reused for later requests;
     * dismissProgressDialog relies on it already existing.
     */
    private ProgressDialog progressDialog;

    /**
     * Wraps the list in an ArrayList so the Bundle receives a Serializable. The caller's own list
     * object stays in the static field until onViewCreated replaces it with the list read from the
     * arguments.
     */
    public static PackageSelectionDialogFragment getInstance(List<KYCProduct> kycProducts) {
        initialKycProducts = kycProducts;
        PackageSelectionDialogFragment dialog = new PackageSelectionDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCTS, new ArrayList<>(kycProducts));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_package_selection_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the list from the arguments before initUI, which reads it for the names,
        // prices, images and card listeners.
        initialKycProducts = (List<KYCProduct>) getArguments().getSerializable(ARG_PRODUCTS);

        initUI(view);
    }

    private void initUI(View view) {
        packageSelectionToolbar = view.findViewById(R.id.package_selection_toolbar);
        packageSelectionToolbar.setNavigationIcon(R.drawable.ico_back);
        packageSelectionToolbar.setTitle(ResourceManager.getString(StringLookup.get(63551), StringLookup.get(63552)));
        packageSelectionToolbar.setNavigationOnClickListener(v -> dismiss());

        packageSelectionHelp = view.findViewById(R.id.package_selection_help);
        // Opens the information dialog on top of this one with the same list; the lambda reads the
        // static field and getActivity() at tap time.
        packageSelectionHelp.setOnClickListener(v -> PackageInformationDialogFragment.getInstance(initialKycProducts).show(getActivity().getSupportFragmentManager(), StringLookup.get(63555)));

        packageSelectionCardView1 = view.findViewById(R.id.package_selection_1);
        // Every card starts inactive, so no card looks selected while currentKycProduct is still
        // null.
        packageSelectionCardView1.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
        // This listener uses cards 2 and 3, which are only assigned further down in initUI. That
        // works because the listener runs on a tap, after initUI has assigned all three.
        packageSelectionCardView1.setOnClickListener(v -> {
            currentKycProduct = initialKycProducts.get(0);
            packageSelectionCardView1.setBackground(getResources().getDrawable(R.drawable.cardview_active));
            packageSelectionCardView2.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
            packageSelectionCardView3.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
        });

        packageSelectionName1 = view.findViewById(R.id.package_selection_name_1);
        packageSelectionName1.setText(initialKycProducts.get(0).getName());

        packageSelectionPrice1 = view.findViewById(R.id.package_selection_price_1);
        packageSelectionPrice1.setText(initialKycProducts.get(0).getPrice());

        packageSelectionImage1 = view.findViewById(R.id.package_selection_image_1);
        // image names are built as prefix + product code + suffix
        String imageNamePrefix = StringLookup.get(63553);
        // Assigned inside the first builder chain below and reused for images 2 and 3, so that
        // chain must run before those two lines.
        String imageNameSuffix;
        packageSelectionImage1.setImageName(new StringBuilder(imageNamePrefix).append(initialKycProducts.get(0).getCode())
                .append(imageNameSuffix = StringLookup.get(63554)).toString());

        packageSelectionCardView2 = view.findViewById(R.id.package_selection_2);
        packageSelectionCardView2.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
        // Example: tapping card 1 and then card 2 leaves currentKycProduct as the product at index
        // 1, with card 2 active and cards 1 and 3 inactive, so only the last tap counts.
        packageSelectionCardView2.setOnClickListener(v -> {
            currentKycProduct = initialKycProducts.get(1);
            packageSelectionCardView1.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
            packageSelectionCardView2.setBackground(getResources().getDrawable(R.drawable.cardview_active));
            packageSelectionCardView3.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
        });

        packageSelectionName2 = view.findViewById(R.id.package_selection_name_2);
        packageSelectionName2.setText(initialKycProducts.get(1).getName());

        packageSelectionPrice2 = view.findViewById(R.id.package_selection_price_2);
        packageSelectionPrice2.setText(initialKycProducts.get(1).getPrice());

        packageSelectionImage2 = view.findViewById(R.id.package_selection_image_2);
        packageSelectionImage2.setImageName(imageNamePrefix + initialKycProducts.get(1).getCode() + imageNameSuffix);

        packageSelectionCardView3 = view.findViewById(R.id.package_selection_3);
        packageSelectionCardView3.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
        packageSelectionCardView3.setOnClickListener(v -> {
            currentKycProduct = initialKycProducts.get(2);
            packageSelectionCardView1.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
            packageSelectionCardView2.setBackground(getResources().getDrawable(R.drawable.cardview_inactive));
            packageSelectionCardView3.setBackground(getResources().getDrawable(R.drawable.cardview_active));
        });

        packageSelectionName3 = view.findViewById(R.id.package_selection_name_3);
        packageSelectionName3.setText(initialKycProducts.get(2).getName());

        packageSelectionPrice3 = view.findViewById(R.id.package_selection_price_3);
        packageSelectionPrice3.setText(initialKycProducts.get(2).getPrice());

        packageSelectionImage3 = view.findViewById(R.id.package_selection_image_3);
        packageSelectionImage3.setImageName(imageNamePrefix + initialKycProducts.get(2).getCode() + imageNameSuffix);

        cancelButton = view.findViewById(R.id.package_selection_cancel);
        cancelButton.setOnClickListener(v -> dismiss());
        continueButton = view.findViewById(R.id.package_selection_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request goes out only after a card has been tapped; otherwise the error
                // dialog below is shown and this dialog stays open.
                if (currentKycProduct != null) {
                    showProgressDialog();

                    // Sends the selected product's code. Both listener methods close the progress
                    // dialog and then close this dialog, so the selection screen ends whether the
                    // request succeeds or fails.
                    new SaveProductApplication(currentKycProduct.getCode()).enqueue(new SaveProductApplication.Listener() {
                        @Override
                        public void onResponse(String response) {
                            dismissProgressDialog();
                            dismiss();
                        }

                        @Override
                        public void onFailure(String error) {
                            dismissProgressDialog();
                            // The dialog title comes from lookup keys, and its body is the error
                            // text from the request, unchanged.
                            Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(3953), StringLookup.get(3954)), error);
                            dismiss();
                        }
                    });
                } else {
                    // Title and message come from the same resource section and differ only in
                    // their key.
                    String selectionErrorTitleKey = StringLookup.get(7532);
                    String selectionErrorSection = StringLookup.get(7533);
                    Helper.showDialog(
                            getContext(),
                            ResourceManager.getString(selectionErrorSection, selectionErrorTitleKey),
                            ResourceManager.getString(selectionErrorSection, StringLookup.get(7534)));
                }
            }
        });
    }


    /**
     * The dialog is built only on the first call, so repeated Continue taps reuse one progress
     * dialog instead of creating a new one each time.
     */
    private void showProgressDialog() {
        if (progressDialog == null)
            progressDialog = Helper.createProgressDialog(getActivity(),
                    ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING),
                    false);

        progressDialog.show();
    }

    /**
     * Only called from the request listener, after showProgressDialog has created the dialog, so
     * progressDialog is not null here; the isShowing check skips a dialog that is already closed.
     */
    private void dismissProgressDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
