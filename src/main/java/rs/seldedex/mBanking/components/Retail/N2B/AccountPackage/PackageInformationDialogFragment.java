/*
 * Shows, in a full-screen dialog, the name and description of three products, and opens a
 * product's details URL when its see-more text or image is tapped. getInstance stores the list in
 * a static field and also puts a serializable ArrayList copy of it in the fragment arguments.
 * onViewCreated reloads the field from the arguments before initUI reads it, so that assignment
 * must stay ahead of initUI. initUI binds the toolbar, the three title and text pairs and six
 * click targets, and each click target passes its product to goToLink.
 */
package rs.seldedex.mBanking.components.Retail.N2B.AccountPackage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.KYCProduct;

import StringLookup.StringLookup;

/**
 * Full-screen dialog showing the name, description and details link of the first three products in
 * the list passed to getInstance.
 */
public class PackageInformationDialogFragment extends DialogFragment {

    /**
     * Bundle key that getInstance writes and onViewCreated reads; both must use the same key.
     */
    private static final String ARG_PRODUCTS = "kycProducts";
    /**
     * Static; getInstance sets it and keeps a copy in the arguments, which onViewCreated reads back,
     * so each instance shows its own list, also when restored after the process was killed.
     */
    private static List<KYCProduct> initialKycProducts;
    private TextView packageInformationTitle1, packageInformationText1, packageInformationTitle2, packageInformationText2,
            packageInformationTitle3, packageInformationText3;

    /**
     * The list is copied into an ArrayList because putSerializable needs a Serializable and the
     * List interface is not one; the elements must be serializable too for the arguments to be
     * saved.
     */
    public static PackageInformationDialogFragment getInstance(List<KYCProduct> kycProducts) {
        initialKycProducts = kycProducts;
        PackageInformationDialogFragment dialog = new PackageInformationDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PRODUCTS, new ArrayList<>(kycProducts));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the app theme to the dialog window in place of the default dialog theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_dialog_package_information_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initUI, which reads the field on every line that fills the views; the
        // cast is unchecked.
        initialKycProducts = (List<KYCProduct>) getArguments().getSerializable(ARG_PRODUCTS);

        initUI(view);
    }

    private void initUI(View view) {
        Toolbar packageInformationToolbar = view.findViewById(R.id.package_information_toolbar);
        packageInformationToolbar.setNavigationIcon(R.drawable.ico_back);
        packageInformationToolbar.setTitle(ResourceManager.getString(StringLookup.get(50908), StringLookup.get(50909)));
        packageInformationToolbar.setNavigationOnClickListener(v -> dismiss());

        packageInformationTitle1 = view.findViewById(R.id.package_information_title_1);
        packageInformationText1 = view.findViewById(R.id.package_information_text_1);

        packageInformationTitle2 = view.findViewById(R.id.package_information_title_2);
        packageInformationText2 = view.findViewById(R.id.package_information_text_2);

        packageInformationTitle3 = view.findViewById(R.id.package_information_title_3);
        packageInformationText3 = view.findViewById(R.id.package_information_text_3);

        // Indexes 0 to 2 are read with no size check, so a list of fewer than three products
        // throws IndexOutOfBoundsException here, and products after the third are not shown.
        packageInformationTitle1.setText(initialKycProducts.get(0).getName());
        packageInformationText1.setText(initialKycProducts.get(0).getDescription());
        packageInformationTitle2.setText(initialKycProducts.get(1).getName());
        packageInformationText2.setText(initialKycProducts.get(1).getDescription());
        packageInformationTitle3.setText(initialKycProducts.get(2).getName());
        packageInformationText3.setText(initialKycProducts.get(2).getDescription());

        // The see-more text and the image in each row open the same product; these lambdas read
        // the static field when tapped, not when set up.
        view.<TextView>findViewById(R.id.package_information_see_more_1).setOnClickListener(v -> goToLink(initialKycProducts.get(0)));
        view.<TextView>findViewById(R.id.package_information_see_more_2).setOnClickListener(v -> goToLink(initialKycProducts.get(1)));
        view.<TextView>findViewById(R.id.package_information_see_more_3).setOnClickListener(v -> goToLink(initialKycProducts.get(2)));

        view.<ImageView>findViewById(R.id.package_information_see_more_image_1).setOnClickListener(v -> goToLink(initialKycProducts.get(0)));
        view.<ImageView>findViewById(R.id.package_information_see_more_image_2).setOnClickListener(v -> goToLink(initialKycProducts.get(1)));
        view.<ImageView>findViewById(R.id.package_information_see_more_image_3).setOnClickListener(v -> goToLink(initialKycProducts.get(2)));
    }

    /**
     * The intent action comes from the string lookup and the data is the product's details URL;
     * startActivity throws ActivityNotFoundException if no activity can handle the intent.
     */
    private void goToLink(KYCProduct kycProduct) {
        Intent intent = new Intent(StringLookup.get(50907));
        intent.setData(Uri.parse(kycProduct.getDetailsUrl()));
        startActivity(intent);
    }
}
