/*
 * Builds the screen that prepares and opens a chat session for the signed-in customer.
 * onViewCreated starts an asynchronous customer-info request, and each later step is reached only
 * from the previous step's onResponse. The token response is trimmed and stored in a field with
 * the customer info. A token provider is then installed on the chat auth configuration and a
 * personalized user profile is sent. A failed request shows a dialog with the server message and
 * ends the chain. A personalization error shows a dialog that navigates to a fixed page when
 * dismissed.
 */
package rs.seldedex.mBanking.components.Retail.Brarotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garmeren.mobrix.chatinfobip.helpers.ChatAuthConfiguration;
import com.garmeren.mobrix.chatinfobip.helpers.ChatUserConfiguration;
import com.garmeren.mobrix.chatinfobip.model.auth.BrarotroJwtCallback;
import com.garmeren.mobrix.chatinfobip.model.auth.BrarotroJwtProvider;
import com.garmeren.mobrix.chatinfobip.model.common.CustomAttributeValue;
import com.garmeren.mobrix.chatinfobip.model.common.User;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.CustomersInfoForBrarotro;
import rs.seldedex.mBanking.api.method.retail.GenerateJWTokenForBrarotro;
import rs.seldedex.mBanking.api.method.retail.GetCustomersInfoForBrarotro;
import rs.seldedex.mBanking.controllers.PageController;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

/**
 * Opens the Brarotro chat in four steps: fetch customer info, fetch a JWT, register the JWT
 * provider and personalize the user. BrarotroActivity starts only after personalization reports no
 * error.
 */
public class BrarotroComponent extends BaseComponent {

    /**
     * Holds the first request's response for personalizeUser, which reads it without a null check;
     * it stays null until the token request has also succeeded.
     */
    private CustomersInfoForBrarotro customersInfoForBrarotro;
    /**
     * Trimmed token from generateJWT; null until the second request succeeds.
     */
    private String jwtToken;

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        // The base component supplies the outer view; this screen's own layout is inflated with
        // attachToRoot false and added to llContent once by addView.
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = superView.findViewById(R.id.llContent);
        View contentView = inflater.inflate(R.layout.fragment_component_brarotro_layout, llContent, false);
        llContent.addView(contentView);
        return superView;
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the chain with no arguments; the response object is passed down as a parameter,
        // not read from the field, until startBrarotroChat stores it.
        new GetCustomersInfoForBrarotro().enqueue(new GetCustomersInfoForBrarotro.Listener() {
            @Override
            public void onResponse(CustomersInfoForBrarotro customersInfoForBrarotro) {
                generateJWT(customersInfoForBrarotro);
            }

            @Override
            public void onFailure(String errorMessage) {
                // On failure no token request is made. The dialog title comes from ResourceManager
                // and the body is the server message.
                Helper.showDialog(getContext(),
                        ResourceManager.getString(t.a(29553), t.a(29554)),
                        errorMessage);
            }
        });
    }

    private void generateJWT(CustomersInfoForBrarotro customersInfoForBrarotro) {
        new GenerateJWTokenForBrarotro().enqueue(new GenerateJWTokenForBrarotro.Listener() {
            @Override
            public void onResponse(String jwt) {
                // replaceAll treats its first argument as a regular expression, so any special
                // characters in that pattern act as regex syntax, not literal text.
                String alteredJwt = jwt.replaceAll(t.a(29551), t.a(29552));
                // Drops the first and last character. For example, a 7-character result becomes
                // the 5 characters at indexes 1 to 5. A result shorter than 2 characters makes
                // substring throw.
                String stripJwt = alteredJwt.substring(1, alteredJwt.length() - 1);
                startBrarotroChat(customersInfoForBrarotro, stripJwt);
            }

            @Override
            public void onFailure(String errorMessage) {
                Helper.showDialog(getContext(),
                        ResourceManager.getString(t.a(29549), t.a(29550)),
                        errorMessage);
            }
        });
    }

    private void startBrarotroChat(CustomersInfoForBrarotro customersInfoForBrarotro, String jwt) {
        // Both fields must be set before the next two calls, because the provider reads jwtToken
        // and personalizeUser reads customersInfoForBrarotro.
        this.customersInfoForBrarotro = customersInfoForBrarotro;
        this.jwtToken = jwt;
        // The callbacks can arrive after the fragment is detached. getActivity is then null, and
        // both later steps need the Application from it, so the chain ends without any message
        // even though the fields were updated.
        if (getActivity() == null) {
            return;
        }

        authenticateJWT();
        personalizeUser();
    }

    private void authenticateJWT() {
        // The cast requires the hosting activity's application to be MyApplication; any other
        // Application type throws ClassCastException here.
        ChatAuthConfiguration.INSTANCE.setJWTProvider((MyApplication) getActivity().getApplication(), new BrarotroJwtProvider() {
            @Override
            public void provideJwt( BrarotroJwtCallback call) {
                // This reads the field each time it is asked, so a later startBrarotroChat changes
                // the token it hands out.
                call.onJwtReady(jwtToken);
            }
        });
    }

    private void personalizeUser() {
        // Builds ten entries. Each null customer field is replaced by the same default value, so
        // every key is present in the map whatever the response held.
        Map<String, CustomAttributeValue> customAttributes = new HashMap<>();
        customAttributes.put(
                t.a(31502),
                customersInfoForBrarotro.getFirstName() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getFirstName())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31503),
                customersInfoForBrarotro.getLastName() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getLastName())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31504),
                customersInfoForBrarotro.getStatus() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getStatus())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31505),
                customersInfoForBrarotro.getRelationshipManagerId() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getRelationshipManagerId())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31506),
                customersInfoForBrarotro.getRelationshipManagerName() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getRelationshipManagerName())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31507),
                customersInfoForBrarotro.getSegment() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getSegment())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31508),
                customersInfoForBrarotro.getSocialIdentityNumber() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getSocialIdentityNumber())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31509),
                customersInfoForBrarotro.getDefaultBranchCode() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getDefaultBranchCode())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31510),
                customersInfoForBrarotro.getPhoneNumber() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getPhoneNumber())
                        : new CustomAttributeValue(t.a(31501))
        );
        customAttributes.put(
                t.a(31511),
                customersInfoForBrarotro.getEmail() != null
                        ? new CustomAttributeValue(customersInfoForBrarotro.getEmail())
                        : new CustomAttributeValue(t.a(31501))
        );

        // Only the customer id, first name, a fixed string, last name and the attribute map are
        // filled; the other positional arguments are null. First and last name go in as received
        // and may be null, unlike their attribute entries.
        User user = new User(
                null,
                null,
                customersInfoForBrarotro.getCustomerId(),
                customersInfoForBrarotro.getFirstName(),
                t.a(31512),
                customersInfoForBrarotro.getLastName(),
                null,
                null,
                null,
                customAttributes
        );

        // The callback must return a value, so it returns null. personalizeUser runs only after
        // authenticateJWT has installed the provider.
        ChatUserConfiguration.INSTANCE.personalize((MyApplication) getActivity().getApplication(), user, true, chatError -> {
            if (chatError != null) {
                // Dismissing the error dialog navigates through PageController to a fixed page.
                // The JSONObject overload of the dismiss listener does nothing here.
                Helper.showErrorDialog(getContext(), ResourceManager.getString(t.a(31499), t.a(31500)), chatError.getMessage(), new IDialogInfoDismiss() {
                    @Override
                    public void onDialogDismiss() {
                        PageController.getInstance().goToPage(t.a(29559));
                    }

                    @Override
                    public void onDialogDismiss(JSONObject jsonObject) {

                    }
                });
            } else {
                openChat();
            }
            return null;
        });
    }

    private void openChat() {
        // The flag is set before the activity starts, so it already reads true when
        // BrarotroActivity starts.
        Helper.brarotroActive = true;
        startActivity(new Intent(getActivity(), BrarotroActivity.class));
    }
}
