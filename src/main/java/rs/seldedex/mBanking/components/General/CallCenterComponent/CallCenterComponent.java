/*
 * Shows a non-cancelable confirmation dialog as soon as the component is created and, if the user
 * accepts, starts a call activity for a phone number held in the widget's JSON state. onCreate
 * runs initState first, so the dialog text is formatted with the number from the state or with the
 * string-table default. The Yes handler then either asks for a runtime permission with request
 * code 102 or calls makeCall directly. When it asks, onRequestPermissionsResult matches the same
 * code and calls makeCall only if permission is granted. The view itself is the base layout with a
 * call-center layout added into its llContent container.
 */
package rs.seldedex.mBanking.components.General.CallCenterComponent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringTable;

public class CallCenterComponent extends BaseComponent implements ActivityCompat.OnRequestPermissionsResultCallback {

    // layout
    private LinearLayout llContent = null;
    private View superView = null;
    // component layout
    View componentView = null;
    // data
    private String phoneNumber = StringTable.get(86072);

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // Must run before the dialog is built, because String.format below captures phoneNumber at
        // that moment.
        initState();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, so Back or a tap outside cannot close it; only the Yes or No button
        // does.
        builder.setCancelable(false);
        builder.setMessage(String.format(ResourceManager.getString(
                ResourceConstants.CALL_CENTER,
                ResourceConstants.CALL_CENTER_WARNING), this.phoneNumber))
                .setPositiveButton(
                        ResourceManager.getString(ResourceConstants.GENERAL,
                                ResourceConstants.YES),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // request the permission first if it has not been granted yet,
                                // otherwise make the call right away
                                String permission = StringTable.get(57534);
                                if (ActivityCompat.checkSelfPermission(
                                        getActivity(),
                                        permission) != PackageManager.PERMISSION_GRANTED) {
                                    // Code 102 must match the check in onRequestPermissionsResult,
                                    // and the call is then made there rather than here.
                                    requestPermissions(new String[]{
                                                    permission},
                                            102);
                                } else {
                                    makeCall();
                                }
                            }
                        })
                .setNegativeButton(
                        ResourceManager.getString(ResourceConstants.GENERAL,
                                ResourceConstants.NO),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    /**
     * Parses the widget state as JSON and copies the number into phoneNumber if the key is
     * present; if the JSON is malformed, the stack trace is printed and the default stays.
     */
    private void initState() {
        final String phoneNumberJsonKey = StringTable.get(86073);
        try {
            String stateString = getWidgetInstance().getState();
            JSONObject stateJson = new JSONObject(stateString);

            if (stateJson.has(phoneNumberJsonKey)) {
                this.phoneNumber = stateJson.getString(phoneNumberJsonKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the widget state again on each call. If the number key exists, it builds an Intent
     * with the looked-up action and a URI made of uriPrefix followed by the raw number (for
     * example, prefix P and number 0111 give P0111), then starts it from the hosting activity. If
     * the key is missing, it shows the call-failed error dialog; any exception, including a JSON
     * or activity-start failure, is only logged.
     */
    private void makeCall() {
        final String phoneNumberJsonKey = StringTable.get(86074);
        final String uriPrefix = StringTable.get(86075);
        try {
            String stateString = getWidgetInstance().getState();
            JSONObject stateJson = new JSONObject(stateString);

            if (stateJson.has(phoneNumberJsonKey)) {
                Intent intent = new Intent(StringTable.get(86076));
                // finishedLoading is called before the number is read, so it runs even if
                // getString or startActivity throws afterwards.
                finishedLoading();
                String phoneNum = stateJson.getString(phoneNumberJsonKey);
                intent.setData(Uri.parse(uriPrefix
                        + phoneNum));
                getActivity().startActivity(intent);
            } else {
                Helper.showErrorDialog(getActivity(),
                        ResourceManager.getString(ResourceConstants.CALL_CENTER, ResourceConstants.CALL_FAILED_ERROR));
            }
        } catch (Exception e) {
            Helper.logError(StringTable.get(86077), e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // inflate view
        superView = super.onCreateView(inflater, container, savedInstance);
        // get layout and add view
        llContent = superView.findViewById(R.id.llContent);
        // attachToRoot is false, so inflate returns the component view itself, which is then added
        // to llContent explicitly.
        componentView = inflater.inflate(R.layout.fragment_component_call_center, llContent, false);
        TextView tvMessage = componentView.findViewById(R.id.tvMessage);
        llContent.addView(componentView);
        return superView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 102) {
            // Only a single result that is a grant triggers the call; a denial or an empty result
            // does nothing, and the confirmation dialog has already closed.
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall();
            }
        }
    }
}
