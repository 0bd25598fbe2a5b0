/*
 * A row of two ClientTypeButtons, retail and corporate, that acts as their shared listener and
 * keeps one of them active. A click arrives in onClientTypeSelected and goes through setSelected,
 * which persists the type with Helper.storeClientType, keeps it in clientType, marks the matching
 * button active and the other inactive. The two-argument setSelected instead hides the unselected
 * button and stretches the remaining one across the row.
 */
package rs.seldedex.mBanking.components.General.ClientTypeSelectionComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringTable;

public class ClientTypeSelectionComponent extends LinearLayout implements ClientTypeSelected {

    private View rootView;
    private ClientTypeButton btnRetail;
    private ClientTypeButton btnCorporate;

    public static final String RETAIL = null;
    public static final String CORPORATE = null;

    // registers this class with the string table
    static {
        StringTable.initFields(ClientTypeSelectionComponent.class, 2082);
    }

    private String clientType;

    public ClientTypeSelectionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringTable.get(35048));
        rootView = inflater.inflate(R.layout.fragment_component_client_type_selection, this);

        btnRetail = rootView.findViewById(R.id.btnRetail);
        btnRetail.setCallback(this);
        btnRetail.setText(ResourceManager.getString(
                ResourceConstants.LOGIN, ResourceConstants.RETAIL_LOGIN));

        btnCorporate = rootView.findViewById(R.id.btnCorporate);
        btnCorporate.setCallback(this);
        btnCorporate.setText(ResourceManager.getString(
                ResourceConstants.LOGIN, ResourceConstants.CORPORATE_LOGIN));
    }

    /**
     * Returns null until setSelected has run.
     */
    public String getClientType() {
        return this.clientType;
    }

    public void setSelected(String clientType) {
        Helper.storeClientType(clientType, this.getContext());
        this.clientType = clientType;

        // Only an exact match with this string-table entry selects retail; any other value,
        // including an unknown type, activates corporate.
        if (clientType.equals(StringTable.get(35049))) {
            btnRetail.setIsActive(true);
            btnCorporate.setIsActive(false);
        } else {
            btnRetail.setIsActive(false);
            btnCorporate.setIsActive(true);
        }
    }

    public void setSelected(String clientType, Boolean disableButtons) {
        Helper.storeClientType(clientType, this.getContext());
        this.clientType = clientType;

        // Width 0 with weight 1 lets the one visible button fill the row once the other is set to
        // GONE.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        if (clientType.equals(StringTable.get(35050))) {
            // This class never makes a hidden button visible again, so this variant fixes the
            // choice for the life of the view.
            btnCorporate.setVisibility(GONE);
            btnRetail.setLayoutParams(params);
            btnRetail.setIsActive(true);
            btnCorporate.setIsActive(false);
        } else {
            btnRetail.setVisibility(GONE);
            btnCorporate.setLayoutParams(params);
            btnRetail.setIsActive(false);
            btnCorporate.setIsActive(true);
        }
    }

    @Override
    public void onClientTypeSelected(String clientType) {
        // A button click therefore both persists the type and restyles the pair.
        this.setSelected(clientType);
    }

}
