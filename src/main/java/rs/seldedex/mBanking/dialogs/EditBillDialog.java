/*
 * Shows a centred dialog for changing an existing bill subscription and returns the old and new
 * values to the caller. The three-argument constructor supplies the subscription and the callback.
 * onCreateView shows the utility name and icon, picks the first field's label from the utility id,
 * prefills both fields from the subscription and wires the buttons. Continue sends a Bundle to the
 * callback and closes the dialog, while Cancel only closes it.
 */
package rs.seldedex.mBanking.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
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
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class EditBillDialog extends DialogFragment {

	private ImageView ivOptions;
	private ImageView fontImage;

	private LabelEditText etName, etFirstField;

	TextView tvCancel, tvContinue;

	private TextView tvName;
	int position;
	/**
	 * The subscription being edited. Its stored reference and ids are read again when Continue
	 * builds the result, and the shown code never writes the edits back into it.
	 */
	PaymentBillSubscription data;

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
		final View view = inflater.inflate(R.layout.dialog_edit_bill, container);

		tvContinue = view.findViewById(R.id.tvContinue);
		tvContinue.setText(ResourceManager.getString(StringLookup.get(8121), ResourceConstants.CONTINUE));

		tvCancel = view.findViewById(R.id.tvCancel);
		tvCancel.setText(ResourceManager.getString(ResourceConstants.LOGIN, ResourceConstants.CANCEL));

		etName = view.findViewById(R.id.etName);
		etFirstField = view.findViewById(R.id.etFirstField);
		fontImage = view.findViewById(R.id.fontImage);

		tvName = view.findViewById(R.id.tvName);
		tvName.setText(data.getUtilityName());

		// prefer the image named after the utility id, fall back to one derived from the utility name
		if(ResourceManager.imageExists(data.getUtilityId() + StringLookup.get(8122))) {
			fontImage.setImageDrawable(ResourceManager.loadImage(data.getUtilityId() + StringLookup.get(8122)));
		}else{
			// If the id-named image is missing, the utility name is lowercased, every occurrence
			// of one looked-up substring is replaced with another, and the same suffix is added.
			// If that image is missing too, the layout's default stays.
			if(ResourceManager.imageExists(data.getUtilityName().toLowerCase().replace(StringLookup.get(8123),StringLookup.get(8124)) + StringLookup.get(8122))) {
				fontImage.setImageDrawable(ResourceManager.loadImage(data.getUtilityName().toLowerCase().replace(StringLookup.get(8123),StringLookup.get(8124)) + StringLookup.get(8122)));
			}
		}

		etFirstField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		etFirstField.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
		ResourceManager.setStyle(etFirstField.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);

		// Three ids share one label key and three more have one each; any other id keeps the
		// layout's label.
		if(data.getUtilityId().equals(StringLookup.get(8125)) || data.getUtilityId().equals(StringLookup.get(8126)) || data.getUtilityId().equals(StringLookup.get(8127))) {
			etFirstField.getLabel().setText(ResourceManager.getString(StringLookup.get(8121), StringLookup.get(8134)));
		}else if(data.getUtilityId().equals(StringLookup.get(8128))) {
			etFirstField.getLabel().setText(ResourceManager.getString(StringLookup.get(8121), StringLookup.get(8129)));
		}else if(data.getUtilityId().equals(StringLookup.get(8130))) {
			etFirstField.getLabel().setText(ResourceManager.getString(StringLookup.get(8121), StringLookup.get(8131)));
		}else if(data.getUtilityId().equals(StringLookup.get(8132))) {
			etFirstField.getLabel().setText(ResourceManager.getString(StringLookup.get(8121), StringLookup.get(8133)));
		}

		// Each field is prefilled only when its stored value is non-null; otherwise it starts
		// empty, as inflated.
		if(data.getUtilitySubscriberName() != null){
			// The stored name may hold HTML markup or entities. fromHtml turns it into display
			// text, so Continue sends back that plain text rather than the original markup.
			etName.getEditText().setText(Html.fromHtml(data.getUtilitySubscriberName()));
		}
		if(data.getUtilitySubscriberReference() != null){
			etFirstField.getEditText().setText( data.getUtilitySubscriberReference());
		}

		etName.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
		etName.setStyle(CSSProperties.TRANSFER_EDIT_TEXT);
		ResourceManager.setStyle(etName.getLabel(), CSSProperties.TRANSFER_EDIT_TEXT_TITLE);
		etName.getLabel().setText(ResourceManager.getString(StringLookup.get(8121), StringLookup.get(8135)));

		tvContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // This local Bundle shadows the data field, so the subscription is read through
                // EditBillDialog.this.
                Bundle data = new Bundle();
                data.putString(StringLookup.get(13369), EditBillDialog.this.data.getUtilityName());
                // The stored reference is sent alongside the edited one, so the callback receives
                // both the old value and the new one.
                data.putString(StringLookup.get(13370), EditBillDialog.this.data.getUtilitySubscriberReference());
                data.putString(StringLookup.get(13371), EditBillDialog.this.data.getUtilityId());
                // Edited texts are sent as typed, with no check here, so an emptied field arrives
                // as an empty string.
                data.putString(StringLookup.get(13372), etName.getEditText().getText().toString() );
                data.putString(StringLookup.get(13373), etFirstField.getEditText().getText().toString() );
                data.putString(StringLookup.get(13374), EditBillDialog.this.data.getSubscriptionID());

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
    public EditBillDialog() {
    }

    public EditBillDialog(PaymentBillSubscription data, int position, ICallMethod callback){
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
			WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			// A fresh params object copies the current window attributes, so only width, height
			// and gravity change.
			params.copyFrom(getDialog().getWindow().getAttributes());
			// Leaves 16 dp on each side of the centred window. For example, if 32 dp converts to
			// 96 px on a 1080 px wide screen, the width is 984 px.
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
