/*
 * Fragment that shows details of the token stored on the device: its serial number, the current
 * UTC time, a stored time shift, and one row per token application with its event counter. Outside
 * demo mode, init shows a dialog that leaves the screen when no token exists or its status is 2.
 * onCreateView fills the labels and formats the time. If a token exists, it opens secure storage
 * keyed by a device fingerprint, reads two byte vectors and asks the token SDK for the token's
 * properties. It then sizes the views from the component dimensions and an optional layout object
 * in the widget state.
 */
package rs.seldedex.mBanking.components.General.Token.TokenInfoComponent;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvevex.digipass.sdk.DigipassSDK;
import com.cyvevex.digipass.sdk.responses.DigipassPropertiesResponse;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDK;
import com.cyvevex.digipass.sdk.utils.devicebinding.DeviceBindingSDKException;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDK;
import com.cyvevex.digipass.sdk.utils.securestorage.SecureStorageSDKException;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.General.Token.BaseTokenComponent;
import rs.seldedex.mBanking.components.vasco.VascoController;
import rs.seldedex.mBanking.interfaces.IDialogInfoDismiss;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class TokenInfoComponent extends BaseTokenComponent {

    private LinearLayout llContent = null;
    private View superView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void init() {
        // In demo mode no existence or status check runs, so the view opens whether a token exists
        // or not.
        if (!Helper.IS_DEMO) {
            if (!VascoController.getInstance().vascoTokenExist(getActivity())) {
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_NOT_FOUND), new IDialogInfoDismiss() {
                    @Override
                    public void onDialogDismiss() {
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onDialogDismiss(JSONObject jsonData) {

                    }
                }, null);
            } else {
                // status 2: token options are not allowed
                if(VascoController.getInstance().getTokenStatus(getActivity()).byteValue() == 2){
                    Helper.showInfoDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_OPTION_FORBIDDEN), new IDialogInfoDismiss() {
                        @Override
                        public void onDialogDismiss() {
                            getActivity().onBackPressed();
                        }

                        @Override
                        public void onDialogDismiss(JSONObject jsonData) {

                        }
                    }, null);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This key names the optional layout object that is read from the widget state near the
        // end of this method.
        final String layoutKey = StringLookup.get(76477);
        //Inflate the view with the general structure of the component structure (Header, content etc.)
        superView = super.onCreateView(inflater, container, savedInstanceState);
        //Get the content LinearLayout to put the specific component layout in.
        llContent = superView.findViewById(R.id.llContent);
        //Inflate the specific component layout
        View view = inflater.inflate(R.layout.fragment_component_token_info, llContent, false);

        LinearLayout llAppCounters = view.findViewById(R.id.llAppCountersContainer);
        TextView tvSerialNumber = view.findViewById(R.id.tvSerialNumber);
        ResourceManager.setStyle(tvSerialNumber, CSSProperties.TOKEN_INFO_LABELS);
        TextView tvUTCTime = view.findViewById(R.id.tvUTCTime);
        ResourceManager.setStyle(tvUTCTime, CSSProperties.TOKEN_INFO_LABELS);
        TextView tvTimeShift = view.findViewById(R.id.tvTimeShift);
        ResourceManager.setStyle(tvTimeShift, CSSProperties.TOKEN_INFO_LABELS);

        TextView tvSerialNumberValue = view.findViewById(R.id.tvSerialNumberValue);
        ResourceManager.setStyle(tvSerialNumberValue, CSSProperties.TOKEN_INFO_VALUES);
        TextView tvUTCTimeValue = view.findViewById(R.id.tvUTCTimeValue);
        ResourceManager.setStyle(tvUTCTimeValue, CSSProperties.TOKEN_INFO_VALUES);
        TextView tvTimeShiftValue = view.findViewById(R.id.tvTimeShiftValue);
        ResourceManager.setStyle(tvTimeShiftValue, CSSProperties.TOKEN_INFO_VALUES);

        tvSerialNumber.setText(ResourceManager.getString(ResourceConstants.TOKEN_INFO, ResourceConstants.TOKEN_INFO_SERIAL_NUMBER));
        tvUTCTime.setText(ResourceManager.getString(ResourceConstants.TOKEN_INFO, ResourceConstants.TOKEN_INFO_UTC_TIME));
        tvTimeShift.setText(ResourceManager.getString(ResourceConstants.TOKEN_INFO, ResourceConstants.TOKEN_INFO_TIME_SHIFT));
        // The UTC time is formatted once when the view is created and is not refreshed afterwards.
        TimeZone gmtTz = TimeZone.getTimeZone(StringLookup.get(76478));
        Calendar gmtCal = Calendar.getInstance(gmtTz);
        SimpleDateFormat fmt = new SimpleDateFormat(StringLookup.get(76479));
        fmt.setTimeZone(gmtTz);
        tvUTCTimeValue.setText(fmt.format(gmtCal.getTime()));

        if (VascoController.getInstance().vascoTokenExist(getActivity())) {

            try {
                // The device fingerprint is the key for opening the named secure storage. The
                // storage then supplies the static and dynamic byte vectors that the SDK needs to
                // decode the token properties.
                String deviceFingerprint = DeviceBindingSDK.getDeviceFingerprint(StringLookup.get(76480), getActivity());
                String storageName = StringLookup.get(76481);
                SecureStorageSDK secureStorageSDK = SecureStorageSDK.init(storageName, deviceFingerprint, 300, getActivity());
                byte[] staticVector = secureStorageSDK.getBytes(StringLookup.get(76482));
                byte[] dynamicVector = secureStorageSDK.getBytes(StringLookup.get(76483));
                DigipassPropertiesResponse digipassPropertiesResponse = DigipassSDK.getDigipassProperties(staticVector, dynamicVector);
                int rv = digipassPropertiesResponse.getReturnCode();
                // A nonzero return code shows the code appended to the error text and calls
                // onBackPressed at once, without waiting for the dialog to be dismissed.
                if (rv != 0) {
                    Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR) + StringLookup.get(76484) + rv);
                    getActivity().onBackPressed();
                } else {
                    DigipassPropertiesResponse.Application[] applications = digipassPropertiesResponse.getApplications();
                    // Builds one horizontal row per application. The label joins the app text, the
                    // index cast to int, a separator and the counter text, and the value is that
                    // application's event counter.
                    for (DigipassPropertiesResponse.Application app : applications) {
                        LinearLayout llAppRow = new LinearLayout(getActivity());
                        llAppRow.setOrientation(LinearLayout.HORIZONTAL);
                        llAppRow.setGravity(Gravity.CENTER_HORIZONTAL);
                        // The 5 dp top padding is converted to pixels so rows are spaced evenly
                        // across screen densities.
                        llAppRow.setPadding(0, Helper.convertDpToPixel(5), 0, 0);
                        llAppRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                        TextView tvAppLabel = new TextView(getActivity());
                        tvAppLabel.setGravity(Gravity.LEFT);
                        ResourceManager.setStyle(tvAppLabel, CSSProperties.TOKEN_INFO_LABELS);
                        String appLabel = ResourceManager.getString(ResourceConstants.TOKEN_INFO, ResourceConstants.TOKEN_INFO_APP) + (int) app.getIndex() + StringLookup.get(76485) + ResourceManager.getString(ResourceConstants.TOKEN_INFO, ResourceConstants.TOKEN_INFO_COUNTER);
                        tvAppLabel.setText(appLabel);
                        TextView tvAppCounterValue = new TextView(getActivity());
                        ResourceManager.setStyle(tvAppCounterValue, CSSProperties.TOKEN_INFO_VALUES);
                        tvAppCounterValue.setText(String.valueOf(app.getEventCounter()));

                        llAppRow.addView(tvAppLabel);
                        llAppRow.addView(tvAppCounterValue);
                        llAppCounters.addView(llAppRow);
                    }
                    tvSerialNumberValue.setText(digipassPropertiesResponse.getSerialNumber());
                    // The time shift comes from a separate secure storage entry. A null result
                    // falls back to a fixed text.
                    String timeShift = VascoController.getInstance().getFromSecureStorage(getActivity(), VascoController.TIME_SHIFT_STORAGE_NAME, StringLookup.get(76486));
                    if (timeShift != null) {
                        tvTimeShiftValue.setText(timeShift);
                    } else {
                        tvTimeShiftValue.setText(StringLookup.get(76487));
                    }
                }
            } catch (DeviceBindingSDKException e) {
                e.printStackTrace();
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
            } catch (SecureStorageSDKException e) {
                e.printStackTrace();
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
            } catch (Exception e){
                e.printStackTrace();
                Helper.showDialog(getActivity(), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.ERROR));
            }
        } else {
            // Without a token, fixed texts fill the serial number and time shift, and the counters
            // container stays empty.
            tvSerialNumberValue.setText(StringLookup.get(76488));
            tvTimeShiftValue.setText(StringLookup.get(76489));
        }

        // Any failure during sizing or layout parsing is only logged, so the content view is still
        // added and loading still finishes.
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());
            Helper.generateViewWidth(view, getComponentWidth());

            JSONObject jsonState = new JSONObject(getWidgetInstance().getState());
            // The layout object is optional. When it is present, its parameters are applied to the
            // outer view after the width and height have been set.
            if (jsonState.has(layoutKey)) {
                JSONObject jsonLayout = jsonState.getJSONObject(layoutKey);
                Helper.generateLayoutParams(superView, jsonLayout);
            }
        } catch (Exception ex) {
            Helper.logError(StringLookup.get(76490), ex);
        }


        //put the specific component layout in the general structure
        llContent.addView(view);

        finishedLoading();

        // Return the component's superview
        return superView;
    }
}
