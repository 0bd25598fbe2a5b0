package rs.seldedex.mBanking.components.Corporate.LegalEntity.LegalEntityComponent;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.json.JSONException;
import org.json.JSONObject;

import eu.newfrontier.iBanking.mobile.RZBKS.R;
import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.events.LegalEntitySetEvent;
import rs.seldedex.mBanking.models.LegalEntity;
import rs.seldedex.mBanking.models.LegalEntityInfo;
import rs.seldedex.mBanking.services.LoginCorporateService;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

import static StringLookup.StringLookup.get;

/**
 * Lets a corporate user who works for several legal entities choose the one to work for. The
 * entities come in the arguments (as LegalEntitiesActivity passes them); a tap sets the entity
 * on the server with the same request the login component uses, keeps the answer as
 * Helper.legalEntity and posts LegalEntitySetEvent, on which the hosting activity returns.
 */
public class LegalEntityComponent extends BaseComponent {

    private ArrayList<LegalEntityInfo> legalEntities = new ArrayList<>();
    private ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the key LegalEntitiesActivity puts them under
        if (getArguments() != null && getArguments().getSerializable(get(39769)) != null) {
            legalEntities = (ArrayList<LegalEntityInfo>) getArguments().getSerializable(get(39769));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        int padding = Helper.convertDpToPixel(16);
        for (int i = 0; i < legalEntities.size(); i++) {
            final LegalEntityInfo entity = legalEntities.get(i);
            LinearLayout row = new LinearLayout(inflater.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            TextView name = new TextView(inflater.getContext());
            name.setText(entity.getName());
            row.addView(name);
            TextView details = new TextView(inflater.getContext());
            details.setText(entity.getCompanyIdentityNumber() + (entity.getStreet() != null ? "  " + entity.getStreet() : ""));
            row.addView(details);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectLegalEntity(entity);
                }
            });
            llContent.addView(row);
        }
        finishedLoading();
        return superView;
    }

    /**
     * The same set-legal-entity request as LoginComponent.selectLegalEntity: the chosen entity's
     * id with the login ticket; a financial choice (an active entity) is not locked.
     */
    private void selectLegalEntity(LegalEntityInfo entity) {
        progressDialog = Helper.createProgressDialog(getActivity(),
                ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.LOADING), false);
        progressDialog.show();
        JSONObject requestObject = new JSONObject();
        try {
            requestObject.put(StringLookup.get(54877), StringLookup.get(54878));
            requestObject.put(StringLookup.get(54879), Helper.ticket);
            requestObject.put(StringLookup.get(54880), entity.getLegalEntityId());
            requestObject.put(StringLookup.get(54881), StringLookup.get(54882));
            requestObject.put(StringLookup.get(54883), StringLookup.get(54884));
            requestObject.put(StringLookup.get(54885), !Boolean.TRUE.equals(entity.getIsActive()));
        } catch (JSONException e) {
            Helper.logError(StringLookup.get(1261), e);
        }
        LoginCorporateService service = new LoginCorporateService();
        service.getPromise().done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                progressDialog.dismiss();
                try {
                    Helper.legalEntity = new LegalEntity(new JSONObject(result.toString()));
                    EventBus.getDefault().post(new LegalEntitySetEvent(getIdentifier()));
                } catch (JSONException e) {
                    Helper.logError(StringLookup.get(1261), e);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                progressDialog.dismiss();
                String message = null;
                try {
                    message = new JSONObject(result.toString()).getString(StringLookup.get(1171));
                } catch (Exception e) {
                    // no message in the answer
                }
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), message);
            }
        });
        service.execute(StringLookup.get(54886), requestObject.toString());
    }
}
