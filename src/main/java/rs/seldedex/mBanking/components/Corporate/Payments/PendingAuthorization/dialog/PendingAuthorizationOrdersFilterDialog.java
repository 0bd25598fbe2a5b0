/*
 * Lets the user pick an order status from five entries and an order type from six, in two spinners
 * preselected from the values getInstance stored statically. initUI builds both item lists in a
 * fixed order. selectOrderStatus and selectOrderType then turn the incoming strings into indexes
 * into those lists. Confirm passes both selected items to the stored OnOrderFilter and closes the
 * dialog. The back button closes it without calling the callback.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import rs.seldedex.mBanking.CustomControls.FormSpinnerLabelEditText;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback.OnOrderFilter;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class PendingAuthorizationOrdersFilterDialog extends DialogFragment {
    /**
     * Shared by every instance and overwritten by each getInstance call. The two strings only
     * choose the spinner positions shown at start.
     */
    private static String initialOrderStatus;
    private static String initialOrderType;
    private static OnOrderFilter initialCallback;
    /**
     * Looked up in initUI and read again when confirm is clicked.
     */
    private FormSpinnerLabelEditText orderStatus;
    private FormSpinnerLabelEditText orderType;

    /**
     * Arguments are kept in static fields, so all instances share them and the last call wins.
     * After the process was killed the callback is gone, so a restored dialog closes itself in
     * onCreate and shows no view.
     */
    public static PendingAuthorizationOrdersFilterDialog getInstance(String orderStatus, String orderType, OnOrderFilter callback) {

        initialOrderStatus = orderStatus;
        initialOrderType = orderType;
        initialCallback = callback;

        return new PendingAuthorizationOrdersFilterDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme);
        if (initialCallback == null)
            dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (initialCallback == null)
            return null;

        return inflater.inflate(R.layout.fragment_dialog_pending_authorization_orders_filter_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI(view);
    }


    private void initUI(View view) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ico_back);
        toolbar.setTitle(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14524)));
        toolbar.setNavigationOnClickListener(view1 -> dismiss());

        orderStatus = view.findViewById(R.id.orderStatus);
        orderType = view.findViewById(R.id.orderType);

        orderStatus.setLabelText(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14526)));
        // The order of adding defines the indexes: the nth branch of selectOrderStatus selects the
        // nth entry here. Adding or reordering an entry means changing both places.
        ArrayList<String> statusItems = new ArrayList<>();
        statusItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14527)));
        statusItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14528)));
        statusItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14529)));
        statusItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14530)));
        statusItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14531)));
        orderStatus.setItems(statusItems);
        // Must run after setItems, because selecting an index needs the item list in place.
        selectOrderStatus(initialOrderStatus);

        orderType.setLabelText(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14532)));
        // Six entries, matching indexes 0 to 5 in selectOrderType in the same order.
        ArrayList<String> typeItems = new ArrayList<>();
        typeItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14533)));
        typeItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14534)));
        typeItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14535)));
        typeItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14536)));
        typeItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14537)));
        typeItems.add(ResourceManager.getString(StringLookup.get(14525), StringLookup.get(14538)));
        orderType.setItems(typeItems);
        selectOrderType(initialOrderType);

        Button resetButton = view.findViewById(R.id.resetButton);
        // Reset only moves the status spinner back to index 0. The type spinner keeps its choice
        // and the callback is not called.
        resetButton.setOnClickListener(view1 -> orderStatus.setSelectedItem(0));

        Button confirmButton = view.findViewById(R.id.confirmButton);
        // Both values are read from the spinners at click time. The callback runs before dismiss,
        // so it still sees the dialog attached.
        confirmButton.setOnClickListener(view1 -> {
            initialCallback.onFilterClick(orderStatus.getSelectedItem(), orderType.getSelectedItem());
            dismiss();
        });
        // In dark mode both button texts are set to the black colour resource. Otherwise the
        // layout's colours stay.
        if (SystemThemeUtil.isDarkMode(view.getContext())) {
            resetButton.setTextColor(getResources().getColor(R.color.black));
            confirmButton.setTextColor(getResources().getColor(R.color.black));
        }
    }
    /**
     * Maps an incoming status string to a spinner index. It compares against texts from a
     * different lookup key than the displayed items. Any unmatched value selects index 0. A
     * null argument also selects index 0.
     */
    private void selectOrderStatus(String selectedStatus) {
        // The branches are tested top to bottom and the first equal text wins, using
        // case-sensitive equals. For example, a value equal to the third compared text selects
        // index 2.
        if (selectedStatus == null) {
            orderStatus.setSelectedItem(0);
        } else if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(14540), StringLookup.get(14539)))) {
            orderStatus.setSelectedItem(0);
        } else if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(14540), StringLookup.get(14541)))) {
            orderStatus.setSelectedItem(1);
        } else if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(14540), StringLookup.get(14542)))) {
            orderStatus.setSelectedItem(2);
        } else if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(14540), StringLookup.get(14543)))) {
            orderStatus.setSelectedItem(3);
        } else if (selectedStatus.equals(ResourceManager.getString(StringLookup.get(14540), StringLookup.get(14544)))) {
            orderStatus.setSelectedItem(4);
        } else {
            orderStatus.setSelectedItem(0);
        }
    }

    /**
     * Same mapping for type, with indexes 0 to 5. Unmatched values select 0, and null also
     * selects 0.
     */
    private void selectOrderType(String selectedType) {
        // Works like the status mapping with six compared texts. For example, a value equal to the
        // sixth text selects index 5, and any other value selects 0.
        if (selectedType == null) {
            orderType.setSelectedItem(0);
        } else if (selectedType.equals(ResourceManager.getString(StringLookup.get(14546), StringLookup.get(14545)))) {
            orderType.setSelectedItem(0);
        } else if (selectedType.equals(ResourceManager.getString(StringLookup.get(14546), StringLookup.get(14547)))) {
            orderType.setSelectedItem(1);
        } else if (selectedType.equals(ResourceManager.getString(StringLookup.get(14546), StringLookup.get(14548)))) {
            orderType.setSelectedItem(2);
        } else if (selectedType.equals(ResourceManager.getString(StringLookup.get(14546), StringLookup.get(14549)))) {
            orderType.setSelectedItem(3);
        } else if (selectedType.equals(ResourceManager.getString(StringLookup.get(14546), StringLookup.get(14550)))) {
            orderType.setSelectedItem(4);
        } else if (selectedType.equals(ResourceManager.getString(StringLookup.get(14546), StringLookup.get(14551)))) {
            orderType.setSelectedItem(5);
        } else {
            orderType.setSelectedItem(0);
        }
    }
}
