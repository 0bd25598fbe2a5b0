/*
 * Dialog showing one branch's name, street, distance from a given point, working hours and
 * contacts. The three-argument constructor stores the origin and the branch. onCreate and
 * onCreateDialog make the window frameless, untitled and animated, and onStart pins it to the top
 * at screen width. onCreateView fills the views. Working hours are built only for two looked-up
 * type codes, using the per-day JSON list; for other codes that text stays as laid out.
 */
package rs.seldedex.mBanking.components.General.AtmsBranchesComponent;

import android.app.Dialog;
import android.app.DialogFragment;
import android.location.Location;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.Branch;

import StringLookup.StringLookup;

public class BranchDetailsDialog extends DialogFragment {

    private LinearLayout llWorkingHours;
    private LinearLayout llCallCenter;
    private LinearLayout llMail;

    private Branch branch;
    private Double latitude;
    private Double longitude;

    /**
     * The framework uses this constructor when it re-creates the dialog; branch, latitude and
     * longitude stay null here, and onCreateView needs all three.
     */
    public BranchDetailsDialog() {
    }

    /**
     * latitude and longitude are the origin for the distance, not the branch's own position.
     */
    public BranchDetailsDialog(Double latitude, Double longitude, Branch branch) {
        this.branch = branch;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is only
        // adjusted when one exists.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(MyApplication.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setGravity(Gravity.TOP);
        }
    }



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before content is set, so it is called on the freshly created
        // dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, so it goes in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_branch_details, container);
        ResourceManager.setStyle(view, CSSProperties.DIALOG_PAYMENT_CODES);
        ImageView icon = (ImageView) view.findViewById(R.id.ivLogo);
        icon.setImageDrawable(ResourceManager.loadImage(StringLookup.get(32832)));
        ImageView closeBtn = (ImageView) view.findViewById(R.id.ivClose);
        closeBtn.setOnClickListener(view1 -> dismiss());

        llWorkingHours = (LinearLayout) view.findViewById(R.id.llWorkingHours);
        llCallCenter = (LinearLayout) view.findViewById(R.id.llCallCenter);
        llMail = (LinearLayout) view.findViewById(R.id.llMail);

        TextView branchName = (TextView) view.findViewById(R.id.tvBranchName);
        TextView branchDescription = (TextView) view.findViewById(R.id.tvBranchDescription);
        TextView branchDistance = (TextView) view.findViewById(R.id.tvDistance);
        TextView branchWorkingHours = (TextView) view.findViewById(R.id.tvWorkHours);
        TextView branchCallCenter = (TextView) view.findViewById(R.id.tvCallCenter);
        TextView branchMail = (TextView) view.findViewById(R.id.tvEmail);

        branchName.setText(branch.getName().toUpperCase());
        branchDescription.setText(branch.getStreet());

        float[] distance = new float[1];
        // Distance in meters from the origin, shown as the raw float followed by a looked-up
        // suffix, e.g. 1234.5678 and then that suffix; a null origin fails on unboxing.
        Location.distanceBetween(latitude, longitude, branch.getLatitude(), branch.getLongitude(), distance);
        branchDistance.setText(distance[0] + StringLookup.get(32833));

        // The first code ends the day range at index 4 and the second at index 6, so the list
        // needs at least 5 or 7 entries; both take opening and closing hours from index 0 only.
        if (branch.getBranchTypeCode() != null) {
            if (branch.getBranchTypeCode().equals(StringLookup.get(32834))) {
                String workingHours = StringLookup.get(32840);
                try {
                    String dayMonday = branch.getDayWorkHours().get(0).getString(StringLookup.get(32839));
                    // Re-cases the name so only its first letter is upper case, e.g. "ABC" becomes
                    // "Abc"; this needs a non-empty name.
                    dayMonday = dayMonday.substring(0, 1).toUpperCase() + dayMonday.substring(1).toLowerCase();
                    workingHours += dayMonday;
                    workingHours += StringLookup.get(32838);
                    String dayFriday = branch.getDayWorkHours().get(4).getString(StringLookup.get(32839));
                    dayFriday = dayFriday.substring(0, 1).toUpperCase() + dayFriday.substring(1).toLowerCase();
                    workingHours += dayFriday;
                    workingHours += StringLookup.get(32837);
                    workingHours += branch.getDayWorkHours().get(0).getString(StringLookup.get(32836));
                    workingHours += StringLookup.get(32838);
                    workingHours += branch.getDayWorkHours().get(0).getString(StringLookup.get(32835));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                branchWorkingHours.setText(workingHours);
            } else if (branch.getBranchTypeCode().equals(StringLookup.get(32841))) {
                String workingHours = StringLookup.get(32840);
                try {
                    String dayMonday = branch.getDayWorkHours().get(0).getString(StringLookup.get(32839));
                    dayMonday = dayMonday.substring(0, 1).toUpperCase() + dayMonday.substring(1).toLowerCase();
                    workingHours += dayMonday;
                    workingHours += StringLookup.get(32838);
                    String daySunday = branch.getDayWorkHours().get(6).getString(StringLookup.get(32839));
                    daySunday = daySunday.substring(0, 1).toUpperCase() + daySunday.substring(1).toLowerCase();
                    workingHours += daySunday;
                    workingHours += StringLookup.get(32837);
                    workingHours += branch.getDayWorkHours().get(0).getString(StringLookup.get(32836));
                    workingHours += StringLookup.get(32838);
                    workingHours += branch.getDayWorkHours().get(0).getString(StringLookup.get(32835));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                branchWorkingHours.setText(workingHours);
            }
        }
        // Phone and email are shown only when non-null and different from a looked-up empty value;
        // otherwise the layout's own text stays.
        String emptyValue = StringLookup.get(32842);
        if (!(branch.getPhone() == null || branch.getPhone().equals(emptyValue))) {
            branchCallCenter.setText(branch.getPhone());
        }
        if (!(branch.getEmail() == null || branch.getEmail().equals(emptyValue))) {
            branchMail.setText(branch.getEmail());
        }
        return view;
    }
}
