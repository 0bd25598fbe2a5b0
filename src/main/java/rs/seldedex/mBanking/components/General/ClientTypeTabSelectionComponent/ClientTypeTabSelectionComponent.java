/*
 * A tab strip with a retail and a corporate ClientTypeTab that keeps one tab active and reports
 * choices to an outside OnSelect listener. Each tab's click reaches onClientTypeSelected, which
 * notifies the listener first. It then calls setSelected, which persists the type through
 * Helper.storeClientType, remembers it and restyles both tabs. The two-argument setSelected and
 * the disable methods hide tabs with GONE, and nothing here shows them again.
 */
package rs.seldedex.mBanking.components.General.ClientTypeTabSelectionComponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.ClientTypeSelectionComponent.ClientTypeSelected;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringTable;

public class ClientTypeTabSelectionComponent extends LinearLayout implements ClientTypeSelected {

    public static final String RETAIL = null;
    public static final String CORPORATE = null;
    private View rootView;
    private ClientTypeTab btnRetail;
    private ClientTypeTab btnCorporate;
    private String clientType;
    private OnSelect callback;

    // registers this class with the string table
    static {
        StringTable.initFields(ClientTypeTabSelectionComponent.class, 2452);
    }

    public ClientTypeTabSelectionComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringTable.get(37097));
        rootView = inflater.inflate(R.layout.fragment_component_client_type_tab_selection, this);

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

        // Only an exact match with this entry activates retail; every other value activates
        // corporate.
        if (clientType.equals(StringTable.get(37098))) {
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

        // Zero width with weight 1 makes the remaining tab take the whole row once the other is
        // gone.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

        if (clientType.equals(StringTable.get(37099))) {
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

    public void setCallback(OnSelect callback) {
        this.callback = callback;
    }

    /**
     * Only hides the tab; the active state and the stored client type stay as they were.
     */
    public void disableRetail() {
        btnRetail.setVisibility(GONE);
    }

    public void disableCorporate() {
        btnCorporate.setVisibility(GONE);
    }

    @Override
    public void onClientTypeSelected(String clientType) {
        // setCallback must be called before any tab is clicked, since callback is used directly
        // here; the listener runs before the type is stored and the tabs restyle.
        callback.onSelect(clientType);
        this.setSelected(clientType);
    }

}
