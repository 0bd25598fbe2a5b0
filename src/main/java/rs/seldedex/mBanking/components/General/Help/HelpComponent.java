/*
 * Shows a tappable help entry that opens the token activation guide activity. onCreate reads a
 * help URL, a wizard type and a wizard page number from the widget state JSON. Tapping the layout
 * forwards these three values as intent extras. Entries that are missing, or a state that fails to
 * parse, leave the fields at null or 0, and those defaults are what the activity receives.
 */
package rs.seldedex.mBanking.components.General.Help;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.activities.TokenActivationGuideActivity;

import strings.StringLookup;

public class HelpComponent extends BaseComponent {

    private String wizardType;
    private int numberWizardPage;
    private String helpUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String numberWizardPageKey = StringLookup.lookup(26471);
        final String wizardTypeKey = StringLookup.lookup(26472);
        final String helpUrlKey = StringLookup.lookup(26473);

        try {
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            if (state.has(helpUrlKey)) {
                helpUrl = state.getString(helpUrlKey);
            }
            if (state.has(wizardTypeKey)) {
                wizardType = state.getString(wizardTypeKey);
            }
            // getInt fails on a non-numeric value, which ends the try block and leaves
            // numberWizardPage at 0.
            if (state.has(numberWizardPageKey)) {
                numberWizardPage = state.getInt(numberWizardPageKey);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View superView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        View componentView = inflater.inflate(R.layout.fragment_help_component, llContent, false);

        ImageView btnWizard = (ImageView) componentView.findViewById(R.id.btnWizard);

        // The icon is loaded through ResourceManager under a fixed name, not from the state.
        btnWizard.setImageDrawable(ResourceManager.loadImage(StringLookup.lookup(26474)));

        ConstraintLayout constraintLayout = (ConstraintLayout) componentView.findViewById(R.id.constraintLayout);
        // The whole constraint layout is the click target, not only the icon.
        constraintLayout.setOnClickListener(v -> startWizard());

        invalidateSize(superView);
        llContent.addView(componentView);
        return superView;
    }

    private void startWizard() {
        // Reads the fields set in onCreate at tap time, so a missing entry is passed as null or 0.
        Intent intent = new Intent(getActivity(), TokenActivationGuideActivity.class);
        intent.putExtra(StringLookup.lookup(26468), wizardType);
        intent.putExtra(StringLookup.lookup(26469), numberWizardPage);
        intent.putExtra(StringLookup.lookup(26470), helpUrl);
        startActivity(intent);
    }
}
