/*
 * Shows a centred dialog where the user names a new bill for one utility and fills in its first
 * field, then hands both entries to the caller. The three-argument constructor supplies the
 * utility data and the callback. onCreateView shows the utility name and icon, picks the first
 * field's label from the utility id, and wires the two buttons. Continue packs the utility id and
 * both typed texts into a Bundle, passes it to the callback and closes the dialog, while Cancel
 * only closes it.
 */
package rs.seldedex.mBanking.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.interfaces.ICallMethod;
import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AddBillDialog extends DialogFragment {

	private ImageView ivOptions;
	private ImageView fontImage;

	private LabelEditText etName, etFirstField;
	TextView tvCancel, tvContinue;

	private TextView tvName;
	int position;

	/**
	 * Utility whose bill is being added; its name and id are read when the view is built and again
	 * when Continue is pressed.
	 */
	TreasuryData data;

    /**
     * Receives the entered values. When it is null, the dialog shows nothing.
     */
    ICallMethod callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (callback == null)
			dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Returning no view pairs with the dismiss in onCreate for an instance built without a
		// callback. It also keeps the code below from reading the unset data field.
		if (callback == null)
			return null;
		final View view = inflater.inflate(R.layout.dialog_add_bill, container);

		tvContinue = view.findViewById(R.id.tvContinue);
		tvContinue.setText(ResourceManager.getString(StringLookup.get(30113), ResourceConstants.CONTINUE));

		tvCancel = view.findViewById(R.id.tvCancel);
		tvCancel.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.CANCEL));

		etName = view.findViewById(R.id.etName);
		etFirstField = view.findViewById(R.id.etFirstField);
		fontImage = view.findViewById(R.id.fontImage);

		tvName = view.findViewById(R.id.tvName);
		tvName.setText(data.getUtilityName());

		// prefer the image named after the utility id, fall back to one derived from the utility name
		if(ResourceManager.imageExists(data.getUtilityId() + StringLookup.get(30114))) {
			fontImage.setImageDrawable(ResourceManager.loadImage(data.getUtilityId() + StringLookup.get(30114)));
		}else{
			// In the fallback, the utility name is lowercased and every occurrence of one
			// looked-up substring is replaced with another before the shared suffix is added. If
			// neither image exists, the image view keeps what the layout sets.
			if(ResourceManager.imageExists(data.getUtilityName().toLowerCase().replace(StringLookup.get(30115),StringLookup.get(30116)) + StringLookup.get(30114))) {
				fontImage.setImageDrawable(ResourceManager.loadImage(data.getUtilityName().toLowerCase().replace(StringLookup.get(30115),StringLookup.get(30116)) + StringLookup.get(30114)));
			}
		}

		etFirstField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		etFirstField.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
		ResourceManager.setStyle(etFirstField.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

		// The utility id selects the label's resource key: three ids share one key and three more
		// have one each. Any other id leaves the label as the layout defines it.
		if(data.getUtilityId().equals(StringLookup.get(30117)) || data.getUtilityId().equals(StringLookup.get(30118)) || data.getUtilityId().equals(StringLookup.get(30119))) {
			etFirstField.getLabel().setText(ResourceManager.getString(StringLookup.get(30113), StringLookup.get(30126)));
		}else if(data.getUtilityId().equals(StringLookup.get(30120))) {
			etFirstField.getLabel().setText(ResourceManager.getString(StringLookup.get(30113), StringLookup.get(30121)));
		}else if(data.getUtilityId().equals(StringLookup.get(30122))) {
			etFirstField.getLabel().setText(ResourceManager.getString(StringLookup.get(30113), StringLookup.get(30123)));
		}else if(data.getUtilityId().equals(StringLookup.get(30124))) {
			etFirstField.getLabel().setText(ResourceManager.getString(StringLookup.get(30113), StringLookup.get(30125)));
		}

		etName.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		etName.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
		ResourceManager.setStyle(etName.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
		etName.getLabel().setText(ResourceManager.getString(StringLookup.get(30113), StringLookup.get(30127)));

		tvContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // This local Bundle shadows the data field, which is why the utility id is read
                // through AddBillDialog.this.
                Bundle data = new Bundle();
                data.putString(StringLookup.get(20779), AddBillDialog.this.data.getUtilityId());
                // Texts are sent exactly as typed, with no check here, so an empty field arrives
                // as an empty string.
                data.putString(StringLookup.get(20780), etName.getEditText().getText().toString());
                data.putString(StringLookup.get(20781), etFirstField.getEditText().getText().toString());
                callback.onCallMethod(data);
                dismiss();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});

		return view;
	}

    /**
     * Android recreates the fragment through this constructor. The callback cannot be kept in the
     * arguments, so an instance made this way closes itself in onCreate and shows no view.
     */
    public AddBillDialog() {
    }

    public AddBillDialog(TreasuryData data, int position, ICallMethod callback){
        this.data = data;
        this.position = position;
        this.callback = callback;

    }


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();

		if (getDialog() != null) {
			// A fresh params object is filled from the current window attributes, so only width,
			// height and gravity change and the other settings are kept.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.copyFrom(getDialog().getWindow().getAttributes());
			// Leaves 16 dp on each side of the centred window. For example, if 32 dp converts to
			// 96 px on a 1080 px wide screen, the dialog is 984 px wide.
			int width = MyApplication.screenWidth - Helper.convertDpToPixel(32);
			int height = LinearLayout.LayoutParams.WRAP_CONTENT;

			params.width = width;

			params.height = height;

			params.gravity = Gravity.CENTER;
			getDialog().getWindow().setAttributes(params);
			// Replaces the default window background so that only the inflated layout is drawn.
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

	}

}
