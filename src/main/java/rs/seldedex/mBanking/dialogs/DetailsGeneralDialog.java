/*
 * Shows a full-screen dialog of key/value rows, taking all content and style names from the
 * fragment arguments. onCreate reads the title, three style names and a list of StyleableModel
 * entries. onCreateView applies the styles to the root, header and title, then builds one row per
 * entry. onCreateDialog and onStart put the window at the top with no title bar and stretch it to
 * the stored screen size.
 */
package rs.seldedex.mBanking.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.List;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.StyleableModel;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DetailsGeneralDialog extends DialogFragment {

    private String title;
    private String dialogStyle;
    private String titleStyle;
    private String headerStyle;
    private List<StyleableModel> data;

    private TextView tvDialogTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog);

        // The arguments are required: a missing bundle fails here, and a missing list fails in
        // onCreateView when it is iterated.
        Bundle b = getArguments();

        title = b.getString(StringLookup.get(17601));
        dialogStyle = b.getString(StringLookup.get(17602));
        titleStyle = b.getString(StringLookup.get(17603));
        headerStyle = b.getString(StringLookup.get(17604));
        // This is an unchecked cast, so the list must have been stored as a Serializable list of
        // StyleableModel.
        data = (List<StyleableModel>)b.getSerializable(StringLookup.get(17605));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_details_general, container);

        // Each style name is passed to ResourceManager as given. Each entry also carries its own
        // key and value styles, applied per row below.
        ResourceManager.setStyle(view, dialogStyle);

        LinearLayout llHeader = (LinearLayout) view.findViewById(R.id.llHeader);
        ResourceManager.setStyle(llHeader, headerStyle);

        tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        ResourceManager.setStyle(tvDialogTitle, titleStyle);

        tvDialogTitle.setText(title);

        // one row per entry: key on the left, value right-aligned
        LinearLayout llDetailsContainer = (LinearLayout) view.findViewById(R.id.llDetailsContainer);
        // An empty list leaves only the header and the title.
        for(StyleableModel styleableModel : data){
            String key = styleableModel.getKey();
            String value = styleableModel.getValue();

            LinearLayout linearLayout = new LinearLayout(getActivity());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Each row gets 5 dp of padding at the sides and 10 dp above and below.
            linearLayout.setPadding(Helper.convertDpToPixel(5), Helper.convertDpToPixel(10), Helper.convertDpToPixel(5), Helper.convertDpToPixel(10));

            // A width of 0 with weights 0.40 and 0.60 splits the row's free width, so in a row
            // with 1000 px of space the key gets 400 px and the value 600 px.
            LinearLayout.LayoutParams weightTitle = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.40f);
            LinearLayout.LayoutParams weightValue = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.60f);
            TextView tvTitle = new TextView(getActivity());
            tvTitle.setLayoutParams(weightTitle);
            ResourceManager.setStyle(tvTitle, styleableModel.getKeyStyle());
            tvTitle.setText(key);

            TextView tvValue = new TextView(getActivity());
            tvValue.setLayoutParams(weightValue);
            ResourceManager.setStyle(tvValue, styleableModel.getValueStyle());
            tvValue.setText(value);
            tvValue.setGravity(Gravity.RIGHT);

            linearLayout.addView(tvTitle);
            linearLayout.addView(tvValue);
            llDetailsContainer.addView(linearLayout);
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before any content is set on the window, which is
        // why it is done here, before the view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.gravity = Gravity.TOP;
        dialog.getWindow().setAttributes(wmlp);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            getDialog().getWindow().setLayout(MyApplication.screenWidth, MyApplication.screenHeight);
        }

    }

}
